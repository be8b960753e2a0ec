/*
 * Holds CtourNo, IgpEventNo and CtourName as three strings under @FieldName keys. The same CtourNo
 * and CtourName keys appear in SpcTourFirstMenu, and IgpEventNo also appears in the second-menu
 * classes. Values are stored without checks.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TpsPlayerMenu {
    @FieldName(name = "CtourNo")
    private String ctourNo;

    @FieldName(name = "IgpEventNo")
    private String igpEventNo;

    @FieldName(name = "CtourName")
    private String ctourName;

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
        // toString follows declaration order, ctourNo then igpEventNo then ctourName, while the
        // getters are sorted alphabetically.
        return "TpsPlayerMenu{" +
                "ctourNo='" + ctourNo + '\'' +
                ", igpEventNo='" + igpEventNo + '\'' +
                ", ctourName='" + ctourName + '\'' +
                '}';
    }
}
