/*
 * Serializable record of one starter's entry details for a race, covering identity keys, breeding,
 * form and stakes figures, ownership and free text, all kept as strings. It is filled either
 * through the all-fields constructor or through the no-argument constructor followed by setters.
 * Nothing is checked or converted on the way in, so any numeric reading of counts, ratings or
 * stakes is left to the caller.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import java.io.Serializable;

public class Detail implements Serializable {
    /**
     * meeting_date, race_no and venue are the same three fields that HorseDetailInformation holds
     * next to its list of these records, and nothing here checks that the two sets of values
     * match.
     */
    private String meeting_date;

    private String race_no;
    private String venue;
    /**
     * horse_code, starter_no and seq_no are kept as text, so a number-like value such as "01" is
     * not equal to "1" when compared with equals.
     */
    private String horse_code;
    private String starter_no;
    private String seq_no;
    private String country;
    private String sex;
    private String colour;
    private String season_start_rating;
    /**
     * Counts such as no_of_1_2_3_starts and starts_in_past_10_race are strings, not ints, and an
     * empty or non-numeric value is stored as given.
     */
    private String no_of_1_2_3_starts;
    private String starts_in_past_10_race;
    /**
     * Stake amounts are text as well, and comparing them as strings would put "900" after "1000",
     * so they must be parsed before ordering.
     */
    private String season_stakes;
    private String total_stakes;
    private String sire;
    private String dam;
    private String same_sire;
    private String owner;
    private String last_race_date;
    private String comments;
    private String description;

    /**
     * Arguments are assigned in the same order as the fields are declared, 21 in all. Because
     * every parameter is a String, swapping two arguments still compiles and stores the values in
     * the wrong fields.
     */
    public Detail(String meeting_date, String race_no, String venue, String horse_code, String starter_no, String seq_no, String country, String sex, String colour, String season_start_rating, String no_of_1_2_3_starts, String starts_in_past_10_race, String season_stakes, String total_stakes, String sire, String dam, String same_sire, String owner, String last_race_date, String comments, String description) {
        this.meeting_date = meeting_date;
        this.race_no = race_no;
        this.venue = venue;
        this.horse_code = horse_code;
        this.starter_no = starter_no;
        this.seq_no = seq_no;
        this.country = country;
        this.sex = sex;
        this.colour = colour;
        this.season_start_rating = season_start_rating;
        this.no_of_1_2_3_starts = no_of_1_2_3_starts;
        this.starts_in_past_10_race = starts_in_past_10_race;
        this.season_stakes = season_stakes;
        this.total_stakes = total_stakes;
        this.sire = sire;
        this.dam = dam;
        this.same_sire = same_sire;
        this.owner = owner;
        this.last_race_date = last_race_date;
        this.comments = comments;
        this.description = description;
    }

    /**
     * Getters and setters read and write the fields directly, with no defaults or trimming, unlike
     * the History getters that substitute placeholders.
     */
    public String getColour() {
        return colour;
    }

    public String getComments() {
        return comments;
    }

    public String getCountry() {
        return country;
    }

    public String getDam() {
        return dam;
    }

    public String getDescription() {
        return description;
    }

    public String getHorse_code() {
        return horse_code;
    }

    public String getLast_race_date() {
        return last_race_date;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getNo_of_1_2_3_starts() {
        return no_of_1_2_3_starts;
    }

    public String getOwner() {
        return owner;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getSame_sire() {
        return same_sire;
    }

    public String getSeason_stakes() {
        return season_stakes;
    }

    public String getSeason_start_rating() {
        return season_start_rating;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getSex() {
        return sex;
    }

    public String getSire() {
        return sire;
    }

    public String getStarter_no() {
        return starter_no;
    }

    public String getStarts_in_past_10_race() {
        return starts_in_past_10_race;
    }

    public String getTotal_stakes() {
        return total_stakes;
    }

    public String getVenue() {
        return venue;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDam(String dam) {
        this.dam = dam;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHorse_code(String horse_code) {
        this.horse_code = horse_code;
    }

    public void setLast_race_date(String last_race_date) {
        this.last_race_date = last_race_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setNo_of_1_2_3_starts(String no_of_1_2_3_starts) {
        this.no_of_1_2_3_starts = no_of_1_2_3_starts;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setSame_sire(String same_sire) {
        this.same_sire = same_sire;
    }

    public void setSeason_stakes(String season_stakes) {
        this.season_stakes = season_stakes;
    }

    public void setSeason_start_rating(String season_start_rating) {
        this.season_start_rating = season_start_rating;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSire(String sire) {
        this.sire = sire;
    }

    public void setStarter_no(String starter_no) {
        this.starter_no = starter_no;
    }

    public void setStarts_in_past_10_race(String starts_in_past_10_race) {
        this.starts_in_past_10_race = starts_in_past_10_race;
    }

    public void setTotal_stakes(String total_stakes) {
        this.total_stakes = total_stakes;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Leaves every field null, so each getter returns null until its matching setter has run.
     */
    public Detail() {
    }
}
