/*
 * First stage of fitting the subtitle: it waits for the header to have a width, then tries one
 * line, then a break at the second space, and finally shrinks by step 1 and hands off to
 * SubtitleFitStep. The unbroken text is kept as the helper's title override, so a later run can
 * restore it.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

public class SubtitleFitTask implements Runnable {
    public final ScreenSizeHelper helper;
    public final View header;
    public final Resources resources;
    public final TextView subtitle;
    public int attempts;

    public SubtitleFitTask(ScreenSizeHelper helper, View header, Resources resources, TextView subtitle) {
        this.helper = helper;
        this.header = header;
        this.resources = resources;
        this.subtitle = subtitle;
        this.attempts = 0;
    }

    @Override
    public void run() {
        // Reposts up to 8 times while the header is still unmeasured, then gives up.
        if (header.getWidth() <= 0 && attempts < 8) {
            attempts += 1;
            header.post(this);
            return;
        }
        if (header.getWidth() <= 0) {
            return;
        }
        View rightmost = ScreenSizeHelper.getRightmostButton(helper);
        View leftmost = ScreenSizeHelper.getLeftmostButton(helper);
        int maxWidth = ScreenSizeHelper.computeGapWidth(helper, header, rightmost, leftmost, resources);
        if (maxWidth <= 0) {
            return;
        }
        CharSequence sourceTitle = subtitle.getText();
        // Text without a newline is saved as the override. Text that is already split keeps the
        // earlier override.
        if (sourceTitle != null && sourceTitle.toString().indexOf('\n') < 0) {
            ScreenSizeHelper.setTitleOverride(helper, sourceTitle.toString());
        }
        String source = ScreenSizeHelper.getTitleOverride(helper) != null
                ? ScreenSizeHelper.getTitleOverride(helper)
                : (sourceTitle == null ? "" : sourceTitle.toString());
        // The unbroken source text is measured as one line.
        float oneLineWidth = ScreenSizeHelper.measureStringWidth(helper, subtitle.getPaint(), source,
                subtitle.getPaddingLeft(), subtitle.getPaddingRight());
        if (oneLineWidth <= maxWidth) {
            subtitle.setMaxLines(1);
            // If the text now shows an inserted break but fits on one line, the stored single-line
            // text is restored.
            if (ScreenSizeHelper.getTitleOverride(helper) != null
                    && sourceTitle != null && sourceTitle.toString().indexOf('\n') >= 0) {
                subtitle.setText(ScreenSizeHelper.getTitleOverride(helper));
            }
            return;
        }
        subtitle.setMaxLines(2);
        // A split is tried only when the text is not already split; already split text goes
        // straight to shrinking.
        if (sourceTitle == null || sourceTitle.toString().indexOf('\n') < 0) {
            String base = ScreenSizeHelper.getTitleOverride(helper) != null
                    ? ScreenSizeHelper.getTitleOverride(helper)
                    : (sourceTitle == null ? "" : sourceTitle.toString());
            String withBreak = ScreenSizeHelper.splitTwoLines(helper, base);
            if (withBreak != null) {
                subtitle.setText(withBreak);
                // If the two-line version fits, no shrink is needed.
                if (ScreenSizeHelper.measureMultilineWidth(helper, subtitle) <= maxWidth) {
                    return;
                }
            }
        }
        // The text is shrunk by step 1, and the next check is posted so it measures after
        // relayout.
        ScreenSizeHelper.applySubtitleStep(helper, resources, 1);
        header.post(new SubtitleFitStep(this));
    }
}
