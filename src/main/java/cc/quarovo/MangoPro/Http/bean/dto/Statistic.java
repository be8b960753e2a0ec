/*
 * Groups a FromDate string with two lists, one of AccumulateTimes and one of SinceLastDrawn
 * objects. Only the two list fields carry @MultItemFieldName, which marks them apart from the
 * single-valued fromDate. Setters store the given list reference as is, and both lists are null
 * until set.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class Statistic {
    @FieldName(name = "FromDate")
    private String fromDate;

    /**
     * setAccumulateTimes and setSinceLastDrawn keep the caller's list without copying it, and the
     * getters return that same list. Adding to or clearing the list from outside therefore changes
     * what this object holds.
     */
    @FieldName(name = "AccumulateTimes")
    @MultItemFieldName
    private List<AccumulateTimes> accumulateTimes;

    @FieldName(name = "SinceLastDrawn")
    @MultItemFieldName
    private List<SinceLastDrawn> sinceLastDrawn;

    public List<AccumulateTimes> getAccumulateTimes() {
        return accumulateTimes;
    }

    public String getFromDate() {
        return fromDate;
    }

    public List<SinceLastDrawn> getSinceLastDrawn() {
        return sinceLastDrawn;
    }

    public void setAccumulateTimes(List<AccumulateTimes> accumulateTimes) {
        this.accumulateTimes = accumulateTimes;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSinceLastDrawn(List<SinceLastDrawn> sinceLastDrawn) {
        this.sinceLastDrawn = sinceLastDrawn;
    }

    @Override
    public String toString() {
        // The lists are printed through their own toString, which calls toString on each element.
        // A list of two SinceLastDrawn rows thus prints two full forty-nine-field blocks, and an
        // unset list prints as null without quotes.
        return "Statistic{" +
                "fromDate='" + fromDate + '\'' +
                ", accumulateTimes=" + accumulateTimes +
                ", sinceLastDrawn=" + sinceLastDrawn +
                '}';
    }
}
