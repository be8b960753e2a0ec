/*
 * Holds four String properties keyed by @FieldName, with getters, setters and a toString.
 * MultiRacePool keeps a list of these in its raceResult field.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class RaceResult {
    /**
     * raceNo, combination and dividend stay as text, so the caller must parse any number or
     * payout.
     */
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "Code")
    private String code;
    @FieldName(name = "Combination")
    private String combination;
    @FieldName(name = "Dividend")
    private String dividend;

    public String getCode() {
        return code;
    }

    public String getCombination() {
        return combination;
    }

    public String getDividend() {
        return dividend;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    @Override
    public String toString() {
        // Prints in declaration order with single quotes. MultiRacePool's toString shows this text
        // for each element of raceResult.
        return "RaceResult{" +
                "raceNo='" + raceNo +
                "', code='" + code +
                "', combination='" + combination +
                "', dividend='" + dividend +
                "'}";
    }
}
