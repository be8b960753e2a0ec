/*
 * Font request callback that passes a typeface to an ApplyCallback. On success it applies the
 * retrieved typeface, and on failure it falls back to the typeface given at construction. Once
 * cancel has been called, both paths do nothing.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallback extends FontRequestCallback {
    public final Typeface mNewFont;
    public final ApplyCallback mApplyCallback;
    public boolean mCancelled;

    public FontCallback(ApplyCallback applyCallback, Typeface newFont) {
        mNewFont = newFont;
        mApplyCallback = applyCallback;
    }

    public void cancel() {
        mCancelled = true;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        applyTypeface(mNewFont);
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface, boolean fontWasFrozen) {
        applyTypeface(typeface);
    }

    public final void applyTypeface(final Typeface typeface) {
        if (mCancelled) {
            return;
        }
        mApplyCallback.apply(typeface);
    }

    public interface ApplyCallback {
        void apply(Typeface typeface);
    }
}
