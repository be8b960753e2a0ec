package unnamed;

/**
 * One row of the big-rise (Big Pegasus) list: a sudden rise of the investment on one selection.
 * Immutable; copyWithDefaults makes changed copies the way a Kotlin data class copy does.
 */
public final class BigRiseRow {
    /** Date of the rise, yyyy-MM-dd; rows are grouped under one header per date. */
    public final String raceDate;
    /** Date as shown in a row, MM/dd. */
    public final String dateText;
    /** Time of the rise, HH:mm:ss. */
    public final String timeText;
    /** Pool code: WIN, PLA, QIN or QPL. */
    public final String betType;
    /** Horse number of a single-horse selection, 0 for combinations. */
    public final int horseNo;
    public final String horseName;
    /** The selection as shown: "5" or "1-5". */
    public final String selectionName;
    /** Pool name as shown. */
    public final String betTypeLabel;
    /** Total investment on the selection, in thousands ("1234K"). */
    public final String invest;
    /** Size of the rise, in thousands; the filter's amount criterion reads it. */
    public final String amount;
    /** Size of the rise that picks the colour class of the row. */
    public final String rankText;
    /** Rise in percent. */
    public final String percent;
    public final String odds;
    public final String jockeyName;
    public final String trainerName;
    /** Handicap weight, with the apprentice allowance when there is one. */
    public final String weightText;
    /** Horse number of the hot favourite, trimmed. */
    public final String hotFav;
    /** True for rows that arrived live. */
    public final boolean active;
    /** True while the row is shown in the hot favourite style. */
    public final boolean hotFavStyle;

    public BigRiseRow(
            String raceDate,
            String dateText,
            String timeText,
            String betType,
            int horseNo,
            String horseName,
            String selectionName,
            String betTypeLabel,
            String invest,
            String amount,
            String rankText,
            String percent,
            String odds,
            String jockeyName,
            String trainerName,
            String weightText,
            String hotFav,
            boolean active,
            boolean hotFavStyle) {
        this.raceDate = raceDate;
        this.dateText = dateText;
        this.timeText = timeText;
        this.betType = betType;
        this.horseNo = horseNo;
        this.horseName = horseName;
        this.selectionName = selectionName;
        this.betTypeLabel = betTypeLabel;
        this.invest = invest;
        this.amount = amount;
        this.rankText = rankText;
        this.percent = percent;
        this.odds = odds;
        this.jockeyName = jockeyName;
        this.trainerName = trainerName;
        this.weightText = weightText;
        this.hotFav = hotFav;
        this.active = active;
        this.hotFavStyle = hotFavStyle;
    }

    /**
     * A copy of row where every argument whose bit is set in mask is replaced by the row's own
     * value: bit 0 is raceDate, bit 18 hotFavStyle. The mask 262143 (bits 0 to 17) changes only
     * hotFavStyle.
     */
    public static BigRiseRow copyWithDefaults(BigRiseRow row, String raceDate, String dateText, String timeText, String betType, int horseNo, String horseName, String selectionName, String betTypeLabel, String invest, String amount, String rankText, String percent, String odds, String jockeyName, String trainerName, String weightText, String hotFav, boolean active, boolean hotFavStyle, int mask, Object unused) {
        return new BigRiseRow(
                (mask & 0x1) != 0 ? row.raceDate : raceDate,
                (mask & 0x2) != 0 ? row.dateText : dateText,
                (mask & 0x4) != 0 ? row.timeText : timeText,
                (mask & 0x8) != 0 ? row.betType : betType,
                (mask & 0x10) != 0 ? row.horseNo : horseNo,
                (mask & 0x20) != 0 ? row.horseName : horseName,
                (mask & 0x40) != 0 ? row.selectionName : selectionName,
                (mask & 0x80) != 0 ? row.betTypeLabel : betTypeLabel,
                (mask & 0x100) != 0 ? row.invest : invest,
                (mask & 0x200) != 0 ? row.amount : amount,
                (mask & 0x400) != 0 ? row.rankText : rankText,
                (mask & 0x800) != 0 ? row.percent : percent,
                (mask & 0x1000) != 0 ? row.odds : odds,
                (mask & 0x2000) != 0 ? row.jockeyName : jockeyName,
                (mask & 0x4000) != 0 ? row.trainerName : trainerName,
                (mask & 0x8000) != 0 ? row.weightText : weightText,
                (mask & 0x10000) != 0 ? row.hotFav : hotFav,
                (mask & 0x20000) != 0 ? row.active : active,
                (mask & 0x40000) != 0 ? row.hotFavStyle : hotFavStyle);
    }

    public final String getRaceDate() {
        return this.raceDate;
    }

    public final String getDateText() {
        return this.dateText;
    }

    public final String getTimeText() {
        return this.timeText;
    }

    public final String getBetType() {
        return this.betType;
    }

