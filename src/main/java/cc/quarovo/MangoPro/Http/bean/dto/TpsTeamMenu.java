/*
 * Holds three string values for one menu entry, each read and written through an unchecked getter
 * and setter, so any may be null. Each @FieldName keeps a capitalised key apart from the Java
 * field name, so renaming a field leaves its key unchanged.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TpsTeamMenu {

    @FieldName (name = "CtourName")
    private String ctourName;

    @FieldName (name = "CtourNo")
    private String ctourNo;

    @FieldName (name = "IgpEventNo")
    private String igpEventNo;

    public String getCtourName() {
        return ctourName;
    }

    public String getCtourNo() {
        return ctourNo;
    }

    public String getIgpEventNo() {
        return igpEventNo;
    }

    public void setCtourName(String ctourName) {
        this.ctourName = ctourName;
    }

    public void setCtourNo(String ctourNo) {
        this.ctourNo = ctourNo;
    }

    public void setIgpEventNo(String igpEventNo) {
        this.igpEventNo = igpEventNo;
    }

    @Override
    public String toString() {
        // Prints ctourNo first rather than in declaration order, and null fields appear as 'null'.
        return "TpsTeamMenu{" +
                "ctourNo='" + ctourNo + '\'' +
                ", igpEventNo='" + igpEventNo + '\'' +
                ", ctourName='" + ctourName + '\'' +
                '}';
    }
}
