/*
 * Holds one finishing placing for a horse in a race, set either all at once through the
 * twelve-argument constructor or field by field through setters. compareTo orders placings by pos
 * parsed as an int, so a list sorted with it runs from the lowest position upward. toString prints
 * a one-line summary of the placing.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

public class PlacingResult implements Comparable<PlacingResult> {

    private String update_time;
    private String meeting_date;
    private String seq_no;
    private String venue;
    private String race_no;
    private String rec_index;
    private String pos;
    private String horse_no;
    private String horse_code;
    private String horse_name;
    private String jockey_name;
    private String trainer_name;

    /**
     * Arguments are assigned to the fields in the order they are declared. All are strings, so
     * swapping two adjacent arguments compiles without error and silently stores values in the
     * wrong fields.
     */
    public PlacingResult(String update_time, String meeting_date,
                         String seq_no, String venue,
                         String race_no, String rec_index,
                         String pos, String horse_no,
                         String horse_code, String horse_name,
                         String jockey_name, String trainer_name) {
        this.update_time = update_time;
        this.meeting_date = meeting_date;
        this.seq_no = seq_no;
        this.venue = venue;
        this.race_no = race_no;
        this.rec_index = rec_index;
        this.pos = pos;
        this.horse_no = horse_no;
        this.horse_code = horse_code;
        this.horse_name = horse_name;
        this.jockey_name = jockey_name;
        this.trainer_name = trainer_name;
    }

    /**
     * Leaves every field null, so pos must be set before the object takes part in a sort.
     */
    public PlacingResult() {
    }

    private String getRace_no() {
        return this.race_no;
    }

    /**
     * Compares as integers, not text: pos "2" against "10" gives 2 - 10 = -8, so 2 sorts first,
     * whereas String comparison would put "10" first. A null or non-numeric pos makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(PlacingResult another) {
        //pos should be a numeric string such as "1": first
        return Integer.parseInt(this.pos) - Integer.parseInt(another.pos);
    }

    public String getHorse_code() {
        return horse_code;
    }

    public String getHorse_name() {
        return horse_name;
    }

    public String getHorse_no() {
        return horse_no;
    }

    public String getJockey_name() {
        return jockey_name;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getPos() {
        return pos;
    }

    public String getRec_index() {
        return rec_index;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setHorse_code(String horse_code) {
        this.horse_code = horse_code;
    }

    public void setHorse_name(String horse_name) {
        this.horse_name = horse_name;
    }

    public void setHorse_no(String horse_no) {
        this.horse_no = horse_no;
    }

    public void setJockey_name(String jockey_name) {
        this.jockey_name = jockey_name;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    /**
     * The value must stay a parseable integer string for compareTo to work.
     */
    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setRec_index(String rec_index) {
        this.rec_index = rec_index;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * The leading newline puts each placing on its own line when a list of them is printed. Fields
     * appear in the order pos, horse_no, horse_code, horse_name, jockey_name and trainer name, and
     * a null field prints as the text null. Venue, race and date fields are left out.
     */
    @Override
    public String toString() {
        return "\nPlacingResult.toString = " +
                pos + " , " +
                horse_no + " , " +
                horse_code + " , " +
                horse_name + " , " +
                jockey_name + " , " +
                getTrainer_name();
    }
}
