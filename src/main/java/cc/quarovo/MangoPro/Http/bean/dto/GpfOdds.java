/*
 * Holds five String values, two no/name pairs (firstno with firstname, secondno with secondname)
 * plus codds, each tied by @FieldName to a capitalized key such as Firstno. Nothing here checks
 * that a no value matches its name, and setters store any argument, null included.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class GpfOdds {

    @FieldName(name = "Firstno")
    private String firstno;

    @FieldName(name = "Firstname")
    private String firstname;

    @FieldName(name = "Secondno")
    private String secondno;

    @FieldName(name = "Secondname")
    private String secondname;

    /**
     * As with the other four fields, the key is the field name with its first letter capitalized,
     * so codds maps to Codds.
     */
    @FieldName(name = "Codds")
    private String codds;

    /**
     * codds is returned as text, so a value such as 2.50 must be parsed before any calculation.
     */
    public String getCodds() {
        return codds;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFirstno() {
        return firstno;
    }

    public String getSecondname() {
        return secondname;
    }

    public String getSecondno() {
        return secondno;
    }

    public void setCodds( String codds ) {
        this.codds = codds;
    }

    public void setFirstname( String firstname ) {
        this.firstname = firstname;
    }

    public void setFirstno( String firstno ) {
        this.firstno = firstno;
    }

    public void setSecondname( String secondname ) {
        this.secondname = secondname;
    }

    public void setSecondno( String secondno ) {
        this.secondno = secondno;
    }

    @Override
    public String toString() {
        // Fields print in declaration order with quotes around each value, so an unset one shows
        // as 'null'.
        return "GpfOdds{" +
                "firstno='" + firstno + '\'' +
                ", firstname='" + firstname + '\'' +
                ", secondno='" + secondno + '\'' +
                ", secondname='" + secondname + '\'' +
                ", codds='" + codds + '\'' +
                '}';
    }
}
