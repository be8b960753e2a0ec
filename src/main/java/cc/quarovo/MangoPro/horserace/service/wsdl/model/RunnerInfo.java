/*
 * Holds one runner's entry in a race as 39 string fields, filled either through the 34-argument
 * constructor or through the no-argument constructor followed by setters. Sorting a collection of
 * these puts runners in ascending order by starter_no, with horse_index breaking ties; both must
 * parse as integers. Apart from getHandicap_weight_diff, every getter returns its field unchanged.
 * That getter rewrites a stored "0" to "-0" on first read, so later getter calls and toString show
 * the rewritten value. The gGoingWet field has two getter spellings and two setter spellings.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

/**
 * Every value is kept as a String, including numeric ones such as starter_no and horse_index, so
 * any arithmetic on them needs parsing at the point of use.
 */
public class RunnerInfo implements Comparable<RunnerInfo> {
    private String update_time;
    private String meeting_date;
    private String seq_no;
    private String rec_index;
    private String venue;
    private String race_no;
    private String starter_no;
    private String horse_index;
    private String jockey_ename;
    private String jockey_cname;
    private String jockey_sname;
    private String trainer_ename;
    private String trainer_cname;
    private String trainer_sname;
    private String horse_code;
    private String horse_ename;
    private String horse_cname;
    private String horse_weight;
    private String horse_wgt_diff;
    private String handicap_weight;
    private String handicap_weight_diff;
    private String barrier_draw;
    private String rating;
    private String rating_diff;
    private String allowance;
    private String freelance_allowance;
    private String age;
    private String last_six_runs;
    private String best_time;
    private String equipment;
    private String scratch;
    private String reserve;
    private String gGoingWet;
    private String performance;
    /**
     * These last five fields are not parameters of the full constructor, so after that constructor
     * they stay null until their setters are called.
     */
    private String horse_country_tc;
    private String silk_graphic;
    private String preference;
    private String priority;
    private String trump_card;

    /**
     * Assigns all 34 parameters positionally to the same-named fields; since every parameter is a
     * String, swapping two arguments compiles silently, so callers must keep this exact order.
     */
    public RunnerInfo(String update_time,
                      String meeting_date, String seq_no,
                      String rec_index, String venue,String race_no, String starter_no,
                      String horse_index, String jockey_ename,
                      String jockey_cname, String jockey_sname,
                      String trainer_ename, String trainer_cname,String trainer_sname, String horse_code,
                      String horse_ename,
                      String horse_cname,
                      String horse_weight,
                      String horse_wgt_diff,
                      String handicap_weight,
                      String handicap_weight_diff,
                      String barrier_draw,
                      String rating, String rating_diff, String allowance,
                      String freelance_allowance,
                      String age,
                      String last_six_runs, String best_time, String equipment,
                      String scratch,
                      String reserve, String gGoingWet, String performance) {

        this.update_time = update_time;
        this.meeting_date=meeting_date;
        this.seq_no=seq_no;
        this.rec_index=rec_index;
        this.venue = venue;
        this.race_no = race_no;
        this.starter_no = starter_no;
        this.horse_index = horse_index;
        this.jockey_ename = jockey_ename;
        this.jockey_cname = jockey_cname;
        this.jockey_sname = jockey_sname;
        this.trainer_ename = trainer_ename;
        this.trainer_cname = trainer_cname;
        this.trainer_sname = trainer_sname;
        this.horse_code = horse_code;
        this.horse_ename = horse_ename;
        this.horse_cname = horse_cname;
        this.horse_weight = horse_weight;
        this.horse_wgt_diff = horse_wgt_diff;
        this.handicap_weight = handicap_weight;
        this.handicap_weight_diff = handicap_weight_diff;
        this.barrier_draw = barrier_draw;
        this.rating = rating;
        this.rating_diff = rating_diff;
        this.allowance = allowance;
        this.freelance_allowance = freelance_allowance;
        this.age = age;
        this.last_six_runs = last_six_runs;
        this.best_time = best_time;
        this.equipment = equipment;
        this.scratch = scratch;
        this.reserve = reserve;
        this.gGoingWet = gGoingWet;
        this.performance = performance;
    }

