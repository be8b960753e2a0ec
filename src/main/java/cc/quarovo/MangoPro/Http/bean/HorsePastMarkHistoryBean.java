/*
 * Wraps the list of HorseHistory rows under entity name Horse and key HorseHistory; ordering that
 * list uses HorseHistory.compareTo and the flag in each horse name.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

@EntityName(name = "Horse")
public class HorsePastMarkHistoryBean {

    /**
     * Unlike the other bean fields, this has package access, so classes in this package can reach
     * it without the getter.
     */
    @FieldName(name = "HorseHistory")
    @MultItemFieldName
    List<HorseHistory>   horseHistory;

    public List<HorseHistory> getHorseHistory() {
        return horseHistory;
    }

    public void setHorseHistory(List<HorseHistory> horseHistory) {
        this.horseHistory = horseHistory;
    }

    @Override
    public String toString() {
        return "HorsePastMarkHistoryBean{" +
                "horseHistory=" + horseHistory +
                '}';
    }
}
