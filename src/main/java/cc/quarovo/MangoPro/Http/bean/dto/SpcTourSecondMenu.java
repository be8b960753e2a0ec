/*
 * Holds five strings under @FieldName keys: CitemChi, CtourNo, IgpEventNo, IitemNo and LsKey.
 * SpcMatchSecondMenu repeats all five and adds two team names, so a change to a key here should
 * usually be mirrored there to keep both classes aligned. Setters assign without checks, and
 * fields start null.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SpcTourSecondMenu {
    @FieldName(name = "CitemChi")
    private String citemChi;

    @FieldName(name = "CtourNo")
    private String ctourNo;

    @FieldName(name = "IgpEventNo")
    private String igpEventNo;

    @FieldName(name = "IitemNo")
    private String iitemNo;

    @FieldName(name = "LsKey")
    private String lsKey;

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
        // toString prints the fields in declaration order, while the getters and setters are
        // sorted by name. Each value appears in single quotes, and unset ones appear as 'null'.
        return "SpcTourSecondMenu{" +
                "citemChi='" + citemChi + '\'' +
                ", ctourNo='" + ctourNo + '\'' +
                ", igpEventNo='" + igpEventNo + '\'' +
                ", iitemNo='" + iitemNo + '\'' +
                ", lsKey='" + lsKey + '\'' +
                '}';
    }
}
