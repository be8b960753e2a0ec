/*
 * Holds one record of twenty-two String values, each bound by @FieldName to a key that is the
 * field name with its first letter capitalized, for example LsKey for lsKey and CguestTeamHkjcName
 * for cguestTeamHkjcName. The implicit no-argument constructor leaves every field null, and values
 * arrive only through the setters. Getters return the stored reference and setters replace it
 * without checks. toString lists the fields in declaration order. Values that look numeric or
 * flag-like, such as cpoolTotal or cenabled, stay as text, so comparisons and sums belong to the
 * caller after parsing.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * No equals or hashCode is declared, so two instances with identical values compare equal only
 * when they are the same object. This matters if instances are put in sets or used as map keys.
 */
public class DhcOdds {
    /**
     * 采集的批次
     */
    @FieldName(name = "CbatchNo")
    private String cbatchNo;

    /**
     * 用于标识比赛顺序
     */
    @FieldName(name = "ImatchSeq")
    private String imatchSeq;

    /**
     * 比赛赛事id
     */
    @FieldName(name = "ImatchNo")
    private String imatchNo;

    /**
     * 比赛日期
     */
    @FieldName(name = "CmatchDayCode")
    private String cmatchDayCode;

    /**
     * 玩法名称缩写
     */
    @FieldName(name = "LsKey")
    private String lsKey;

    /**
     * 奖池金额
     */
    @FieldName(name = "CpoolTotal")
    private String cpoolTotal;

    /**
     * 玩法是否为奖池玩法
     */
    @FieldName(name = "Cjackpot")
    private String cjackpot;

    /**
     * 时间戳,用于标识更新时间
     */
    @FieldName(name = "Ctimestamp")
    private String ctimestamp;

    /**
     * 比赛开始时间
     */
    @FieldName(name = "Cmatchdatetime")
    private String cmatchdatetime;

    /**
     * 比赛第一批次开始的时间
     */
    @FieldName(name = "CfirstMatchdatetime")
    private String cfirstMatchdatetime;

    /**
     * 是否可用
     */
    @FieldName(name = "Cenabled")
    private String cenabled;

    /**
     * 比赛结果
     */
    @FieldName(name = "Cresult")
    private String cresult;

    /**
     * 主队
     */
    @FieldName(name = "Chost")
    private String chost;

    /**
     * 客队
     */
    @FieldName(name = "Cguest")
    private String cguest;

    /**
     * 主队的短写英语名称
     */
    @FieldName(name = "ChostTeamShtEngName")
    private String chostTeamShtEngName;

    /**
     * 主队英语名称
     */
    @FieldName(name = "ChostTeamEngName")
    private String chostTeamEngName;

    /**
     * 客队短写英语名称
     */
    @FieldName(name = "CguestTeamShtEngName")
    private String cguestTeamShtEngName;

    /**
     * 客队英语名称
     */
    @FieldName(name = "CguestTeamEngName")
    private String cguestTeamEngName;

    /**
     * 主队中文名称
     */
    @FieldName(name = "ChostTeamHkjcName")
    private String chostTeamHkjcName;

    /**
     * 客队中文名称
     */
    @FieldName(name = "CguestTeamHkjcName")
    private String cguestTeamHkjcName;

    /**
     * 主队的id
     */
    @FieldName(name = "IhomeTeamCode")
    private String ihomeTeamCode;

    /**
     * 客队ID
     */
    @FieldName(name = "IawayTeamCode")
    private String iawayTeamCode;

    /**
     * Accessors are sorted alphabetically, so the c-prefixed getters come first, then the
     * i-prefixed ones, then getLsKey, regardless of where each field is declared.
     */
    public String getCbatchNo() {
        return cbatchNo;
    }

    public String getCenabled() {
        return cenabled;
    }

    /**
     * cfirstMatchdatetime and cmatchdatetime are both plain Strings, so comparing them as returned
     * compares text, not times, unless the caller parses them first.
     */
    public String getCfirstMatchdatetime() {
        return cfirstMatchdatetime;
    }

    public String getCguest() {
        return cguest;
    }

    public String getCguestTeamEngName() {
        return cguestTeamEngName;
    }

    public String getCguestTeamHkjcName() {
        return cguestTeamHkjcName;
    }

    public String getCguestTeamShtEngName() {
        return cguestTeamShtEngName;
    }

    /**
     * Each side has four name fields (chost or cguest plus the ShtEng, Eng and Hkjc variants) and
     * a separate code field. Nothing in this class keeps them consistent with one another.
     */
    public String getChost() {
        return chost;
    }

    public String getChostTeamEngName() {
        return chostTeamEngName;
    }

    public String getChostTeamHkjcName() {
        return chostTeamHkjcName;
    }

    public String getChostTeamShtEngName() {
        return chostTeamShtEngName;
    }

    /**
     * cjackpot is returned as stored text with no conversion to boolean, so whatever value was set
     * passes through unchanged.
     */
    public String getCjackpot() {
        return cjackpot;
    }

    public String getCmatchDayCode() {
        return cmatchDayCode;
    }

    public String getCmatchdatetime() {
        return cmatchdatetime;
    }

