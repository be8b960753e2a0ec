/*
 * A Serializable holder for the three text fields of a notice's action control; each field stays
 * null until its setter runs, and no value is checked.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import java.io.Serializable;

/**
 * The notice's action control: type "button" shows a button with the text that opens url.
 */
public class ActionButton implements Serializable {
    private String type;
    private String text;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null fields print as the word null inside quotes, so a missing url shows as url='null'
     * rather than as an empty value.
     */
    @Override
    public String toString() {
        return "ActionButton{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
