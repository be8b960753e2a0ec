/*
 * Stores the "Horse" entity's TrumpCardStat records as one list; the accessors hand the same list
 * reference in and out, and toString prints it through each element's own toString.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.TrumpCardStat;

import java.util.List;

@EntityName(name = "Horse")
public class HorseTrainerTrumpCardCountBean {
    /**
     * Marked multi-item to match its List type; the bound name TrumpCardStat matches the field.
     */
    @FieldName(name = "TrumpCardStat")
    @MultItemFieldName
    private List<TrumpCardStat> trumpCardStat;

    public List<TrumpCardStat> getTrumpCardStat() {
        return trumpCardStat;
    }

    public void setTrumpCardStat(List<TrumpCardStat> trumpCardStat) {
        this.trumpCardStat = trumpCardStat;
    }

    @Override
    public String toString() {
        return "HorseTrainerTrumpCardCountBean{" +
                "trumpCardStat=" + trumpCardStat +
                '}';
    }
}
