/*
 * Groups a meeting date and venue with a list of Race entries. The two strings carry
 * @AttributeName and the list carries @MultItemFieldName on top of their @FieldName names, which
 * sets them apart from the flat fields in the other classes.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class LastPlacingResultMenu {
    @AttributeName
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @AttributeName
    @FieldName(name = "Venue")
    private String venue;

    @Override
    public String toString() {
        return "LastPlacingResultMenu{" +
                "meetingDate='" + meetingDate + '\'' +
                ", venue='" + venue + '\'' +
                ", race=" + race +
                '}';
    }

    /**
     * race is null until setRace is called, and toString then prints race=null without quotes,
     * unlike the two quoted string fields.
     */
    @MultItemFieldName
    @FieldName(name = "Race")
    private List<Race> race;

    public String getMeetingDate() {
        return meetingDate;
    }

    public List<Race> getRace() {
        return race;
    }

    public String getVenue() {
        return venue;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setRace(List<Race> race) {
        this.race = race;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
