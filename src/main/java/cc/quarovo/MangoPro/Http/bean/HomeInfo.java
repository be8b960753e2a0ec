/*
 * Holds four string values named by FieldName as HorseBlock, SoccerBlock, Mk6Block and
 * LatestMeeting, with getters, setters and a toString. Unlike the list classes it has no
 * EntityName and none of its fields carry MultItemFieldName, so each field holds a single string
 * rather than a list.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class HomeInfo {
    @FieldName(name = "HorseBlock")
    private String horseBlock;

    @FieldName(name = "SoccerBlock")
    private String soccerBlock;

    @FieldName(name = "Mk6Block")
    private String mk6Block;

    @FieldName(name = "LatestMeeting")
    private String latestMeeting;

    public String getHorseBlock() {
        return horseBlock;
    }

    public String getLatestMeeting() {
        return latestMeeting;
    }

    public String getMk6Block() {
        return mk6Block;
    }

    public String getSoccerBlock() {
        return soccerBlock;
    }

    public void setHorseBlock(String horseBlock) {
        this.horseBlock = horseBlock;
    }

    public void setLatestMeeting(String latestMeeting) {
        this.latestMeeting = latestMeeting;
    }

    public void setMk6Block(String mk6Block) {
        this.mk6Block = mk6Block;
    }

    public void setSoccerBlock(String soccerBlock) {
        this.soccerBlock = soccerBlock;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, e.g. with nothing set it prints
        // HomeInfo{horseBlock='null', soccerBlock='null', mk6Block='null', latestMeeting='null'}.
        return "HomeInfo{" +
                "horseBlock='" + horseBlock + '\'' +
                ", soccerBlock='" + soccerBlock + '\'' +
                ", mk6Block='" + mk6Block + '\'' +
                ", latestMeeting='" + latestMeeting + '\'' +
                '}';
    }
}
