/*
 * Holds seventeen String properties, each tagged with a @FieldName key, and exposes them through
 * plain getters and setters plus a readable toString. No value is parsed, checked or converted. A
 * setter stores whatever String it receives, including null or empty, and the matching getter
 * returns that same reference. The class keeps no shared state and needs no call order. A fresh
 * instance has every property null until it is set.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class Mk6Snowball {
    @FieldName(name = "Jackpot")
    private String jackpot;
    @FieldName(name = "UpdateTime")
    private String updateTime;
    @FieldName(name = "DrawId")
    private String drawId;
    /**
     * drawIdDrawNo and drawIdYear are separate Strings beside drawId. Nothing here derives one
     * from another, so setting drawId leaves the other two unchanged.
     */
    @FieldName(name = "DrawIdDrawNo")
    private String drawIdDrawNo;
    @FieldName(name = "DrawIdYear")
    private String drawIdYear;
    @FieldName(name = "DrawDate")
    private String drawDate;
    /**
     * Amounts such as est1stPrize and est1stPrizeFund stay as text. A caller needing arithmetic
     * must parse them, and a non-numeric value is not rejected here.
     */
    @FieldName(name = "Est1stPrize")
    private String est1stPrize;
    @FieldName(name = "Est1stPrizeFund")
    private String est1stPrizeFund;
    @FieldName(name = "Snowball")
    private String snowball;
    @FieldName(name = "SnowballSname")
    private String snowballSname;
    @FieldName(name = "SnowballEname")
    private String snowballEname;
    @FieldName(name = "SnowballCname")
    private String snowballCname;
    @FieldName(name = "CloseDate")
    private String closeDate;
    @FieldName(name = "CloseTime")
    private String closeTime;
    @FieldName(name = "Open")
    private String open;
    /**
     * The accessors for this field keep the lowercase c, so they are spelled getcWeekDay and
     * setcWeekDay; eWeekDay follows the same pattern with geteWeekDay and seteWeekDay.
     */
    @FieldName(name = "CWeekDay")
    private String cWeekDay;
    @FieldName(name = "EWeekDay")
    private String eWeekDay;

    /**
     * Accessors are listed alphabetically, while toString follows declaration order, so a new
     * property needs both places updated by hand.
     */
    public String getCloseDate() {
        return closeDate;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getDrawId() {
        return drawId;
    }

    public String getDrawIdDrawNo() {
        return drawIdDrawNo;
    }

    public String getDrawIdYear() {
        return drawIdYear;
    }

    public String getEst1stPrize() {
        return est1stPrize;
    }

    public String getEst1stPrizeFund() {
        return est1stPrizeFund;
    }

    public String getJackpot() {
        return jackpot;
    }

    public String getOpen() {
        return open;
    }

    public String getSnowball() {
        return snowball;
    }

    public String getSnowballCname() {
        return snowballCname;
    }

    public String getSnowballEname() {
        return snowballEname;
    }

    public String getSnowballSname() {
        return snowballSname;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getcWeekDay() {
        return cWeekDay;
    }

    public String geteWeekDay() {
        return eWeekDay;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setDrawIdDrawNo(String drawIdDrawNo) {
        this.drawIdDrawNo = drawIdDrawNo;
    }

    public void setDrawIdYear(String drawIdYear) {
        this.drawIdYear = drawIdYear;
    }

    public void setEst1stPrize(String est1stPrize) {
        this.est1stPrize = est1stPrize;
    }

    public void setEst1stPrizeFund(String est1stPrizeFund) {
        this.est1stPrizeFund = est1stPrizeFund;
    }

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setSnowball(String snowball) {
        this.snowball = snowball;
    }

    public void setSnowballCname(String snowballCname) {
        this.snowballCname = snowballCname;
    }

    public void setSnowballEname(String snowballEname) {
        this.snowballEname = snowballEname;
    }

    public void setSnowballSname(String snowballSname) {
        this.snowballSname = snowballSname;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setcWeekDay(String cWeekDay) {
        this.cWeekDay = cWeekDay;
    }

    public void seteWeekDay(String eWeekDay) {
        this.eWeekDay = eWeekDay;
    }

    @Override
    public String toString() {
        // Concatenates all seventeen fields in declaration order, each wrapped in single quotes. A
        // null field prints as 'null', the same as the text null. For example, a bean with only
        // jackpot set to 10 starts Mk6Snowball{jackpot='10', updateTime='null', and so on.
        return "Mk6Snowball{" +
                "jackpot='" + jackpot +
                "', updateTime='" + updateTime +
                "', drawId='" + drawId +
                "', drawIdDrawNo='" + drawIdDrawNo +
                "', drawIdYear='" + drawIdYear +
                "', drawDate='" + drawDate +
                "', est1stPrize='" + est1stPrize +
                "', est1stPrizeFund='" + est1stPrizeFund +
                "', snowball='" + snowball +
                "', snowballSname='" + snowballSname +
                "', snowballEname='" + snowballEname +
                "', snowballCname='" + snowballCname +
                "', closeDate='" + closeDate +
                "', closeTime='" + closeTime +
                "', open='" + open +
                "', cWeekDay='" + cWeekDay +
                "', eWeekDay='" + eWeekDay +
                "'}";
    }
}
