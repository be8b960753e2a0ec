package unnamed;

/**
 * Field names of the streaming items: first the football odds items, one array per field layout,
 * then the horse-racing items (from LOCAL_RUNNERS on). MatchOddsUiBinder reads every football array
 * by position, so the order here is the order its bind methods expect; the
 * names are what the subscriptions in MarketConfig ask for. Every market carries its status
 * ("Cstatus"), its visibility flag ("CvisibleInd") and, where read, its last status
 * ("ClastStatus"). Comma lists hold one entry per line of the market.
 */
public final class FieldNames {

    /**
     * Home/draw/away markets (HAD, FHAD): the three odds (named as the match list's HAD item gives
     * them), the status and the visibility flag.
     */
    public static final String[] MATCH_ROW = {"CwOdds", "CdOdds", "ClOdds", "Cstatus", "CvisibleInd"};

    /** First team to score: home, no goal, away. */
    public static final String[] FTS = {"ChomeOdds", "CnoGoalOdds", "CawayOdds"};

    /**
     * Next team to score: the goal number and its item number (second row), the home, no goal and
     * away odds (first row), then status, last status and visibility flag.
     */
    public static final String[] NTS = {"CgoalNo", "CitemNo", "ChomeOdds", "CnoGoalOdds", "CawayOdds", "Cstatus",
            "ClastStatus", "CvisibleInd"};

    /** Odd/even total goals. */
    public static final String[] OOE = {"CoddOdds", "CevenOdds"};

    /** Total corners odd/even line: home and away values, status, visibility flag. */
    public static final String[] TQL = {"ChomeOdds", "CawayOdds", "Cstatus", "CvisibleInd"};

    /** Total goals: 0 to 7+ goals (fields 0 to 7), then status and visibility flag. */
    public static final String[] TTG = concat(numbered("Cgoals", 0, 8), new String[]{"Cstatus", "CvisibleInd"});

    /** Half-time/full-time: row H, D, A of the half time, each against H, D, A at full time. */
    public static final String[] HFT = {"ChomeHome", "ChomeDraw", "ChomeAway", "CdrawHome", "CdrawDraw", "CdrawAway",
            "CawayHome", "CawayDraw", "CawayAway"};

    /**
     * Handicap home/draw/away: four header values, status, visibility flag, last status, then the
     * comma lists of handicaps and of home, draw and away odds.
     */
    public static final String[] HHAD = {"CgoalLine", "ChomeTeam", "CawayTeam", "ClineCount", "Cstatus",
            "CvisibleInd", "ClastStatus", "Chandi", "ChomeOdds", "CdrawOdds", "CawayOdds"};

    /**
     * Handicap (HDC, FHH): home odds, the home handicap pair, away odds, the away handicap pair,
     * status and visibility flag.
     */
    public static final String[] HDC = {"ChomeOdds", "ChostHandi1", "ChostHandi2", "CawayOdds", "CguestHandi1",
            "CguestHandi2", "Cstatus", "CvisibleInd"};

    /**
     * Goal lines (HIL, FHIL): five lines of six fields (line id, over odds, the line pair, under
     * odds, line status), the status taking the first line's id slot, then the line count and the
     * visibility flag at 31.
     */
    public static final String[] HIL = concat(new String[]{"Cstatus"}, lineFields(5, true),
            new String[]{"ClineCount", "CvisibleInd"});

    /** Corner lines (CHL, FCH): the HIL layout with the last status at 32. */
    public static final String[] CHL = concat(HIL, new String[]{"ClastStatus"});

    /**
     * Correct score: 14 rows of home, draw and away scores read row by row (see CRS_LABEL), then
     * status and visibility flag.
     */
    public static final String[] CRS = concat(numbered("Codds", 1, 42), new String[]{"Cstatus", "CvisibleInd"});

    /** The score each CRS field stands for, by the same index; "" where a column has no entry. */
    public static final String[] CRS_LABEL = crsLabels();

