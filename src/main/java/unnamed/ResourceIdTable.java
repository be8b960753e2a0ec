package unnamed;

import cc.quarovo.MangoPro.R;

/**
 * Shared table of 49 view ids kept in fixed order, so entry n sits at index n-1.
 */
public class ResourceIdTable {

    public static ResourceIdTable instance;
    public final int[] resourceIds;

    public ResourceIdTable() {
        resourceIds = new int[] {
                R.id.view_1,
                R.id.view_2,
                R.id.view_3,
                R.id.view_4,
                R.id.view_5,
                R.id.view_6,
                R.id.view_7,
                R.id.view_8,
                R.id.view_9,
                R.id.view_10,
                R.id.view_11,
                R.id.view_12,
                R.id.view_13,
                R.id.view_14,
                R.id.view_15,
                R.id.view_16,
                R.id.view_17,
                R.id.view_18,
                R.id.view_19,
                R.id.view_20,
                R.id.view_21,
                R.id.view_22,
                R.id.view_23,
                R.id.view_24,
                R.id.view_25,
                R.id.view_26,
                R.id.view_27,
                R.id.view_28,
                R.id.view_29,
                R.id.view_30,
                R.id.view_31,
                R.id.view_32,
                R.id.view_33,
                R.id.view_34,
                R.id.view_35,
                R.id.view_36,
                R.id.view_37,
                R.id.view_38,
                R.id.view_39,
                R.id.view_40,
                R.id.view_41,
                R.id.view_42,
                R.id.view_43,
                R.id.view_44,
                R.id.view_45,
                R.id.view_46,
                R.id.view_47,
                R.id.view_48,
                R.id.view_49
        };
    }

    /**
     * Builds the table on the first call and again after reset() has cleared it.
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
            // "1" gives view_1 and "49" gives view_49. "0", "50", null or non-numeric text throw
            // here, and the catch turns that into -1.
            return resourceIds[i - 1];
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Clears only the shared reference. Tables already handed out keep their array, and the next
     * getInstance() builds a new one.
     */
    public void reset() {
        instance = null;
    }
}
