/*
 * Groups the Detail records of one race with the meeting date, venue and race number they belong
 * to. Both this class and Detail implement Serializable.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import java.io.Serializable;
import java.util.List;

public class HorseDetailInformation implements Serializable {
    private List<Detail> details;
    private String meeting_date;
    private String venue;
    private String race_no;

    public HorseDetailInformation(List<Detail> details, String meeting_date, String venue, String race_no) {
        // Stores the given list itself, not a copy, so later changes to that list show through
        // getDetails.
        this.details = details;
        this.meeting_date = meeting_date;
        this.venue = venue;
        this.race_no = race_no;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getVenue() {
        return venue;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public HorseDetailInformation() {
    }

    @Override
    public String toString() {
        // The printed label reads HorseDetailHistory, not the class name. Details print through
        // Object's default toString, because Detail does not override it.
        return "HorseDetailHistory{" +
                "details=" + details +
                ", meeting_date='" + meeting_date + '\'' +
                ", venue='" + venue + '\'' +
                ", race_no='" + race_no + '\'' +
                '}';
    }
}
