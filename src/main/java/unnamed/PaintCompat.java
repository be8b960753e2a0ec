/*
 * Checks whether a Paint can draw a given string as a glyph, by delegating to Paint.hasGlyph.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintCompat {

    public static final ThreadLocal TL_PAIR = new ThreadLocal<>();

    public static boolean hasGlyph(
            Paint paint, String string) {
        return Api23Impl.hasGlyph(paint, string);
    }

    public abstract static class Api23Impl {

        /**
         * Paint.hasGlyph exists from API 23; this nested class keeps that call apart from the
         * outer entry point.
         */
        public static boolean hasGlyph(Paint paint,
                                       String string) {
            return paint.hasGlyph(string);
        }
    }
}
