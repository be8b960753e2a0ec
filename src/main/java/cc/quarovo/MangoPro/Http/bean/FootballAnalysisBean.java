/*
 * Holds one list of MiscAnalysisMenu entries on a class whose EntityName is Sports, with a getter,
 * a setter and a toString for debugging. The runtime annotations give reflection the entity name
 * and the field name to look up.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysisMenu;

import java.util.List;

@EntityName(name = "Sports")
public class FootballAnalysisBean {
    @FieldName(name = "MiscAnalysisMenu")
    @MultItemFieldName
    private List<MiscAnalysisMenu> miscAnalysisMenu;

    public List<MiscAnalysisMenu> getMiscAnalysisMenu() {
        return miscAnalysisMenu;
    }

    public void setMiscAnalysisMenu(List<MiscAnalysisMenu> miscAnalysisMenu) {
        this.miscAnalysisMenu = miscAnalysisMenu;
    }

    @Override
    public String toString() {
        // With no list set this prints FootballMiscAnalysisBean{miscAnalysisMenu=null}.
        return "FootballMiscAnalysisBean{" +
                "miscAnalysisMenu=" + miscAnalysisMenu +
                '}';
    }
}
