/*
 * Carries three string values for one team entry, with unchecked getters and setters and a
 * toString for logging. Every value stays a string, so anything numeric must be parsed by the
 * caller.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TpsTeamOdds {
    @FieldName(name = "Codds")
    private String codds;
    @FieldName(name = "CtxTeamName")
    private String ctxTeamName;
    @FieldName(name = "IselNo")
    private String iselNo;

    public String getCodds() {
        return this.codds;
    }

    public String getCtxTeamName() {
        return this.ctxTeamName;
    }

    public String getIselNo() {
        return this.iselNo;
    }

    public void setCodds(String codds) {
        this.codds = codds;
    }

    public void setCtxTeamName(String ctxTeamName) {
        this.ctxTeamName = ctxTeamName;
    }

    public void setIselNo(String iselNo) {
        this.iselNo = iselNo;
    }

    /**
     * Lists iselNo first, which is the reverse of the declaration order.
     */
    public String toString() {
        return "TpsTeamOdds{iselNo='" + this.iselNo + '\'' + ", ctxTeamName='" + this.ctxTeamName + '\'' + ", codds='" + this.codds + '\'' + '}';
    }
}
