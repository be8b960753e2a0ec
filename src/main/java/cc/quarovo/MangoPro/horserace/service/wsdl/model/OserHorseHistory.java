/*
 * Holds one past race run for a horse as plain string fields filled through setters, with an
 * ordering by racing date so a list of runs can be sorted. compareTo passes each racing_date
 * through FormatUtils.toSortKey and parses the result as an int. Sorting therefore needs every
 * entry's racing_date set and convertible. The other fields play no part in ordering.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import unnamed.FormatUtils;

public class OserHorseHistory implements Comparable<OserHorseHistory> {

    private String horse_index;
    private String meeting_date;
    /**
     * Only this date field drives compareTo; meeting_date is stored alongside it but the ordering
     * never reads it.
     */
    private String racing_date;
    private String venue;
    private String race_no;
    private String seq_no;
    private String _class;
    /**
     * Values such as distance, final_pos and final_odds are kept as strings and never parsed in
     * this class, so callers convert them themselves.
     */
    private String distance;
    private String course;
    private String going;
    private String final_pos;
    private String barrier_draw;
    private String behind_winner;
    private String jockey_name;
    private String final_odds;
    private String winner;
    private String second_place;
    private String third_place;
    private String wintime;
    private String netload;
    private String starter_no;


    /**
     * Ascending order by the integer form of the sort key: a key of 100 against one of 250 gives
     * -150, so the first entry comes first. Equal keys give 0, and a stable sort such as List.sort
     * keeps their input order. A key that is null or not a valid int makes Integer.parseInt throw
     * NumberFormatException, which aborts the whole sort.
     */
    @Override
    public int compareTo(OserHorseHistory another) {
        return Integer.parseInt(FormatUtils.toSortKey(this.getRacing_date()))
                   -Integer.parseInt(FormatUtils.toSortKey(another.getRacing_date()));
    }


    public String getBarrier_draw() {
        return barrier_draw;
    }

    public String getBehind_winner() {
        return behind_winner;
    }

    public String getCourse() {
        return course;
    }

    public String getDistance() {
        return distance;
    }

    public String getFinal_odds() {
        return final_odds;
    }

    public String getFinal_pos() {
        return final_pos;
    }

    public String getGoing() {
        return going;
    }

    public String getHorse_index() {
        return horse_index;
    }

    public String getJockey_name() {
        return jockey_name;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getNetload() {
        return netload;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getRacing_date() {
        return racing_date;
    }

    public String getSecond_place() {
        return second_place;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getStarter_no() {
        return starter_no;
    }

    public String getThird_place() {
        return third_place;
    }

    public String getVenue() {
        return venue;
    }

    public String getWinner() {
        return winner;
    }

    public String getWintime() {
        return wintime;
    }

    public String get_class() {
        return _class;
    }

    public void setBarrier_draw(String barrier_draw) {
        this.barrier_draw = barrier_draw;
    }

    public void setBehind_winner(String behind_winner) {
        this.behind_winner = behind_winner;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFinal_odds(String final_odds) {
        this.final_odds = final_odds;
    }

    public void setFinal_pos(String final_pos) {
        this.final_pos = final_pos;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public void setHorse_index(String horse_index) {
        this.horse_index = horse_index;
    }

    public void setJockey_name(String jockey_name) {
        this.jockey_name = jockey_name;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setNetload(String netload) {
        this.netload = netload;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    /**
     * Changing racing_date on an entry already inside a sorted list does not reorder it; sort
     * again after the edit.
     */
    public void setRacing_date(String racing_date) {
        this.racing_date = racing_date;
    }

    public void setSecond_place(String second_place) {
        this.second_place = second_place;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setStarter_no(String starter_no) {
        this.starter_no = starter_no;
    }

    public void setThird_place(String third_place) {
        this.third_place = third_place;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    /**
     * class is a reserved word in Java, so this field and its accessors carry a leading underscore
     * instead.
     */
    public void set_class(String _class) {
        this._class = _class;
    }

}
