/*
 * Holds the card details of one race as strings, built either through the twenty-two-argument
 * constructor or through setters. These include names, going, class, distance, runner count, track
 * type, course and scheduled post time. compareTo orders races by race_no parsed as an int, so
 * sorting a meeting's races puts them in numeric race order. toString dumps every field with its
 * name.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

/**
 * Several values come in pairs with _c and _e style suffixes: race_name and race_name_c, going and
 * going_c, class_cname and class_ename, track_type_e and track_type_c. Each half is stored
 * independently, and nothing keeps a pair consistent.
 */
public class RaceInfo implements Comparable<RaceInfo> {
    /**
     * update_time, meeting_date, seq_no and rec_index sit alongside the race fields, but nothing
     * in this class reads them apart from their getters and toString.
     */
    private String update_time;
    private String meeting_date;
    private String seq_no;
    private String rec_index;
    private String venue;
    private String race_no;
    private String race_name;
    private String race_name_c;
    private String going;
    private String going_c;
    private String class_cname;
    private String class_ename;
    private String pool_desp;
    private String distance;
    /**
     * no_of_runners, distance and similar counts are kept as strings and never parsed here; only
     * race_no is converted, and only inside compareTo.
     */
    private String no_of_runners;
    private String race_type;
    private String rating_range;
    private String track_type_e;
    private String track_type_c;
    private String race_course;
    private String sch_post_time;
    private String post_date;

    /**
     * The twenty-two string parameters are copied to fields one to one in declaration order.
     * Because all share the type String, a transposed pair such as going and going_c compiles and
     * is stored in the wrong fields without any error. Nothing is trimmed, validated or defaulted,
     * so null arguments stay null.
     */
    public RaceInfo(String update_time, String meeting_date, String seq_no,
                    String rec_index, String venue, String race_no,
                    String race_name, String race_name_c,
                    String going, String going_c,
                    String class_cname, String class_ename,
                    String pool_desp, String distance, String no_of_runners,
                    String race_type, String rating_range,
                    String track_type_e, String track_type_c, String race_course,
                    String sch_post_time, String post_date) {
        this.update_time = update_time;
        this.meeting_date = meeting_date;
        this.seq_no = seq_no;
        this.rec_index = rec_index;
        this.venue = venue;
        this.race_no = race_no;
        this.race_name = race_name;
        this.race_name_c = race_name_c;
        this.going = going;
        this.going_c = going_c;
        this.class_cname = class_cname;
        this.class_ename = class_ename;
        this.pool_desp = pool_desp;
        this.distance = distance;
        this.no_of_runners = no_of_runners;
        this.race_type = race_type;
        this.rating_range = rating_range;
        this.track_type_e = track_type_e;
        this.track_type_c = track_type_c;
        this.race_course = race_course;
        this.sch_post_time = sch_post_time;
        this.post_date = post_date;

    }

    /**
     * Leaves every field null; race_no must be set before sorting, since compareTo parses it.
     */
    public RaceInfo() {
    }

    /**
     * Numeric rather than text order: race_no "9" against "11" gives 9 - 11 = -2, so race 9 sorts
     * before race 11, while String.compareTo would place "11" first. Races with the same number
     * compare as 0. A null or non-numeric race_no makes Integer.parseInt throw
     * NumberFormatException, ending the sort.
     */
    @Override
    public int compareTo(RaceInfo another) {
        return Integer.parseInt(this.race_no) - Integer.parseInt(another.race_no);
    }

    public String getClass_cname() {
        return class_cname;
    }

    public String getClass_ename() {
        return class_ename;
    }

    public String getDistance() {
        return distance;
    }

    public String getGoing() {
        return going;
    }

    public String getGoing_c() {
        return going_c;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getNo_of_runners() {
        return no_of_runners;
    }

    public String getPool_desp() {
        return pool_desp;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getRace_course() {
        return race_course;
    }

    public String getRace_name() {
        return race_name;
    }

    public String getRace_name_c() {
        return race_name_c;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getRace_type() {
        return race_type;
    }

    public String getRating_range() {
        return rating_range;
    }

    public String getRec_index() {
        return rec_index;
    }

    public String getSch_post_time() {
        return sch_post_time;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getTrack_type_c() {
        return track_type_c;
    }

    public String getTrack_type_e() {
        return track_type_e;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setClass_cname(String class_cname) {
        this.class_cname = class_cname;
    }

    public void setClass_ename(String class_ename) {
        this.class_ename = class_ename;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public void setGoing_c(String going_c) {
        this.going_c = going_c;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setNo_of_runners(String no_of_runners) {
        this.no_of_runners = no_of_runners;
    }

    public void setPool_desp(String pool_desp) {
        this.pool_desp = pool_desp;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setRace_course(String race_course) {
        this.race_course = race_course;
    }

    public void setRace_name(String race_name) {
        this.race_name = race_name;
    }

    public void setRace_name_c(String race_name_c) {
        this.race_name_c = race_name_c;
    }

    /**
     * Changing race_no on an object already held in a sorted list does not move it; the list must
     * be sorted again.
     */
    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setRace_type(String race_type) {
        this.race_type = race_type;
    }

    public void setRating_range(String rating_range) {
        this.rating_range = rating_range;
    }

    public void setRec_index(String rec_index) {
        this.rec_index = rec_index;
    }

    /**
     * sch_post_time and post_date are stored separately and never combined or parsed here.
     */
    public void setSch_post_time(String sch_post_time) {
        this.sch_post_time = sch_post_time;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setTrack_type_c(String track_type_c) {
        this.track_type_c = track_type_c;
    }

    public void setTrack_type_e(String track_type_e) {
        this.track_type_e = track_type_e;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Prints every field as name='value' in declaration order. String concatenation turns null
     * into the text null, so a missing value prints as 'null', while an empty string prints as ''
     * and stays distinguishable.
     */
    @Override
    public String toString() {
        return "RaceInfo{" +
                "update_time='" + update_time + '\'' +
                ", meeting_date='" + meeting_date + '\'' +
                ", seq_no='" + seq_no + '\'' +
                ", rec_index='" + rec_index + '\'' +
                ", venue='" + venue + '\'' +
                ", race_no='" + race_no + '\'' +
                ", race_name='" + race_name + '\'' +
                ", race_name_c='" + race_name_c + '\'' +
                ", going='" + going + '\'' +
                ", going_c='" + going_c + '\'' +
                ", class_cname='" + class_cname + '\'' +
                ", class_ename='" + class_ename + '\'' +
                ", pool_desp='" + pool_desp + '\'' +
                ", distance='" + distance + '\'' +
                ", no_of_runners='" + no_of_runners + '\'' +
                ", race_type='" + race_type + '\'' +
                ", rating_range='" + rating_range + '\'' +
                ", track_type_e='" + track_type_e + '\'' +
                ", track_type_c='" + track_type_c + '\'' +
                ", race_course='" + race_course + '\'' +
                ", sch_post_time='" + sch_post_time + '\'' +
                ", post_date='" + post_date + '\'' +
                '}';
    }
}
