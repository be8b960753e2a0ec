/*
 * Runs when OK is pressed in the confirmation dialog: it closes the dialog, joins the activity's
 * selected horse codes into one comma-separated string and passes it to loadLabelAndNotice.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.view.View;

import unnamed.MessageDialog;

public class DialogOkListener implements View.OnClickListener{

    public final ApplyClickListener applyClickListener;
    public final MessageDialog dialog;

    public DialogOkListener(final ApplyClickListener listener, final MessageDialog dialog){
        applyClickListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();

        int count = applyClickListener.activity.selectedCodes.size();

        StringBuilder buffer = new StringBuilder("");

        for (int index = 0; index < count; ) {

            String horseCode = (String) applyClickListener.activity.selectedCodes.get(index);

            // Incrementing before the check lets the last code skip the comma, e.g. ["A1","B2"]
            // gives "A1,B2".
            index++;

            if (index < count) {
                buffer.append(horseCode).append(",");
            }
            else
            {
                buffer.append(horseCode);
            }
        }

        applyClickListener.activity.loadLabelAndNotice(buffer.toString());

    }
}
