/*
 * Handles the apply button of the label-and-notice screen. With no horse selected it shows a hint
 * message. Otherwise it opens a cancelable confirmation dialog whose OK button is wired to
 * DialogOkListener, which sends the selection.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.view.View;

import cc.quarovo.MangoPro.R;

import unnamed.MessageDialog;

public class ApplyClickListener implements View.OnClickListener {

    public final LabelAndNoticeActivity activity;

    public ApplyClickListener(LabelAndNoticeActivity activityX) {
        activity = activityX;
    }

    @Override
    public void onClick(View view) {

        // The activity's selected-code list decides this, so the dialog is never built for an
        // empty selection.
        if (activity.selectedCodes.isEmpty()) {

            LabelAndNoticeActivity.showMessageOn(activity, activity.getString(R.string.label_and_notice_not_selected));

        } else {

            final MessageDialog dialog = new MessageDialog(LabelAndNoticeActivity.frameContextOf(activity));

            dialog.setCancelable(true);

            dialog.setTitle(activity.getString(R.string.confirm_alert));
            dialog.setMessage(activity.getString(R.string.label_and_notice_confirm));


            dialog.setPositiveButton(activity.getString(R.string.OK),
                    new DialogOkListener(this, dialog));

            dialog.show();
        }
    }
}