    public final int getHorseNo() {
        return this.horseNo;
    }

    public final String getHorseName() {
        return this.horseName;
    }

    public final String getSelectionName() {
        return this.selectionName;
    }

    public final String getBetTypeLabel() {
        return this.betTypeLabel;
    }

    public final String getInvest() {
        return this.invest;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getRankText() {
        return this.rankText;
    }

    public final String getPercent() {
        return this.percent;
    }

    public final String getOdds() {
        return this.odds;
    }

    public final String getJockeyName() {
        return this.jockeyName;
    }

    public final String getTrainerName() {
        return this.trainerName;
    }

    public final String getWeightText() {
        return this.weightText;
    }

    public final String getHotFav() {
        return this.hotFav;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isHotFavStyle() {
        return this.hotFavStyle;
    }

    /**
     * The pool of the row, as the filter's pool types name it.
     */
    public final String getPoolType() {
        return this.betType;
    }

    /**
     * Identifies one rise: its date, time and selection. Repeats of a row share it.
     */
    public final String getSelectionKey() {
        return this.raceDate + " " + this.timeText + " " + this.selectionName;
    }

    public final String getHorseKey() {
        return this.horseNo + " " + this.horseName;
    }

    /**
     * Null when the row has no time or no selection, which marks a row that cannot be shown.
     */
    public final String getRowId() {
        if (isBlank(this.timeText) || isBlank(this.selectionName)) {
            return null;
        }
        return getSelectionKey() + " " + this.betType;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BigRiseRow)) {
            return false;
        }
        BigRiseRow other = (BigRiseRow) o;
        return same(this.raceDate, other.raceDate) && same(this.dateText, other.dateText) && same(this.timeText, other.timeText) && same(this.betType, other.betType) && this.horseNo == other.horseNo && same(this.horseName, other.horseName) && same(this.selectionName, other.selectionName) && same(this.betTypeLabel, other.betTypeLabel) && same(this.invest, other.invest) && same(this.amount, other.amount) && same(this.rankText, other.rankText) && same(this.percent, other.percent) && same(this.odds, other.odds) && same(this.jockeyName, other.jockeyName) && same(this.trainerName, other.trainerName) && same(this.weightText, other.weightText) && same(this.hotFav, other.hotFav) && this.active == other.active && this.hotFavStyle == other.hotFavStyle;
    }

    @Override
    public int hashCode() {
        int result = (this.raceDate == null ? 0 : this.raceDate.hashCode());
        result = result * 31 + (this.dateText == null ? 0 : this.dateText.hashCode());
        result = result * 31 + (this.timeText == null ? 0 : this.timeText.hashCode());
        result = result * 31 + (this.betType == null ? 0 : this.betType.hashCode());
        result = result * 31 + this.horseNo;
        result = result * 31 + (this.horseName == null ? 0 : this.horseName.hashCode());
        result = result * 31 + (this.selectionName == null ? 0 : this.selectionName.hashCode());
        result = result * 31 + (this.betTypeLabel == null ? 0 : this.betTypeLabel.hashCode());
        result = result * 31 + (this.invest == null ? 0 : this.invest.hashCode());
        result = result * 31 + (this.amount == null ? 0 : this.amount.hashCode());
        result = result * 31 + (this.rankText == null ? 0 : this.rankText.hashCode());
        result = result * 31 + (this.percent == null ? 0 : this.percent.hashCode());
        result = result * 31 + (this.odds == null ? 0 : this.odds.hashCode());
        result = result * 31 + (this.jockeyName == null ? 0 : this.jockeyName.hashCode());
        result = result * 31 + (this.trainerName == null ? 0 : this.trainerName.hashCode());
        result = result * 31 + (this.weightText == null ? 0 : this.weightText.hashCode());
        result = result * 31 + (this.hotFav == null ? 0 : this.hotFav.hashCode());
        result = result * 31 + (this.active ? 1 : 0);
        result = result * 31 + (this.hotFavStyle ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BigRiseRow("
                + "raceDate=" + this.raceDate
                + ", dateText=" + this.dateText
                + ", timeText=" + this.timeText
                + ", betType=" + this.betType
                + ", horseNo=" + this.horseNo
                + ", horseName=" + this.horseName
                + ", selectionName=" + this.selectionName
                + ", betTypeLabel=" + this.betTypeLabel
                + ", invest=" + this.invest
                + ", amount=" + this.amount
                + ", rankText=" + this.rankText
                + ", percent=" + this.percent
                + ", odds=" + this.odds
                + ", jockeyName=" + this.jockeyName
                + ", trainerName=" + this.trainerName
                + ", weightText=" + this.weightText
                + ", hotFav=" + this.hotFav
                + ", active=" + this.active
                + ", hotFavStyle=" + this.hotFavStyle
                + ")";
    }
}
