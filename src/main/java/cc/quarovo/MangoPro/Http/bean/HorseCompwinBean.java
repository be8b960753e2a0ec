/*
 * Holds one list of CompwinInfos entries on a class whose EntityName is Horse, with a getter, a
 * setter and a toString. The runtime annotations supply the entity name and the field name
 * CompwinInfos to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.CompwinInfos;

import java.util.List;

@EntityName(name = "Horse")
public class HorseCompwinBean {
    @FieldName(name = "CompwinInfos")
    @MultItemFieldName
    List<CompwinInfos> compwinInfos;

    public List<CompwinInfos> getCompwinInfos() {
        return compwinInfos;
    }

    public void setCompwinInfos(List<CompwinInfos> compwinInfos) {
        this.compwinInfos = compwinInfos;
    }

    @Override
    public String toString() {
        return "HorseCompwinBean{" +
                "compwinInfos=" + compwinInfos +
                '}';
    }
}
