package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shape drawable that skips drawing inside a clip rectangle; an empty rectangle means no clipping.
 */
public abstract class ClippedShapeDrawable extends BaseShapeDrawable {

    public ClipState state;

    public ClippedShapeDrawable(ClipState state) {
        super(state);
        this.state = state;
    }

    public static ClippedShapeDrawable newInstance(ClipState state) {
        return createWithState(state);
    }

    public static class ClipRectDrawable extends ClippedShapeDrawable {

        public ClipRectDrawable(ClipState state) {
            super(state);
        }

        @Override
        public void drawShape(@NonNull Canvas canvas) {
            // With an empty rect nothing is excluded, so the canvas is not saved or clipped.
            if (ClipState.getClipRect(state).isEmpty()) {
                // Do the normal thing if there is no clipping
                super.drawShape(canvas);
                return;
            }
            // Clear the clipped region from further drawing.
            canvas.save();
            // clipOutRect exists from API 26; older versions get the same exclusion from
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(ClipState.getClipRect(state));
            } else {
                canvas.clipRect(ClipState.getClipRect(state), Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            // restore() undoes the exclusion so it does not affect later drawing on this canvas.
            canvas.restore();
        }
    }

    /**
     * Creates a ClippedShapeDrawable with the ClipState.
     *
     * @param state The ClipState to fill the new ClippedShapeDrawable with.
     * @return ClippedShapeDrawable new instance.
     */
    public static ClippedShapeDrawable createWithState(ClipState state) {
        return new ClipRectDrawable(state);
    }

    /**
     * Creates a ClippedShapeDrawable with the given shape appearance, or a default one if it is
     * null, and empty clip bounds.
     *
     * @param shapeAppearance A {@link ShapeAppearance} to be used to draw the
     * ClippedShapeDrawable.
     */
    public static ClippedShapeDrawable createFromShapeModel(@Nullable ShapeAppearance shapeAppearance) {
        // A fresh RectF is empty, so a new drawable starts without clipping.
        return createWithState(new ClipState(shapeAppearance == null ? new ShapeAppearance() : shapeAppearance, new RectF()));
    }

    /**
     * Returns whether the clip bounds are set, i.e. not empty.
     *
     * @see #setClipBoundsRect(RectF)
     */
    public boolean hasClipBounds() {
        return !ClipState.getClipRect(state).isEmpty();
    }

    /**
     * Reset the clip bounds to an empty rect.
     *
     * @see #setClipBoundsRect(RectF)
     */
    public void clearClipBounds() {
        // An all-zero rect has no area, so drawShape stops clipping.
        setClipBounds(0, 0, 0, 0);
    }

    /**
     * Clip all future drawing within a rect.
     *
     * @param left Left bound of the rect to clip.
     * @param top Top bound of the rect to clip.
     * @param right Right bound of the rect to clip.
     * @param bottom Bottom bound of the rect to clip.
     * @see #clearClipBounds()
     */
    public void setClipBounds(float left, float top, float right, float bottom) {
        // Invalidates only when some coordinate changes, so repeated identical calls cause no
        // redraw.
        if (left != ClipState.getClipRect(state).left
                || top != ClipState.getClipRect(state).top
                || right != ClipState.getClipRect(state).right
                || bottom != ClipState.getClipRect(state).bottom) {
            ClipState.getClipRect(state).set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    /**
     * Clip all future drawing within a rect.
     *
     * @param r The desired clip RectF.
     * @see #clearClipBounds()
     */
    public void setClipBoundsRect(RectF r) {
        setClipBounds(r.left, r.top, r.right, r.bottom);
    }

    /** Set this to a new instance of ClipState so other drawables do not share the same ClipState. */
    @NonNull
    @Override
    public Drawable mutate() {
        // Returns this drawable, not a new one.
        state = new ClipState(state);
        return this;
    }

    public static final class ClipState extends BaseShapeDrawable.ShapeState {

        public final RectF clipRect;

        public ClipState(@NonNull ClipState orig) {
            super(orig);
            this.clipRect = new RectF(orig.clipRect);
        }

        public static RectF getClipRect(ClipState state) {
            return state.clipRect;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Builds a ClipRectDrawable around this same state through createWithState.
            BaseShapeDrawable v4 = newInstance(this);
            v4.invalidateSelf();
            return v4;
        }

        public ClipState(@NonNull ShapeAppearance shapeAppearance, @NonNull RectF clipRect) {
            super(shapeAppearance, null);
            this.clipRect = clipRect;
        }
    }

}
