package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * Reply to the label-and-notice request (used to drop bookmarks); status "0" means it was applied.
 */
@EntityName(name = "Horse")
public class HorseLabelAndNoticeBean {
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
        return "HorseLabelAndNoticeBean{" +
                "status='" + status + '\'' +
                '}';
    }
}
