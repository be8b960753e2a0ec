package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * The one-word status a service returns, e.g. "enable"/"disable" for ads or "success"/"fail" for
 * the push switch; kept as plain text.
 */
@EntityName(name = "Result")
public class StatusBean {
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
        return "StatusBean{" +
                "status='" + status + '\'' +
                '}';
    }
}
