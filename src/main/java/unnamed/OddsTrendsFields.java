package unnamed;

/**
 * The streamed odds trends item: its field names, the same values the HTTP page gives per
 * OddsTrends entry, and the item group of each bet type.
 */
public final class OddsTrendsFields {
    public static final String[] FIELDS = {
            "MeetingDateYmd", "MeetingDate", "Venue", "BetType", "RaceNo", "RecIndex",
            "Tick", "TrendDt", "Odds", "Invest", "UpdatedAt", "HotFav"
    };

    private OddsTrendsFields() {
    }

    /**
     * The item group of a bet type: "WIN" gives "HORSEWINODDSTRENDS", like HORSEWINTOTINVEST and
     * HORSEPLATOTINVEST for the totals. A null or blank type counts as WIN.
     */
    public static String adapterFor(String betType) {
        String code = betType == null || betType.trim().length() == 0 ? "WIN" : betType.trim().toUpperCase(java.util.Locale.ROOT);
        return "HORSE" + code + "ODDSTRENDS";
    }
}
