package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import android.content.Context;

import cc.quarovo.MangoPro.horserace.investments.model.OddsTrendsItem;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.BadgeCountKt;

/**
 * OddsTableBuilder - turns the odds trends items into the table shown by OddsTrendsView.
 *
 * Each item is one column: the odds (and investments) of every horse at one tick. Its Odds and
 * Invest texts list one value per horse, separated by commas or semicolons, either in horse order
 * or as "horseNo=value" / "horseNo:value" pairs. An Invest text with a single value is the pool
 * total of that column. HotFav names the favourite horse numbers of the column.
 *
 * Columns run from the oldest tick (highest number) to the live tick 0 on the right.
 */
public final class OddsTableBuilder {
    public static final OddsTableBuilder instance = new OddsTableBuilder();

    /**
     * ODDS fills the horse cells with odds, INVEST with each horse's investment.
     */
    public enum DisplayMode {
        ODDS,
        INVEST
    }

    /**
     * The values gathered from the items, before they are formatted for display.
     */
    public static final class CollectedData {
        public final List<String> columnLabels = new ArrayList<String>();
        public final Map<Integer, String> horseNames = new TreeMap<Integer, String>();
        public final Map<Integer, List<String>> horseValues = new TreeMap<Integer, List<String>>();
        public final List<String> poolTotals = new ArrayList<String>();
        public final List<Integer> hotHorses = new ArrayList<Integer>();
        public final DisplayMode displayMode;

        public CollectedData(final DisplayMode displayMode) {
            this.displayMode = displayMode;
        }
    }

    private OddsTableBuilder() {
    }

