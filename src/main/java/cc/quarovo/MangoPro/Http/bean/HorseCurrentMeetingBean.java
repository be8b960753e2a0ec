/*
 * Holds one list of CurrentMeetingDate entries on a class whose EntityName is Horse, with a
 * getter, a setter and a toString. The runtime annotations supply the entity name and the field
 * name CurrentMeetingDate to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.CurrentMeetingDate;

import java.util.List;

@EntityName(name = "Horse")
public class HorseCurrentMeetingBean {
    @FieldName(name = "CurrentMeetingDate")
    @MultItemFieldName
    private List<CurrentMeetingDate> currentMeetingDate;

    public List<CurrentMeetingDate> getCurrentMeetingDate() {
        return currentMeetingDate;
    }

    public void setCurrentMeetingDate(List<CurrentMeetingDate> currentMeetingDate) {
        this.currentMeetingDate = currentMeetingDate;
    }

    @Override
    public String toString() {
        // With no list set this prints HorsrCurrentMeetingBean{currentMeetingDate=null}.
        return "HorsrCurrentMeetingBean{" +
                "currentMeetingDate=" + currentMeetingDate +
                '}';
    }
}
