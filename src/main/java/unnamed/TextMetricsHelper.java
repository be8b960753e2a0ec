package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Keeps a reusable TextPaint for a host, caches the text width and height
 * measured with it and applies text appearances to it.
 */
public class TextMetricsHelper {

    /** Callback interface used to notify the host when state changes. */
    public interface StateHost {
        void invalidate();
        int[] getState();
        boolean onStateChange(int[] state);
    }

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so text drawn with this paint is anti-aliased.
     */
    public final TextPaint paint = new TextPaint(1);

    /** Current text width and height. */
    public float textWidth, textHeight;

    /**
     * Weak, so the helper does not keep the host alive. Every use checks get() for null.
     */
    public WeakReference callbackRef;

    public TextAppearanceSpec appearance;

    /**
     * Starts true, so the first getWidth or getHeight call measures.
     */
    public boolean metricsStale = true;

    /** Stores the host reference. */
    public TextMetricsHelper(StateHost callback) {
        this.callbackRef = new WeakReference<>(null);
        this.setCallback(callback);
    }

    /** Measures the height for a string using font metrics. */
    public final float measureHeight(String text) {
        if (text == null) {
            return 0;
        }

        // Ascent is negative because it lies above the baseline, hence abs. The value depends only
        // on the font, so an empty string still returns the full ascent.
        return Math.abs(this.paint.getFontMetrics().ascent);
    }
    
    /** Measures the width for a character sequence. */
    public final float measureWidth(CharSequence text) {
        if (text == null) {
            return 0;
        }
        return this.paint.measureText(text, 0, text.length());
    }

    /** Returns the current appearance object. */
    public TextAppearanceSpec getAppearance() {
        return this.appearance;
    }

    /**
     * While metrics are not stale, this returns the cached value and ignores text. Otherwise it
     * measures text first.
     */
    public float getWidth(String text) {
        if (!this.metricsStale) return this.textWidth;
        this.measure(text);
        return this.textWidth;
    }

    public TextPaint getPaint() {
        return this.paint;
    }

    /**
     * Same caching rule as getWidth: text is measured only when metrics are stale.
     */
    public float getHeight(String text) {
        if (!this.metricsStale) return this.textHeight;
        this.measure(text);
        return this.textHeight;
    }
    
    public final void measure(String text) {
        this.textWidth = this.measureWidth(text);
        this.textHeight = this.measureHeight(text);
        this.metricsStale = false;
    }

    /** Assigns the host used for redraws and state updates. */
    public void setCallback(StateHost callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Applies a new appearance and updates font and metrics as needed.
     * Notifies the host to redraw when appearance changes.
     */
    public void setAppearance(TextAppearanceSpec appearance, Context context) {
        // The same instance returns early, so a changed spec is only re-applied through
        // refreshAppearance or a new instance.
        if (this.appearance == appearance) return;
        this.appearance = appearance;
        // A null appearance leaves the paint and cached metrics untouched but still notifies the
        // host.
        if (appearance != null) {
            appearance.prepareTextPaint(context, this.paint, this.fontCallback);

            // The host's drawable state is copied to the paint before applyToTextPaint runs, so
            // the appearance is applied with the current state.
            StateHost host = (StateHost) this.callbackRef.get();
            if (host != null) {
                int[] paintState = host.getState();
                this.paint.drawableState = paintState;
            }

            this.appearance.applyToTextPaint(context, this.paint, this.fontCallback);
            this.metricsStale = true;
        }
        StateHost host = (StateHost) this.callbackRef.get();
        if (host != null) {
            host.invalidate();
            host.onStateChange(host.getState());
        }
    }

    public void setMetricsStale(boolean metricsStale) {
        this.metricsStale = metricsStale;
    }

    /**
     * Same effect as setMetricsStale.
     */
    public void setMetricsDirty(boolean v) {
        this.metricsStale = v;
    }

    /**
     * Requires a non-null appearance. It neither marks metrics stale nor notifies the host.
     */
    public void refreshAppearance(Context context) {
        this.appearance.applyToTextPaint(context, this.paint, this.fontCallback);
    }

    public final TextFontCallback fontCallback = new TextFontCallback() {

        @Override
        public void onFontRetrievalFailed(int reason) {
            // Mark metrics as stale after font load failure
            metricsStale = true;

            StateHost host = (StateHost) callbackRef.get();
            if (host != null) {
                // Request redraw
                host.invalidate();
            }
        }

        // When cached is true, nothing is marked stale or redrawn.
        @Override
        public void onFontRetrieved(Typeface typeface, boolean cached) {
            // Mark metrics stale and notify the host unless the flag is set
            if (!cached) {
                metricsStale = true;

                StateHost host = (StateHost) callbackRef.get();
                if (host != null) {
                    host.invalidate();
                }
            }
        }

    };
}
