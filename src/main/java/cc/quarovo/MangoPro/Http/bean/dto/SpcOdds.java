/*
 * Holds one selection row as three strings, each under its @FieldName key. Codds stays text, so a
 * caller that needs a number must parse it, and a null or malformed value causes an error at that
 * point, not here.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SpcOdds {
    @FieldName(name = "IselNo")
    private String iselNo;

    @FieldName(name = "CselChi")
    private String cselChi;

    /**
     * TpsPlayerOdds uses the same IselNo and Codds keys, with CplayerName in place of CselChi.
     */
    @FieldName(name = "Codds")
    private String codds;

    public String getCodds() {
        return codds;
    }

    public String getCselChi() {
        return cselChi;
    }

    public String getIselNo() {
        return iselNo;
    }

    public void setCodds(String codds) {
        this.codds = codds;
    }

    public void setCselChi(String cselChi) {
        this.cselChi = cselChi;
    }

    public void setIselNo(String iselNo) {
        this.iselNo = iselNo;
    }

    @Override
    public String toString() {
        return "SpcOdds{" +
                "iselNo='" + iselNo + '\'' +
                ", cselChi='" + cselChi + '\'' +
                ", codds='" + codds + '\'' +
                '}';
    }
}
