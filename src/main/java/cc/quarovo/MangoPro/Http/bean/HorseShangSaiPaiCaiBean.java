/*
 * Carries the "Horse" entity's LastPlacingResultMenu records as one list; the setter stores the
 * given reference as is and the getter returns it unchanged, so a null list stays null.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.LastPlacingResultMenu;

import java.util.List;

@EntityName(name = "Horse")
public class HorseShangSaiPaiCaiBean {

    /**
     * The annotation name is singular while the field is plural; the getter and setter follow the
     * field name, not the annotation.
     */
    @FieldName(name = "LastPlacingResultMenu")
    @MultItemFieldName
    private List<LastPlacingResultMenu> lastPlacingResultMenus;

    public List<LastPlacingResultMenu> getLastPlacingResultMenus() {
        return lastPlacingResultMenus;
    }

    public void setLastPlacingResultMenus(List<LastPlacingResultMenu> lastPlacingResultMenus) {
        this.lastPlacingResultMenus = lastPlacingResultMenus;
    }

    @Override
    public String toString() {
        return "HorseShangSaiPaiCaiBean{" +
                "lastPlacingResultMenus=" + lastPlacingResultMenus +
                '}';
    }
}
