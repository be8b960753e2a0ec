package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.VideoLink;

import java.util.List;

/**
 * The video link list (race replay, patrol replay, leading horse ...), each with its code, name,
 * link template and resolution. Stays null until set.
 */
@EntityName(name = "Horse")
public class HorseVideoLinkBean {
    @FieldName(name = "VideoLink")
    @MultItemFieldName
    private List<VideoLink> videoLinks;

    public List<VideoLink> getVideoLinks() {
        return videoLinks;
    }

    public void setVideoLinks(List<VideoLink> videoLinks) {
        this.videoLinks = videoLinks;
    }

    @Override
    public String toString() {
        return "HorseVideoLinkBean{" +
                "videoLinks=" + videoLinks +
                '}';
    }
}
