/*
 * Holds three strings under @FieldName keys: CrefDate, TourFlag and Daycode. Setters store values
 * without checks, and fields stay null until set.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class Syspar {
    /**
     * crefDate and daycode are stored as raw text. No date or code format is applied here, so any
     * conversion, and any failure from a bad value, happens in the caller.
     */
    @FieldName(name = "CrefDate")
    private String crefDate;

    @FieldName(name = "TourFlag")
    private String tourFlag;

    @FieldName(name = "Daycode")
    private String daycode;

    public String getCrefDate() {
        return crefDate;
    }

    public String getDaycode() {
        return daycode;
    }

    public String getTourFlag() {
        return tourFlag;
    }

    public void setCrefDate(String crefDate) {
        this.crefDate = crefDate;
    }

    public void setDaycode(String daycode) {
        this.daycode = daycode;
    }

    public void setTourFlag(String tourFlag) {
        this.tourFlag = tourFlag;
    }

    /**
     * toString prints the fields in declaration order, which differs from the alphabetical order
     * of the getters and setters.
     */
    @Override
    public String toString() {
        return "Syspar{" +
                "crefDate='" + crefDate + '\'' +
                ", tourFlag='" + tourFlag + '\'' +
                ", daycode='" + daycode + '\'' +
                '}';
    }
}
