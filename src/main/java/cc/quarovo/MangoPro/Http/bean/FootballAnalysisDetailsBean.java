/*
 * Holds one list of MiscAnalysis entries on a class whose EntityName is Sports, with a getter, a
 * setter and a toString. The runtime annotations give reflection the entity name Sports and the
 * field name MiscAnalysis.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysis;

import java.util.List;

@EntityName(name = "Sports")
public class FootballAnalysisDetailsBean {
    @FieldName(name = "MiscAnalysis")
    @MultItemFieldName
    private List<MiscAnalysis> miscAnalysis;

    public List<MiscAnalysis> getMiscAnalysis() {
        return miscAnalysis;
    }

    public void setMiscAnalysis(List<MiscAnalysis> miscAnalysis) {
        this.miscAnalysis = miscAnalysis;
    }

    @Override
    public String toString() {
        return "FootballAnalysisDetailsBean{" +
                "miscAnalysis=" + miscAnalysis +
                '}';
    }
}
