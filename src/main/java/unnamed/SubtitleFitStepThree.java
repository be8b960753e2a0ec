/*
 * Last stage of the subtitle fit: if the longest line still exceeds the gap after step 3, the
 * subtitle is set to the step-4 size and the chain ends.
 */
package unnamed;

import android.view.View;

public class SubtitleFitStepThree implements Runnable {
    public final SubtitleFitStepTwo stepTwo;

    public SubtitleFitStepThree(SubtitleFitStepTwo stepTwo) {
        this.stepTwo = stepTwo;
    }

    @Override
    public void run() {
        View rightmost = ScreenSizeHelper.getRightmostButton(stepTwo.step.task.helper);
        View leftmost = ScreenSizeHelper.getLeftmostButton(stepTwo.step.task.helper);
        int maxWidth = ScreenSizeHelper.computeGapWidth(stepTwo.step.task.helper, stepTwo.step.task.header, rightmost, leftmost, stepTwo.step.task.resources);
        if (ScreenSizeHelper.measureMultilineWidth(stepTwo.step.task.helper, stepTwo.step.task.subtitle) <= maxWidth) {
            return;
        }
        // The step is counted from the base size, not added to the earlier reductions.
        ScreenSizeHelper.applySubtitleStep(stepTwo.step.task.helper, stepTwo.step.task.resources, 4);
    }
}
