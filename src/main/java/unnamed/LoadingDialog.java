package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

/**
 * Small modal box with a spinner and a message (R.layout.loading_dialog), shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.loading_dialog);
        progressBar = findViewById(R.id.loading_progress);
        messageView = findViewById(R.id.loading_message);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** An empty message leaves the layout's own, "載入中". */
    public void setMessage(String message) {
        messageView.setText(message == null || message.length() == 0 ? getContext().getString(R.string.loading_text) : message);
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