    /**
     * The trimmed text as an Integer, or null when it is null, blank or not a whole number.
     */
    public final Integer parseIntOrNull(final String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Gathers one column per item, ordered by tick from the highest to 0. Horses come from the
     * runners when given, so a horse without values still gets a row of blanks.
     */
    public final CollectedData collectData(final Context context, final List<OddsTrendsItem> items, final RunnerInfo[] runners, final DisplayMode displayMode) {
        final CollectedData data = new CollectedData(displayMode);
        if (runners != null) {
            for (final RunnerInfo runner : runners) {
                if (runner == null) {
                    continue;
                }
                final Integer horseNo = parseIntOrNull(runner.getStarter_no());
                if (horseNo != null) {
                    data.horseNames.put(horseNo, runner.getHorse_cname() != null ? runner.getHorse_cname() : "");
                }
            }
        }
        final List<OddsTrendsItem> sorted = new ArrayList<OddsTrendsItem>(items);
        Collections.sort(sorted, new Comparator<OddsTrendsItem>() {
            @Override
            public int compare(final OddsTrendsItem a, final OddsTrendsItem b) {
                final Integer tickA = parseIntOrNull(a.getTick());
                final Integer tickB = parseIntOrNull(b.getTick());
                return Integer.compare(tickB != null ? tickB : 0, tickA != null ? tickA : 0);
            }
        });
        final int columnCount = sorted.size();
        for (int column = 0; column < columnCount; column++) {
            final OddsTrendsItem item = sorted.get(column);
            data.columnLabels.add(formatTime(item.getTrendDt()));
            final Map<Integer, String> odds = splitValues(item.getOdds());
            final Map<Integer, String> invests = splitValues(item.getInvest());
            final Map<Integer, String> cells = displayMode == DisplayMode.INVEST ? invests : odds;
            for (final Integer horseNo : cells.keySet()) {
                if (displayMode == DisplayMode.INVEST && horseNo == -1) {
                    continue;
                }
                if (!data.horseNames.containsKey(horseNo)) {
                    data.horseNames.put(horseNo, "");
                }
            }
            for (final Integer horseNo : data.horseNames.keySet()) {
                List<String> values = data.horseValues.get(horseNo);
                if (values == null) {
                    values = new ArrayList<String>();
                    data.horseValues.put(horseNo, values);
                }
                while (values.size() < column) {
                    values.add("");
                }
                final String value = cells.get(horseNo);
                values.add(value != null ? value : "");
            }
            // A single value without a horse number is the pool total; otherwise the horses' own
            // amounts are added up.
            if (invests.size() == 1 && invests.containsKey(-1)) {
                data.poolTotals.add(invests.get(-1));
            } else {
                data.poolTotals.add(sumAmounts(invests.values()));
            }
            if (column == columnCount - 1) {
                for (final String hot : splitValues(item.getHotFav()).values()) {
                    final Integer horseNo = parseIntOrNull(hot);
                    if (horseNo != null && !data.hotHorses.contains(horseNo)) {
                        data.hotHorses.add(horseNo);
                    }
                }
            }
        }
        for (final List<String> values : data.horseValues.values()) {
            while (values.size() < columnCount) {
                values.add("");
            }
        }
        return data;
    }

    /**
     * Formats the gathered values: investments in thousands ("12K"), odds as received.
     */
    public final OddsTrendsTable toTable(final CollectedData data, final Context context) {
        final List<Horse> horseRows = new ArrayList<Horse>();
        for (final Map.Entry<Integer, String> entry : data.horseNames.entrySet()) {
            final List<String> values = data.horseValues.get(entry.getKey());
            final List<String> cells = new ArrayList<String>();
            if (values != null) {
                for (final String value : values) {
                    cells.add(data.displayMode == DisplayMode.INVEST ? BadgeCountKt.formatCount(value) : value);
                }
            }
            horseRows.add(new Horse(entry.getKey(), entry.getValue(), cells));
        }
        final List<Investment> investCells = new ArrayList<Investment>();
        for (int i = 0; i < data.columnLabels.size(); i++) {
            investCells.add(new Investment(data.columnLabels.get(i), BadgeCountKt.formatCount(data.poolTotals.get(i))));
        }
        return new OddsTrendsTable(new ArrayList<String>(data.columnLabels), horseRows, investCells, new ArrayList<Integer>(data.hotHorses), data.displayMode);
    }

    /**
     * Splits a value list into horse number -> value. Values without a horse number take their
     * 1-based position; a lone value without one is kept under -1.
     */
    public final Map<Integer, String> splitValues(final String text) {
        final Map<Integer, String> values = new LinkedHashMap<Integer, String>();
        if (text == null || text.trim().length() == 0) {
            return values;
        }
        final String[] parts = text.split("[,;|]");
        for (int i = 0; i < parts.length; i++) {
            final String part = parts[i].trim();
            final int separator = Math.max(part.indexOf('='), part.indexOf(':'));
            if (separator > 0) {
                final Integer horseNo = parseIntOrNull(part.substring(0, separator));
                if (horseNo != null) {
                    values.put(horseNo, part.substring(separator + 1).trim());
                    continue;
                }
            }
            values.put(parts.length == 1 ? -1 : i + 1, part);
        }
        return values;
    }

    /**
     * "2024-05-01 13:45:10" or "13:45:10" gives "13:45"; other texts are returned trimmed.
     */
    public final String formatTime(final String trendDt) {
        if (trendDt == null) {
            return "";
        }
        String time = trendDt.trim();
        final int space = Math.max(time.lastIndexOf(' '), time.lastIndexOf('T'));
        if (space >= 0) {
            time = time.substring(space + 1);
        }
        final int firstColon = time.indexOf(':');
        final int secondColon = firstColon >= 0 ? time.indexOf(':', firstColon + 1) : -1;
        return secondColon > 0 ? time.substring(0, secondColon) : time;
    }

    private String sumAmounts(final Iterable<String> amounts) {
        double total = 0.0;
        boolean any = false;
        for (final String amount : amounts) {
            try {
                total += Double.parseDouble(amount.replace(",", ""));
                any = true;
            } catch (NumberFormatException e) {
                // Blank or non-numeric cells add nothing.
            }
        }
        return any ? String.valueOf((long)total) : "";
    }
}
