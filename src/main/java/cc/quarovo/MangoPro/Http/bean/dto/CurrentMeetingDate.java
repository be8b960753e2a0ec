/*
 * Holds one meeting record that nests four lists, of ChangeEventMsg, Jockey, RunnerInfo and
 * Trainer objects, alongside eight text values such as meetingDate, venue and type. Every String
 * field carries @AttributeName and every List field carries @MultItemFieldName, and all fields
 * also have @FieldName. Getters and setters pass references straight through, so lists stay shared
 * between this object and whoever set or read them. toString renders the nested lists through
 * their own toString.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class CurrentMeetingDate {

    @FieldName(name = "ChangeEventMsg")
    @MultItemFieldName
    private List<ChangeEventMsg> changeEventMsg;
    @AttributeName
    @FieldName(name = "JockeyCname")
    private String jockeyCname;
    @AttributeName
    @FieldName(name = "JockeyOrder")
    private String jockeyOrder;
    @FieldName(name = "Jockey")
    @MultItemFieldName
    private List<Jockey> jockeys;
    @AttributeName
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "RunnerInfo")
    @MultItemFieldName
    private List<RunnerInfo> runnerInfos;
    @AttributeName
    @FieldName(name = "TrainerCname")
    private String trainerCname;
    @AttributeName
    @FieldName(name = "TrainerOrder")
    private String trainerOrder;
    @FieldName(name = "Trainer")
    @MultItemFieldName
    private List<Trainer> trainers;
    @AttributeName
    @FieldName(name = "Type")
    private String type;
    @AttributeName
    @FieldName(name = "Venue")
    private String venue;
    @AttributeName
    @FieldName(name = "VenueC")
    private String venueC;

    /**
     * Each list getter returns the stored list object itself, so adding to it or removing from it
     * changes this record. The getter returns null if the setter never ran.
     */
    public List<ChangeEventMsg> getChangeEventMsg() {
        return changeEventMsg;
    }

    public String getJockeyCname() {
        return jockeyCname;
    }

    public String getJockeyOrder() {
        return jockeyOrder;
    }

    public List<Jockey> getJockeys() {
        return jockeys;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public List<RunnerInfo> getRunnerInfos() {
        return runnerInfos;
    }

    public String getTrainerCname() {
        return trainerCname;
    }

    public String getTrainerOrder() {
        return trainerOrder;
    }

    public List<Trainer> getTrainers() {
        return trainers;
    }

    public String getType() {
        return type;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueC() {
        return venueC;
    }

    /**
     * List setters keep the caller's list itself rather than a copy, so later changes to that list
     * show up here.
     */
    public void setChangeEventMsg(List<ChangeEventMsg> changeEventMsg) {
        this.changeEventMsg = changeEventMsg;
    }

    public void setJockeyCname(String jockeyCname) {
        this.jockeyCname = jockeyCname;
    }

    public void setJockeyOrder(String jockeyOrder) {
        this.jockeyOrder = jockeyOrder;
    }

    public void setJockeys(List<Jockey> jockeys) {
        this.jockeys = jockeys;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setRunnerInfos(List<RunnerInfo> runnerInfos) {
        this.runnerInfos = runnerInfos;
    }

    public void setTrainerCname(String trainerCname) {
        this.trainerCname = trainerCname;
    }

    public void setTrainerOrder(String trainerOrder) {
        this.trainerOrder = trainerOrder;
    }

    public void setTrainers(List<Trainer> trainers) {
        this.trainers = trainers;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenueC(String venueC) {
        this.venueC = venueC;
    }

    @Override
    public String toString() {
        // toString groups each list with its related text values, jockeys with jockeyOrder and
        // jockeyCname and trainers with trainerOrder and trainerCname. A null list prints as a
        // bare null, while a null string prints as 'null'.
        return "CurrentMeetingDate{" +
                "meetingDate='" + meetingDate + '\'' +
                ", venue='" + venue + '\'' +
                ", venueC='" + venueC + '\'' +
                ", type='" + type + '\'' +
                ", changeEventMsg=" + changeEventMsg +
                ", jockeys=" + jockeys +
                ", jockeyOrder='" + jockeyOrder + '\'' +
                ", jockeyCname='" + jockeyCname + '\'' +
                ", trainers=" + trainers +
                ", trainerOrder='" + trainerOrder + '\'' +
                ", trainerCname='" + trainerCname + '\'' +
                ", runnerInfos=" + runnerInfos +
                '}';
    }
}