    /**
     * Sets 35 of the fields to the empty string, including horse_country_tc, but leaves
     * silk_graphic, preference, priority and trump_card null; an object built this way cannot be
     * sorted until starter_no is set, because compareTo parses it.
     */
    public RunnerInfo() {
        update_time="" ;
        meeting_date="" ;
        seq_no="" ;
        rec_index="" ;
        venue = "";
        race_no = "";
        starter_no = "";
        horse_index = "";
        jockey_ename = "";
        jockey_cname = "";
        jockey_sname = "";
        trainer_ename = "";
        trainer_cname = "";
        trainer_sname = "";
        horse_code = "";
        horse_ename = "";
        horse_cname = "";
        horse_weight = "";
        horse_wgt_diff = "";
        handicap_weight = "";
        handicap_weight_diff = "";
        barrier_draw = "";
        rating = "";
        rating_diff = "";
        allowance = "";
        freelance_allowance = "";
        age = "";
        last_six_runs = "";
        best_time = "";
        equipment = "";
        scratch = "";
        reserve = "";
        gGoingWet = "";
        performance = "";
        horse_country_tc="";
    }
    /**
     * Ascending order by starter number, then by horse index; both fields of both objects must
     * hold integer text, otherwise Integer.parseInt throws NumberFormatException, which includes
     * the "" left by the no-argument constructor.
     */
    @Override
    public int compareTo(RunnerInfo o) {

        // Subtraction gives the sign directly: starter_no "3" against "5" yields -2, so this
        // runner sorts first.
        int x = Integer.parseInt(starter_no)-Integer.parseInt(o.starter_no);
        if(x==0){
            // Only reached on equal starter numbers: with both at "4" and horse_index "10" against
            // "7" the result is 3, placing this runner after the other.
            return Integer.parseInt(horse_index)-Integer.parseInt(o.horse_index);
        }else{
            return x;
        }


    }

    public String getAge() {
        return age;
    }

    public String getAllowance() {
        return allowance;
    }

    public String getBarrier_draw() {
        return barrier_draw;
    }

