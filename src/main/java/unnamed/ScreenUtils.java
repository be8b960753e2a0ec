package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size checks on the current configuration.
 */
public final class ScreenUtils {

    /** True for a screen of the small size class (about 320x426 dp and below). */
    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }
}
