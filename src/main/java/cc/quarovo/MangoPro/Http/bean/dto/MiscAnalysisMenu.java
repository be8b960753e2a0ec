/*
 * Carries four text values, each tagged with a @FieldName key that is the field name with its
 * first letter capitalized. The getters and setters only return or store their field, and toString
 * prints all four in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class MiscAnalysisMenu {

    @FieldName(name = "Cmatchdaycode")
    private String cmatchdaycode;

    @FieldName(name = "Imatchnum")
    private String imatchnum;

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

    public String getCmatchdaycode() {
        return cmatchdaycode;
    }

    public String getImatchnum() {
        return imatchnum;
    }

    public void setCguest(String cguest) {
        this.cguest = cguest;
    }

    public void setChost(String chost) {
        this.chost = chost;
    }

    public void setCmatchdaycode(String cmatchdaycode) {
        this.cmatchdaycode = cmatchdaycode;
    }

    public void setImatchnum(String imatchnum) {
        this.imatchnum = imatchnum;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a field never set prints as
        // cmatchdaycode='null'. That looks the same as a field holding the text "null".
        return "MiscAnalysisMenu{" +
                "cmatchdaycode='" + cmatchdaycode + '\'' +
                ", imatchnum='" + imatchnum + '\'' +
                ", chost='" + chost + '\'' +
                ", cguest='" + cguest + '\'' +
                '}';
    }
}
