/*
 * Holds five String values, igpNo, cgroupName, ctourNo, igpEventNo and ctourName, each tied by
 * @FieldName to the field name with a capitalized first letter. The implicit constructor leaves
 * them null, setters store any argument unchanged, and toString prints the fields in declaration
 * order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class GpfMenu {

    /**
     * igpNo, ctourNo and igpEventNo are Strings, so identifiers keep leading zeros and any
     * non-digit characters exactly as set.
     */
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

    /**
     * Accessors are sorted alphabetically, so getCgroupName comes first even though igpNo is the
     * first field.
     */
    public String getCgroupName() {
        return cgroupName;
    }

    public String getCtourName() {
        return ctourName;
    }

    public String getCtourNo() {
        return ctourNo;
    }

    public String getIgpEventNo() {
        return igpEventNo;
    }

    public String getIgpNo() {
        return igpNo;
    }

    public void setCgroupName( String cgroupName ) {
        this.cgroupName = cgroupName;
    }

    public void setCtourName( String ctourName ) {
        this.ctourName = ctourName;
    }

    public void setCtourNo( String ctourNo ) {
        this.ctourNo = ctourNo;
    }

    public void setIgpEventNo( String igpEventNo ) {
        this.igpEventNo = igpEventNo;
    }

    public void setIgpNo( String igpNo ) {
        this.igpNo = igpNo;
    }

    @Override
    public String toString() {
        // An unset field prints as 'null'; for example, only igpNo set to 7 gives
        // GpfMenu{igpNo='7', cgroupName='null', ...}.
        return "GpfMenu{" +
                "igpNo='" + igpNo + '\'' +
                ", cgroupName='" + cgroupName + '\'' +
                ", ctourNo='" + ctourNo + '\'' +
                ", igpEventNo='" + igpEventNo + '\'' +
                ", ctourName='" + ctourName + '\'' +
                '}';
    }
}
