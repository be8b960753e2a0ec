/*
 * Holds one player selection as three strings: IselNo, CplayerName and Codds, each under its
 * @FieldName key. It mirrors SpcOdds with a player name in place of CselChi. Codds stays text, so
 * a caller must parse it before doing any arithmetic.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TpsPlayerOdds {
    @FieldName(name = "IselNo")
    private String iselNo;

    @FieldName(name = "CplayerName")
    private String cplayerName;

    @FieldName(name = "Codds")
    private String codds;

    public String getCodds() {
        return codds;
    }

    public String getCplayerName() {
        return cplayerName;
    }

    public String getIselNo() {
        return iselNo;
    }

    public void setCodds(String codds) {
        this.codds = codds;
    }

    public void setCplayerName(String cplayerName) {
        this.cplayerName = cplayerName;
    }

    public void setIselNo(String iselNo) {
        this.iselNo = iselNo;
    }

    @Override
    public String toString() {
        // toString prints the fields in declaration order, with each value in single quotes and
        // unset ones as 'null'.
        return "TpsPlayerOdds{" +
                "iselNo='" + iselNo + '\'' +
                ", cplayerName='" + cplayerName + '\'' +
                ", codds='" + codds + '\'' +
                '}';
    }
}
