package cc.quarovo.MangoPro.Http.bean.dto;

import java.io.Serializable;

/**
 * The notice's dismiss control: type "cross" shows the close cross, "button" a button with the text.
 */
public class DismissButton implements Serializable {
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
        return "DismissButton{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
