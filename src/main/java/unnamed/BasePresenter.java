package unnamed;

import android.content.Context;

/**
 * Loads a screen's data away from the screen: start sends the request, and the answer goes to
 * the callback on the main thread.
 */
public abstract class BasePresenter implements RecallInfoRequest.ResultCallback {
    public final Context context;
    public final PresenterCallback callback;

    public BasePresenter(Context context, PresenterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Sends the request; the answer reaches onResult. */
    public abstract ResultCode start();

    @Override
    public void onResult(RecallInfoRequest.ResultData resultData) {
        callback.onRequestResult(new PresenterCallback.StatusInfo(resultData.code, resultData.message, resultData.rows));
    }
}
