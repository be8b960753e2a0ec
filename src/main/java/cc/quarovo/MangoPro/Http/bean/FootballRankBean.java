/*
 * Holds one list of MiscRankDetailsMenu entries on a class whose EntityName is Sports, with a
 * getter, a setter and a toString. The runtime annotations supply the entity name and the field
 * name MiscRankDetailsMenu to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetailsMenu;

import java.util.List;

@EntityName(name = "Sports")
public class FootballRankBean {
    @FieldName(name = "MiscRankDetailsMenu")
    @MultItemFieldName
    private List<MiscRankDetailsMenu> miscRankDetailsMenu;

    public List<MiscRankDetailsMenu> getMiscRankDetailsMenu() {
        return miscRankDetailsMenu;
    }

    public void setMiscRankDetailsMenu(List<MiscRankDetailsMenu> miscRankDetailsMenu) {
        this.miscRankDetailsMenu = miscRankDetailsMenu;
    }

    @Override
    public String toString() {
        return "FootballRankBean{" +
                "miscRankDetailsMenu=" + miscRankDetailsMenu +
                '}';
    }
}
