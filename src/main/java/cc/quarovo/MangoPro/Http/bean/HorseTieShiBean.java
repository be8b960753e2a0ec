/*
 * Keeps the "Horse" entity's TipsAllRaces records in one list, with a getter and setter that pass
 * the reference through unchanged.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.TipsAllRaces;

import java.util.List;

@EntityName(name = "Horse")
public class HorseTieShiBean {

    /**
     * Bound to the plural name TipsAllRaces, while the field and its accessors use the singular
     * tipsAllRace.
     */
    @FieldName(name = "TipsAllRaces")
    @MultItemFieldName
    private List<TipsAllRaces> tipsAllRace;

    public List<TipsAllRaces> getTipsAllRace() {
        return tipsAllRace;
    }

    public void setTipsAllRace(List<TipsAllRaces> tipsAllRace) {
        this.tipsAllRace = tipsAllRace;
    }

    @Override
    public String toString() {
        return "HorseTieShiBean{" +
                "tipsAllRace=" + tipsAllRace +
                '}';
    }
}
