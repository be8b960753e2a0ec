/*
 * Carries three text values, firstno, firstname and codds, each paired by @FieldName with its name
 * capitalised. The setters store whatever they get, null included, and toString joins all three in
 * declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class GpwOdds
{
    @FieldName(name = "Firstno")
    private String firstno;
    @FieldName(name = "Firstname")
    private String firstname;
    @FieldName(name = "Codds")
    private String codds;

    public String getCodds() {
        return this.codds;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public String getFirstno() {
        return this.firstno;
    }

    /**
     * codds is kept as text, and nothing here parses it or checks its range.
     */
    public void setCodds(String codds) {
        this.codds = codds;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFirstno(String firstno) {
        this.firstno = firstno;
    }

    public String toString() {
        return "GpwOdds{firstno='" + this.firstno + '\'' + ", firstname='" + this.firstname + '\'' + ", codds='" + this.codds + '\'' + '}';
    }
}
