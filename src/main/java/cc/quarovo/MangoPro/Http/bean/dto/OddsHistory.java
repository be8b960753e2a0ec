/*
 * Holds fourteen String properties keyed by @FieldName, with getters, setters and a toString.
 * Values are stored exactly as given: the three odds, the handicap, the timestamp and the match
 * day and number stay text, with no parsing or range check. The class keeps no shared state and
 * needs no call order, and every property starts as null.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class OddsHistory {
    /**
     * Each key is the field name with its first letter capitalised; for example, coddsType pairs
     * with CoddsType and imatchdatetime with Imatchdatetime.
     */
    @FieldName(name = "Iid")
    private String iid;
    @FieldName(name = "Cleague")
    private String cleague;
    @FieldName(name = "Chost")
    private String chost;
    @FieldName(name = "Cguest")
    private String cguest;
    @FieldName(name = "Imatchdatetime")
    private String imatchdatetime;
    @FieldName(name = "Imatchday")
    private String imatchday;
    @FieldName(name = "Imatchno")
    private String imatchno;
    @FieldName(name = "Cleaguealias")
    private String cleaguealias;
    @FieldName(name = "CoddsType")
    private String coddsType;
    @FieldName(name = "Chandi")
    private String chandi;
    /**
     * codds1, codds2 and codds3 are independent Strings. Nothing links them to coddsType or to one
     * another, so a caller decides how to read them together.
     */
    @FieldName(name = "Codds1")
    private String codds1;
    @FieldName(name = "Codds2")
    private String codds2;
    @FieldName(name = "Codds3")
    private String codds3;
    /**
     * ctimestamp is kept as text, so comparing or sorting by it works on String order unless the
     * caller parses it first.
     */
    @FieldName(name = "Ctimestamp")
    private String ctimestamp;

    /**
     * Accessors run alphabetically, not in declaration order as toString does.
     */
    public String getCguest() {
        return cguest;
    }

    public String getChandi() {
        return chandi;
    }

    public String getChost() {
        return chost;
    }

    public String getCleague() {
        return cleague;
    }

    public String getCleaguealias() {
        return cleaguealias;
    }

    public String getCodds1() {
        return codds1;
    }

    public String getCodds2() {
        return codds2;
    }

    public String getCodds3() {
        return codds3;
    }

    public String getCoddsType() {
        return coddsType;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public String getIid() {
        return iid;
    }

    public String getImatchdatetime() {
        return imatchdatetime;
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

    public void setChandi(String chandi) {
        this.chandi = chandi;
    }

    public void setChost(String chost) {
        this.chost = chost;
    }

    public void setCleague(String cleague) {
        this.cleague = cleague;
    }

    public void setCleaguealias(String cleaguealias) {
        this.cleaguealias = cleaguealias;
    }

    public void setCodds1(String codds1) {
        this.codds1 = codds1;
    }

    public void setCodds2(String codds2) {
        this.codds2 = codds2;
    }

    public void setCodds3(String codds3) {
        this.codds3 = codds3;
    }

    public void setCoddsType(String coddsType) {
        this.coddsType = coddsType;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setImatchdatetime(String imatchdatetime) {
        this.imatchdatetime = imatchdatetime;
    }

    public void setImatchday(String imatchday) {
        this.imatchday = imatchday;
    }

    public void setImatchno(String imatchno) {
        this.imatchno = imatchno;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each in single quotes. With only iid set to 7,
        // the text begins OddsHistory{iid='7', cleague='null', and every other field also shows
        // 'null'.
        return "OddsHistory{" +
                "iid='" + iid +
                "', cleague='" + cleague +
                "', chost='" + chost +
                "', cguest='" + cguest +
                "', imatchdatetime='" + imatchdatetime +
                "', imatchday='" + imatchday +
                "', imatchno='" + imatchno +
                "', cleaguealias='" + cleaguealias +
                "', coddsType='" + coddsType +
                "', chandi='" + chandi +
                "', codds1='" + codds1 +
                "', codds2='" + codds2 +
                "', codds3='" + codds3 +
                "', ctimestamp='" + ctimestamp  +
                "'}";
    }
}
