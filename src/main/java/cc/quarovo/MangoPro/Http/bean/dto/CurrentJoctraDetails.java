/*
 * Holds six text values for one entry: horseName, jockeySname, trainerSname, pos, starterNo and
 * raceNo. Each has a plain getter and setter that store and return it unchanged.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class CurrentJoctraDetails {

    @FieldName(name = "HorseName")
    private String horseName;
    @FieldName(name = "JockeySname")
    private String jockeySname;
    /**
     * pos is stored as text, so ordering entries by position requires the caller to parse it;
     * compared as strings, "10" sorts before "2".
     */
    @FieldName(name = "Pos")
    private String pos;
    @AttributeName
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "StarterNo")
    private String starterNo;
    @FieldName(name = "TrainerSname")
    private String trainerSname;

    public String getHorseName() {
        return horseName;
    }

    public String getJockeySname() {
        return jockeySname;
    }

    public String getPos() {
        return pos;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getStarterNo() {
        return starterNo;
    }

    public String getTrainerSname() {
        return trainerSname;
    }

    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public void setJockeySname(String jockeySname) {
        this.jockeySname = jockeySname;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setStarterNo(String starterNo) {
        this.starterNo = starterNo;
    }

    public void setTrainerSname(String trainerSname) {
        this.trainerSname = trainerSname;
    }

    @Override
    public String toString() {
        // toString begins with raceNo and prints the other fields in a fixed order that does not
        // follow declaration order. Unset values show as 'null'.
        return "CurrentJoctraDetails{" +
                "raceNo='" + raceNo + '\'' +
                ", trainerSname='" + trainerSname + '\'' +
                ", starterNo='" + starterNo + '\'' +
                ", horseName='" + horseName + '\'' +
                ", pos='" + pos + '\'' +
                ", jockeySname='" + jockeySname + '\'' +
                '}';
    }
}
