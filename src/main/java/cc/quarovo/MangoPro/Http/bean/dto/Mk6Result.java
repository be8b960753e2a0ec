/*
 * Holds thirty-one text fields for one result record, each tagged with a @FieldName key that is
 * its name with the first letter capitalized. Getters and setters appear in alphabetical order
 * rather than in declaration order. Each one only returns or stores its own field, and each field
 * has exactly one of each. No field is derived from another, and nothing is parsed or validated,
 * so every value is exactly what a caller last set, or null. toString prints all thirty-one fields
 * in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class Mk6Result {

    @FieldName(name = "UpdateTime")
    private String updateTime;

    @FieldName(name = "DrawIdYear")
    private String drawIdYear;

    @FieldName(name = "DrawIdDrawNo")
    private String drawIdDrawNo;

    @FieldName(name = "DrawDate")
    private String drawDate;

    /**
     * The six drawn values are kept in six separate fields rather than in a list or array. Code
     * that wants them as a sequence has to read FirstDrawnNo through SixthDrawnNo one by one. No
     * duplicate or range check happens here.
     */
    @FieldName(name = "FirstDrawnNo")
    private String firstDrawnNo;

    @FieldName(name = "SecondDrawnNo")
    private String secondDrawnNo;

    @FieldName(name = "ThirdDrawnNo")
    private String thirdDrawnNo;

    @FieldName(name = "FourthDrawnNo")
    private String fourthDrawnNo;

    @FieldName(name = "FifthDrawnNo")
    private String fifthDrawnNo;

    @FieldName(name = "SixthDrawnNo")
    private String sixthDrawnNo;

    /**
     * ExtraDrawnNo is a separate field of its own. Nothing here groups it with the six fields
     * above.
     */
    @FieldName(name = "ExtraDrawnNo")
    private String extraDrawnNo;

    /**
     * TotalInv is not computed from any other field. Because it is a String, summing or comparing
     * it needs parsing first, and as text "900" compares greater than "1000".
     */
    @FieldName(name = "TotalInv")
    private String totalInv;

    /**
     * FirstPrize through SeventhPrize are seven independent strings. The class keeps no relation
     * or ordering between them.
     */
    @FieldName(name = "FirstPrize")
    private String firstPrize;

    @FieldName(name = "SecondPrize")
    private String secondPrize;

    @FieldName(name = "ThirdPrize")
    private String thirdPrize;

    @FieldName(name = "FourthPrize")
    private String fourthPrize;

    @FieldName(name = "FifthPrize")
    private String fifthPrize;

    @FieldName(name = "SixthPrize")
    private String sixthPrize;

    @FieldName(name = "SeventhPrize")
    private String seventhPrize;


    /**
     * Only the first three prize levels have a matching WinInv field; the fourth to seventh prizes
     * have none in this class.
     */
    @FieldName(name = "FirstPrizeWinInv")
    private String firstPrizeWinInv;

    @FieldName(name = "SecondPrizeWinInv")
    private String secondPrizeWinInv;

    @FieldName(name = "ThirdPrizeWinInv")
    private String thirdPrizeWinInv;

    @FieldName(name = "WinUnit_1")
    private String winUnit_1;

    @FieldName(name = "WinUnit_2")
    private String winUnit_2;
    @FieldName(name = "WinUnit_3")
    private String winUnit_3;
    @FieldName(name = "WinUnit_4")
    private String winUnit_4;
    @FieldName(name = "WinUnit_5")
    private String winUnit_5;
    @FieldName(name = "WinUnit_6")
    private String winUnit_6;
    @FieldName(name = "WinUnit_7")
    private String winUnit_7;
    /**
     * Here EWeekDay is declared before CWeekDay, the reverse of the order in Mk6Info, and toString
     * follows this declaration order.
     */
    @FieldName(name = "EWeekDay")
    private String eWeekDay;
    @FieldName(name = "CWeekDay")
    private String cWeekDay;


    /**
     * The getters run alphabetically from getDrawDate to geteWeekDay, with getcWeekDay and
     * geteWeekDay last because their lowercase letter after "get" sorts after the uppercase names.
     */
    public String getDrawDate() {
        return drawDate;
    }

    public String getDrawIdDrawNo() {
        return drawIdDrawNo;
    }

    public String getDrawIdYear() {
        return drawIdYear;
    }

    public String getExtraDrawnNo() {
        return extraDrawnNo;
    }

    public String getFifthDrawnNo() {
        return fifthDrawnNo;
    }

    public String getFifthPrize() {
        return fifthPrize;
    }

    public String getFirstDrawnNo() {
        return firstDrawnNo;
    }

    public String getFirstPrize() {
        return firstPrize;
    }

    /**
     * FirstPrizeWinInv is returned as stored. It is not tied to FirstPrize or to any WinUnit
     * value.
     */
    public String getFirstPrizeWinInv() {
        return firstPrizeWinInv;
    }

    public String getFourthDrawnNo() {
        return fourthDrawnNo;
    }

    public String getFourthPrize() {
        return fourthPrize;
    }

    public String getSecondDrawnNo() {
        return secondDrawnNo;
    }

    public String getSecondPrize() {
        return secondPrize;
    }

    public String getSecondPrizeWinInv() {
        return secondPrizeWinInv;
    }

    public String getSeventhPrize() {
        return seventhPrize;
    }

    public String getSixthDrawnNo() {
        return sixthDrawnNo;
    }

    public String getSixthPrize() {
        return sixthPrize;
    }

    public String getThirdDrawnNo() {
        return thirdDrawnNo;
    }

    public String getThirdPrize() {
        return thirdPrize;
    }

    public String getThirdPrizeWinInv() {
        return thirdPrizeWinInv;
    }

    public String getTotalInv() {
        return totalInv;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The underscore survives bean naming, so this getter exposes a property called winUnit_1.
     */
    public String getWinUnit_1() {
        return winUnit_1;
    }

    public String getWinUnit_2() {
        return winUnit_2;
    }

    public String getWinUnit_3() {
        return winUnit_3;
    }

    public String getWinUnit_4() {
        return winUnit_4;
    }

    public String getWinUnit_5() {
        return winUnit_5;
    }

    public String getWinUnit_6() {
        return winUnit_6;
    }

    public String getWinUnit_7() {
        return winUnit_7;
    }

    /**
     * The lowercase c keeps the JavaBeans property name as cWeekDay; a getter named getCWeekDay
     * would give CWeekDay instead.
     */
    public String getcWeekDay() {
        return cWeekDay;
    }

    public String geteWeekDay() {
        return eWeekDay;
    }

    /**
     * Each setter overwrites its field without any check. Passing null returns the field to its
     * initial state.
     */
    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setDrawIdDrawNo(String drawIdDrawNo) {
        this.drawIdDrawNo = drawIdDrawNo;
    }

    public void setDrawIdYear(String drawIdYear) {
        this.drawIdYear = drawIdYear;
    }

    public void setExtraDrawnNo(String extraDrawnNo) {
        this.extraDrawnNo = extraDrawnNo;
    }

    public void setFifthDrawnNo(String fifthDrawnNo) {
        this.fifthDrawnNo = fifthDrawnNo;
    }

    public void setFifthPrize(String fifthPrize) {
        this.fifthPrize = fifthPrize;
    }

    public void setFirstDrawnNo(String firstDrawnNo) {
        this.firstDrawnNo = firstDrawnNo;
    }

    public void setFirstPrize(String firstPrize) {
        this.firstPrize = firstPrize;
    }

    /**
     * Setting any of the three WinInv fields has no effect on the prize fields or on TotalInv.
     */
    public void setFirstPrizeWinInv(String firstPrizeWinInv) {
        this.firstPrizeWinInv = firstPrizeWinInv;
    }

    public void setFourthDrawnNo(String fourthDrawnNo) {
        this.fourthDrawnNo = fourthDrawnNo;
    }

    public void setFourthPrize(String fourthPrize) {
        this.fourthPrize = fourthPrize;
    }

    public void setSecondDrawnNo(String secondDrawnNo) {
        this.secondDrawnNo = secondDrawnNo;
    }

    public void setSecondPrize(String secondPrize) {
        this.secondPrize = secondPrize;
    }

    public void setSecondPrizeWinInv(String secondPrizeWinInv) {
        this.secondPrizeWinInv = secondPrizeWinInv;
    }

    public void setSeventhPrize(String seventhPrize) {
        this.seventhPrize = seventhPrize;
    }

    public void setSixthDrawnNo(String sixthDrawnNo) {
        this.sixthDrawnNo = sixthDrawnNo;
    }

    public void setSixthPrize(String sixthPrize) {
        this.sixthPrize = sixthPrize;
    }

    public void setThirdDrawnNo(String thirdDrawnNo) {
        this.thirdDrawnNo = thirdDrawnNo;
    }

    public void setThirdPrize(String thirdPrize) {
        this.thirdPrize = thirdPrize;
    }

    public void setThirdPrizeWinInv(String thirdPrizeWinInv) {
        this.thirdPrizeWinInv = thirdPrizeWinInv;
    }

    public void setTotalInv(String totalInv) {
        this.totalInv = totalInv;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The WinUnit setters are independent of one another, so setting WinUnit_1 leaves the other
     * six as they were.
     */
    public void setWinUnit_1(String winUnit_1) {
        this.winUnit_1 = winUnit_1;
    }

    public void setWinUnit_2(String winUnit_2) {
        this.winUnit_2 = winUnit_2;
    }

    public void setWinUnit_3(String winUnit_3) {
        this.winUnit_3 = winUnit_3;
    }

    public void setWinUnit_4(String winUnit_4) {
        this.winUnit_4 = winUnit_4;
    }

    public void setWinUnit_5(String winUnit_5) {
        this.winUnit_5 = winUnit_5;
    }

    public void setWinUnit_6(String winUnit_6) {
        this.winUnit_6 = winUnit_6;
    }

    public void setWinUnit_7(String winUnit_7) {
        this.winUnit_7 = winUnit_7;
    }

    /**
     * The lowercase spelling after "set" matches getcWeekDay, so both accessors belong to the same
     * property, cWeekDay.
     */
    public void setcWeekDay(String cWeekDay) {
        this.cWeekDay = cWeekDay;
    }

    public void seteWeekDay(String eWeekDay) {
        this.eWeekDay = eWeekDay;
    }


    @Override
    public String toString() {
        // This prints all thirty-one fields in one line. Values appear exactly as stored inside
        // single quotes, and unset ones show as 'null'.
        return "Mk6Result{" +
                "updateTime='" + updateTime + '\'' +
                ", drawIdYear='" + drawIdYear + '\'' +
                ", drawIdDrawNo='" + drawIdDrawNo + '\'' +
                ", drawDate='" + drawDate + '\'' +
                ", firstDrawnNo='" + firstDrawnNo + '\'' +
                ", secondDrawnNo='" + secondDrawnNo + '\'' +
                ", thirdDrawnNo='" + thirdDrawnNo + '\'' +
                ", fourthDrawnNo='" + fourthDrawnNo + '\'' +
                ", fifthDrawnNo='" + fifthDrawnNo + '\'' +
                ", sixthDrawnNo='" + sixthDrawnNo + '\'' +
                ", extraDrawnNo='" + extraDrawnNo + '\'' +
                ", totalInv='" + totalInv + '\'' +
                ", firstPrize='" + firstPrize + '\'' +
                ", secondPrize='" + secondPrize + '\'' +
                ", thirdPrize='" + thirdPrize + '\'' +
                ", fourthPrize='" + fourthPrize + '\'' +
                ", fifthPrize='" + fifthPrize + '\'' +
                ", sixthPrize='" + sixthPrize + '\'' +
                ", seventhPrize='" + seventhPrize + '\'' +
                ", firstPrizeWinInv='" + firstPrizeWinInv + '\'' +
                ", secondPrizeWinInv='" + secondPrizeWinInv + '\'' +
                ", thirdPrizeWinInv='" + thirdPrizeWinInv + '\'' +
                ", winUnit_1='" + winUnit_1 + '\'' +
                ", winUnit_2='" + winUnit_2 + '\'' +
                ", winUnit_3='" + winUnit_3 + '\'' +
                ", winUnit_4='" + winUnit_4 + '\'' +
                ", winUnit_5='" + winUnit_5 + '\'' +
                ", winUnit_6='" + winUnit_6 + '\'' +
                ", winUnit_7='" + winUnit_7 + '\'' +
                ", eWeekDay='" + eWeekDay + '\'' +
                ", cWeekDay='" + cWeekDay + '\'' +
                '}';
    }
}
