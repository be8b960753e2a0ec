package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * A background load that shows a loading dialog while it runs. Subclasses do their work in
 * doInBackground and call super.onPostExecute to close the dialog. Backing out of the dialog calls
 * onBack, which cancels the task unless a subclass does more.
 */
public class BaseLoadingTask extends AsyncTask<String, Void, Void> {
    public Context context;
    public String message;
    /** A silent load shows no dialog, e.g. when data is already on screen. */
    public boolean silent;
    public LoadingDialog loadingDialog;

    public BaseLoadingTask(Context context) {
        this(context, "", false);
    }

    public BaseLoadingTask(Context context, String message) {
        this(context, message, false);
    }

    public BaseLoadingTask(Context context, String message, boolean silent) {
        this.context = context;
        this.message = message;
        this.silent = silent;
    }

    @Override
    public void onPreExecute() {
        if (silent || context == null) {
            return;
        }
        try {
            loadingDialog = new LoadingDialog(context);
            if (message != null && message.length() > 0) {
                loadingDialog.setMessage(message);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBack();
                }
            });
            loadingDialog.show();
        } catch (Exception e) {
            // A dialog that cannot be shown (e.g. the window is gone) does not stop the load.
            Logger2.error("BaseLoadingTask", "onPreExecute: " + e.toString());
            loadingDialog = null;
        }
    }

    @Override
    public Void doInBackground(String... params) {
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        dismissDialog();
    }

    @Override
    public void onCancelled() {
        dismissDialog();
    }

    /** Called when the user backs out of the loading dialog. */
    public void onBack() {
        if (getStatus() == AsyncTask.Status.RUNNING) {
            cancel(true);
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                Logger2.error("BaseLoadingTask", "dismissDialog: " + e.toString());
            }
            loadingDialog = null;
        }
    }
}
