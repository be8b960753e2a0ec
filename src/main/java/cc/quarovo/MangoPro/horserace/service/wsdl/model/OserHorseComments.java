/*
 * Holds one comment text for a starter in a race, keyed by venue, meeting date, race number, horse
 * index and starter number. Every value is a string set through a setter and read back unchanged
 * by the matching getter.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

public class OserHorseComments {

    private String venue;
    private String meeting_date;
    private String race_no;
    private String horse_index;
    private String starter_no;
    /**
     * Free text that nothing here parses or checks; it stays null until setComments is called.
     */
    private String comments;

    public String getComments() {
        return comments;
    }

    public String getHorse_index() {
        return horse_index;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getStarter_no() {
        return starter_no;
    }

    public String getVenue() {
        return venue;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setHorse_index(String horse_index) {
        this.horse_index = horse_index;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setStarter_no(String starter_no) {
        this.starter_no = starter_no;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

}
