/*
 * Second stage of the subtitle fit: once the step-1 shrink has been laid out, it re-measures the
 * longest line against the button gap, and if it is still too wide applies step 2 and posts
 * SubtitleFitStepTwo.
 */
package unnamed;

import android.view.View;

public class SubtitleFitStep implements Runnable {
    public final SubtitleFitTask task;

    public SubtitleFitStep(SubtitleFitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        View rightmost = ScreenSizeHelper.getRightmostButton(task.helper);
        View leftmost = ScreenSizeHelper.getLeftmostButton(task.helper);
        int maxWidth = ScreenSizeHelper.computeGapWidth(task.helper, task.header, rightmost, leftmost, task.resources);
        if (ScreenSizeHelper.measureMultilineWidth(task.helper, task.subtitle) <= maxWidth) {
            return;
        }
        ScreenSizeHelper.applySubtitleStep(task.helper, task.resources, 2);
        task.header.post(new SubtitleFitStepTwo(this));
    }
}
