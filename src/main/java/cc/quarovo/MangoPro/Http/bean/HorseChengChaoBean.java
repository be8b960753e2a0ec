/*
 * Holds one list of BarrierTrial entries on a class whose EntityName is Horse, with a getter, a
 * setter and a toString. The FieldName value is singular BarrierTrial while the Java field is the
 * plural barrierTrials.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.BarrierTrial;

import java.util.List;

@EntityName(name = "Horse")
public class HorseChengChaoBean {
    @FieldName(name = "BarrierTrial")
    @MultItemFieldName
    private List<BarrierTrial> barrierTrials;

    public List<BarrierTrial> getBarrierTrials() {
        return barrierTrials;
    }

    public void setBarrierTrials(List<BarrierTrial> barrierTrials) {
        this.barrierTrials = barrierTrials;
    }

    @Override
    public String toString() {
        return "HorseChengChaoBean{" +
                "barrierTrials=" + barrierTrials +
                '}';
    }
}
