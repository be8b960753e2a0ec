/*
 * Holds one record of thirteen String values, each tied by @FieldName to a key that is the Java
 * field name with its first letter capitalized, such as CbatchNo for cbatchNo. No constructor is
 * declared, so the implicit no-argument one leaves every field null until its setter runs. Getters
 * and setters only read and write the field, with no parsing or checks. toString prints all
 * thirteen fields in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class DhcDividend {

    /**
     * The key CbatchNo lives in the annotation value, not in the Java name, so renaming the field
     * leaves the key unchanged, and changing the key means editing this string.
     */
    @FieldName(name = "CbatchNo")
    private String cbatchNo;

    @FieldName(name = "Ctype")
    private String ctype;

    @FieldName(name = "IestAmount")
    private String iestAmount;

    @FieldName(name = "Iwinning")
    private String iwinning;

    /**
     * iconsolation1 through iconsolation7 are seven separate fields rather than an array, so
     * adding another one needs its own field, annotation, getter, setter and toString entry.
     */
    @FieldName(name = "Iconsolation1")
    private String iconsolation1;

    @FieldName(name = "Iconsolation2")
    private String iconsolation2;

    @FieldName(name = "Iconsolation3")
    private String iconsolation3;

    @FieldName(name = "Iconsolation4")
    private String iconsolation4;

    @FieldName(name = "Iconsolation5")
    private String iconsolation5;

    @FieldName(name = "Iconsolation6")
    private String iconsolation6;

    @FieldName(name = "Iconsolation7")
    private String iconsolation7;

    @FieldName(name = "Ijackpot")
    private String ijackpot;

    @FieldName(name = "Ctimestamp")
    private String ctimestamp;

    /**
     * Getters and setters below are ordered alphabetically by field name, not by declaration, so
     * getCtimestamp sits next to getCbatchNo here.
     */
    public String getCbatchNo() {
        return cbatchNo;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public String getCtype() {
        return ctype;
    }

    public String getIconsolation1() {
        return iconsolation1;
    }

    public String getIconsolation2() {
        return iconsolation2;
    }

    public String getIconsolation3() {
        return iconsolation3;
    }

    public String getIconsolation4() {
        return iconsolation4;
    }

    public String getIconsolation5() {
        return iconsolation5;
    }

    public String getIconsolation6() {
        return iconsolation6;
    }

    public String getIconsolation7() {
        return iconsolation7;
    }

    public String getIestAmount() {
        return iestAmount;
    }

    public String getIjackpot() {
        return ijackpot;
    }

    public String getIwinning() {
        return iwinning;
    }

    /**
     * Each setter stores its argument as given, accepting null and empty strings. Numeric-looking
     * text such as iestAmount stays a String, so any arithmetic needs parsing by the caller.
     */
    public void setCbatchNo(String cbatchNo) {

        this.cbatchNo = cbatchNo;
    }

    public void setCtimestamp(String ctimestamp) {

        this.ctimestamp = ctimestamp;
    }

    public void setCtype(String ctype) {

        this.ctype = ctype;
    }

    public void setIconsolation1(String iconsolation1) {

        this.iconsolation1 = iconsolation1;
    }

    public void setIconsolation2(String iconsolation2) {

        this.iconsolation2 = iconsolation2;
    }

    public void setIconsolation3(String iconsolation3) {

        this.iconsolation3 = iconsolation3;
    }

    public void setIconsolation4(String iconsolation4) {

        this.iconsolation4 = iconsolation4;
    }

    public void setIconsolation5(String iconsolation5) {

        this.iconsolation5 = iconsolation5;
    }

    public void setIconsolation6(String iconsolation6) {

        this.iconsolation6 = iconsolation6;
    }

    public void setIconsolation7(String iconsolation7) {

        this.iconsolation7 = iconsolation7;
    }

    public void setIestAmount(String iestAmount) {

        this.iestAmount = iestAmount;
    }

    public void setIjackpot(String ijackpot) {

        this.ijackpot = ijackpot;
    }

    public void setIwinning(String iwinning) {

        this.iwinning = iwinning;
    }

    @Override
    public String toString() {
        // A null field is concatenated as the text null inside the quotes. An instance with only
        // cbatchNo set to A1 prints DhcDividend{cbatchNo='A1', ctype='null', ...}, which cannot be
        // told apart from a field holding the literal string null.
        return "DhcDividend{" +
                "cbatchNo='" + cbatchNo + '\'' +
                ", ctype='" + ctype + '\'' +
                ", iestAmount='" + iestAmount + '\'' +
                ", iwinning='" + iwinning + '\'' +
                ", iconsolation1='" + iconsolation1 + '\'' +
                ", iconsolation2='" + iconsolation2 + '\'' +
                ", iconsolation3='" + iconsolation3 + '\'' +
                ", iconsolation4='" + iconsolation4 + '\'' +
                ", iconsolation5='" + iconsolation5 + '\'' +
                ", iconsolation6='" + iconsolation6 + '\'' +
                ", iconsolation7='" + iconsolation7 + '\'' +
                ", ijackpot='" + ijackpot + '\'' +
                ", ctimestamp='" + ctimestamp + '\'' +
                '}';
    }
}
