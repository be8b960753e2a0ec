/*
 * Holds forty-nine text values in fields no1 to no49, each tagged with a @FieldName key that is
 * the field name with a capital N. Nothing is parsed or checked: every setter stores its argument
 * as given, every getter returns the stored reference, and a field that was never set stays null.
 * Statistic keeps a list of these objects in its sinceLastDrawn field, marked @MultItemFieldName,
 * so one Statistic can carry several rows of this shape. toString is the only method that reads
 * all forty-nine fields together, and it is the only place where their numeric order matters.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SinceLastDrawn {
    @FieldName(name = "No1")
    private String no1;

    @FieldName(name = "No2")
    private String no2;

    @FieldName(name = "No3")
    private String no3;

    @FieldName(name = "No4")
    private String no4;

    @FieldName(name = "No5")
    private String no5;

    @FieldName(name = "No6")
    private String no6;

    @FieldName(name = "No7")
    private String no7;

    @FieldName(name = "No8")
    private String no8;

    @FieldName(name = "No9")
    private String no9;

    @FieldName(name = "No10")
    private String no10;

    @FieldName(name = "No11")
    private String no11;

    @FieldName(name = "No12")
    private String no12;

    @FieldName(name = "No13")
    private String no13;

    @FieldName(name = "No14")
    private String no14;

    @FieldName(name = "No15")
    private String no15;

    @FieldName(name = "No16")
    private String no16;

    @FieldName(name = "No17")
    private String no17;

    @FieldName(name = "No18")
    private String no18;

    @FieldName(name = "No19")
    private String no19;

    @FieldName(name = "No20")
    private String no20;

    @FieldName(name = "No21")
    private String no21;

    @FieldName(name = "No22")
    private String no22;

    @FieldName(name = "No23")
    private String no23;

    @FieldName(name = "No24")
    private String no24;

    @FieldName(name = "No25")
    private String no25;

    @FieldName(name = "No26")
    private String no26;

    @FieldName(name = "No27")
    private String no27;

    @FieldName(name = "No28")
    private String no28;

    @FieldName(name = "No29")
    private String no29;

    @FieldName(name = "No30")
    private String no30;

    @FieldName(name = "No31")
    private String no31;

    @FieldName(name = "No32")
    private String no32;

    @FieldName(name = "No33")
    private String no33;

    @FieldName(name = "No34")
    private String no34;

    @FieldName(name = "No35")
    private String no35;

    @FieldName(name = "No36")
    private String no36;

    @FieldName(name = "No37")
    private String no37;

    @FieldName(name = "No38")
    private String no38;

    @FieldName(name = "No39")
    private String no39;

    @FieldName(name = "No40")
    private String no40;

    @FieldName(name = "No41")
    private String no41;

    @FieldName(name = "No42")
    private String no42;

    @FieldName(name = "No43")
    private String no43;

    @FieldName(name = "No44")
    private String no44;

    @FieldName(name = "No45")
    private String no45;

    @FieldName(name = "No46")
    private String no46;

    @FieldName(name = "No47")
    private String no47;

    @FieldName(name = "No48")
    private String no48;

    /**
     * no49 is the last field, and the numbering runs from 1 to 49 with no gaps. The getters,
     * setters and toString each cover exactly these forty-nine fields, so a fiftieth field needs a
     * getter, a setter and a toString entry added by hand.
     */
    @FieldName(name = "No49")
    private String no49;

    /**
     * Getters appear in string sort order of their names, not numeric order. getNo1 is followed by
     * getNo10 through getNo19, then getNo2, getNo20 and so on, ending with getNo9. To find one,
     * search by name rather than by position.
     */
    public String getNo1() {
        // Returns the stored reference, which is null until setNo1 runs. Because String is
        // immutable, a caller cannot change this object through the returned value.
        return no1;
    }

    public String getNo10() {
        return no10;
    }

    public String getNo11() {
        return no11;
    }

    public String getNo12() {
        return no12;
    }

    public String getNo13() {
        return no13;
    }

    public String getNo14() {
        return no14;
    }

    public String getNo15() {
        return no15;
    }

    public String getNo16() {
        return no16;
    }

    public String getNo17() {
        return no17;
    }

    public String getNo18() {
        return no18;
    }

    public String getNo19() {
        return no19;
    }

    /**
     * getNo2 sits after getNo19 because of that sort order. The same pattern puts getNo3 after
     * getNo29 and getNo4 after getNo39.
     */
    public String getNo2() {
        return no2;
    }

    public String getNo20() {
        return no20;
    }

    public String getNo21() {
        return no21;
    }

    public String getNo22() {
        return no22;
    }

    public String getNo23() {
        return no23;
    }

    public String getNo24() {
        return no24;
    }

    public String getNo25() {
        return no25;
    }

    public String getNo26() {
        return no26;
    }

    public String getNo27() {
        return no27;
    }

    public String getNo28() {
        return no28;
    }

    public String getNo29() {
        return no29;
    }

    public String getNo3() {
        return no3;
    }

    public String getNo30() {
        return no30;
    }

    public String getNo31() {
        return no31;
    }

    public String getNo32() {
        return no32;
    }

    public String getNo33() {
        return no33;
    }

    public String getNo34() {
        return no34;
    }

    public String getNo35() {
        return no35;
    }

    public String getNo36() {
        return no36;
    }

    public String getNo37() {
        return no37;
    }

    public String getNo38() {
        return no38;
    }

    public String getNo39() {
        return no39;
    }

    public String getNo4() {
        return no4;
    }

    public String getNo40() {
        return no40;
    }

    public String getNo41() {
        return no41;
    }

    public String getNo42() {
        return no42;
    }

    public String getNo43() {
        return no43;
    }

    public String getNo44() {
        return no44;
    }

    public String getNo45() {
        return no45;
    }

    public String getNo46() {
        return no46;
    }

    public String getNo47() {
        return no47;
    }

    public String getNo48() {
        return no48;
    }

    public String getNo49() {
        return no49;
    }

    /**
     * getNo5 to getNo9 come last, after getNo49, for the same reason.
     */
    public String getNo5() {
        return no5;
    }

    public String getNo6() {
        return no6;
    }

    public String getNo7() {
        return no7;
    }

    public String getNo8() {
        return no8;
    }

    public String getNo9() {
        return no9;
    }

    /**
     * Setters follow the same sort order as the getters and assign the argument directly. They
     * accept null, empty or non-numeric text without any check, and a later call simply overwrites
     * the earlier value.
     */
    public void setNo1(String no1) {
        this.no1 = no1;
    }

    public void setNo10(String no10) {
        this.no10 = no10;
    }

    public void setNo11(String no11) {
        this.no11 = no11;
    }

    public void setNo12(String no12) {
        this.no12 = no12;
    }

    public void setNo13(String no13) {
        this.no13 = no13;
    }

    public void setNo14(String no14) {
        this.no14 = no14;
    }

    public void setNo15(String no15) {
        this.no15 = no15;
    }

    public void setNo16(String no16) {
        this.no16 = no16;
    }

    public void setNo17(String no17) {
        this.no17 = no17;
    }

    public void setNo18(String no18) {
        this.no18 = no18;
    }

    public void setNo19(String no19) {
        this.no19 = no19;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setNo20(String no20) {
        this.no20 = no20;
    }

    public void setNo21(String no21) {
        this.no21 = no21;
    }

    public void setNo22(String no22) {
        this.no22 = no22;
    }

    public void setNo23(String no23) {
        this.no23 = no23;
    }

    public void setNo24(String no24) {
        this.no24 = no24;
    }

    public void setNo25(String no25) {
        this.no25 = no25;
    }

    public void setNo26(String no26) {
        this.no26 = no26;
    }

    public void setNo27(String no27) {
        this.no27 = no27;
    }

    public void setNo28(String no28) {
        this.no28 = no28;
    }

    public void setNo29(String no29) {
        this.no29 = no29;
    }

    public void setNo3(String no3) {
        this.no3 = no3;
    }

    public void setNo30(String no30) {
        this.no30 = no30;
    }

    public void setNo31(String no31) {
        this.no31 = no31;
    }

    public void setNo32(String no32) {
        this.no32 = no32;
    }

    public void setNo33(String no33) {
        this.no33 = no33;
    }

    public void setNo34(String no34) {
        this.no34 = no34;
    }

    public void setNo35(String no35) {
        this.no35 = no35;
    }

    public void setNo36(String no36) {
        this.no36 = no36;
    }

    public void setNo37(String no37) {
        this.no37 = no37;
    }

    public void setNo38(String no38) {
        this.no38 = no38;
    }

    public void setNo39(String no39) {
        this.no39 = no39;
    }

    public void setNo4(String no4) {
        this.no4 = no4;
    }

    public void setNo40(String no40) {
        this.no40 = no40;
    }

    public void setNo41(String no41) {
        this.no41 = no41;
    }

    public void setNo42(String no42) {
        this.no42 = no42;
    }

    public void setNo43(String no43) {
        this.no43 = no43;
    }

    public void setNo44(String no44) {
        this.no44 = no44;
    }

    public void setNo45(String no45) {
        this.no45 = no45;
    }

    public void setNo46(String no46) {
        this.no46 = no46;
    }

    public void setNo47(String no47) {
        this.no47 = no47;
    }

    public void setNo48(String no48) {
        this.no48 = no48;
    }

    public void setNo49(String no49) {
        this.no49 = no49;
    }

    /**
     * setNo5 to setNo9 close the setter list, in the same place that getNo5 to getNo9 hold among
     * the getters.
     */
    public void setNo5(String no5) {
        this.no5 = no5;
    }

    public void setNo6(String no6) {
        this.no6 = no6;
    }

    public void setNo7(String no7) {
        this.no7 = no7;
    }

    public void setNo8(String no8) {
        this.no8 = no8;
    }

    public void setNo9(String no9) {
        this.no9 = no9;
    }

    /**
     * toString lists the fields in numeric order from no1 to no49, unlike the getters and setters.
     * Its output therefore matches the order of the field declarations.
     */
    @Override
    public String toString() {
        // Each value is wrapped in single quotes by plain concatenation, so a null field prints as
        // 'null' and cannot be told apart from the text null. With no1 set to 7 and the rest
        // unset, the output starts SinceLastDrawn{no1='7', no2='null', and ends with no49='null'}.
        // Quotes inside a value are not escaped.
        return "SinceLastDrawn{" +
                "no1='" + no1 + '\'' +
                ", no2='" + no2 + '\'' +
                ", no3='" + no3 + '\'' +
                ", no4='" + no4 + '\'' +
                ", no5='" + no5 + '\'' +
                ", no6='" + no6 + '\'' +
                ", no7='" + no7 + '\'' +
                ", no8='" + no8 + '\'' +
                ", no9='" + no9 + '\'' +
                ", no10='" + no10 + '\'' +
                ", no11='" + no11 + '\'' +
                ", no12='" + no12 + '\'' +
                ", no13='" + no13 + '\'' +
                ", no14='" + no14 + '\'' +
                ", no15='" + no15 + '\'' +
                ", no16='" + no16 + '\'' +
                ", no17='" + no17 + '\'' +
                ", no18='" + no18 + '\'' +
                ", no19='" + no19 + '\'' +
                ", no20='" + no20 + '\'' +
                ", no21='" + no21 + '\'' +
                ", no22='" + no22 + '\'' +
                ", no23='" + no23 + '\'' +
                ", no24='" + no24 + '\'' +
                ", no25='" + no25 + '\'' +
                ", no26='" + no26 + '\'' +
                ", no27='" + no27 + '\'' +
                ", no28='" + no28 + '\'' +
                ", no29='" + no29 + '\'' +
                ", no30='" + no30 + '\'' +
                ", no31='" + no31 + '\'' +
                ", no32='" + no32 + '\'' +
                ", no33='" + no33 + '\'' +
                ", no34='" + no34 + '\'' +
                ", no35='" + no35 + '\'' +
                ", no36='" + no36 + '\'' +
                ", no37='" + no37 + '\'' +
                ", no38='" + no38 + '\'' +
                ", no39='" + no39 + '\'' +
                ", no40='" + no40 + '\'' +
                ", no41='" + no41 + '\'' +
                ", no42='" + no42 + '\'' +
                ", no43='" + no43 + '\'' +
                ", no44='" + no44 + '\'' +
                ", no45='" + no45 + '\'' +
                ", no46='" + no46 + '\'' +
                ", no47='" + no47 + '\'' +
                ", no48='" + no48 + '\'' +
                ", no49='" + no49 + '\'' +
                '}';
    }
}
