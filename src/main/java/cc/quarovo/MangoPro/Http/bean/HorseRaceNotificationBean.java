/*
 * Holds a list of CurrentMeetingDate entries, tagged with entity name DeclaredStartesAlert and key
 * CurrentMeetingDate, with @MultItemFieldName on the list.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.CurrentMeetingDate;

import java.util.List;

@EntityName(name = "DeclaredStartesAlert")
public class HorseRaceNotificationBean {

    @FieldName(name = "CurrentMeetingDate")
    @MultItemFieldName
    private List<CurrentMeetingDate> currentMeetingDate;

    public List<CurrentMeetingDate> getCurrentMeetingDate() {
        return currentMeetingDate;
    }

    public void setCurrentMeetingDate(List<CurrentMeetingDate> currentMeetingDate) {
        this.currentMeetingDate = currentMeetingDate;
    }

    /**
     * Labels its output DeclaredStartesAlertBean instead of the class name, so log searches should
     * use that label.
     */
    @Override
    public String toString() {
        return "DeclaredStartesAlertBean{" +
                "currentMeetingDate=" + currentMeetingDate +
                '}';
    }

}
