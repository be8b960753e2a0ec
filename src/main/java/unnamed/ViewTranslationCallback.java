package unnamed;

import android.view.View;

import java.util.List;

/**
 * Keeps the view visually in place while IME insets animate: it jumps back to its old screen
 * position, then eases to its new layout position.
 */
public class ViewTranslationCallback extends InsetsAnimation.Callback {

    public final View view;
    public final int[] locationOnScreen = new int[2];

    public int startY;
    public int translationY;

    /**
     * 构造函数
     *
     * @param view
     *      使用动画的View。
     */
    public ViewTranslationCallback(View view) {
        // dispatch mode
        super(0);
        this.view = view;
    }

    @Override
    public void onEnd(InsetsAnimation animation) {
        // Clears any leftover offset so the view rests at its laid-out position.
        view.setTranslationY(0f);
    }

    @Override
    public void onPrepare(InsetsAnimation animation) {
        // Record the position of the view after it is laid out.
        view.getLocationOnScreen(locationOnScreen);
        // onPrepare runs before the inset change is laid out, so this is the pre-animation Y.
        startY = locationOnScreen[1];
    }

    @Override
    public InsetsAnimation.Bounds onStart(InsetsAnimation animation, InsetsAnimation.Bounds bounds) {
        // Record the position of the view after the animation ends
        view.getLocationOnScreen(locationOnScreen);
        int endY = locationOnScreen[1];
        // With startY 1200 and endY 800, translationY is 400, which draws the view at its old
        // place.
        translationY = startY - endY;
        view.setTranslationY(translationY);
        return bounds;
    }

    @Override
    public AppWindowInsets onProgress(AppWindowInsets insets, List<InsetsAnimation> runningAnimations) {
        // Find an IME animation.
        for (InsetsAnimation animation : runningAnimations) {
            // Only the IME animation drives the offset; other inset animations are ignored.
            if ((animation.getTypeMask() & AppWindowInsets.Type.ime()) != 0) {
                // Offset the view based on the interpolated fraction of the IME animation.
                view.setTranslationY(Interpolation.lerp(translationY, 0, animation.getInterpolatedFraction()));
                break;
            }
        }
        return insets;
    }

}
