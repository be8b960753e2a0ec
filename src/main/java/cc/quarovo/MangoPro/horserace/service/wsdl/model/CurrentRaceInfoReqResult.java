/*
 * Holds one venue's current race number and meeting date, and orders records by a fixed venue
 * ranking so that a sorted list puts known venue codes in a set sequence. Which of two ranking
 * tables applies is read from MangoPROApplication.trueFlag at each comparison.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import cc.quarovo.MangoPro.MangoPROApplication;

public class CurrentRaceInfoReqResult implements Comparable<CurrentRaceInfoReqResult>{
    private String venue;
    private String current_race;
    private String meeting_date;

    /**
     * Maps a venue code to its rank. A code not in the table gets the last rank, 7 or 3, and a
     * null code throws NullPointerException from v.equals.
     */
    private int getIndext(String v){
        if(MangoPROApplication.trueFlag){
            if(v.equals("ST")){
                return 0;
            } else if(v.equals("HV")){
                return 1;
            } else if(v.equals("S1")){
                return 2;
            } else if(v.equals("S2")){
                return 3;
            } else if(v.equals("S3")){
                return 4;
            } else if(v.equals("S4")){
                return 5;
            } else if(v.equals("S5")){
                return 6;
            } else {
                return 7;
            }
        } else {
            // In this shorter table ST and HV share rank 0, so those two venues compare as equal.
            if(v.equals("ST") || v.equals("HV")){
                return 0;
            } else if(v.equals("S1")){
                return 1;
            } else if(v.equals("S2")){
                return 2;
            } else {
                return 3;
            }
        }
    }


    @Override
    public int compareTo(CurrentRaceInfoReqResult o) {
        // Ranks are at most 7, so the subtraction cannot overflow. Example with the flag true: HV
        // (1) against S2 (3) gives -2, so HV sorts first.
        return getIndext(this.venue) - getIndext(o.venue);
    }

    public String getCurrent_race() {
        return current_race;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getVenue() {
        return venue;
    }

    public void setCurrent_race(String current_race) {
        this.current_race = current_race;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String toString() {
        return "CurrentRaceInfoReqResult{" +
                "venue='" + venue + '\'' +
                ", current_race='" + current_race + '\'' +
                ", meeting_date='" + meeting_date + '\'' +
                '}';
    }
}
