/*
 * Handles the guide's Next button using GuideDialogHelper's shared step. At step 0 it switches to
 * the second arrow and repositions the second popup after layout. At step 1 it dismisses the
 * dialog and restores the first-step views.
 */
package unnamed;

import android.view.View;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.util.HighlightImageView;

public class GuideStepClickListener implements View.OnClickListener {
    public final View root;
    public final HighlightImageView hv2;
    public final View arrowVbg2;
    public final View arrow2;

    public GuideStepClickListener(View root, HighlightImageView hv2, View arrowVbg2, View arrow2) {
        this.root = root;
        this.hv2 = hv2;
        this.arrowVbg2 = arrowVbg2;
        this.arrow2 = arrow2;
    }

    @Override
    public void onClick(View v) {
        if (GuideDialogHelper.getStep() == 0) {
            GuideDialogHelper.setStep(1);
            root.findViewById(R.id.imgbtnArrow).setVisibility(View.GONE);
            root.findViewById(R.id.imgbtnArrow2).setVisibility(View.VISIBLE);

            // Posted because arrow2 was hidden and has no size until the next layout pass.
            root.post(new Runnable() {
                @Override
                public void run() {

                    GuideDialogHelper.positionHighlight(hv2, arrowVbg2, arrow2, false);
                }
            });
            return;
        }
        if (GuideDialogHelper.getStep() == 1) {
            GuideDialogHelper.setStep(0);

            GuideDialogHelper.getDialog().dismiss();
            root.findViewById(R.id.imgbtnArrow).setVisibility(View.VISIBLE);
            root.findViewById(R.id.imgbtnArrow2).setVisibility(View.GONE);
            root.findViewById(R.id.imgbtnNext).setVisibility(View.GONE);
        }
    }
}
