package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels with the system display metrics.
 */
public final class DimenUtils {
    public static final DimenUtils INSTANCE = new DimenUtils();

    /** Rounds to the nearest pixel: 3dp at density 2.75 gives 8px. */
    public final int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Follows the system font scale. */
    public final float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
