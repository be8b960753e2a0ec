/*
 * Holds four strings for one video entry: a code, a resolution, a name and a link. The link is
 * kept as raw text with no URL parsing or validation, so a caller must handle null or malformed
 * values before opening it.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class VideoLink {

    @FieldName(name = "Code")
    private String code;

    @FieldName(name = "Link")
    private String link;

    @FieldName(name = "Name")
    private String name;

    @FieldName(name = "Resolution")
    private String resolution;

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getResolution() {
        return resolution;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        // Prints code and resolution before name and link.
        return "VideoLink{" +
                "code='" + code + '\'' +
                ", resolution='" + resolution + '\'' +
                ", name='" + name + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
