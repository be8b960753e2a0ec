/*
 * Holds five String properties and two lists, poolInfo of PoolInfo and raceResult of RaceResult,
 * each keyed by @FieldName. The setters store the references they receive and the getters return
 * them unchanged. The lists are not copied, so changes a caller makes through a returned list show
 * in this bean. Either list stays null until set. noOfRaces is text, and nothing checks it against
 * the length of raceResult.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class MultiRacePool {
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "Venue")
    private String venue;
    @FieldName(name = "VenueC")
    private String venueC;
    @FieldName(name = "NoOfRaces")
    private String noOfRaces;
    @FieldName(name = "WeekDayC")
    private String weekDayC;
    @MultItemFieldName
    @FieldName(name = "PoolInfo")
    private List<PoolInfo> poolInfo;
    @MultItemFieldName
    @FieldName(name = "RaceResult")
    private List<RaceResult> raceResult;

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getNoOfRaces() {
        return noOfRaces;
    }

    /**
     * Returns the stored list itself, or null if setPoolInfo was never called.
     */
    public List<PoolInfo> getPoolInfo() {
        return poolInfo;
    }

    public List<RaceResult> getRaceResult() {
        return raceResult;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueC() {
        return venueC;
    }

    public String getWeekDayC() {
        return weekDayC;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setNoOfRaces(String noOfRaces) {
        this.noOfRaces = noOfRaces;
    }

    public void setPoolInfo(List<PoolInfo> poolInfo) {
        this.poolInfo = poolInfo;
    }

    public void setRaceResult(List<RaceResult> raceResult) {
        this.raceResult = raceResult;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenueC(String venueC) {
        this.venueC = venueC;
    }

    public void setWeekDayC(String weekDayC) {
        this.weekDayC = weekDayC;
    }

    @Override
    public String toString() {
        // The two lists are appended without quotes, so their text comes from the list's own
        // toString, which prints each element through PoolInfo.toString or RaceResult.toString. An
        // empty list prints as [] and an unset one as null.
        return "MultiRacePool{" +
                "meetingDate='" + meetingDate +
                "', venue='" + venue +
                "', venueC='" + venueC +
                "', noOfRaces='" + noOfRaces +
                "', weekDayC='" + weekDayC +
                "', poolInfo=" + poolInfo +
                ", raceResult=" + raceResult +
                "}";
    }
}
