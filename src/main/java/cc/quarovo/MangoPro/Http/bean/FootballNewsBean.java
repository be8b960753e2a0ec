/*
 * Holds one list of MiscNewsInfo entries on a class whose EntityName is Sports, with a getter, a
 * setter and a toString. The runtime annotations supply the entity name and the field name
 * MiscNewsInfo to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MiscNewsInfo;

import java.util.List;

@EntityName(name = "Sports")
public class FootballNewsBean {
    @FieldName(name = "MiscNewsInfo")
    @MultItemFieldName
    private List<MiscNewsInfo> miscNewsInfo;

    public List<MiscNewsInfo> getMiscNewsInfo() {
        return miscNewsInfo;
    }

    public void setMiscNewsInfo(List<MiscNewsInfo> miscNewsInfo) {
        this.miscNewsInfo = miscNewsInfo;
    }

    @Override
    public String toString() {
        return "FootballNewsBean{" +
                "miscNewsInfo=" + miscNewsInfo +
                '}';
    }
}
