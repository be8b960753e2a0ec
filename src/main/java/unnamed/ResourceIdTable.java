/*
 * Holds a shared array of 49 drawable ids in a fixed order and maps a numeric string from 1 to 49
 * to its id. getInstance builds the table on first use, and reset clears the shared reference so
 * the next call builds a new one.
 */
package unnamed;

import cc.quarovo.MangoPro.R;

/**
 * Shared table of the 49 ball images kept in fixed order, so entry n sits at index n-1.
 */
public class ResourceIdTable {

    /**
     * Set lazily by getInstance without any locking, so concurrent first calls can each build a
     * table.
     */
    public static ResourceIdTable instance;
    /**
     * Entry n is at index n-1, so index 0 holds ball_c_1 and index 48 holds ball_c_49.
     */
    public final int[] resourceIds;

    public ResourceIdTable() {
        resourceIds = new int[] {
                R.drawable.ball_c_1,
                R.drawable.ball_c_2,
                R.drawable.ball_c_3,
                R.drawable.ball_c_4,
                R.drawable.ball_c_5,
                R.drawable.ball_c_6,
                R.drawable.ball_c_7,
                R.drawable.ball_c_8,
                R.drawable.ball_c_9,
                R.drawable.ball_c_10,
                R.drawable.ball_c_11,
                R.drawable.ball_c_12,
                R.drawable.ball_c_13,
                R.drawable.ball_c_14,
                R.drawable.ball_c_15,
                R.drawable.ball_c_16,
                R.drawable.ball_c_17,
                R.drawable.ball_c_18,
                R.drawable.ball_c_19,
                R.drawable.ball_c_20,
                R.drawable.ball_c_21,
                R.drawable.ball_c_22,
                R.drawable.ball_c_23,
                R.drawable.ball_c_24,
                R.drawable.ball_c_25,
                R.drawable.ball_c_26,
                R.drawable.ball_c_27,
                R.drawable.ball_c_28,
                R.drawable.ball_c_29,
                R.drawable.ball_c_30,
                R.drawable.ball_c_31,
                R.drawable.ball_c_32,
                R.drawable.ball_c_33,
                R.drawable.ball_c_34,
                R.drawable.ball_c_35,
                R.drawable.ball_c_36,
                R.drawable.ball_c_37,
                R.drawable.ball_c_38,
                R.drawable.ball_c_39,
                R.drawable.ball_c_40,
                R.drawable.ball_c_41,
                R.drawable.ball_c_42,
                R.drawable.ball_c_43,
                R.drawable.ball_c_44,
                R.drawable.ball_c_45,
                R.drawable.ball_c_46,
                R.drawable.ball_c_47,
                R.drawable.ball_c_48,
                R.drawable.ball_c_49
        };
    }

    /**
     * Later calls return the same table until reset is called.
     */
    public static ResourceIdTable getInstance() {
        if (instance == null)
            instance = new ResourceIdTable();
        return instance;
    }

    // Maps a 1-based number string to its resource id; -1 when it is not a valid entry.
    public int getResourceId(String v) {
        try {
            int i = Integer.parseInt(v);
            // "1" gives ball_c_1 and "49" gives ball_c_49. "0", "50", null or non-numeric text throw
            // here, and the catch turns that into -1.
            return resourceIds[i - 1];
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This is an instance method, but it clears the static field. Any reference already obtained
     * stays usable, and the next getInstance call creates a fresh table.
     */
    public void reset() {
        instance = null;
    }
}
