package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * Reply to an account deletion request; status "0" means the request was accepted. The message
 * is the server's text for the user, shown whatever the status.
 */
@EntityName(name = "DeleteAccount")
public class DeleteMangoProAccountBean {
    @FieldName(name = "Status")
    private String status;

    @FieldName(name = "Message")
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DeleteMangoProAccountBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
