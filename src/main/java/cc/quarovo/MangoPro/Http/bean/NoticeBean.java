/*
 * Models a serializable "notice" with an id, title, url, three button objects and an androidver
 * string. Its one piece of logic, ignoreNotShowCheck, uses the id and the notshow button's type to
 * decide whether the not-show check is skipped. The other members are plain accessors.
 */
package cc.quarovo.MangoPro.Http.bean;

import android.text.TextUtils;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.bean.dto.ActionButton;
import cc.quarovo.MangoPro.Http.bean.dto.DismissButton;
import cc.quarovo.MangoPro.Http.bean.dto.NotshowButton;

import java.io.Serializable;

@EntityName(name = "notice")
public class NoticeBean implements Serializable {
    private String id;
    private String title;
    private String url;
    private DismissButton dismiss;
    private ActionButton action;
    private NotshowButton notshow;
    private String androidver;

    public ActionButton getAction() {
        return action;
    }

    public String getAndroidver() {
        return androidver;
    }

    public DismissButton getDismiss() {
        return dismiss;
    }

    public String getId() {
        return id;
    }

    public NotshowButton getNotshow() {
        return notshow;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns true when there is no usable id or no not-show rule: the id is null or blank after
     * trim, notshow is null, its type is null or empty, or its type equals "none". For id "n1"
     * with type "daily" it returns false; with type "none" it returns true. The notshow null test
     * comes before getType, so a missing button never reaches that call.
     */
    public boolean ignoreNotShowCheck() {
        return id == null || id.trim().isEmpty() || notshow == null || TextUtils.isEmpty(notshow.getType()) || "none".equals(notshow.getType());
    }

    public void setAction(ActionButton action) {
        this.action = action;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public void setDismiss(DismissButton dismiss) {
        this.dismiss = dismiss;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotshow(NotshowButton notshow) {
        this.notshow = notshow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", dismiss=" + dismiss +
                ", action=" + action +
                ", notshow=" + notshow +
                ", androidver=" + androidver +
                '}';
    }
}
