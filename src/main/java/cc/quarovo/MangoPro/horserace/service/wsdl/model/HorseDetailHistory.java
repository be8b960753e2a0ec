/*
 * Holds one race's history record: a list of Detail entries plus the meeting date, venue and race
 * number, filled by setters or the four-argument constructor.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also requires the details list and its Detail elements to be
 * serializable.
 */
public class HorseDetailHistory implements Serializable{

    private List<Detail> details;
    private String meeting_date;
    private String venue;
    private String race_no;

    /**
     * Leaves every field null until the setters fill them.
     */
    public HorseDetailHistory() {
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

    @Override
    public String toString() {
        return "HorseDetailHistory{" +
                "details=" + details +
                ", meeting_date='" + meeting_date + '\'' +
                ", venue='" + venue + '\'' +
                ", race_no='" + race_no + '\'' +
                '}';
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show here.
     */
    public HorseDetailHistory(List<Detail> details, String meeting_date, String venue, String race_no) {
        this.details = details;
        this.meeting_date = meeting_date;
        this.venue = venue;
        this.race_no = race_no;
    }

}
