package unnamed;

import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.Locale;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Turns big-rise values (from the HTTP page or the live item) into the texts of a BigRiseRow.
 * Every method takes possibly-missing text and gives "" rather than null for missing parts.
 */
public final class BigRiseParser {
    public static final BigRiseParser INSTANCE = new BigRiseParser();

    private BigRiseParser() {
    }

    /**
     * A row from one HTTP entry; null when the entry has no selection. HTTP rows are not live and
     * not in the hot favourite style.
     */
    public final BigRiseRow parseBigRise(HorseBigPegasusBean.TotalInvestBigrise item, RunnerInfo[] runners) {
        String betType = text(item.getBetType()).toUpperCase(Locale.ROOT);
        String selectionNo = text(item.getSelectionNo());
        if (selectionNo.length() == 0) {
            return null;
        }
        String updatedAt = text(item.getUpdatedAt());
        Pair<Integer, String> horse = parseHorse(selectionNo, runners);
        Triple<String, String, String> details = parseRunnerDetails(betType, selectionNo, runners);
        String diff = BadgeCountKt.formatCount(item.getDiff());
        return new BigRiseRow(
                parseRaceDate(updatedAt),
                parseDateText(updatedAt),
                parseTimeText(updatedAt),
                betType,
                horse.getFirst(),
                horse.getSecond(),
                parseSelection(betType, selectionNo, runners),
                parseBetTypeLabel(betType),
                BadgeCountKt.formatCount(item.getInvest()),
                diff,
                diff,
                parsePercent(text(item.getPercent())),
                parseOdds(text(item.getOdds())),
                details.getFirst(),
                details.getSecond(),
                details.getThird(),
                text(item.getHotFav()),
                false,
                false);
    }

    /**
     * The horse of a single-horse selection: its number and name. A combination such as "1-5",
     * or a number not among the runners, gives the number (0 for a combination) and "".
     */
    public final Pair<Integer, String> parseHorse(String selectionNo, RunnerInfo[] runners) {
        String[] numbers = splitSelection(selectionNo);
        if (numbers.length != 1) {
            return new Pair<Integer, String>(0, "");
        }
        int horseNo = toInt(numbers[0]);
        RunnerInfo runner = findRunner(horseNo, runners);
        return new Pair<Integer, String>(horseNo, runner != null ? text(runner.getHorse_cname()) : "");
    }

    /**
     * The selection as shown: the horse numbers joined by "-", e.g. "1-5"; a single horse is its
     * number.
     */
    public final String parseSelection(String betType, String selectionNo, RunnerInfo[] runners) {
        String[] numbers = splitSelection(selectionNo);
        StringBuilder builder = new StringBuilder();
        for (String number : numbers) {
            if (builder.length() > 0) {
                builder.append('-');
            }
            int horseNo = toInt(number);
            builder.append(horseNo > 0 ? String.valueOf(horseNo) : number);
        }
        return builder.toString();
    }

    /**
     * Jockey, trainer and weight of a single-horse selection; three "" for a combination or an
     * unknown horse. The weight carries the apprentice allowance in brackets, e.g. "120(-5)".
     */
    public final Triple<String, String, String> parseRunnerDetails(String betType, String selectionNo, RunnerInfo[] runners) {
        String[] numbers = splitSelection(selectionNo);
        RunnerInfo runner = numbers.length == 1 ? findRunner(toInt(numbers[0]), runners) : null;
        if (runner == null) {
            return new Triple<String, String, String>("", "", "");
        }
        String weight = text(runner.getHandicap_weight());
        String allowance = text(runner.getAllowance());
        if (allowance.length() > 0 && !"0".equals(allowance)) {
            weight = weight + "(-" + allowance.replace("-", "") + ")";
        }
        return new Triple<String, String, String>(text(runner.getJockey_cname()), text(runner.getTrainer_cname()), weight);
    }

    /** "2024-05-01 12:34:56" (or "20240501123456") gives "2024-05-01"; no date gives "". */
    public final String parseRaceDate(String updatedAt) {
        String digits = digits(updatedAt);
        if (digits.length() < 8) {
            return "";
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /** "2024-05-01 12:34:56" gives "05/01"; no date gives "". */
    public final String parseDateText(String updatedAt) {
        String digits = digits(updatedAt);
        if (digits.length() < 8) {
            return "";
        }
        return digits.substring(4, 6) + "/" + digits.substring(6, 8);
    }

    /**
     * "2024-05-01 12:34:56" gives "12:34:56"; a time alone ("12:34:56" or "12:34") is kept. No time
     * gives "".
     */
    public final String parseTimeText(String updatedAt) {
        String digits = digits(updatedAt);
        String time;
        if (digits.length() >= 12) {
            time = digits.substring(8);
        } else if (digits.length() == 4 || digits.length() == 6) {
            time = digits;
        } else {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < time.length() && i < 6; i += 2) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(time, i, i + 2);
        }
        return builder.toString();
    }

    /** The pool name of a code, e.g. "WIN"; an unknown code is shown as it is. */
    public final String parseBetTypeLabel(String betType) {
        String code = text(betType).toUpperCase(Locale.ROOT);
        String label = FormatUtils.getBetTypeName(code);
        return label != null ? label : code;
    }

    /** The percent as a plain number with one decimal ("12.34" gives "12.3"); other text trimmed. */
    public final String parsePercent(String percent) {
        String value = text(percent).replace("%", "");
        try {
            return String.format(Locale.ROOT, "%.1f", Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public final String parseOdds(String odds) {
        return text(odds);
    }

    /** True when the weight carries an apprentice allowance. */
    public final boolean isSpecialWeight(BigRiseRow row) {
        return row.getWeightText() != null && row.getWeightText().contains("(");
    }

    /** True for rows shown in the hot favourite style. */
    public final boolean isFlagged(BigRiseRow row) {
        return row.isHotFavStyle();
    }

    /** The date header text: "2024-05-01" gives "2024/05/01"; other text is kept. */
    public final String formatDate(String raceDate) {
        return text(raceDate).replace('-', '/');
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static String digits(String value) {
        return text(value).replaceAll("[^0-9]", "");
    }

    private static String[] splitSelection(String selectionNo) {
        String value = text(selectionNo);
        if (value.length() == 0) {
            return new String[0];
        }
        return value.split("\\s*[-,+/>]\\s*");
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static RunnerInfo findRunner(int horseNo, RunnerInfo[] runners) {
        if (horseNo <= 0 || runners == null) {
            return null;
        }
        for (RunnerInfo runner : runners) {
            if (runner != null && toInt(runner.getStarter_no()) == horseNo) {
                return runner;
            }
        }
        return null;
    }
}
