/*
 * Holds one horse's full result row as eleven strings and orders rows by finishing position.
 * compareTo runs the finalPos of both rows through parsePos and compares the numbers, so sorting a
 * list puts positions in numeric order with unparsable ones at the end. The other ten fields play
 * no part in the ordering and are plain get and set values.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class LastRaceFullResult implements Comparable<LastRaceFullResult> {

    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "Venue")
    private String venue;
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "HorseCode")
    private String horseCode;
    @FieldName(name = "HorseNameTc")
    private String horseNameTc;
    @FieldName(name = "JockeyNameTc")
    private String jockeyNameTc;
    @FieldName(name = "TrainerNameTc")
    private String trainerNameTc;
    @FieldName(name = "FinalPos")
    private String finalPos;
    @FieldName(name = "BarrierDraw")
    private String barrierDraw;
    @FieldName(name = "Distance")
    private String distance;
    @FieldName(name = "Class")
    private String lastRaceFullResult_class;

    @Override
    public int compareTo(LastRaceFullResult o) {
        // A finalPos that fails to parse (null, an empty string or text) sorts after every
        // numeric one, and two such values compare equal.
        Integer a = parsePos(finalPos);
        // Parsing is redone on every comparison and nothing is cached, so changing finalPos
        // through its setter changes the order at once.
        Integer b = parsePos(o.finalPos);
        if (a == null || b == null) {
            // Traced: a null with b 2 gives 1, so this row sorts after; a 2 with b null gives -1;
            // both null gives 0.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // Numbers, not text, are compared: "3" against "10" gives -1, although as strings "10"
        // would come first.
        if (a > b) {
            return 1;
        } else if (a < b) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Returns null instead of throwing; Integer.parseInt also throws NumberFormatException for a
     * null argument, so a missing position lands here too. Surrounding spaces, as in " 3", also
     * fail and send the row to the end, while "+3" and "-1" parse.
     */
    private static Integer parsePos(String pos) {
        try {
            return Integer.parseInt(pos);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getBarrierDraw() {
        return barrierDraw;
    }

    public String getDistance() {
        return distance;
    }

    public String getFinalPos() {
        return finalPos;
    }

    public String getHorseCode() {
        return horseCode;
    }

    public String getHorseNameTc() {
        return horseNameTc;
    }

    public String getJockeyNameTc() {
        return jockeyNameTc;
    }

    public String getLastRaceFullResult_class() {
        return lastRaceFullResult_class;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getTrainerNameTc() {
        return trainerNameTc;
    }

    public String getVenue() {
        return venue;
    }

    public void setBarrierDraw(String barrierDraw) {
        this.barrierDraw = barrierDraw;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFinalPos(String finalPos) {
        this.finalPos = finalPos;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public void setHorseNameTc(String horseNameTc) {
        this.horseNameTc = horseNameTc;
    }

    public void setJockeyNameTc(String jockeyNameTc) {
        this.jockeyNameTc = jockeyNameTc;
    }

    public void setLastRaceFullResult_class(String lastRaceFullResult_class) {
        this.lastRaceFullResult_class = lastRaceFullResult_class;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setTrainerNameTc(String trainerNameTc) {
        this.trainerNameTc = trainerNameTc;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String toString() {
        return "LastRaceFullResult{" +
                "meetingDate='" + meetingDate + '\'' +
                ", venue='" + venue + '\'' +
                ", raceNo='" + raceNo + '\'' +
                ", horseCode='" + horseCode + '\'' +
                ", horseNameTc='" + horseNameTc + '\'' +
                ", jockeyNameTc='" + jockeyNameTc + '\'' +
                ", trainerNameTc='" + trainerNameTc + '\'' +
                ", finalPos='" + finalPos + '\'' +
                ", barrierDraw='" + barrierDraw + '\'' +
                ", distance='" + distance + '\'' +
                ", lastRaceFullResult_class='" + lastRaceFullResult_class + '\'' +
                '}';
    }
}