    /**
     * Corner handicap (CHD): comma lists of the home handicap pair, home odds, the away handicap
     * pair and away odds, then last status, line count, status and visibility flag.
     */
    public static final String[] CHD = {"ChostHandi1", "ChostHandi2", "ChostOdds", "CguestHandi1", "CguestHandi2",
            "CguestOdds", "ClastStatus", "ClineCount", "Cstatus", "CvisibleInd"};

    /** First-half corner handicap: the CHD lists, line count, status and visibility flag. */
    public static final String[] FHC = {"ChostHandi1", "ChostHandi2", "ChostOdds", "CguestHandi1", "CguestHandi2",
            "CguestOdds", "ClineCount", "Cstatus", "CvisibleInd"};

    /**
     * Line markets with home and away lists (CFH, CHH, FLH, HLH): the item number and the team
     * names, then per side the comma lists of lines, line ids, over odds and under odds; then the
     * line count, status and visibility flag.
     */
    public static final String[] SIMPLE_RED = {"CitemNo", "ChomeTeam", "CawayTeam", "ChomeLines", "ChomeLineIds",
            "ChomeOver", "ChomeUnder", "CawayLines", "CawayLineIds", "CawayOver", "CawayUnder", "ClineCount",
            "Cstatus", "CvisibleInd"};

    /**
     * Scorer markets (AGS, LGS, NGS): the comma lists of selection numbers, player names and
     * odds, the item number, name and counts, then status, visibility flag and last status.
     */
    public static final String[] GOAL_SCORER = {"IselectionNo", "CplayerName", "Odds", "CitemNo", "CitemName",
            "ChomeCount", "CawayCount", "Cstatus", "CvisibleInd", "ClastStatus"};

    /**
     * Same game all-up: status, visibility flag, last status, the row count, then 20 rows of give,
     * odds title and odds.
     */
    public static final String[] SGA = concat(new String[]{"Cstatus", "CvisibleInd", "ClastStatus", "CitemCount"},
            sgaRows(20));

    /** Special items, one subscription item per special. */
    public static final String[] SPC = {"IitemNo", "CitemChi", "IselNo", "CselChi", "Codds"};

    /**
     * In-play figures shown on the odds screen, each "home@away": corners (with the first-half
     * count after a comma), possession, shots, fouls, offsides, yellow and red cards.
     */
    public static final String[] INPLAY = {"CcornerKicks", "Cpossession", "Cshots", "Cfouls", "Coffsides",
            "CyellowCards", "CredCards"};

    /** The in-play item as subscribed: INPLAY plus the figures only the statistics pane shows. */
    public static final String[] INPLAY_STATS = concat(INPLAY, new String[]{"Attacks", "Dangerousattack", "Shotoff",
            "Blockedshots"});

    /** Live score of the match, as on the match list. */
    public static final String[] GOAL = {"LsKey", "ChostGoal", "CguestGoal", "ChostHt_Goal", "CguestHt_Goal",
            "TotalCorner", "Cstatus", "ItmOfGm"};

    /** Match status: Istatus is the number the status images are chosen by. */
    public static final String[] MATCHLIST = {"LsKey", "Istatus"};

    public static final String[] CORNER = {"LsKey", "TotalCorner", "Ccomment"};

