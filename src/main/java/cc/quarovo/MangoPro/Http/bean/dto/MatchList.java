/*
 * Holds one match record as forty-five String fields, each paired by @FieldName with the same name
 * capitalised. Nothing is parsed: codes, dates, times, timestamps and the many flags ending in
 * BetExist or Exist all stay text exactly as set. Each field has one getter and one setter that
 * read and write it directly, and toString prints every field in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class MatchList {

    @Override
    public String toString() {
        // Each value is quoted, and a null prints as 'null', which looks the same as the text
        // null. The order follows the field declarations, so a new field needs adding in both
        // places to keep the output in step.
        return "MatchList{" +
                "imatchNo='" + imatchNo + '\'' +
                ", cmatchDayCode='" + cmatchDayCode + '\'' +
                ", lsKey='" + lsKey + '\'' +
                ", cmatchDate='" + cmatchDate + '\'' +
                ", cmatchTime='" + cmatchTime + '\'' +
                ", cmatchdatetime='" + cmatchdatetime + '\'' +
                ", ihomeTeamCode='" + ihomeTeamCode + '\'' +
                ", iawayTeamCode='" + iawayTeamCode + '\'' +
                ", istatus='" + istatus + '\'' +
                ", ileagueCode='" + ileagueCode + '\'' +
                ", ctimestamp='" + ctimestamp + '\'' +
                ", chomeTeamHkjcName='" + chomeTeamHkjcName + '\'' +
                ", chomeTeamOutputName='" + chomeTeamOutputName + '\'' +
                ", chomeTeamAsiaName='" + chomeTeamAsiaName + '\'' +
                ", cawayTeamHkjcName='" + cawayTeamHkjcName + '\'' +
                ", cawayTeamOutputName='" + cawayTeamOutputName + '\'' +
                ", cawayTeamAsiaName='" + cawayTeamAsiaName + '\'' +
                ", cleagueHkjcName='" + cleagueHkjcName + '\'' +
                ", cleagueOutputName='" + cleagueOutputName + '\'' +
                ", cleaguealiasOutputName='" + cleaguealiasOutputName + '\'' +
                ", ccoupon='" + ccoupon + '\'' +
                ", ccouponAlias='" + ccouponAlias + '\'' +
                ", ihalftimeBetExist='" + ihalftimeBetExist + '\'' +
                ", iinPlayBetExist='" + iinPlayBetExist + '\'' +
                ", iinPlayBetOnlyExist='" + iinPlayBetOnlyExist + '\'' +
                ", ihalftimeBetOnlyExist='" + ihalftimeBetOnlyExist + '\'' +
                ", ifgsBetExist='" + ifgsBetExist + '\'' +
                ", ihhahdcBetExist='" + ihhahdcBetExist + '\'' +
                ", ihfmBetExist='" + ihfmBetExist + '\'' +
                ", idhcBetExist='" + idhcBetExist + '\'' +
                ", ietTimeBetExist='" + ietTimeBetExist + '\'' +
                ", itqlBetExist='" + itqlBetExist + '\'' +
                ", iclosed='" + iclosed + '\'' +
                ", chomeTeamShtEngName='" + chomeTeamShtEngName + '\'' +
                ", chomeTeamEngName='" + chomeTeamEngName + '\'' +
                ", cawayTeamShtEngName='" + cawayTeamShtEngName + '\'' +
                ", cleagueShtEngName='" + cleagueShtEngName + '\'' +
                ", cleagueEngName='" + cleagueEngName + '\'' +
                ", ccouponShtEngName='" + ccouponShtEngName + '\'' +
                ", ccouponEngName='" + ccouponEngName + '\'' +
                ", intsBetExist='" + intsBetExist + '\'' +
                ", liveExist='" + liveExist + '\'' +
                ", goalAlert='" + goalAlert + '\'' +
                ", ccomment='" + ccomment + '\'' +
                ", cawayTeamEngName='" + cawayTeamEngName + '\'' +
                '}';
    }

    /**
     * Every field starts null with no constructor or default to fill it, so each getter returns
     * null until its setter has been called.
     */
    @FieldName(name = "ImatchNo")
    private String imatchNo;
    @FieldName(name = "CmatchDayCode")
    private String cmatchDayCode;
    @FieldName(name = "LsKey")
    private String lsKey;
    /**
     * cmatchDate, cmatchTime, cmatchdatetime and ctimestamp are separate strings with no link kept
     * between them; setting one leaves the others as they were, so code that changes the date must
     * also set cmatchdatetime if both are read.
     */
    @FieldName(name = "CmatchDate")
    private String cmatchDate;
    @FieldName(name = "CmatchTime")
    private String cmatchTime;
    @FieldName(name = "Cmatchdatetime")
    private String cmatchdatetime;
    /**
     * Team and league codes are text as well, so "007" and "7" stay distinct values and compare
     * unequal with equals.
     */
    @FieldName(name = "IhomeTeamCode")
    private String ihomeTeamCode;
    @FieldName(name = "IawayTeamCode")
    private String iawayTeamCode;
    @FieldName(name = "Istatus")
    private String istatus;
    @FieldName(name = "IleagueCode")
    private String ileagueCode;
    @FieldName(name = "Ctimestamp")
    private String ctimestamp;
    /**
     * The home team has five name fields, the three here plus chomeTeamShtEngName and
     * chomeTeamEngName further down; each is set on its own, and none falls back to another when
     * null.
     */
    @FieldName(name = "ChomeTeamHkjcName")
    private String chomeTeamHkjcName;
    @FieldName(name = "ChomeTeamOutputName")
    private String chomeTeamOutputName;
    @FieldName(name = "ChomeTeamAsiaName")
    private String chomeTeamAsiaName;
    @FieldName(name = "CawayTeamHkjcName")
    private String cawayTeamHkjcName;
    @FieldName(name = "CawayTeamOutputName")
    private String cawayTeamOutputName;
    @FieldName(name = "CawayTeamAsiaName")
    private String cawayTeamAsiaName;
    @FieldName(name = "CleagueHkjcName")
    private String cleagueHkjcName;
    @FieldName(name = "CleagueOutputName")
    private String cleagueOutputName;
    /**
     * The lower-case alias in the middle of this name is kept in the annotation, the field and its
     * accessors, getCleaguealiasOutputName and setCleaguealiasOutputName.
     */
    @FieldName(name = "CleaguealiasOutputName")
    private String cleaguealiasOutputName;
    @FieldName(name = "Ccoupon")
    private String ccoupon;
    @FieldName(name = "CcouponAlias")
    private String ccouponAlias;
    /**
     * These flags, like iclosed, intsBetExist and liveExist below, are strings rather than
     * booleans; any test on them must compare text, and a null flag matches no string value.
     */
    @FieldName(name = "IhalftimeBetExist")
    private String ihalftimeBetExist;
    @FieldName(name = "IinPlayBetExist")
    private String iinPlayBetExist;
    @FieldName(name = "IinPlayBetOnlyExist")
    private String iinPlayBetOnlyExist;
    @FieldName(name = "IhalftimeBetOnlyExist")
    private String ihalftimeBetOnlyExist;
    @FieldName(name = "IfgsBetExist")
    private String ifgsBetExist;
    @FieldName(name = "IhhahdcBetExist")
    private String ihhahdcBetExist;
    @FieldName(name = "IhfmBetExist")
    private String ihfmBetExist;
    @FieldName(name = "IdhcBetExist")
    private String idhcBetExist;
    @FieldName(name = "IetTimeBetExist")
    private String ietTimeBetExist;
    @FieldName(name = "ItqlBetExist")
    private String itqlBetExist;
    @FieldName(name = "Iclosed")
    private String iclosed;
    /**
     * The short and long English names are declared apart from the other name fields above, which
     * is why toString prints them after the flags.
     */
    @FieldName(name = "ChomeTeamShtEngName")
    private String chomeTeamShtEngName;
    @FieldName(name = "ChomeTeamEngName")
    private String chomeTeamEngName;
    @FieldName(name = "CawayTeamShtEngName")
    private String cawayTeamShtEngName;
    @FieldName(name = "CleagueShtEngName")
    private String cleagueShtEngName;
    @FieldName(name = "CleagueEngName")
    private String cleagueEngName;
    @FieldName(name = "CcouponShtEngName")
    private String ccouponShtEngName;
    @FieldName(name = "CcouponEngName")
    private String ccouponEngName;
    @FieldName(name = "IntsBetExist")
    private String intsBetExist;
    @FieldName(name = "LiveExist")
    private String liveExist;
    @FieldName(name = "GoalAlert")
    private String goalAlert;
    @FieldName(name = "Ccomment")
    private String ccomment;
    /**
     * Declared last, after ccomment, though the other away-team names come earlier; toString
     * follows this placement and prints it at the end.
     */
    @FieldName(name = "CawayTeamEngName")
    private String cawayTeamEngName;

    /**
     * Accessors run in alphabetical order rather than declaration order; each getter hands back
     * the stored reference as is, null and empty strings included.
     */
    public String getCawayTeamAsiaName() {
        return cawayTeamAsiaName;
    }

    public String getCawayTeamEngName() {
        return cawayTeamEngName;
    }

    public String getCawayTeamHkjcName() {
        return cawayTeamHkjcName;
    }

    public String getCawayTeamOutputName() {
        return cawayTeamOutputName;
    }

    public String getCawayTeamShtEngName() {
        return cawayTeamShtEngName;
    }

    public String getCcomment() {
        return ccomment;
    }

    public String getCcoupon() {
        return ccoupon;
    }

    public String getCcouponAlias() {
        return ccouponAlias;
    }

    public String getCcouponEngName() {
        return ccouponEngName;
    }

    public String getCcouponShtEngName() {
        return ccouponShtEngName;
    }

    public String getChomeTeamAsiaName() {
        return chomeTeamAsiaName;
    }

    public String getChomeTeamEngName() {
        return chomeTeamEngName;
    }

    public String getChomeTeamHkjcName() {
        return chomeTeamHkjcName;
    }

    public String getChomeTeamOutputName() {
        return chomeTeamOutputName;
    }

    public String getChomeTeamShtEngName() {
        return chomeTeamShtEngName;
    }

    public String getCleagueEngName() {
        return cleagueEngName;
    }

    public String getCleagueHkjcName() {
        return cleagueHkjcName;
    }

    public String getCleagueOutputName() {
        return cleagueOutputName;
    }

    public String getCleagueShtEngName() {
        return cleagueShtEngName;
    }

    public String getCleaguealiasOutputName() {
        return cleaguealiasOutputName;
    }

    public String getCmatchDate() {
        return cmatchDate;
    }

    public String getCmatchDayCode() {
        return cmatchDayCode;
    }

    public String getCmatchTime() {
        return cmatchTime;
    }

    public String getCmatchdatetime() {
        return cmatchdatetime;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public String getGoalAlert() {
        return goalAlert;
    }

    public String getIawayTeamCode() {
        return iawayTeamCode;
    }

    public String getIclosed() {
        return iclosed;
    }

    public String getIdhcBetExist() {
        return idhcBetExist;
    }

    public String getIetTimeBetExist() {
        return ietTimeBetExist;
    }

    public String getIfgsBetExist() {
        return ifgsBetExist;
    }

    public String getIhalftimeBetExist() {
        return ihalftimeBetExist;
    }

    public String getIhalftimeBetOnlyExist() {
        return ihalftimeBetOnlyExist;
    }

    public String getIhfmBetExist() {
        return ihfmBetExist;
    }

    public String getIhhahdcBetExist() {
        return ihhahdcBetExist;
    }

    public String getIhomeTeamCode() {
        return ihomeTeamCode;
    }

    public String getIinPlayBetExist() {
        return iinPlayBetExist;
    }

    public String getIinPlayBetOnlyExist() {
        return iinPlayBetOnlyExist;
    }

    public String getIleagueCode() {
        return ileagueCode;
    }

    public String getImatchNo() {
        return imatchNo;
    }

    public String getIntsBetExist() {
        return intsBetExist;
    }

    public String getIstatus() {
        return istatus;
    }

    public String getItqlBetExist() {
        return itqlBetExist;
    }

    public String getLiveExist() {
        return liveExist;
    }

    public String getLsKey() {
        return lsKey;
    }

    /**
     * Setters take any value, null included, with no validation, and each writes only its own
     * field: setting ihomeTeamCode, for example, leaves chomeTeamHkjcName unchanged.
     */
    public void setCawayTeamAsiaName(String cawayTeamAsiaName) {
        this.cawayTeamAsiaName = cawayTeamAsiaName;
    }

    public void setCawayTeamEngName(String cawayTeamEngName) {
        this.cawayTeamEngName = cawayTeamEngName;
    }

    public void setCawayTeamHkjcName(String cawayTeamHkjcName) {
        this.cawayTeamHkjcName = cawayTeamHkjcName;
    }

    public void setCawayTeamOutputName(String cawayTeamOutputName) {
        this.cawayTeamOutputName = cawayTeamOutputName;
    }

    public void setCawayTeamShtEngName(String cawayTeamShtEngName) {
        this.cawayTeamShtEngName = cawayTeamShtEngName;
    }

    public void setCcomment(String ccomment) {
        this.ccomment = ccomment;
    }

    public void setCcoupon(String ccoupon) {
        this.ccoupon = ccoupon;
    }

    public void setCcouponAlias(String ccouponAlias) {
        this.ccouponAlias = ccouponAlias;
    }

    public void setCcouponEngName(String ccouponEngName) {
        this.ccouponEngName = ccouponEngName;
    }

    public void setCcouponShtEngName(String ccouponShtEngName) {
        this.ccouponShtEngName = ccouponShtEngName;
    }

    public void setChomeTeamAsiaName(String chomeTeamAsiaName) {
        this.chomeTeamAsiaName = chomeTeamAsiaName;
    }

    public void setChomeTeamEngName(String chomeTeamEngName) {
        this.chomeTeamEngName = chomeTeamEngName;
    }

    public void setChomeTeamHkjcName(String chomeTeamHkjcName) {
        this.chomeTeamHkjcName = chomeTeamHkjcName;
    }

    public void setChomeTeamOutputName(String chomeTeamOutputName) {
        this.chomeTeamOutputName = chomeTeamOutputName;
    }

    public void setChomeTeamShtEngName(String chomeTeamShtEngName) {
        this.chomeTeamShtEngName = chomeTeamShtEngName;
    }

    public void setCleagueEngName(String cleagueEngName) {
        this.cleagueEngName = cleagueEngName;
    }

    public void setCleagueHkjcName(String cleagueHkjcName) {
        this.cleagueHkjcName = cleagueHkjcName;
    }

    public void setCleagueOutputName(String cleagueOutputName) {
        this.cleagueOutputName = cleagueOutputName;
    }

    public void setCleagueShtEngName(String cleagueShtEngName) {
        this.cleagueShtEngName = cleagueShtEngName;
    }

    public void setCleaguealiasOutputName(String cleaguealiasOutputName) {
        this.cleaguealiasOutputName = cleaguealiasOutputName;
    }

    public void setCmatchDate(String cmatchDate) {
        this.cmatchDate = cmatchDate;
    }

    public void setCmatchDayCode(String cmatchDayCode) {
        this.cmatchDayCode = cmatchDayCode;
    }

    public void setCmatchTime(String cmatchTime) {
        this.cmatchTime = cmatchTime;
    }

    public void setCmatchdatetime(String cmatchdatetime) {
        this.cmatchdatetime = cmatchdatetime;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public void setGoalAlert(String goalAlert) {
        this.goalAlert = goalAlert;
    }

    public void setIawayTeamCode(String iawayTeamCode) {
        this.iawayTeamCode = iawayTeamCode;
    }

    public void setIclosed(String iclosed) {
        this.iclosed = iclosed;
    }

    public void setIdhcBetExist(String idhcBetExist) {
        this.idhcBetExist = idhcBetExist;
    }

    public void setIetTimeBetExist(String ietTimeBetExist) {
        this.ietTimeBetExist = ietTimeBetExist;
    }

    public void setIfgsBetExist(String ifgsBetExist) {
        this.ifgsBetExist = ifgsBetExist;
    }

    public void setIhalftimeBetExist(String ihalftimeBetExist) {
        this.ihalftimeBetExist = ihalftimeBetExist;
    }

    public void setIhalftimeBetOnlyExist(String ihalftimeBetOnlyExist) {
        this.ihalftimeBetOnlyExist = ihalftimeBetOnlyExist;
    }

    public void setIhfmBetExist(String ihfmBetExist) {
        this.ihfmBetExist = ihfmBetExist;
    }

    public void setIhhahdcBetExist(String ihhahdcBetExist) {
        this.ihhahdcBetExist = ihhahdcBetExist;
    }

    public void setIhomeTeamCode(String ihomeTeamCode) {
        this.ihomeTeamCode = ihomeTeamCode;
    }

    public void setIinPlayBetExist(String iinPlayBetExist) {
        this.iinPlayBetExist = iinPlayBetExist;
    }

    public void setIinPlayBetOnlyExist(String iinPlayBetOnlyExist) {
        this.iinPlayBetOnlyExist = iinPlayBetOnlyExist;
    }

    public void setIleagueCode(String ileagueCode) {
        this.ileagueCode = ileagueCode;
    }

    public void setImatchNo(String imatchNo) {
        this.imatchNo = imatchNo;
    }

    public void setIntsBetExist(String intsBetExist) {
        this.intsBetExist = intsBetExist;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    public void setItqlBetExist(String itqlBetExist) {
        this.itqlBetExist = itqlBetExist;
    }

    public void setLiveExist(String liveExist) {
        this.liveExist = liveExist;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained and each field has to be
     * set in a separate statement.
     */
    public void setLsKey(String lsKey) {
        this.lsKey = lsKey;
    }
}
