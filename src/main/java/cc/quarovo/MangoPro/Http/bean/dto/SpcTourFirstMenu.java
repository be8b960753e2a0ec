/*
 * Pairs a CtourNo value with its CtourName as two strings under @FieldName keys. TpsPlayerMenu
 * holds the same pair plus IgpEventNo. Nothing is validated, and unset fields are null.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SpcTourFirstMenu {
    @FieldName(name = "CtourNo")
    private String ctourNo;

    @FieldName(name = "CtourName")
    private String ctourName;

    public String getCtourName() {
        return ctourName;
    }

    public String getCtourNo() {
        return ctourNo;
    }

    public void setCtourName(String ctourName) {
        this.ctourName = ctourName;
    }

    public void setCtourNo(String ctourNo) {
        this.ctourNo = ctourNo;
    }

    @Override
    public String toString() {
        return "SpcTourFirstMenu{" +
                "ctourNo='" + ctourNo + '\'' +
                ", ctourName='" + ctourName + '\'' +
                '}';
    }
}
