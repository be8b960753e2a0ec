/*
 * Holds four text values, grpNo, horseCode, venue and workDate, each tagged with a capitalised
 * @FieldName name. Each value is exposed through a plain getter and setter with no checks.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * 閘口試閘
 */
public class BarrierTrial {

    @FieldName(name = "GrpNo")
    private String grpNo;
    @FieldName(name = "HorseCode")
    private String horseCode;
    @FieldName(name = "Venue")
    private String venue;
    @FieldName(name = "WorkDate")
    private String workDate;

    public String getGrpNo() {
        return grpNo;
    }

    public String getHorseCode() {
        return horseCode;
    }

    public String getVenue() {
        return venue;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setGrpNo(String grpNo) {
        this.grpNo = grpNo;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    @Override
    public String toString() {
        // toString orders the fields horseCode, workDate, grpNo, venue instead of following
        // declaration order, and it prints an unset field as 'null'.
        return "BarrierTrial{" +
                "horseCode='" + horseCode + '\'' +
                ", workDate='" + workDate + '\'' +
                ", grpNo='" + grpNo + '\'' +
                ", venue='" + venue + '\'' +
                '}';
    }
}
