/*
 * Holds one result line of a race as strings: a bet code, a combination and a dividend, with
 * rec_index and rec_no. It is filled through the eleven-argument constructor or through setters.
 * compareTo orders entries by seq_no parsed as an int. toString prints the fields, with the bet
 * code followed by the name FormatUtils.getBetTypeName returns for it.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import unnamed.FormatUtils;

public class RaceResult implements Comparable<RaceResult>{

    private String update_time;
    private String meeting_date;
    private String seq_no;
    private String venue;
    private String race_no;
    private String rec_index;
    private String code;
    private String rec_no;
    private String combination;
    private String dividend;
    private String sport_flag;


    /**
     * Parameters map one to one onto the fields in declaration order. All are strings, so a
     * swapped pair such as combination and dividend compiles and is silently stored in the wrong
     * fields.
     */
    public RaceResult (String update_time,String meeting_date, String seq_no, String venue, String race_no,String rec_index, String code, String rec_no, String combination, String dividend, String sport_flag) {
        this.update_time = update_time;
        this.meeting_date = meeting_date;
        this.seq_no = seq_no;
        this.venue = venue;
        this.race_no = race_no;
        this.rec_index = rec_index;
        this.code = code;
        this.rec_no = rec_no;
        this.combination = combination;
        this.dividend = dividend;
        this.sport_flag = sport_flag;

    }

    /**
     * Leaves all fields null; seq_no must be set before sorting.
     */
    public RaceResult() {
    }

    /**
     * Sorts by seq_no as an integer: "4" against "12" gives 4 - 12 = -8, so 4 comes first, unlike
     * String order, which puts "12" ahead. race_no plays no part. A null or non-numeric seq_no
     * makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(RaceResult another) {
        return Integer.parseInt(this.seq_no) - Integer.parseInt(another.seq_no);
    }


    public String getCode() {
        return code;
    }

    public String getCombination() {
        return combination;
    }

    public String getDividend() {
        return dividend;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getRec_index() {
        return rec_index;
    }

    public String getRec_no() {
        return rec_no;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getSport_flag() {
        return sport_flag;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setRec_index(String rec_index) {
        this.rec_index = rec_index;
    }

    public void setRec_no(String rec_no) {
        this.rec_no = rec_no;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setSport_flag(String sport_flag) {
        this.sport_flag = sport_flag;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }


    /**
     * Each call also passes code to FormatUtils.getBetTypeName, so printing an entry depends on
     * that lookup. The output breaks to a new line right after "RaceResult=" and lists race_no and
     * seq_no before the result fields.
     */
    @Override
    public String toString() {
        return "RaceResult="+
                "\n update_time="+update_time+
                " , meeting_date="+meeting_date+
                " , venue="+venue+
                " , race_no="+race_no+
                " , seq_no="+seq_no+
                " , rec_index="+rec_index+
                " , code="+code+"-"+ FormatUtils.getBetTypeName(code) +
                " , combination="+combination+
                " , dividend="+dividend+
                " , sport_flag="+sport_flag
                ;
    }

}
