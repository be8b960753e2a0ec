/*
 * Describes one ranking row with thirteen text fields, each tagged with a @FieldName key equal to
 * its name with the first letter capitalized. Values go in through setters and come out through
 * getters unchanged; nothing computes, parses or validates them. Each field has exactly one getter
 * and one setter. toString lists every field, but in its own order rather than in declaration
 * order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class MiscRankDetails {

    /**
     * FixtureExist is a String, not a boolean. Any text is accepted, so a caller testing it has to
     * compare strings itself, and a row that never had it set returns null.
     */
    @FieldName(name = "FixtureExist")
    private String fixtureExist;

    @FieldName(name = "Cleaguealias")
    private String cleaguealias;

    /**
     * cteam and cplayer are independent fields. Nothing links them or requires either one to be
     * set, so both may be null in the same row.
     */
    @FieldName(name = "Cteam")
    private String cteam;
    @FieldName(name = "Cplayer")
    private String cplayer;
    /**
     * Irank, Iscore, Ieventcnt and Igoal are all Strings, so any arithmetic or ordering on them
     * needs the caller to parse them first. Compared as text, "10" sorts before "2".
     */
    @FieldName(name = "Irank")
    private String irank;
    @FieldName(name = "Iscore")
    private String iscore;
    @FieldName(name = "Ieventcnt")
    private String ieventcnt;
    @FieldName(name = "Igoal")
    private String igoal;

    /**
     * IheaderId, IseqNo and IrecNo are three separate strings. None of them is derived from
     * another, and no uniqueness is enforced here.
     */
    @FieldName(name = "IheaderId")
    private String iheaderId;

    @FieldName(name = "IseqNo")
    private String iseqNo;


    @FieldName(name = "IrecNo")
    private String irecNo;


    /**
     * Ctimestamp and Cupdatedate are stored separately, and nothing here keeps them consistent
     * with each other.
     */
    @FieldName(name = "Ctimestamp")
    private String ctimestamp;



    @FieldName(name = "Cupdatedate")
    private String cupdatedate;


    public String getCleaguealias() {
        return cleaguealias;
    }

    public String getCplayer() {
        return cplayer;
    }

    public String getCteam() {
        return cteam;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public String getCupdatedate() {
        return cupdatedate;
    }

    public String getFixtureExist() {
        return fixtureExist;
    }

    public String getIeventcnt() {
        return ieventcnt;
    }

    public String getIgoal() {
        return igoal;
    }

    public String getIheaderId() {
        return iheaderId;
    }

    public String getIrank() {
        return irank;
    }

    public String getIrecNo() {
        return irecNo;
    }

    public String getIscore() {
        return iscore;
    }

    public String getIseqNo() {
        return iseqNo;
    }

    public void setCleaguealias(String cleaguealias) {
        this.cleaguealias = cleaguealias;
    }

    public void setCplayer(String cplayer) {
        this.cplayer = cplayer;
    }

    public void setCteam(String cteam) {
        this.cteam = cteam;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public void setCupdatedate(String cupdatedate) {
        this.cupdatedate = cupdatedate;
    }

    public void setFixtureExist(String fixtureExist) {
        this.fixtureExist = fixtureExist;
    }

    public void setIeventcnt(String ieventcnt) {
        this.ieventcnt = ieventcnt;
    }

    public void setIgoal(String igoal) {
        this.igoal = igoal;
    }

    public void setIheaderId(String iheaderId) {
        this.iheaderId = iheaderId;
    }

    public void setIrank(String irank) {
        this.irank = irank;
    }

    public void setIrecNo(String irecNo) {
        this.irecNo = irecNo;
    }

    public void setIscore(String iscore) {
        this.iscore = iscore;
    }

    public void setIseqNo(String iseqNo) {
        this.iseqNo = iseqNo;
    }

    @Override
    public String toString() {
        // The output starts with iscore and ieventcnt, not with fixtureExist as the declarations
        // do. Anyone reading or splitting this text should go by the labels, not by position.
        return "MiscRankDetails{" +
                "iscore='" + iscore + '\'' +
                ", ieventcnt='" + ieventcnt + '\'' +
                ", fixtureExist='" + fixtureExist + '\'' +
                ", iheaderId='" + iheaderId + '\'' +
                ", cleaguealias='" + cleaguealias + '\'' +
                ", cteam='" + cteam + '\'' +
                ", cplayer='" + cplayer + '\'' +
                ", irank='" + irank + '\'' +
                ", igoal='" + igoal + '\'' +
                ", iseqNo='" + iseqNo + '\'' +
                ", irecNo='" + irecNo + '\'' +
                ", ctimestamp='" + ctimestamp + '\'' +
                ", cupdatedate='" + cupdatedate + '\'' +
                '}';
    }
}
