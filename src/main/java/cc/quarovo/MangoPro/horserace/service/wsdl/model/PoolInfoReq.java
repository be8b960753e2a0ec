/*
 * Carries the parameters of one pool information request as strings set and read through plain
 * accessors. These are venue, meeting date, pool type, a details value, a race range from
 * init_race to final_race, and an update time.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

/**
 * Has only the implicit no-argument constructor and no ordering or validation. Every field starts
 * as null and reads back as whatever its setter last stored.
 */
public class PoolInfoReq {

    private String venue;
    private String meeting_date;
    private String pool_type;
    private String details;
    private String init_race;
    private String final_race;
    private String update_time;

    public String getDetails() {
        return details;
    }

    public String getFinal_race() {
        return final_race;
    }

    public String getInit_race() {
        return init_race;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public String getPool_type() {
        return pool_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFinal_race(String final_race) {
        this.final_race = final_race;
    }

    public void setInit_race(String init_race) {
        this.init_race = init_race;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public void setPool_type(String pool_type) {
        this.pool_type = pool_type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

}
