/*
 * Holds one past run of a horse, with race conditions, weights, people, times, positions, odds and
 * placings, and orders runs for display. The sort column is not a field of its own: compareTo
 * reads it from the text after "_" in horse_name, compares one field, and breaks ties with
 * doCompareToDate. Several getters (barrier_draw, bodyweight, distance, final_pos, _class, going,
 * jockey_name) rewrite a missing or "-"-prefixed value to a placeholder and store it back, so they
 * change the object, and compareTo relies on those placeholders. Section times are held apart and
 * set only through setters.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import java.text.Collator;

import unnamed.FormatUtils;

public class History implements Comparable<History>{
    private String meeting_date;
    private String race_no;
    private String horse_code;
    private String seq_no;
    private String horse_name;
    private String racing_date;
    private String racing_race;
    private String race_index;
    private String track_type;
    private String distance;
    private String going;
    private String course;
    private String _class;
    private String barrier_draw;
    private String rating;
    private String netload;
    private String bodyweight;
    private String age;
    private String jockey_name;
    private String trainer_name;

    public String getSecttime1() {
        return secttime1;
    }

    public void setSecttime1(String secttime1) {
        this.secttime1 = secttime1;
    }

    public String getSecttime2() {
        return secttime2;
    }

    public void setSecttime2(String secttime2) {
        this.secttime2 = secttime2;
    }

    public String getSecttime3() {
        return secttime3;
    }

    public void setSecttime3(String secttime3) {
        this.secttime3 = secttime3;
    }

    public String getSecttime4() {
        return secttime4;
    }

    public void setSecttime4(String secttime4) {
        this.secttime4 = secttime4;
    }

    public String getSecttime5() {
        return secttime5;
    }

    public void setSecttime5(String secttime5) {
        this.secttime5 = secttime5;
    }

    public String getSecttime6() {
        return secttime6;
    }

    public void setSecttime6(String secttime6) {
        this.secttime6 = secttime6;
    }

    /**
     * The section times secttime1 to secttime6 are not constructor arguments and are not printed
     * by toString. They stay null unless set through their setters.
     */
    private String secttime1;
    private String secttime2;
    private String secttime3;
    private String secttime4;
    private String secttime5;
    private String secttime6;

    /**
     * Although declared after the section times, the fields from time to forth_place are set by
     * the constructor, and their getters return them unchanged.
     */
    private String time;
    private String wintime;
    private String race_pos;
    private String final_pos;
    private String behind_winner;
    private String presell_odds;
    private String final_odds;
    private String winner;
    private String second_place;
    private String third_place;
    private String forth_place;

    /**
     * Takes 31 strings in field order, skipping the six section times, and stores each as given.
     * Placeholders appear only later, when a normalising getter runs. Because every parameter is a
     * String, a swapped pair still compiles.
     */
    public History(String meeting_date, String race_no, String horse_code, String seq_no, String horse_name, String racing_date, String racing_race, String race_index, String track_type, String distance, String going, String course, String _class, String barrier_draw, String rating, String netload, String bodyweight, String age, String jockey_name, String trainer_name, String time, String wintime, String race_pos, String final_pos, String behind_winner, String presell_odds, String final_odds, String winner, String second_place, String third_place, String forth_place) {
        this.meeting_date = meeting_date;
        this.race_no = race_no;
        this.horse_code = horse_code;
        this.seq_no = seq_no;
        this.horse_name = horse_name;
        this.racing_date = racing_date;
        this.racing_race = racing_race;
        this.race_index = race_index;
        this.track_type = track_type;
        this.distance = distance;
        this.going = going;
        this.course = course;
        this._class = _class;
        this.barrier_draw = barrier_draw;
        this.rating = rating;
        this.netload = netload;
        this.bodyweight = bodyweight;
        this.age = age;
        this.jockey_name = jockey_name;
        this.trainer_name = trainer_name;
        this.time = time;
        this.wintime = wintime;
        this.race_pos = race_pos;
        this.final_pos = final_pos;
        this.behind_winner = behind_winner;
        this.presell_odds = presell_odds;
        this.final_odds = final_odds;
        this.winner = winner;
        this.second_place = second_place;
        this.third_place = third_place;
        this.forth_place = forth_place;
    }

    /**
     * Ascending by racing date: a later date returns 1. Each date is turned into an int through
     * FormatUtils.toSortKey. A key that is not numeric, or does not fit in an int, is read as
     * 99999.
     */
    private int doCompareToDate(History o){
        // Each side is computed again for each test, so toSortKey and parseOrPlaceholder run up to
        // four times per call. Example: keys of 150 and 120 give a difference of 30, which is
        // greater than 0, so the method returns 1 and this record sorts after the other.
        if(FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(this.getRacing_date())) - FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(o.getRacing_date())) > 0){
            return 1;
        }
        if(FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(this.getRacing_date())) - FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(o.getRacing_date())) < 0){
            return -1;
        }
        // Equal keys return 0, including two unparseable dates that are both read as 99999.
        return 0;
    }

    /**
     * The sort mode is read only from this object's horse_name, and o's name is ignored. Modes 1
     * to 8 compare one column in descending order: a greater value returns -1 so that it comes
     * first. Equal values fall back to ascending racing date.
     */
    @Override
    public int compareTo(History o) {
        // A value that does not parse is read as 99999, the placeholder the getters use. Other
        // exceptions are not caught.
        try{
            // the part of horse_name after "_" selects the sort column; ties fall back to the racing date
            if(horse_name.contains("_")){
                // split drops trailing empty strings, so a name ending in "_" yields one element
                // and arr[1] throws ArrayIndexOutOfBoundsException. A name with more underscores
                // uses only the second piece, so "A_3_x" selects mode 3.
                String[] arr = horse_name.split("_");
               // Mode 0 sorts by racing date only, ascending.
               if("0".equals(arr[1])){
                   return doCompareToDate(o);
               }
               // Mode 1 sorts by distance, descending. getDistance turns a missing value into
               // "99999", which then sorts ahead of every smaller distance. Example: 1650 against
               // 1200 gives 450, which is greater than 0, so this returns -1 and 1650 comes first.
               if("1".equals(arr[1])){
                   if((FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance())) == 0){
                       return doCompareToDate(o);
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance())) > 0){
                       return -1;
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance())) < 0){
                       return 1;
                   }
               }
               if("2".equals(arr[1])){
                   // sorted by track type and course together
                   Collator collator = Collator.getInstance();
                   // Collation keys come from Collator.getInstance(), so the order follows
                   // that collator and not String.compareTo. The result is reversed, so the
                   // greater key sorts first. A null track type or course joins in as the text
                   // "null".
                   int result = collator.getCollationKey(this.getTrack_type() + " " + this.getCourse()).compareTo(collator.getCollationKey(o.getTrack_type() + " " + o.getCourse()));
                   // Equal combined keys fall back to ascending racing date.
                   if(result == 0){
                       return doCompareToDate(o);
                   }
                   if(result > 0){
                       return -1;
                   }
                   if(result < 0){
                       return 1;
                   }
               }
               // Mode 3 sorts by final position, descending, so the higher number comes first, and
               // a missing position stored as "99999" by getFinal_pos leads the list. Example: 2
               // against 7 gives -5 and returns 1, which puts 7 before 2.
               if("3".equals(arr[1])){
                   if((FormatUtils.parseOrPlaceholder(this.getFinal_pos()) - FormatUtils.parseOrPlaceholder(o.getFinal_pos())) ==0){
                       return doCompareToDate(o);
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getFinal_pos()) - FormatUtils.parseOrPlaceholder(o.getFinal_pos())) >0){
                       return -1;
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getFinal_pos()) - FormatUtils.parseOrPlaceholder(o.getFinal_pos())) <0){
                       return 1;
                   }
               }
               // Mode 4 compares class as text with the default-locale collator, descending. Digit
               // strings are compared character by character, not by value, so "9" collates above
               // "10", and the "99999" placeholder is treated as text too.
               if("4".equals(arr[1])){
                   Collator collator = Collator.getInstance();
                   int result = collator.getCollationKey(this.get_class()).compareTo(collator.getCollationKey(o.get_class()));
                   if(result == 0){
                       return doCompareToDate(o);
                   }
                   if(result > 0){
                       return -1;
                   }
                   if(result < 0){
                       return 1;
                   }
               }
               // Mode 5 sorts by barrier draw, descending, and a missing draw becomes 99999 and
               // comes first.
               if("5".equals(arr[1])){
                   if((FormatUtils.parseOrPlaceholder(this.getBarrier_draw()) - FormatUtils.parseOrPlaceholder(o.getBarrier_draw())) ==0){
                       return doCompareToDate(o);
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getBarrier_draw()) - FormatUtils.parseOrPlaceholder(o.getBarrier_draw())) >0){
                       return -1;
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getBarrier_draw()) - FormatUtils.parseOrPlaceholder(o.getBarrier_draw())) <0){
                       return 1;
                   }
               }
               // Mode 6 sorts by body weight, descending, with the same placeholder rule as mode
               // 5.
               if("6".equals(arr[1])){
                   if((FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight())) == 0){
                       return doCompareToDate(o);
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight())) > 0){
                       return -1;
                   }
                   if((FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight())) < 0){
                       return 1;
                   }
               }
                // Mode 7 sorts by going, using collation, descending. The "zzzz" placeholder from
                // getGoing puts a missing going before any value that collates below "zzzz".
                if("7".equals(arr[1])){
                    Collator collator = Collator.getInstance();
                    int result = collator.getCollationKey(this.getGoing()).compareTo(collator.getCollationKey(o.getGoing()));
                    if(result == 0){
                        return doCompareToDate(o);
                    }
                    if(result > 0){
                        return -1;
                    }
                    if(result < 0){
                        return 1;
                    }
                }
                // Mode 8 sorts by jockey name, using collation, descending, with the same "zzzz"
                // placeholder as mode 7.
                if("8".equals(arr[1])){
                    Collator collator = Collator.getInstance();
                    int result = collator.getCollationKey(this.getJockey_name()).compareTo(collator.getCollationKey(o.getJockey_name()));
                    if(result == 0){
                        return doCompareToDate(o);
                    }
                    if(result > 0){
                        return -1;
                    }
                    if(result < 0){
                        return 1;
                    }
                }
            } else {
                // With no "_" in the name, records sort by plain ascending racing date, as in mode
                // 0.
                return doCompareToDate(o);
            }
        }catch (NumberFormatException e){
            return 1;
        }

        // Reached only for a mode other than "0" to "8", such as "9" or "". Such records compare
        // equal, so a stable sort keeps them in input order.
        return 0;
    }

    /**
     * Leaves every field null, including horse_name, which compareTo dereferences before anything
     * else.
     */
    public History() {
    }

    public String getAge() {
        return age;
    }

    public String getBarrier_draw() {
        // Null, empty or "-"-prefixed draws are replaced by "99999" and written back to the field,
        // so the first call changes the object and toString shows the placeholder afterwards. The
        // null test comes first, so the later checks never see null.
        if(this.barrier_draw == null || this.barrier_draw.startsWith("-") || "".equals(this.barrier_draw)){
            this.barrier_draw = "99999";
        }
        return barrier_draw;
    }

    public String getBehind_winner() {
        return behind_winner;
    }

    public String getBodyweight() {
        // Uses the same rewrite as getBarrier_draw, and the field keeps "99999" from then on.
        if(this.bodyweight == null || bodyweight.startsWith("-") || "".equals(bodyweight)){
            this.bodyweight = "99999";
        }
        return bodyweight;
    }

    public String getCourse() {
        return course;
    }

    public String getDistance() {
        if(this.distance == null || distance.startsWith("-") || "".equals(distance)){
            this.distance = "99999";
        }
        return distance;
    }

    public String getFinal_odds() {
        return final_odds;
    }

    public String getFinal_pos() {
        // A position such as "-" or "-1" also counts as missing, because any value starting with
        // "-" is replaced.
        if(this.final_pos == null || final_pos.startsWith("-") || "".equals(final_pos)){
            this.final_pos = "99999";
        }
        return final_pos;
    }

    public String getForth_place() {
        return forth_place;
    }

    public String getGoing() {
        if(this.going == null || going.startsWith("-") || "".equals(going)){
            // This column uses the text placeholder "zzzz" instead of "99999" because compareTo
            // orders going by collation, not through parseOrPlaceholder.
            this.going = "zzzz";
        }
        return going;
    }

    public String getHorse_code() {
        return horse_code;
    }

    public String getHorse_name() {
        return horse_name;
    }

    public String getJockey_name() {
        // Uses the same text placeholder as getGoing, which mode 8 relies on.
        if(this.jockey_name == null || jockey_name.startsWith("-") || "".equals(jockey_name)){
            this.jockey_name = "zzzz";
        }
        return jockey_name;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getNetload() {
        return netload;
    }

    public String getPresell_odds() {
        return presell_odds;
    }

    public String getRace_index() {
        return race_index;
    }

    public String getRace_no() {
        return race_no;
    }

    public String getRace_pos() {
        return race_pos;
    }

    public String getRacing_date() {
        return racing_date;
    }

    public String getRacing_race() {
        return racing_race;
    }

    public String getRating() {
        return rating;
    }

    public String getSecond_place() {
        return second_place;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public String getThird_place() {
        return third_place;
    }

    public String getTime() {
        return time;
    }

    public String getTrack_type() {
        return track_type;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public String getWinner() {
        return winner;
    }

    public String getWintime() {
        return wintime;
    }

    public String get_class() {
        // The class placeholder is the digit string "99999", even though mode 4 compares it as
        // text.
        if(this._class == null || _class.startsWith("-") || "".equals(_class)){
            this._class = "99999";
        }
        return _class;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Setters store values as given, and a later call to the matching getter applies the
     * placeholder rule again.
     */
    public void setBarrier_draw(String barrier_draw) {
        this.barrier_draw = barrier_draw;
    }

    public void setBehind_winner(String behind_winner) {
        this.behind_winner = behind_winner;
    }

    public void setBodyweight(String bodyweight) {
        this.bodyweight = bodyweight;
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

    public void setForth_place(String forth_place) {
        this.forth_place = forth_place;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public void setHorse_code(String horse_code) {
        this.horse_code = horse_code;
    }

    public void setHorse_name(String horse_name) {
        this.horse_name = horse_name;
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

    public void setPresell_odds(String presell_odds) {
        this.presell_odds = presell_odds;
    }

    public void setRace_index(String race_index) {
        this.race_index = race_index;
    }

    public void setRace_no(String race_no) {
        this.race_no = race_no;
    }

    public void setRace_pos(String race_pos) {
        this.race_pos = race_pos;
    }

    public void setRacing_date(String racing_date) {
        this.racing_date = racing_date;
    }

    public void setRacing_race(String racing_race) {
        this.racing_race = racing_race;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSecond_place(String second_place) {
        this.second_place = second_place;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public void setThird_place(String third_place) {
        this.third_place = third_place;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrack_type(String track_type) {
        this.track_type = track_type;
    }

    public void setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public void set_class(String _class) {
        this._class = _class;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a missing value prints as
        // null unless a normalising getter has already rewritten it. The six section times are not
        // included.
        return ""+ meeting_date + "-->> " +
                race_no + " -->>>" +
                horse_code + " -->>" +
                seq_no + " -->>" +
                horse_name + " -->" +
                racing_date + "-->" +
                racing_race + "-->>" +
                race_index + "-->" +
                track_type + "-->> "+
                distance + " -->>>" +
                going + " " +
                course + " -->>" +
                _class + " -->" +
                barrier_draw + "-->" +
                rating + "-->>" +
                netload + "-->" +
                bodyweight + "-->> " +
                age + " -->>>" +
                jockey_name + " " +
                trainer_name + " -->>" +
                time + " -->" +
                wintime + "-->" +
                race_pos + "-->>" +
                final_pos + "-->" +
                behind_winner + "-->> " +
                presell_odds + " -->>>" +
                final_odds + " -->>" +
                winner + " -->>" +
                second_place + " -->" +
                third_place + "-->" +
                forth_place + "-->>";
    }
}