    public String getBest_time() {
        return best_time;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getFreelance_allowance() {
        return freelance_allowance;
    }

    /**
     * Returns the same field as getgGoingWet; both spellings exist, and either one reads the
     * current value.
     */
    public String getGGoingWet() {
        return gGoingWet;
    }

    public String getHandicap_weight() {
        return handicap_weight;
    }

    /**
     * Reading has a side effect: a stored "0" is replaced by "-0" and written back into the field.
     * For example, a value of "0" returns "-0" now and on every later call, while "2" or "-1" is
     * returned as is.
     */
    public String getHandicap_weight_diff() {
        // The check against "0" is exact, so once the field holds "-0" the rewrite does not repeat
        // and no extra minus signs pile up.
        if("0".equals(handicap_weight_diff)){
            handicap_weight_diff="-"+handicap_weight_diff;
        }
        return handicap_weight_diff;
    }

    public String getHorse_cname() {
        return horse_cname;
    }

    public String getHorse_code() {
        return horse_code;
    }

    public String getHorse_country_tc() {
        return horse_country_tc;
    }

    public String getHorse_ename() {
        return horse_ename;
    }

    public String getHorse_index() {
        return horse_index;
    }

    public String getHorse_weight() {
        return horse_weight;
    }

    public String getHorse_wgt_diff() {
        return horse_wgt_diff;
    }

    public String getJockey_cname() {
        return jockey_cname;
    }

    public String getJockey_ename() {
        return jockey_ename;
    }

    public String getJockey_sname() {
        return jockey_sname;
    }

    public String getLast_six_runs() {
        return last_six_runs;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getPerformance() {
        return performance;
    }

    public String getPreference() {
        return preference;
    }

    public String getPriority() {
        return priority;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_diff() {
        return rating_diff;
    }

    public String getRec_index() {
        return rec_index;
    }

    public String getReserve() {
        return reserve;
    }

    public String getScratch() {
        return scratch;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getSilk_graphic() {
        return silk_graphic;
    }

    public String getStarter_no() {
        return starter_no;
    }

    public String getTrainer_cname() {
        return trainer_cname;
    }

    public String getTrainer_ename() {
        return trainer_ename;
    }

    public String getTrainer_sname() {
        return trainer_sname;
    }

    public String getTrump_card() {
        return trump_card;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVenue() {
        return venue;
    }

    /**
     * Same field as getGGoingWet under the other capitalisation.
     */
    public String getgGoingWet() {
        return gGoingWet;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public void setBarrier_draw(String barrier_draw) {
        this.barrier_draw = barrier_draw;
    }

    public void setBest_time(String best_time) {
        this.best_time = best_time;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setFreelance_allowance(String freelance_allowance) {
        this.freelance_allowance = freelance_allowance;
    }

    /**
     * Writes the same field as setgGoingWet, so the value from whichever setter ran last is what
     * both getters see.
     */
    public void setGGoingWet(String gGoingWet) {
        this.gGoingWet = gGoingWet;
    }

    public void setHandicap_weight(String handicap_weight) {
        this.handicap_weight = handicap_weight;
    }

    /**
     * Storing "0" here brings back the "-0" rewrite on the next getHandicap_weight_diff call.
     */
    public void setHandicap_weight_diff(String handicap_weight_diff) {
        this.handicap_weight_diff = handicap_weight_diff;
    }

    public void setHorse_cname(String horse_cname) {
        this.horse_cname = horse_cname;
    }

    public void setHorse_code(String horse_code) {
        this.horse_code = horse_code;
    }

    public void setHorse_country_tc(String horse_country_tc) {
        this.horse_country_tc = horse_country_tc;
    }

    public void setHorse_ename(String horse_ename) {
        this.horse_ename = horse_ename;
    }

    public void setHorse_index(String horse_index) {
        this.horse_index = horse_index;
    }

    public void setHorse_weight(String horse_weight) {
        this.horse_weight = horse_weight;
    }

    public void setHorse_wgt_diff(String horse_wgt_diff) {
        this.horse_wgt_diff = horse_wgt_diff;
    }

    public void setJockey_cname(String jockey_cname) {
        this.jockey_cname = jockey_cname;
    }

    public void setJockey_ename(String jockey_ename) {
        this.jockey_ename = jockey_ename;
    }

    public void setJockey_sname(String jockey_sname) {
        this.jockey_sname = jockey_sname;
    }

    public void setLast_six_runs(String last_six_runs) {
        this.last_six_runs = last_six_runs;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_diff(String rating_diff) {
        this.rating_diff = rating_diff;
    }

    public void setRec_index(String rec_index) {
        this.rec_index = rec_index;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setScratch(String scratch) {
        this.scratch = scratch;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setSilk_graphic(String silk_graphic) {
        this.silk_graphic = silk_graphic;
    }

    public void setStarter_no(String starter_no) {
        this.starter_no = starter_no;
    }

    public void setTrainer_cname(String trainer_cname) {
        this.trainer_cname = trainer_cname;
    }

    public void setTrainer_ename(String trainer_ename) {
        this.trainer_ename = trainer_ename;
    }

    public void setTrainer_sname(String trainer_sname) {
        this.trainer_sname = trainer_sname;
    }

    public void setTrump_card(String trump_card) {
        this.trump_card = trump_card;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Alternate spelling of setGGoingWet that writes the same field.
     */
    public void setgGoingWet(String gGoingWet) {
        this.gGoingWet = gGoingWet;
    }

    /**
     * Lists all 39 fields in declaration order; a field never set prints as null, and
     * handicap_weight_diff shows "-0" only if getHandicap_weight_diff has already rewritten it.
     */
    @Override
    public String toString() {
        return "RunnerInfo{" +
                "update_time='" + update_time + '\'' +
                ", meeting_date='" + meeting_date + '\'' +
                ", seq_no='" + seq_no + '\'' +
                ", rec_index='" + rec_index + '\'' +
                ", venue='" + venue + '\'' +
                ", race_no='" + race_no + '\'' +
                ", starter_no='" + starter_no + '\'' +
                ", horse_index='" + horse_index + '\'' +
                ", jockey_ename='" + jockey_ename + '\'' +
                ", jockey_cname='" + jockey_cname + '\'' +
                ", jockey_sname='" + jockey_sname + '\'' +
                ", trainer_ename='" + trainer_ename + '\'' +
                ", trainer_cname='" + trainer_cname + '\'' +
                ", trainer_sname='" + trainer_sname + '\'' +
                ", horse_code='" + horse_code + '\'' +
                ", horse_ename='" + horse_ename + '\'' +
                ", horse_cname='" + horse_cname + '\'' +
                ", horse_weight='" + horse_weight + '\'' +
                ", horse_wgt_diff='" + horse_wgt_diff + '\'' +
                ", handicap_weight='" + handicap_weight + '\'' +
                ", handicap_weight_diff='" + handicap_weight_diff + '\'' +
                ", barrier_draw='" + barrier_draw + '\'' +
                ", rating='" + rating + '\'' +
                ", rating_diff='" + rating_diff + '\'' +
                ", allowance='" + allowance + '\'' +
                ", freelance_allowance='" + freelance_allowance + '\'' +
                ", age='" + age + '\'' +
                ", last_six_runs='" + last_six_runs + '\'' +
                ", best_time='" + best_time + '\'' +
                ", equipment='" + equipment + '\'' +
                ", scratch='" + scratch + '\'' +
                ", reserve='" + reserve + '\'' +
                ", gGoingWet='" + gGoingWet + '\'' +
                ", performance='" + performance + '\'' +
                ", horse_country_tc='" + horse_country_tc + '\'' +
                ", silk_graphic='" + silk_graphic + '\'' +
                ", preference='" + preference + '\'' +
                ", priority='" + priority + '\'' +
                ", trump_card='" + trump_card + '\'' +
                '}';
    }
}
