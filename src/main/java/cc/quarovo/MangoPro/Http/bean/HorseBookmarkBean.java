/*
 * Holds one list of HorseBookmark entries on a class whose EntityName is Horse, with a getter, a
 * setter and a toString. The runtime annotations supply the entity name and the field name
 * HorseBookmark to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;

import java.util.List;

@EntityName(name = "Horse")
public class HorseBookmarkBean {
    @FieldName(name = "HorseBookmark")
    @MultItemFieldName
    private List<HorseBookmark> horseBookmark;

    public List<HorseBookmark> getHorseBookmark() {
        return horseBookmark;
    }

    public void setHorseBookmark(List<HorseBookmark> horseBookmark) {
        this.horseBookmark = horseBookmark;
    }

    @Override
    public String toString() {
        // With no list set this prints LabelAndNoticeBean{horseBookmark=null}.
        return "LabelAndNoticeBean{" +
                "horseBookmark=" + horseBookmark +
                '}';
    }
}
