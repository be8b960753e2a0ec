/*
 * Holds four text values under capitalised @FieldName names, each with a getter and setter that
 * pass the value through unchanged. A status or flag therefore stays a string that callers must
 * interpret themselves.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

/**
 * 賠率
 */
public class ChpOddsMenu {

    @FieldName(name = "CchiName")
    private String cchiName;
    @FieldName(name = "CtourNo")
    private String ctourNo;
    @FieldName(name = "IinPlayBetExist")
    private String iinPlayBetExist;
    @FieldName(name = "Istatus")
    private String istatus;

    public String getCchiName() {
        return cchiName;
    }

    public String getCtourNo() {
        return ctourNo;
    }

    public String getIinPlayBetExist() {
        return iinPlayBetExist;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setCchiName(String cchiName) {
        this.cchiName = cchiName;
    }

    public void setCtourNo(String ctourNo) {
        this.ctourNo = ctourNo;
    }

    public void setIinPlayBetExist(String iinPlayBetExist) {
        this.iinPlayBetExist = iinPlayBetExist;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    @Override
    public String toString() {
        // toString prints ctourNo, cchiName, istatus, iinPlayBetExist, which differs from the
        // alphabetical declaration order. Unset values are shown as 'null'.
        return "ChpOddsMenu{" +
                "ctourNo='" + ctourNo + '\'' +
                ", cchiName='" + cchiName + '\'' +
                ", istatus='" + istatus + '\'' +
                ", iinPlayBetExist='" + iinPlayBetExist + '\'' +
                '}';
    }
}
