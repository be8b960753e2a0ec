package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The paid-service popup shown on a race screen that the user's plan does not cover. Closing it
 * also leaves the screen through the given back listener.
 */
public class PopupDialog extends LimitedPopupDialog {

    public View.OnClickListener backListener;

    public PopupDialog(Context context, View.OnClickListener backListener) {
        super(context);
        this.backListener = backListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnClose && backListener != null) {
            backListener.onClick(v);
        }
    }
}
