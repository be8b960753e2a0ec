/*
 * Holds one list of OddsHistoryMenu entries on a class whose EntityName is Sports, with a getter,
 * a setter and a toString. The runtime annotations supply the entity name and the field name
 * OddsHistoryMenu to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistoryMenu;

import java.util.List;

@EntityName(name = "Sports")
public class FootballTrendBean {
    @FieldName(name = "OddsHistoryMenu")
    @MultItemFieldName
    private List<OddsHistoryMenu> oddsHistoryMenu;

    public List<OddsHistoryMenu> getOddsHistoryMenu() {
        return oddsHistoryMenu;
    }

    public void setOddsHistoryMenu(List<OddsHistoryMenu> oddsHistoryMenu) {
        this.oddsHistoryMenu = oddsHistoryMenu;
    }

    @Override
    public String toString() {
        return "FootballTrendBean{" +
                "oddsHistoryMenu=" + oddsHistoryMenu +
                '}';
    }
}
