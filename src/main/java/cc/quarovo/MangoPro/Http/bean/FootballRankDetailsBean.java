/*
 * Holds one list of MiscRankDetails entries on a class whose EntityName is Sports, with a getter,
 * a setter and a toString. The runtime annotations supply the entity name and the field name
 * MiscRankDetails to reflection.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetails;

import java.util.List;

@EntityName(name = "Sports")
public class FootballRankDetailsBean {
    @FieldName(name = "MiscRankDetails")
    @MultItemFieldName
    private List<MiscRankDetails> miscRankDetails;

    public List<MiscRankDetails> getMiscRankDetails() {
        return miscRankDetails;
    }

    public void setMiscRankDetails(List<MiscRankDetails> miscRankDetails) {
        this.miscRankDetails = miscRankDetails;
    }

    @Override
    public String toString() {
        return "FootballRankDetailsBean{" +
                "miscRankDetails=" + miscRankDetails +
                '}';
    }
}
