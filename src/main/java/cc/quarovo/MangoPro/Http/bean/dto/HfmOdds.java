/*
 * Holds twenty-four text values for one record, each field paired by @FieldName with its name
 * capitalised, for example lsKey with "LsKey" and cmatchdatetime with "Cmatchdatetime". Getters
 * return fields as stored and setters overwrite them with no check, so every field starts null and
 * accepts null or empty input. Host-side and guest-side values sit in parallel fields that nothing
 * keeps in step. toString lists all twenty-four in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class HfmOdds
{
    /**
     * cbatchNo, imatchSeq and imatchNo are stored separately, and nothing here parses them or
     * checks them against each other. As a result "01" and "1" remain different values.
     */
    @FieldName(name = "CbatchNo")
    private String cbatchNo;
    @FieldName(name = "ImatchSeq")
    private String imatchSeq;
    @FieldName(name = "ImatchNo")
    private String imatchNo;
    @FieldName(name = "CmatchDayCode")
    private String cmatchDayCode;
    /**
     * The annotation text "LsKey" and the Java field name are separate. Renaming the field does
     * not change the paired name, and editing the annotation does not rename the field.
     */
    @FieldName(name = "LsKey")
    private String lsKey;
    /**
     * cpoolTotal and cjackpot are held as text, so any sum or comparison must parse them first,
     * since String order puts "9" after "10".
     */
    @FieldName(name = "CpoolTotal")
    private String cpoolTotal;
    @FieldName(name = "Cjackpot")
    private String cjackpot;
    @FieldName(name = "Ctimestamp")
    private String ctimestamp;
    /**
     * cmatchdatetime and cfirstMatchdatetime are two unparsed strings, so neither their format nor
     * their order relative to each other is checked.
     */
    @FieldName(name = "Cmatchdatetime")
    private String cmatchdatetime;
    @FieldName(name = "CfirstMatchdatetime")
    private String cfirstMatchdatetime;
    /**
     * cenabled and cresult are free text, and nothing restricts them to a fixed set of values.
     */
    @FieldName(name = "Cenabled")
    private String cenabled;
    @FieldName(name = "Cresult")
    private String cresult;
    /**
     * chost and cguest begin a run of host/guest pairs that continues through iawayTeamCode. Each
     * side has its own setter, so updating one side leaves its partner as it was.
     */
    @FieldName(name = "Chost")
    private String chost;
    @FieldName(name = "Cguest")
    private String cguest;
    /**
     * The short and full English name fields are independent: setting chostTeamEngName does not
     * fill chostTeamShtEngName, and setting chostTeamShtEngName does not fill chostTeamEngName.
     */
    @FieldName(name = "ChostTeamShtEngName")
    private String chostTeamShtEngName;
    @FieldName(name = "ChostTeamEngName")
    private String chostTeamEngName;
    @FieldName(name = "CguestTeamShtEngName")
    private String cguestTeamShtEngName;
    @FieldName(name = "CguestTeamEngName")
    private String cguestTeamEngName;
    @FieldName(name = "ChostTeamHkjcName")
    private String chostTeamHkjcName;
    @FieldName(name = "CguestTeamHkjcName")
    private String cguestTeamHkjcName;
    /**
     * ihomeTeamCode and iawayTeamCode use home/away wording where the fields above use host/guest.
     * They are still plain text fields with the same kind of getter and setter.
     */
    @FieldName(name = "IhomeTeamCode")
    private String ihomeTeamCode;
    @FieldName(name = "IawayTeamCode")
    private String iawayTeamCode;
    /**
     * cestDividend and imatchCnt are text like the rest, and imatchCnt is not derived from any
     * other field here.
     */
    @FieldName(name = "CestDividend")
    private String cestDividend;
    @FieldName(name = "ImatchCnt")
    private String imatchCnt;

    /**
     * Getters are listed alphabetically and each returns its field directly, so a caller reads
     * null for any field whose setter was never called.
     */
    public String getCbatchNo()
    {
        return this.cbatchNo;
    }

    public String getCenabled()
    {
        return this.cenabled;
    }

    public String getCestDividend()
    {
        return this.cestDividend;
    }

    public String getCfirstMatchdatetime()
    {
        return this.cfirstMatchdatetime;
    }

    public String getCguest()
    {
        return this.cguest;
    }

    public String getCguestTeamEngName()
    {
        return this.cguestTeamEngName;
    }

    public String getCguestTeamHkjcName()
    {
        return this.cguestTeamHkjcName;
    }

    public String getCguestTeamShtEngName()
    {
        return this.cguestTeamShtEngName;
    }

    public String getChost()
    {
        return this.chost;
    }

    public String getChostTeamEngName()
    {
        return this.chostTeamEngName;
    }

    public String getChostTeamHkjcName()
    {
        return this.chostTeamHkjcName;
    }

    public String getChostTeamShtEngName()
    {
        return this.chostTeamShtEngName;
    }

    public String getCjackpot()
    {
        return this.cjackpot;
    }

    public String getCmatchDayCode()
    {
        return this.cmatchDayCode;
    }

    public String getCmatchdatetime()
    {
        return this.cmatchdatetime;
    }

    public String getCpoolTotal()
    {
        return this.cpoolTotal;
    }

    public String getCresult()
    {
        return this.cresult;
    }

    public String getCtimestamp()
    {
        return this.ctimestamp;
    }

    public String getIawayTeamCode()
    {
        return this.iawayTeamCode;
    }

    public String getIhomeTeamCode()
    {
        return this.ihomeTeamCode;
    }

    public String getImatchCnt()
    {
        return this.imatchCnt;
    }

    public String getImatchNo()
    {
        return this.imatchNo;
    }

    public String getImatchSeq()
    {
        return this.imatchSeq;
    }

    public String getLsKey()
    {
        return this.lsKey;
    }

    /**
     * Setters follow alphabetical order, not field order. None of them returns this, so values
     * must be set one call at a time.
     */
    public void setCbatchNo(String cbatchNo)
    {
        this.cbatchNo = cbatchNo;
    }

    public void setCenabled(String cenabled)
    {
        this.cenabled = cenabled;
    }

    public void setCestDividend(String cestDividend)
    {
        this.cestDividend = cestDividend;
    }

    public void setCfirstMatchdatetime(String cfirstMatchdatetime)
    {
        this.cfirstMatchdatetime = cfirstMatchdatetime;
    }

    public void setCguest(String cguest)
    {
        this.cguest = cguest;
    }

    public void setCguestTeamEngName(String cguestTeamEngName)
    {
        this.cguestTeamEngName = cguestTeamEngName;
    }

    public void setCguestTeamHkjcName(String cguestTeamHkjcName)
    {
        this.cguestTeamHkjcName = cguestTeamHkjcName;
    }

    public void setCguestTeamShtEngName(String cguestTeamShtEngName)
    {
        this.cguestTeamShtEngName = cguestTeamShtEngName;
    }

    public void setChost(String chost)
    {
        this.chost = chost;
    }

    public void setChostTeamEngName(String chostTeamEngName)
    {
        this.chostTeamEngName = chostTeamEngName;
    }

    public void setChostTeamHkjcName(String chostTeamHkjcName)
    {
        this.chostTeamHkjcName = chostTeamHkjcName;
    }

    public void setChostTeamShtEngName(String chostTeamShtEngName)
    {
        this.chostTeamShtEngName = chostTeamShtEngName;
    }

    public void setCjackpot(String cjackpot)
    {
        this.cjackpot = cjackpot;
    }

    public void setCmatchDayCode(String cmatchDayCode)
    {
        this.cmatchDayCode = cmatchDayCode;
    }

    public void setCmatchdatetime(String cmatchdatetime)
    {
        this.cmatchdatetime = cmatchdatetime;
    }

    public void setCpoolTotal(String cpoolTotal)
    {
        this.cpoolTotal = cpoolTotal;
    }

    public void setCresult(String cresult)
    {
        this.cresult = cresult;
    }

    public void setCtimestamp(String ctimestamp)
    {
        this.ctimestamp = ctimestamp;
    }

    public void setIawayTeamCode(String iawayTeamCode)
    {
        this.iawayTeamCode = iawayTeamCode;
    }

    public void setIhomeTeamCode(String ihomeTeamCode)
    {
        this.ihomeTeamCode = ihomeTeamCode;
    }

    public void setImatchCnt(String imatchCnt)
    {
        this.imatchCnt = imatchCnt;
    }

    public void setImatchNo(String imatchNo)
    {
        this.imatchNo = imatchNo;
    }

    public void setImatchSeq(String imatchSeq)
    {
        this.imatchSeq = imatchSeq;
    }

    public void setLsKey(String lsKey)
    {
        this.lsKey = lsKey;
    }

    /**
     * The output follows declaration order rather than the alphabetical order of the accessors.
     * Unset fields appear as 'null' between quotes, e.g. lsKey='null'.
     */
    public String toString()
    {
        return "HfmOdds{" +
                "cbatchNo='" + this.cbatchNo + '\'' +
                ", imatchSeq='" + this.imatchSeq + '\'' +
                ", imatchNo='" + this.imatchNo + '\'' +
                ", cmatchDayCode='" + this.cmatchDayCode + '\'' +
                ", lsKey='" + this.lsKey + '\'' +
                ", cpoolTotal='" + this.cpoolTotal + '\'' +
                ", cjackpot='" + this.cjackpot + '\'' +
                ", ctimestamp='" + this.ctimestamp + '\'' +
                ", cmatchdatetime='" + this.cmatchdatetime + '\'' +
                ", cfirstMatchdatetime='" + this.cfirstMatchdatetime + '\'' +
                ", cenabled='" + this.cenabled + '\'' +
                ", cresult='" + this.cresult + '\'' +
                ", chost='" + this.chost + '\'' +
                ", cguest='" + this.cguest + '\'' +
                ", chostTeamShtEngName='" + this.chostTeamShtEngName + '\'' +
                ", chostTeamEngName='" + this.chostTeamEngName + '\'' +
                ", cguestTeamShtEngName='" + this.cguestTeamShtEngName + '\'' +
                ", cguestTeamEngName='" + this.cguestTeamEngName + '\'' +
                ", chostTeamHkjcName='" + this.chostTeamHkjcName + '\'' +
                ", cguestTeamHkjcName='" + this.cguestTeamHkjcName + '\'' +
                ", ihomeTeamCode='" + this.ihomeTeamCode + '\'' +
                ", iawayTeamCode='" + this.iawayTeamCode + '\'' +
                ", cestDividend='" + this.cestDividend + '\'' +
                ", imatchCnt='" + this.imatchCnt + '\'' +
                '}';
    }
}
