package unnamed;

/**
 * Field names of the streamed big-rise item (HORSETOTALINVESTBIGRISE), the same values the HTTP
 * page gives per TotalInvestBigrise entry.
 */
public final class BigRiseFields {
    public static final String[] FIELDS = {
            "RecIndex", "MeetingDate", "Venue", "RaceNo", "BetType", "SelectionNo",
            "Invest", "Diff", "Percent", "UpdatedAt", "Odds", "HotFav"
    };

    private BigRiseFields() {
    }
}
