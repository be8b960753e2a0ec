/*
 * Holds five text values for one menu entry, and each field is tagged with @FieldName using its
 * own name with the first letter capitalised, for example igpNo with "IgpNo". Values go in and out
 * only through the paired setters and getters, which do no checks. toString lists all five values
 * in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class GpwMenu
{
    @FieldName(name = "IgpNo")
    private String igpNo;
    @FieldName(name = "CgroupName")
    private String cgroupName;
    @FieldName(name = "CtourNo")
    private String ctourNo;
    @FieldName(name = "IgpEventNo")
    private String igpEventNo;
    @FieldName(name = "CtourName")
    private String ctourName;

    public String getCgroupName() {
        return this.cgroupName;
    }

    public String getCtourName() {
        return this.ctourName;
    }

    public String getCtourNo() {
        return this.ctourNo;
    }

    public String getIgpEventNo() {
        return this.igpEventNo;
    }

    public String getIgpNo() {
        return this.igpNo;
    }

    public void setCgroupName(String cgroupName) {
        this.cgroupName = cgroupName;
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

    public void setIgpNo(String igpNo) {
        this.igpNo = igpNo;
    }

    /**
     * A field that was never set prints as null inside the quotes, e.g. igpNo='null', which looks
     * the same as a field set to the text "null".
     */
    public String toString() {
        return "GpwMenu{igpNo='" + this.igpNo + '\'' + ", cgroupName='" + this.cgroupName + '\'' + ", ctourNo='" + this.ctourNo + '\'' + ", igpEventNo='" + this.igpEventNo + '\'' + ", ctourName='" + this.ctourName + '\'' + '}';
    }
}
