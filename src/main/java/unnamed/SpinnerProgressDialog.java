package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The platform progress dialog, as a spinner unless another style is given, cancelable by the
 * back key but not by a touch outside it.
 */
public class SpinnerProgressDialog extends ProgressDialog {

    public SpinnerProgressDialog(Context context) {
        this(context, ProgressDialog.STYLE_SPINNER);
    }

    public SpinnerProgressDialog(Context context, int style) {
        super(context);
        setProgressStyle(style);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        super.setMessage(message);
    }
}
