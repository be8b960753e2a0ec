/*
 * Holds two text values and a list of CurrentJoctraDetails, each field paired by @FieldName with a
 * capitalised name. The two strings also carry @AttributeName, and the list carries
 * @MultItemFieldName. The accessors pass values through unchanged, and toString joins all three.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class Jockey
{
    @AttributeName
    @FieldName(name = "JockeyOrder")
    private String jockeyOrder;
    @AttributeName
    @FieldName(name = "JockeyCname")
    private String jockeyCname;
    @MultItemFieldName
    @FieldName(name = "CurrentJoctraDetails")
    private List<CurrentJoctraDetails> currentJoctraDetails;

    /**
     * Returns the stored list itself, so changes made through the returned list are visible in
     * this object. The value is null until setCurrentJoctraDetails is called.
     */
    public List<CurrentJoctraDetails> getCurrentJoctraDetails() {
        return this.currentJoctraDetails;
    }

    public String getJockeyCname() {
        return this.jockeyCname;
    }

    public String getJockeyOrder() {
        return this.jockeyOrder;
    }

    public void setCurrentJoctraDetails(List<CurrentJoctraDetails> currentJoctraDetails) {
        this.currentJoctraDetails = currentJoctraDetails;
    }

    public void setJockeyCname(String jockeyCname) {
        this.jockeyCname = jockeyCname;
    }

    public void setJockeyOrder(String jockeyOrder) {
        this.jockeyOrder = jockeyOrder;
    }

    public String toString() {
        return "Jockey{" + "jockeyOrder='" + this.jockeyOrder + '\'' + ", jockeyCname='" + this.jockeyCname + '\'' + ", currentJoctraDetails=" + this.currentJoctraDetails + '}';
    }
}