    /** prefix + from .. prefix + (from + count - 1), for example "Codds1" .. "Codds42". */
    public static String[] numbered(String prefix, int from, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + (from + i);
        }
        return names;
    }

    public static String[] concat(String[]... parts) {
        int length = 0;
        for (String[] part : parts) {
            length += part.length;
        }
        String[] names = new String[length];
        int index = 0;
        for (String[] part : parts) {
            System.arraycopy(part, 0, names, index, part.length);
            index += part.length;
        }
        return names;
    }

    /**
     * Six fields per line; the first line's id slot is left out when skipFirstId is set, because
     * the status takes it.
     */
    private static String[] lineFields(int lines, boolean skipFirstId) {
        String[] names = new String[lines * 6 - (skipFirstId ? 1 : 0)];
        int index = 0;
        for (int line = 1; line <= lines; line++) {
            if (line > 1 || !skipFirstId) {
                names[index++] = "ClineId" + line;
            }
            names[index++] = "Cover" + line;
            names[index++] = "Cline" + line + "a";
            names[index++] = "Cline" + line + "b";
            names[index++] = "Cunder" + line;
            names[index++] = "ClineStatus" + line;
        }
        return names;
    }

    private static String[] sgaRows(int rows) {
        String[] names = new String[rows * 3];
        for (int row = 0; row < rows; row++) {
            names[row * 3] = "Cgive" + (row + 1);
            names[row * 3 + 1] = "CoddsTitle" + (row + 1);
            names[row * 3 + 2] = "Codds" + (row + 1);
        }
        return names;
    }

    /** Home wins in the first column, draws in the second and away wins in the third. */
    private static String[] crsLabels() {
        String[] home = {"1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "主其他"};
        String[] draw = {"0:0", "1:1", "2:2", "3:3", "和其他"};
        String[] away = {"0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "客其他"};
        String[] labels = new String[42];
        for (int row = 0; row < 14; row++) {
            labels[row * 3] = row < home.length ? home[row] : "";
            labels[row * 3 + 1] = row < draw.length ? draw[row] : "";
            labels[row * 3 + 2] = row < away.length ? away[row] : "";
        }
        return labels;
    }

    /*
     * Field names of the horse-racing streaming items (HORSEWINPAY and the like). Per runner n the
     * win-pay item carries "Win" + n (win odds), "Pla" + n (place odds) and "HorseCname" + n (the
     * runner's name); the row marks come as one string each. Local meetings have up to 14 runners,
     * overseas meetings up to 34.
     */
    public static final int LOCAL_RUNNERS = 14;
    public static final int OVERSEAS_RUNNERS = 34;

    /** Highlighted row (Win_HF, Pla_HF) and the drop marks, one character per row. */
    public static final String[] FLAG_FIELDS = {
            "Win_HF", "Pla_HF", "WinDrop20", "WinDrop50", "PlaDrop20", "PlaDrop50"
    };

    public static final String[] WIN_FIELD_NAMES = numbered("Win", LOCAL_RUNNERS);
    public static final String[] PLA_FIELD_NAMES = numbered("Pla", LOCAL_RUNNERS);
    public static final String[] WIN_FIELD_NAMES_OVERSEAS = numbered("Win", OVERSEAS_RUNNERS);
    public static final String[] PLA_FIELD_NAMES_OVERSEAS = numbered("Pla", OVERSEAS_RUNNERS);

    /** Win odds of every runner slot. */
    public static final String[] winFields = WIN_FIELD_NAMES_OVERSEAS;
    /** Place odds of every runner slot. */
    public static final String[] placeFields = PLA_FIELD_NAMES_OVERSEAS;
    /** Odds shown beside the runner names (the win odds). */
    public static final String[] oddsFields = WIN_FIELD_NAMES_OVERSEAS;
    /** Runner names, paired with oddsFields. */
    public static final String[] horseFields = numbered("HorseCname", OVERSEAS_RUNNERS);
    /** Pay of every runner slot, read after its win and place odds. */
    public static final String[] payFields = numbered("Pay", OVERSEAS_RUNNERS);

    /** Local race card: win odds, place odds, then the marks. */
    public static final String[] allFields = concat(WIN_FIELD_NAMES, PLA_FIELD_NAMES, FLAG_FIELDS);
    /** All runner slots: win odds, place odds, then the marks. */
    public static final String[] landscapeFields = concat(winFields, placeFields, FLAG_FIELDS);
    /** Win odds of the local runners with the win marks. */
    public static final String[] WIN_PAY_FIELDS = concat(WIN_FIELD_NAMES, new String[]{"Win_HF", "WinDrop20", "WinDrop50"});

    /** prefix + 1 .. prefix + count, for example "Win1" .. "Win14". */
    public static String[] numbered(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + (i + 1);
        }
        return names;
    }
}
