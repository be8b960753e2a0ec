/*
 * Holds four unvalidated String properties keyed by @FieldName, with getters, setters and a
 * toString. topNo and total are text, so any ranking or sum needs parsing by the caller.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class Mk6Topten {
    @FieldName(name = "TopNo")
    private String topNo;
    @FieldName(name = "Name")
    private String name;
    @FieldName(name = "Place")
    private String place;
    @FieldName(name = "Total")
    private String total;

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getTopNo() {
        return topNo;
    }

    public String getTotal() {
        return total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTopNo(String topNo) {
        this.topNo = topNo;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // With topNo set to 1 and the rest unset, this yields Mk6Topten{topNo='1', name='null',
        // place='null', total='null'}.
        return "Mk6Topten{" +
                "topNo='" + topNo +
                "', name='" + name +
                "', place='" + place +
                "', total='" + total +
                "'}";
    }
}
