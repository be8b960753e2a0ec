/*
 * Carries the single Status text of an UpdateAccountProfile reply, tagged for mapping by the
 * EntityName and FieldName annotations; it stays null until setStatus runs, and toString prints it
 * inside quotes.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * Reply to a push token registration; status "0" means the token was stored.
 */
@EntityName(name = "UpdateAccountProfile")
public class UpdateAccountProfileBean {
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
        return "UpdateAccountProfileBean{" +
                "status='" + status + '\'' +
                '}';
    }
}
