package cc.quarovo.MangoPro.Http.bean.dto;

import java.io.Serializable;

/**
 * The notice's "don't show again" control: type "checkbox" shows a check box with the text, "none" or empty hides it.
 */
public class NotshowButton implements Serializable {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "NotshowButton{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