    /**
     * cpoolTotal is text, so a value such as 1000 must be parsed before use. A non-numeric value
     * is only found at that point, not when it is set.
     */
    public String getCpoolTotal() {
        return cpoolTotal;
    }

    public String getCresult() {
        return cresult;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    /**
     * iawayTeamCode and ihomeTeamCode are Strings despite the i prefix, so leading zeros or
     * non-digit characters are kept exactly as set.
     */
    public String getIawayTeamCode() {
        return iawayTeamCode;
    }

    public String getIhomeTeamCode() {
        return ihomeTeamCode;
    }

    public String getImatchNo() {
        return imatchNo;
    }

    public String getImatchSeq() {
        return imatchSeq;
    }

    public String getLsKey() {
        return lsKey;
    }

    /**
     * Each setter overwrites the field with its argument, including null, with no validation. A
     * later call replaces an earlier value rather than merging with it.
     */
    public void setCbatchNo(String cbatchNo) {

        this.cbatchNo = cbatchNo;
    }

    public void setCenabled(String cenabled) {

        this.cenabled = cenabled;
    }

    public void setCfirstMatchdatetime(String cfirstMatchdatetime) {

        this.cfirstMatchdatetime = cfirstMatchdatetime;
    }

    public void setCguest(String cguest) {

        this.cguest = cguest;
    }

    public void setCguestTeamEngName(String cguestTeamEngName) {

        this.cguestTeamEngName = cguestTeamEngName;
    }

    public void setCguestTeamHkjcName(String cguestTeamHkjcName) {

        this.cguestTeamHkjcName = cguestTeamHkjcName;
    }

    public void setCguestTeamShtEngName(String cguestTeamShtEngName) {

        this.cguestTeamShtEngName = cguestTeamShtEngName;
    }

    public void setChost(String chost) {

        this.chost = chost;
    }

    public void setChostTeamEngName(String chostTeamEngName) {

        this.chostTeamEngName = chostTeamEngName;
    }

    public void setChostTeamHkjcName(String chostTeamHkjcName) {

        this.chostTeamHkjcName = chostTeamHkjcName;
    }

    public void setChostTeamShtEngName(String chostTeamShtEngName) {

        this.chostTeamShtEngName = chostTeamShtEngName;
    }

    public void setCjackpot(String cjackpot) {

        this.cjackpot = cjackpot;
    }

    public void setCmatchDayCode(String cmatchDayCode) {

        this.cmatchDayCode = cmatchDayCode;
    }

    public void setCmatchdatetime(String cmatchdatetime) {

        this.cmatchdatetime = cmatchdatetime;
    }

    public void setCpoolTotal(String cpoolTotal) {

        this.cpoolTotal = cpoolTotal;
    }

    public void setCresult(String cresult) {

        this.cresult = cresult;
    }

    /**
     * ctimestamp is set like any other field; nothing in this class compares, parses or orders it.
     */
    public void setCtimestamp(String ctimestamp) {

        this.ctimestamp = ctimestamp;
    }

    public void setIawayTeamCode(String iawayTeamCode) {

        this.iawayTeamCode = iawayTeamCode;
    }

    public void setIhomeTeamCode(String ihomeTeamCode) {

        this.ihomeTeamCode = ihomeTeamCode;
    }

    public void setImatchNo(String imatchNo) {

        this.imatchNo = imatchNo;
    }

    public void setImatchSeq(String imatchSeq) {

        this.imatchSeq = imatchSeq;
    }

    public void setLsKey(String lsKey) {

        this.lsKey = lsKey;
    }

    @Override
    public String toString() {
        // toString quotes every value, so an unset field prints as 'null'. For example, setting
        // only imatchNo to 5 yields DhcOdds{cbatchNo='null', imatchSeq='null', imatchNo='5', ...}.
        return "DhcOdds{" +
                "cbatchNo='" + cbatchNo + '\'' +
                ", imatchSeq='" + imatchSeq + '\'' +
                ", imatchNo='" + imatchNo + '\'' +
                ", cmatchDayCode='" + cmatchDayCode + '\'' +
                ", lsKey='" + lsKey + '\'' +
                ", cpoolTotal='" + cpoolTotal + '\'' +
                ", cjackpot='" + cjackpot + '\'' +
                ", ctimestamp='" + ctimestamp + '\'' +
                ", cmatchdatetime='" + cmatchdatetime + '\'' +
                ", cfirstMatchdatetime='" + cfirstMatchdatetime + '\'' +
                ", cenabled='" + cenabled + '\'' +
                ", cresult='" + cresult + '\'' +
                ", chost='" + chost + '\'' +
                ", cguest='" + cguest + '\'' +
                ", chostTeamShtEngName='" + chostTeamShtEngName + '\'' +
                ", chostTeamEngName='" + chostTeamEngName + '\'' +
                ", cguestTeamShtEngName='" + cguestTeamShtEngName + '\'' +
                ", cguestTeamEngName='" + cguestTeamEngName + '\'' +
                ", chostTeamHkjcName='" + chostTeamHkjcName + '\'' +
                ", cguestTeamHkjcName='" + cguestTeamHkjcName + '\'' +
                ", ihomeTeamCode='" + ihomeTeamCode + '\'' +
                ", iawayTeamCode='" + iawayTeamCode + '\'' +
                '}';
    }
}
