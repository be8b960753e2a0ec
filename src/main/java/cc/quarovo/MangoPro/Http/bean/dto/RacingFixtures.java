/*
 * Holds seven String properties keyed by @FieldName, with getters, setters and a toString. Values
 * are stored as given, with no parsing or checks. Every property is null until set, and no call
 * order is required.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class RacingFixtures {
    @FieldName(name = "Season")
    private String season;
    /**
     * meetingNum, season and meetingDate are separate text values. Nothing here derives or checks
     * one against another.
     */
    @FieldName(name = "MeetingNum")
    private String meetingNum;
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "Venue")
    private String venue;
    @FieldName(name = "Track")
    private String track;
    @FieldName(name = "MeetingType")
    private String meetingType;
    /**
     * totalRace is text, so a count must be parsed by the caller. An empty or non-numeric value is
     * accepted as is.
     */
    @FieldName(name = "TotalRace")
    private String totalRace;

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public String getSeason() {
        return season;
    }

    public String getTotalRace() {
        return totalRace;
    }

    public String getTrack() {
        return track;
    }

    public String getVenue() {
        return venue;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }

    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setTotalRace(String totalRace) {
        this.totalRace = totalRace;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String toString() {
        // Prints in declaration order with single quotes; unlike the other classes, the closing
        // quote and brace are joined to the last field on the same line. With only venue set to X,
        // the output shows venue='X' and 'null' for the six other fields.
        return "RacingFixtures{" +
                "season='" + season +
                "', meetingNum='" + meetingNum +
                "', meetingDate='" + meetingDate +
                "', venue='" + venue +
                "', track='" + track +
                "', meetingType='" + meetingType +
                "', totalRace='" + totalRace + "'}";
    }
}
