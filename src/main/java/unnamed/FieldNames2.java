package unnamed;

/**
 * Field names of the horse-racing streaming items (HORSEWINPAY and the like). Per runner n the
 * win-pay item carries "Win" + n (win odds), "Pla" + n (place odds) and "HorseCname" + n (the
 * runner's name); the row marks come as one string each. Local meetings have up to 14 runners,
 * overseas meetings up to 34.
 */
public final class FieldNames2 {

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
}
