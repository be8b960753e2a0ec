/*
 * Holds twenty-three text values for one entry, each field paired by @FieldName with its name
 * capitalised, e.g. chostGoal with "ChostGoal". Getters return the stored value and setters
 * replace it with no check, so every field starts null and accepts null or empty input. Host and
 * guest values sit in parallel fields that nothing keeps in step. toString writes all twenty-three
 * values in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class HkGoalInfoMenu
{
    @FieldName(name = "Cmatchdaycode")
    private String cmatchdaycode;
    @FieldName(name = "Imatchnum")
    private String imatchnum;
    @FieldName(name = "Cleague")
    private String cleague;
    /**
     * chost/cguest and cjchost/cjcguest are two separate pairs of names, and setting one pair
     * leaves the other unchanged.
     */
    @FieldName(name = "Chost")
    private String chost;
    @FieldName(name = "Cguest")
    private String cguest;
    @FieldName(name = "Cjchost")
    private String cjchost;
    @FieldName(name = "Cjcguest")
    private String cjcguest;
    @FieldName(name = "Cmatchfield")
    private String cmatchfield;
    /**
     * chostGoal and cguestGoal are text, so under String comparison "10" sorts before "9". Any
     * arithmetic on them has to parse them first.
     */
    @FieldName(name = "ChostGoal")
    private String chostGoal;
    @FieldName(name = "CguestGoal")
    private String cguestGoal;
    /**
     * chostConfirm and cguestConfirm are independent of the goal fields above, and nothing here
     * updates one when the other changes.
     */
    @FieldName(name = "ChostConfirm")
    private String chostConfirm;
    @FieldName(name = "CguestConfirm")
    private String cguestConfirm;
    @FieldName(name = "CsongId")
    private String csongId;
    /**
     * calert, cstatus and ccomment are free text with no fixed set of allowed values.
     */
    @FieldName(name = "Calert")
    private String calert;
    @FieldName(name = "Cstatus")
    private String cstatus;
    @FieldName(name = "Ccomment")
    private String ccomment;
    @FieldName(name = "ItmOfGm")
    private String itmOfGm;
    /**
     * ccountMin and itmOfGm are stored separately, and neither is computed from the other.
     */
    @FieldName(name = "CcountMin")
    private String ccountMin;
    /**
     * chostHtGoal and cguestHtGoal are kept apart from chostGoal and cguestGoal, and no rule here
     * ties one pair to the other.
     */
    @FieldName(name = "ChostHtGoal")
    private String chostHtGoal;
    @FieldName(name = "CguestHtGoal")
    private String cguestHtGoal;
    /**
     * cornerKicks pairs with "CornerKicks". It has no single-letter prefix like most other fields,
     * but the first-letter capitalisation still holds.
     */
    @FieldName(name = "CornerKicks")
    private String cornerKicks;
    @FieldName(name = "IleagueCode")
    private String ileagueCode;
    /**
     * imatchdatetime is text, not a date type, so no format or time zone is applied here.
     */
    @FieldName(name = "Imatchdatetime")
    private String imatchdatetime;

    public String getCalert()
    {
        return this.calert;
    }

    public String getCcomment()
    {
        return this.ccomment;
    }

    public String getCcountMin()
    {
        return this.ccountMin;
    }

    public String getCguest()
    {
        return this.cguest;
    }

    public String getCguestConfirm()
    {
        return this.cguestConfirm;
    }

    public String getCguestGoal()
    {
        return this.cguestGoal;
    }

    public String getCguestHtGoal()
    {
        return this.cguestHtGoal;
    }

    public String getChost()
    {
        return this.chost;
    }

    public String getChostConfirm()
    {
        return this.chostConfirm;
    }

    public String getChostGoal()
    {
        return this.chostGoal;
    }

    public String getChostHtGoal()
    {
        return this.chostHtGoal;
    }

    public String getCjcguest()
    {
        return this.cjcguest;
    }

    public String getCjchost() {
        return this.cjchost;
    }

    public String getCleague()
    {
        return this.cleague;
    }

    public String getCmatchdaycode()
    {
        return this.cmatchdaycode;
    }

    public String getCmatchfield()
    {
        return this.cmatchfield;
    }

    public String getCornerKicks() {
        return this.cornerKicks;
    }

    public String getCsongId()
    {
        return this.csongId;
    }

    public String getCstatus() {
        return this.cstatus;
    }

    public String getIleagueCode()
    {
        return this.ileagueCode;
    }

    public String getImatchdatetime()
    {
        return this.imatchdatetime;
    }

    public String getImatchnum()
    {
        return this.imatchnum;
    }

    public String getItmOfGm()
    {
        return this.itmOfGm;
    }

    /**
     * Setters are arranged alphabetically rather than in field order. A new field's accessors go
     * in by name, while its toString entry follows declaration order.
     */
    public void setCalert(String calert)
    {
        this.calert = calert;
    }

    public void setCcomment(String ccomment) {
        this.ccomment = ccomment;
    }

    public void setCcountMin(String ccountMin)
    {
        this.ccountMin = ccountMin;
    }

    public void setCguest(String cguest)
    {
        this.cguest = cguest;
    }

    public void setCguestConfirm(String cguestConfirm)
    {
        this.cguestConfirm = cguestConfirm;
    }

    public void setCguestGoal(String cguestGoal)
    {
        this.cguestGoal = cguestGoal;
    }

    public void setCguestHtGoal(String cguestHtGoal)
    {
        this.cguestHtGoal = cguestHtGoal;
    }

    public void setChost(String chost)
    {
        this.chost = chost;
    }

    public void setChostConfirm(String chostConfirm)
    {
        this.chostConfirm = chostConfirm;
    }

    public void setChostGoal(String chostGoal)
    {
        this.chostGoal = chostGoal;
    }

    public void setChostHtGoal(String chostHtGoal)
    {
        this.chostHtGoal = chostHtGoal;
    }

    public void setCjcguest(String cjcguest)
    {
        this.cjcguest = cjcguest;
    }

    public void setCjchost(String cjchost)
    {
        this.cjchost = cjchost;
    }

    public void setCleague(String cleague)
    {
        this.cleague = cleague;
    }

    public void setCmatchdaycode(String cmatchdaycode)
    {
        this.cmatchdaycode = cmatchdaycode;
    }

    public void setCmatchfield(String cmatchfield)
    {
        this.cmatchfield = cmatchfield;
    }

    public void setCornerKicks(String cornerKicks)
    {
        this.cornerKicks = cornerKicks;
    }

    public void setCsongId(String csongId)
    {
        this.csongId = csongId;
    }

    public void setCstatus(String cstatus)
    {
        this.cstatus = cstatus;
    }

    public void setIleagueCode(String ileagueCode)
    {
        this.ileagueCode = ileagueCode;
    }

    public void setImatchdatetime(String imatchdatetime)
    {
        this.imatchdatetime = imatchdatetime;
    }

    public void setImatchnum(String imatchnum)
    {
        this.imatchnum = imatchnum;
    }

    public void setItmOfGm(String itmOfGm)
    {
        this.itmOfGm = itmOfGm;
    }

    /**
     * Joins all fields on one line in the same name='value' form. An unset field shows as 'null',
     * e.g. csongId='null', which looks the same as the text "null".
     */
    public String toString()
    {
        return "HkGoalInfoMenu{" + "cmatchdaycode='" + this.cmatchdaycode + '\'' + ", imatchnum='" + this.imatchnum + '\'' + ", cleague='" + this.cleague + '\'' + ", chost='" + this.chost + '\'' + ", cguest='" + this.cguest + '\'' + ", cjchost='" + this.cjchost + '\'' + ", cjcguest='" + this.cjcguest + '\'' + ", cmatchfield='" + this.cmatchfield + '\'' + ", chostGoal='" + this.chostGoal + '\'' + ", cguestGoal='" + this.cguestGoal + '\'' + ", chostConfirm='" + this.chostConfirm + '\'' + ", cguestConfirm='" + this.cguestConfirm + '\'' + ", csongId='" + this.csongId + '\'' + ", calert='" + this.calert + '\'' + ", cstatus='" + this.cstatus + '\'' + ", ccomment='" + this.ccomment + '\'' + ", itmOfGm='" + this.itmOfGm + '\'' + ", ccountMin='" + this.ccountMin + '\'' + ", chostHtGoal='" + this.chostHtGoal + '\'' + ", cguestHtGoal='" + this.cguestHtGoal + '\'' + ", cornerKicks='" + this.cornerKicks + '\'' + ", ileagueCode='" + this.ileagueCode + '\'' + ", imatchdatetime='" + this.imatchdatetime + '\'' + '}';
    }
}
