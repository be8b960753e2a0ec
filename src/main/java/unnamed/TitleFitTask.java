/*
 * Posted by alignSubtitle after the base sizes are set: it waits for the header to have a width,
 * shrinks the header texts by step 1 if they overflow, and posts TitleFitRetry to check again
 * after relayout.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

public class TitleFitTask implements Runnable {
    public final ScreenSizeHelper helper;
    public final View header;
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final Resources resources;
    public final TextView fourth;
    public int attempts;

    public TitleFitTask(ScreenSizeHelper helper, View header, TextView first, TextView second,
            TextView third, Resources resources, TextView fourth) {
        this.helper = helper;
        this.header = header;
        this.first = first;
        this.second = second;
        this.third = third;
        this.resources = resources;
        this.fourth = fourth;
        this.attempts = 0;
    }

    @Override
    public void run() {
        // Reposts only up to 5 times. If the header is still unmeasured after that, titleOverflows
        // returns false and nothing changes.
        if (header.getWidth() <= 0 && attempts < 5) {
            attempts += 1;
            header.post(this);
            return;
        }
        if (!ScreenSizeHelper.titleOverflows(helper, header, first, second, third)) {
            return;
        }
        // Apart from setting sizes, this resets the widths of the first, second and fourth views
        // to wrap_content.
        ScreenSizeHelper.applyTitleStep(helper, resources, first, second, third, fourth, 1);
        header.post(new TitleFitRetry(this));
    }
}
