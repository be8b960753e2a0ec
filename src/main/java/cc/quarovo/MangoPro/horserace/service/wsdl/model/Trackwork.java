/*
 * Holds one track-work record for a horse as seven string fields, set through the full constructor
 * or through setters after the empty constructor. Sorting a collection of these orders records by
 * work_date as an integer, latest first. compareTo parses work_date, so it must hold integer text
 * before sorting.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

public class Trackwork implements Comparable<Trackwork> {
    private  String horse_code;
    private  String work_date;
    private  String work_type;
    private  String racecourse_track;
    private  String workouts;
    private  String gear;
    private  String racing_date;

    /**
     * Arguments are assigned positionally to the same-named fields; all are Strings, so their
     * order must match the parameter order.
     */
    public Trackwork( String horse_code,
                      String work_date,
                      String work_type,
                      String racecourse_track,
                      String workouts,
                      String gear,
                      String racing_date){
        this.horse_code=horse_code;
        this.work_date=work_date;
        this.work_type=work_type;
        this.racecourse_track=racecourse_track;
        this.workouts = workouts;
        this.gear=gear;
        this.racing_date=racing_date;
    }
    /**
     * Leaves every field null; work_date must be set before compareTo runs, because parsing null
     * throws NumberFormatException.
     */
    public Trackwork(){

    }

    /**
     * Descending by work_date, because the other object's value comes first in the subtraction:
     * this at 20 and the other at 30 gives 10, so this record sorts after the later one.
     */
    @Override
    public int compareTo(Trackwork o) {
        return Integer.parseInt(o.work_date)-Integer.parseInt(work_date);
    }

    public String getGear() {
        return gear;
    }

    public String getHorse_code() {
        return horse_code;
    }

    public String getRacecourse_track() {
        return racecourse_track;
    }

    public String getRacing_date() {
        return racing_date;
    }

    public String getWork_date() {
        return work_date;
    }

    public String getWork_type() {
        return work_type;
    }

    public String getWorkouts() {
        return workouts;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public void setHorse_code(String horse_code) {
        this.horse_code = horse_code;
    }

    public void setRacecourse_track(String racecourse_track) {
        this.racecourse_track = racecourse_track;
    }

    public void setRacing_date(String racing_date) {
        this.racing_date = racing_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public void setWorkouts(String workouts) {
        this.workouts = workouts;
    }
}
