/*
 * Runs a two-step on-screen guide in a dialog. showGuideDialog inflates the guide layout, points
 * two highlight views at the caller's two views, and positions the first popup once layout has
 * run. The static step and dialog are shared with GuideStepClickListener, which either advances to
 * the second highlight or closes the guide. layoutHighlight moves a popup so that a fixed point
 * inside it sits just below the highlighted rectangle, clamped inside its container.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.util.HighlightImageView;

public abstract class GuideDialogHelper {
    /**
     * 0 while the first highlight shows and 1 after Next; showGuideDialog and both closing paths
     * reset it to 0.
     */
    public static int step = 0;
    /**
     * The open guide dialog; the dismiss listener sets it back to null.
     */
    public static Dialog dialog;

    public static Dialog getDialog() {
        return dialog;
    }

    public static int getStep() {
        return step;
    }

    public static void setStep(int s) {
        step = s;
    }

    public static void positionHighlight(HighlightImageView imageView, View popupView, View arrowView, boolean isLeft) {
        layoutHighlight(imageView, popupView, arrowView, isLeft);
    }

    /**
     * Returns without change until the highlight rect and both views have sizes, because widths
     * are 0 before layout; callers therefore run it through root.post.
     */
    public static void layoutHighlight(HighlightImageView imageView, View popupView, View arrowView, boolean isLeft) {
        if (imageView == null || popupView == null || arrowView == null) return;

        RectF currentHighlightRect = imageView.getCurrentHighlightRect();
        if (currentHighlightRect == null) return;

        int popupViewWidth = popupView.getWidth();
        int popupViewHeight = popupView.getHeight();

        if (popupViewWidth <= 0 || popupViewHeight <= 0) return;


        int arrowViewWidth = arrowView.getWidth();
        int arrowViewHeight = arrowView.getHeight();

        if (arrowViewWidth <= 0 || arrowViewHeight <= 0) return;

        DisplayMetrics dm = popupView.getResources().getDisplayMetrics();
        int offset = Math.round(8 * dm.density);

        float x;
        int topReal = 0;

        topReal = Math.round(3 * dm.density);

        // The anchor point lies 13% in from the left or right edge and 12% down the popup. Example
        // at density 2: offset is 16 px and topReal is 6 px. A 200x100 popup with isLeft has x 26
        // and y 12, so a highlight centred at 100 with bottom 300 gives left 74 and top 294 inside
        // a 1080x1920 container.
        if (isLeft) {
            x = 0.13f * popupViewWidth;
        } else {
            x = 0.87f * popupViewWidth;
        }

        float y = 0.12f * popupViewHeight;


        int rawLeft = Math.round(currentHighlightRect.centerX() - x);
        int rawTop = Math.round(currentHighlightRect.bottom + topReal - y);

        int minLeft = offset;
        int maxLeft = arrowViewWidth - popupViewWidth - offset;
        // When the container is too small, maxLeft falls below minLeft and Math.max keeps the 8 dp
        // margin.
        int finalLeft = Math.max(minLeft, Math.min(rawLeft, maxLeft));

        int minTop = offset;
        int maxTop = arrowViewHeight - popupViewHeight - offset;

        int finalTop = Math.max(minTop, Math.min(rawTop, maxTop));


        // The cast requires popupView to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        arrowParams.leftMargin = finalLeft;
        arrowParams.topMargin = finalTop;

        arrowParams.rightMargin = 0;
        arrowParams.bottomMargin = 0;

        // Clearing these rules leaves the view placed only by its left and top margins.
        arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        arrowParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        popupView.setLayoutParams(arrowParams);
    }

    public static void showGuideDialog(Context mContext, View v1, View v2) {
        setStep(0);
        dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check keeps a newer dialog from being cleared when an older one is
                // dismissed.
                if (dialog == d) dialog = null;
            }
        });

        // Back presses and outside touches do not close the guide.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        View root = LayoutInflater.from(mContext).inflate(R.layout.view_guide_dialog, null);


        View ll = root.findViewById(R.id.llHighlight);
        View ll2 = root.findViewById(R.id.llHighlight2);
        HighlightImageView hv = ll.findViewById(R.id.highlightView);
        HighlightImageView hv2 = ll2.findViewById(R.id.highlightView);
        View arrow = root.findViewById(R.id.imgbtnArrow);
        View arrow2 = root.findViewById(R.id.imgbtnArrow2);
        View arrowVbg = root.findViewById(R.id.viewArraw);
        View arrowVbg2 = root.findViewById(R.id.viewArraw2);



        hv.setTarget(v1,0);
        hv2.setTarget(v2,1);
        // Both highlights get their targets now; the Next listener shows the second one later.
        root.findViewById(R.id.imgbtnNext).setOnClickListener(new GuideStepClickListener (root, hv2, arrowVbg2, arrow2));


        root.findViewById(R.id.imgbtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStep(0);
                getDialog().dismiss();
                root.findViewById(R.id.imgbtnArrow).setVisibility(View.VISIBLE);
                root.findViewById(R.id.imgbtnArrow2).setVisibility(View.GONE);
                root.findViewById(R.id.imgbtnNext).setVisibility(View.GONE);
            }
        });

        dialog.setContentView(root);
        dialog.show();


        // Posted so the popup is measured before layoutHighlight reads its size.
        root.post(new Runnable() {
            @Override
            public void run() {

                positionHighlight(hv, arrowVbg, arrow, true);
            }
        });

    }
}
