/*
 * Third stage of the subtitle fit: after step 2 is laid out, a subtitle still wider than the
 * button gap is shrunk to step 3, and SubtitleFitStepThree is posted.
 */
package unnamed;

import android.view.View;

public class SubtitleFitStepTwo implements Runnable {
    public final SubtitleFitStep step;

    public SubtitleFitStepTwo(SubtitleFitStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        View rightmost = ScreenSizeHelper.getRightmostButton(step.task.helper);
        View leftmost = ScreenSizeHelper.getLeftmostButton(step.task.helper);
        int maxWidth = ScreenSizeHelper.computeGapWidth(step.task.helper, step.task.header, rightmost, leftmost, step.task.resources);
        if (ScreenSizeHelper.measureMultilineWidth(step.task.helper, step.task.subtitle) <= maxWidth) {
            return;
        }
        ScreenSizeHelper.applySubtitleStep(step.task.helper, step.task.resources, 3);
        step.task.header.post(new SubtitleFitStepThree(this));
    }
}
