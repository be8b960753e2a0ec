/*
 * Groups three result lists for the "Horse" entity, namely placing results, full race results and
 * race results, each in its own field that is bound to a name and marked multi-item. The getters
 * and setters store and return the lists by reference with no checks, so any of them may be null
 * on its own. toString joins all three for logging.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.LastPlacingResult;
import cc.quarovo.MangoPro.Http.bean.dto.LastRaceFullResult;
import cc.quarovo.MangoPro.Http.bean.dto.LastRaceResult;

import java.util.List;

@EntityName(name = "Horse")
public class HorseShangSaiPaiCaiItemBean {

    /**
     * Each of the three fields is independent; setting one leaves the others as they were.
     */
    @FieldName(name = "LastPlacingResult")
    @MultItemFieldName
    private List<LastPlacingResult> lastPlacingResults;
    @FieldName(name = "LastRaceFullResult")
    @MultItemFieldName
    private List<LastRaceFullResult> lastRaceFullResults;
    @FieldName(name = "LastRaceResult")
    @MultItemFieldName
    private List<LastRaceResult> lastRaceResults;

    public List<LastPlacingResult> getLastPlacingResults() {
        return lastPlacingResults;
    }

    public List<LastRaceFullResult> getLastRaceFullResults() {
        return lastRaceFullResults;
    }

    public List<LastRaceResult> getLastRaceResults() {
        return lastRaceResults;
    }

    public void setLastPlacingResults(List<LastPlacingResult> lastPlacingResults) {
        this.lastPlacingResults = lastPlacingResults;
    }

    public void setLastRaceFullResults(List<LastRaceFullResult> lastRaceFullResults) {
        this.lastRaceFullResults = lastRaceFullResults;
    }

    public void setLastRaceResults(List<LastRaceResult> lastRaceResults) {
        this.lastRaceResults = lastRaceResults;
    }

    @Override
    public String toString() {
        // The text starts with HorseBean rather than the class name and prints race results before
        // full results, so log searches should use that label.
        return "HorseBean{" +
                "lastPlacingResults=" + lastPlacingResults +
                ", lastRaceResults=" + lastRaceResults +
                ", lastRaceFullResults=" + lastRaceFullResults +
                '}';
    }

}
