/*
 * Holds eleven text values for one record, including meeting date, venue, race number, code and
 * group fields. Each field is tagged with a @FieldName name equal to the field name with its first
 * letter capitalised. Values are set and read one at a time with no checks or conversion, and
 * toString gathers them into one line.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class CompwinInfos {

    /**
     * Fields are declared in alphabetical order of their names, from Code to Venue. toString uses
     * a different order, so both places need updating when a field is added.
     */
    @FieldName(name = "Code")
    private String code;
    @FieldName(name = "CompNameTc")
    private String compNameTc;
    @FieldName(name = "Details")
    private String details;
    @FieldName(name = "GroupNameTc")
    private String groupNameTc;
    @FieldName(name = "GroupNo")
    private String groupNo;
    /**
     * meetingDate is plain text, and nothing here parses or checks its format, so any date
     * comparison must be done by the caller.
     */
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "RecIndex")
    private String recIndex;
    @FieldName(name = "Reserve")
    private String reserve;
    /**
     * scratch and reserve are strings rather than booleans, so any text, including null or empty,
     * can be stored, and callers decide what each value means.
     */
    @FieldName(name = "Scratch")
    private String scratch;
    @FieldName(name = "Venue")
    private String venue;

    public String getCode() {
        return code;
    }

    public String getCompNameTc() {
        return compNameTc;
    }

    public String getDetails() {
        return details;
    }

    public String getGroupNameTc() {
        return groupNameTc;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getRecIndex() {
        return recIndex;
    }

    public String getReserve() {
        return reserve;
    }

    public String getScratch() {
        return scratch;
    }

    public String getVenue() {
        return venue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompNameTc(String compNameTc) {
        this.compNameTc = compNameTc;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setGroupNameTc(String groupNameTc) {
        this.groupNameTc = groupNameTc;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setRecIndex(String recIndex) {
        this.recIndex = recIndex;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setScratch(String scratch) {
        this.scratch = scratch;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String toString() {
        // The printed order starts with meetingDate, venue and raceNo and ends with details. An
        // unset field prints as 'null' in quotes.
        return "CompwinInfos{" +
                "meetingDate='" + meetingDate + '\'' +
                ", venue='" + venue + '\'' +
                ", raceNo='" + raceNo + '\'' +
                ", code='" + code + '\'' +
                ", recIndex='" + recIndex + '\'' +
                ", compNameTc='" + compNameTc + '\'' +
                ", groupNo='" + groupNo + '\'' +
                ", groupNameTc='" + groupNameTc + '\'' +
                ", scratch='" + scratch + '\'' +
                ", reserve='" + reserve + '\'' +
                ", details='" + details + '\'' +
                '}';
    }
}
