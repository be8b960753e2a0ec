/*
 * Holds one dividend row, a code, a combination and a dividend, all strings, and orders rows by a
 * rank derived from the code. compareTo turns both codes into ranks with toInt and subtracts them,
 * so sorting puts the sixteen listed codes in the order toInt gives them, with other text codes at
 * rank 17.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class LastRaceResult implements Comparable<LastRaceResult> {

    @FieldName(name = "Code")
    private String code;
    @FieldName(name = "Combination")
    private String combination;

    // Maps a bet type code to its sort rank; unknown codes sort last.
    private int toInt(String str) {
        // Replacements run in this order and act on substrings, and replaceAll throws
        // NullPointerException when code is null. Traced: "QPL" becomes "4" and parses to 4; a
        // code already made of digits, such as "3", passes through unchanged and ranks 3.
        str = str.replaceAll("WIN", "1");
        str = str.replaceAll("PLA", "2");
        str = str.replaceAll("QIN", "3");
        str = str.replaceAll("QPL", "4");
        str = str.replaceAll("FCT", "5");
        str = str.replaceAll("TCE", "6");
        str = str.replaceAll("TRI", "7");
        str = str.replaceAll("F-F", "8");
        str = str.replaceAll("QTT", "9");
        str = str.replaceAll("DBL", "10");
        str = str.replaceAll("TBL", "11");
        str = str.replaceAll("6UP", "12");
        str = str.replaceAll("T-T", "13");
        str = str.replaceAll("D-T", "14");
        str = str.replaceAll("JKC", "15");
        str = str.replaceAll("TNC", "16");
        int i;
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            i = 17;
        }
        return i;
    }

    public int compareTo(LastRaceResult o) {
        int p1, p2, result;
        p1 = toInt(code);
        p2 = toInt(o.code);
        // Ranks from the listed codes fall between 1 and 17, so the difference stays small; WIN
        // against TCE gives 1 - 6 = -5, placing WIN first.
        result = p1 - p2;
        return result;
    }

    @Override
    public String toString() {
        return "LastRaceResult{" +
                "code='" + code + '\'' +
                ", combination='" + combination + '\'' +
                ", dividend='" + dividend + '\'' +
                '}';
    }

    /**
     * Declared after toString, which is legal for an instance field; it is still printed there.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }
}
