package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * Reply to saving one horse bookmark; status "0" means the label, notification flag and note were stored.
 */
@EntityName(name = "Horse")
public class SetHorseBookmarkBean {
    @FieldName(name = "Status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SetHorseBookmarkBean{" +
                "status='" + status + '\'' +
                '}';
    }
}
