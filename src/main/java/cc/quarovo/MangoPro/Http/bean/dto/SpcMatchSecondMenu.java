/*
 * Holds seven strings: the five values SpcTourSecondMenu also carries, plus the home and away team
 * output names. Fields that share a name map to the same @FieldName key in both classes, so either
 * class can hold the shared values. No value is parsed or checked, and unset fields stay null.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SpcMatchSecondMenu {
    /**
     * Values whose keys end in No, such as CtourNo, IgpEventNo and IitemNo, are kept as strings.
     * Leading zeros or non-numeric text survive unchanged, and comparing two of these values
     * compares text, not numbers.
     */
    @FieldName(name = "CitemChi")
    private String citemChi;

    @FieldName(name = "CtourNo")
    private String ctourNo;

    @FieldName(name = "IgpEventNo")
    private String igpEventNo;

    @FieldName(name = "IitemNo")
    private String iitemNo;

    @FieldName(name = "ChomeTeamOutputName")
    private String chomeTeamOutputName;

    @FieldName(name = "CawayTeamOutputName")
    private String cawayTeamOutputName;

    @FieldName(name = "LsKey")
    private String lsKey;

    /**
     * Getters and setters run in alphabetical order of field name, not in declaration order.
     */
    public String getCawayTeamOutputName() {
        return cawayTeamOutputName;
    }

    public String getChomeTeamOutputName() {
        return chomeTeamOutputName;
    }

    public String getCitemChi() {
        return citemChi;
    }

    public String getCtourNo() {
        return ctourNo;
    }

    public String getIgpEventNo() {
        return igpEventNo;
    }

    public String getIitemNo() {
        return iitemNo;
    }

    public String getLsKey() {
        return lsKey;
    }

    public void setCawayTeamOutputName(String cawayTeamOutputName) {
        this.cawayTeamOutputName = cawayTeamOutputName;
    }

    public void setChomeTeamOutputName(String chomeTeamOutputName) {
        this.chomeTeamOutputName = chomeTeamOutputName;
    }

    public void setCitemChi(String citemChi) {
        this.citemChi = citemChi;
    }

    public void setCtourNo(String ctourNo) {
        this.ctourNo = ctourNo;
    }

    public void setIgpEventNo(String igpEventNo) {
        this.igpEventNo = igpEventNo;
    }

    public void setIitemNo(String iitemNo) {
        this.iitemNo = iitemNo;
    }

    public void setLsKey(String lsKey) {
        this.lsKey = lsKey;
    }

    @Override
    public String toString() {
        // toString follows declaration order, wraps every value in single quotes and prints unset
        // fields as 'null'.
        return "SpcMatchSecondMenu{" +
                "citemChi='" + citemChi + '\'' +
                ", ctourNo='" + ctourNo + '\'' +
                ", igpEventNo='" + igpEventNo + '\'' +
                ", iitemNo='" + iitemNo + '\'' +
                ", chomeTeamOutputName='" + chomeTeamOutputName + '\'' +
                ", cawayTeamOutputName='" + cawayTeamOutputName + '\'' +
                ", lsKey='" + lsKey + '\'' +
                '}';
    }
}
