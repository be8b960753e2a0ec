package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the rows to highlight in the odds tables: the favourites, i.e. every row holding the
 * lowest value of a column.
 */
public final class OddsUtils {

    private OddsUtils() {
    }

    /**
     * Indices of all entries equal to the lowest number among the values. Null, blank and
     * non-numeric entries (such as a scratched runner's text) are skipped; when no entry is a
     * number the list is empty.
     */
    public static List<Integer> findHighlightIndices(String[] values) {
        List<Integer> indices = new ArrayList<Integer>();
        if (values == null) {
            return indices;
        }
        double min = Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            Double value = parse(values[i]);
            if (value == null) {
                continue;
            }
            if (value < min) {
                min = value;
                indices.clear();
                indices.add(i);
            } else if (value == min) {
                indices.add(i);
            }
        }
        return indices;
    }

    private static Double parse(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
