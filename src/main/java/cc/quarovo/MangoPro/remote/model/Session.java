/*
 * Reads only Status and ErrorMessage from a document whose root is Authentication, the same root
 * the Authentication class maps, so one response can be parsed into this smaller view;
 * strict=false makes the parser skip every other element.
 */
package cc.quarovo.MangoPro.remote.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Authentication", strict = false)
public final class Session {

    /**
     * Both fields have no initializer, so each stays null when its element is missing.
     */
    @Element(name = "ErrorMessage", required = false)
    private String  errorMessage;

    @Element(name = "Status", required = false)
    private String  status;


    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getStatus() {
        return status;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setStatus(String status) {
        this.status = status;
    }


    @Override
    public String toString() {
        return "Session{" +
                "status=" + status +
                ", errorMessage='" + this.errorMessage +'\'' +
                '}';
    }
}
