/*
 * Holds one record of nine String values, each bound by @FieldName to a key that is the field name
 * with its first letter capitalized, such as Cmatchfield for cmatchfield. Its fields and keys
 * match FixtureTeammatchMenuCur and FixtureTeammatchMenuPrev one for one, but the classes share no
 * supertype, so each must be edited separately. All fields start null through the implicit
 * constructor and change only through the setters.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class FixtureTeammatchMenuNext {

    /**
     * 主队名称
     */
    @FieldName(name = "Chost")
    private String chost;

    /**
     * 客队名称
     */
    @FieldName(name = "Cguest")
    private String cguest;

    /**
     * 主客/中立队
     */
    @FieldName(name = "Cmatchfield")
    private String cmatchfield;

    /**
     * 半场比分
     */
    @FieldName(name = "ChalfTime")
    private String chalfTime;

    /**
     * 全场比分
     */
    @FieldName(name = "CfullTime")
    private String cfullTime;

    /**
     * 备注
     */
    @FieldName(name = "Cremark")
    private String cremark;

    /**
     * 操作
     */
    @FieldName(name = "Caction")
    private String caction;

    /**
     * 比赛时间
     */
    @FieldName(name = "Cmatchdatetime")
    private String cmatchdatetime;

    /**
     * 联赛别名
     */
    @FieldName(name = "Cleaguealias")
    private String cleaguealias;

    /**
     * Accessors follow alphabetical order from caction to cremark, which differs from the order
     * the fields are declared in.
     */
    public String getCaction() {
        return caction;
    }

    public String getCfullTime() {
        return cfullTime;
    }

    public String getCguest() {
        return cguest;
    }

    public String getChalfTime() {
        return chalfTime;
    }

    public String getChost() {
        return chost;
    }

    public String getCleaguealias() {
        return cleaguealias;
    }

    /**
     * cmatchdatetime is returned as stored text; sorting instances by it orders them as strings
     * unless the caller parses the value first.
     */
    public String getCmatchdatetime() {
        return cmatchdatetime;
    }

    public String getCmatchfield() {
        return cmatchfield;
    }

    public String getCremark() {
        return cremark;
    }

    /**
     * Each setter assigns its argument directly, with no trimming or validation, so a null
     * argument clears the field.
     */
    public void setCaction( String caction ) {
        this.caction = caction;
    }

    public void setCfullTime( String cfullTime ) {
        this.cfullTime = cfullTime;
    }

    public void setCguest( String cguest ) {
        this.cguest = cguest;
    }

    public void setChalfTime( String chalfTime ) {
        this.chalfTime = chalfTime;
    }

    public void setChost( String chost ) {
        this.chost = chost;
    }

    public void setCleaguealias( String cleaguealias ) {
        this.cleaguealias = cleaguealias;
    }

    public void setCmatchdatetime( String cmatchdatetime ) {
        this.cmatchdatetime = cmatchdatetime;
    }

    public void setCmatchfield( String cmatchfield ) {
        this.cmatchfield = cmatchfield;
    }

    public void setCremark( String cremark ) {
        this.cremark = cremark;
    }

    @Override
    public String toString() {
        // cleaguealias leads the output although it is the last field declared; the rest follow
        // declaration order. An instance with only chost set to H prints
        // FixtureTeammatchMenuNext{cleaguealias='null', chost='H', ...}.
        return "FixtureTeammatchMenuNext{" +
                "cleaguealias='" + cleaguealias + '\'' +
                ", chost='" + chost + '\'' +
                ", cguest='" + cguest + '\'' +
                ", cmatchfield='" + cmatchfield + '\'' +
                ", chalfTime='" + chalfTime + '\'' +
                ", cfullTime='" + cfullTime + '\'' +
                ", cremark='" + cremark + '\'' +
                ", caction='" + caction + '\'' +
                ", cmatchdatetime='" + cmatchdatetime + '\'' +
                '}';
    }
}
