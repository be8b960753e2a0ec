/*
 * Holds two lists, HfmDividend entries and HfmOdds entries, on a class whose EntityName is Sports,
 * with getters, setters and a toString. Each list field carries its own FieldName plus
 * MultItemFieldName, and the two are set independently, so either may be null while the other
 * holds data.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.HfmDividend;
import cc.quarovo.MangoPro.Http.bean.dto.HfmOdds;

import java.util.List;

@EntityName(name = "Sports")
public class FootballSixBaoBean {
    @FieldName(name = "HfmDividend")
    @MultItemFieldName
    private List<HfmDividend> hfmDividend;
    @FieldName(name = "HfmOdds")
    @MultItemFieldName
    private List<HfmOdds> hfmOdds;

    public List<HfmDividend> getHfmDividend() {
        return hfmDividend;
    }

    public List<HfmOdds> getHfmOdds() {
        return hfmOdds;
    }

    public void setHfmDividend(List<HfmDividend> hfmDividend) {
        this.hfmDividend = hfmDividend;
    }

    public void setHfmOdds(List<HfmOdds> hfmOdds) {
        this.hfmOdds = hfmOdds;
    }

    @Override
    public String toString() {
        // Prints hfmOdds before hfmDividend, the reverse of declaration order, e.g.
        // FootballSixBaoBean{hfmOdds=null, hfmDividend=null} before either setter runs.
        return "FootballSixBaoBean{" +
                "hfmOdds=" + hfmOdds +
                ", hfmDividend=" + hfmDividend +
                '}';
    }
}
