package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

/**
 * An HTML page of the football tree whose data a presenter loads: on each resume the screen's
 * presenter sends its request and the answer reaches onRequestResult, which builds the page. The
 * opener's extras are read once the views exist (loadIntentData).
 */
public abstract class BaseHtmlActivity extends HtmlContentActivity implements PresenterCallback {
    public Button backButton;
    public TextView titleView;
    public Context appContext;
    public Handler uiHandler = new Handler();
    /** Delay before the page is built from an answer, in ms. */
    public int loadDelay = 100;
    public BasePresenter presenter;

    /** The switcher of the tab group this page runs in. */
    public abstract ActivitySwitcher getGroupHostControl();

    /** The presenter that loads this page's data, or null for none. */
    public abstract BasePresenter createRacePresenter();

    /** Reads the opener's extras into the views. */
    public abstract void loadIntentData();

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return getGroupHostControl();
    }

    @Override
    public ResultCode buildRequest() {
        return ResultCode.NONE;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = (Button) homeButton;
        titleView = titleText;
        appContext = getApplicationContext();
        loadIntentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = createRacePresenter();
        if (presenter != null) {
            handleResponse(presenter.start());
        }
    }

    /** The intent this page was opened with: the pending one, else the activity's own. */
    public Intent getStartIntent() {
        Intent intent = getPendingIntent();
        return intent != null ? intent : getIntent();
    }

    /** Opens cls in this page's group (or as a plain screen outside the groups). */
    public void switchActivity(Class cls, Intent intent) {
        navigateTo(cls, intent);
    }

    /** A number kept as a string resource, such as a text size. */
    public float getFloatFromString(int resId) {
        return Float.parseFloat(getString(resId));
    }

    public void showNoData() {
        showEmptyState();
    }

    public void hideLoading() {
        dismissLoading();
    }
}
