/*
 * Holds two lists, DhcDividend entries and DhcOdds entries, on a class whose EntityName is Sports,
 * with getters, setters and a toString. Each list field carries its own FieldName plus
 * MultItemFieldName, and the two are set independently, so either may be null while the other
 * holds data.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.DhcDividend;
import cc.quarovo.MangoPro.Http.bean.dto.DhcOdds;

import java.util.List;

@EntityName(name = "Sports")
public class FootballMaBaoBean {
    @FieldName(name = "DhcDividend")
    @MultItemFieldName
    private List<DhcDividend> dhcDividend;
    @FieldName(name = "DhcOdds")
    @MultItemFieldName
    private List<DhcOdds> dhcOdds;

    public List<DhcDividend> getDhcDividend() {
        return dhcDividend;
    }

    public List<DhcOdds> getDhcOdds() {
        return dhcOdds;
    }

    public void setDhcDividend(List<DhcDividend> dhcDividend) {
        this.dhcDividend = dhcDividend;
    }

    public void setDhcOdds(List<DhcOdds> dhcOdds) {
        this.dhcOdds = dhcOdds;
    }

    @Override
    public String toString() {
        // Prints dhcOdds before dhcDividend, the reverse of declaration order, e.g.
        // FootballMaBaoBean{dhcOdds=null, dhcDividend=null} before either setter runs.
        return "FootballMaBaoBean{" +
                "dhcOdds=" + dhcOdds +
                ", dhcDividend=" + dhcDividend +
                '}';
    }
}
