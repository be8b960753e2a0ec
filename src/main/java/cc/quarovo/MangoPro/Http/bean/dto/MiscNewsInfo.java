/*
 * Holds seven text values of one news entry, each tagged with a @FieldName key equal to its name
 * with the first letter capitalized. Nothing is parsed or checked: setters store what they
 * receive, getters return it unchanged, and toString prints all seven in declaration order. Every
 * field starts as null and stays null until its setter is called.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class MiscNewsInfo {

    @FieldName(name = "IheaderId")
    private String iheaderId;

    @FieldName(name = "ImsgId")
    private String imsgId;

    @FieldName(name = "IappId")
    private String iappId;

    /**
     * The date and the time are kept as two separate strings. Nothing here combines or validates
     * them, so whatever format a caller passes in is kept as it is.
     */
    @FieldName(name = "Cnewsdate")
    private String cnewsdate;

    @FieldName(name = "Cnewstime")
    private String cnewstime;

    @FieldName(name = "Cmessage")
    private String cmessage;

    /**
     * IseqNo is text like the rest, so ordering entries by it with String.compareTo puts "10"
     * before "9". Numeric ordering needs parsing by the caller.
     */
    @FieldName(name = "IseqNo")
    private String iseqNo;

    public String getCmessage() {
        return cmessage;
    }

    public String getCnewsdate() {
        return cnewsdate;
    }

    public String getCnewstime() {
        return cnewstime;
    }

    public String getIappId() {
        return iappId;
    }

    public String getIheaderId() {
        return iheaderId;
    }

    public String getImsgId() {
        return imsgId;
    }

    public String getIseqNo() {
        return iseqNo;
    }

    public void setCmessage(String cmessage) {
        this.cmessage = cmessage;
    }

    public void setCnewsdate(String cnewsdate) {
        this.cnewsdate = cnewsdate;
    }

    public void setCnewstime(String cnewstime) {
        this.cnewstime = cnewstime;
    }

    public void setIappId(String iappId) {
        this.iappId = iappId;
    }

    public void setIheaderId(String iheaderId) {
        this.iheaderId = iheaderId;
    }

    public void setImsgId(String imsgId) {
        this.imsgId = imsgId;
    }

    public void setIseqNo(String iseqNo) {
        this.iseqNo = iseqNo;
    }

    @Override
    public String toString() {
        // Unset fields appear as 'null' inside their quotes rather than being left out.
        return "MiscNewsInfo{" +
                "iheaderId='" + iheaderId + '\'' +
                ", imsgId='" + imsgId + '\'' +
                ", iappId='" + iappId + '\'' +
                ", cnewsdate='" + cnewsdate + '\'' +
                ", cnewstime='" + cnewstime + '\'' +
                ", cmessage='" + cmessage + '\'' +
                ", iseqNo='" + iseqNo + '\'' +
                '}';
    }
}
