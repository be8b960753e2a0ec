/*
 * Holds four String properties keyed by @FieldName, with getters, setters and a toString. The four
 * keys Imatchday, Imatchno, Chost and Cguest are also used on OddsHistory's fields of the same
 * names.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class OddsHistoryMenu {
    /**
     * The values are copied to nothing and checked by nothing; a setter stores null or empty text
     * as given.
     */
    @FieldName(name = "Imatchday")
    private String imatchday;
    @FieldName(name = "Imatchno")
    private String imatchno;
    @FieldName(name = "Chost")
    private String chost;
    @FieldName(name = "Cguest")
    private String cguest;

    public String getCguest() {
        return cguest;
    }

    public String getChost() {
        return chost;
    }

    public String getImatchday() {
        return imatchday;
    }

    public String getImatchno() {
        return imatchno;
    }

    public void setCguest(String cguest) {
        this.cguest = cguest;
    }

    public void setChost(String chost) {
        this.chost = chost;
    }

    public void setImatchday(String imatchday) {
        this.imatchday = imatchday;
    }

    public void setImatchno(String imatchno) {
        this.imatchno = imatchno;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order in single quotes, so an unset field appears as
        // 'null'.
        return "OddsHistoryMenu{" +
                "imatchday='" + imatchday +
                "', imatchno='" + imatchno +
                "', chost='" + chost +
                "', cguest='" + cguest +
                "'}";
    }
}
