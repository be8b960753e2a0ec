/*
 * Second and last title check: if the header texts still overflow after step 1, they are set to
 * the step-2 sizes, counted from the base sizes.
 */
package unnamed;

public class TitleFitRetry implements Runnable {
    public final TitleFitTask task;

    public TitleFitRetry(TitleFitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!ScreenSizeHelper.titleOverflows(task.helper, task.header, task.first, task.second, task.third)) {
            return;
        }
        ScreenSizeHelper.applyTitleStep(task.helper, task.resources, task.first, task.second, task.third, task.fourth, 2);
    }
}
