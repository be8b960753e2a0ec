/*
 * Holds one list of OddsHistory entries on a class whose EntityName is Sports, with a getter, a
 * setter and a toString. The runtime annotations supply the entity name and the field name
 * OddsHistory to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistory;

import java.util.List;

@EntityName(name = "Sports")
public class FootballTrendDetailsBean {
    @FieldName(name = "OddsHistory")
    @MultItemFieldName
    private List<OddsHistory> oddsHistory;

    public List<OddsHistory> getOddsHistory() {
        return oddsHistory;
    }

    public void setOddsHistory(List<OddsHistory> oddsHistory) {
        this.oddsHistory = oddsHistory;
    }

    @Override
    public String toString() {
        return "FootballTrendDetailsBean{" +
                "oddsHistory=" + oddsHistory +
                '}';
    }
}
