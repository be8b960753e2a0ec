/*
 * Receives the reply to one odds-history request for one bet type. onResult hides the loading
 * indicator and drops the reply if the activity is no longer running. For result code "0" it posts
 * a TrendApplyTask through the activity's task runner and handler. Any other code shows the server
 * message, or nothing when that message is null.
 */
package cc.quarovo.MangoPro.football.activity.other;

import cc.quarovo.MangoPro.Http.bean.FootballTrendDetailsBean;

import unnamed.ApiClient;
import unnamed.Logger2;

class TrendLoadCallback extends ApiClient.ResponseCallback<FootballTrendDetailsBean> {

    public final TrendDetailsActivity activity;
    public final String betType;

    public TrendLoadCallback(TrendDetailsActivity activity, String betType) {

        this.activity = activity;
        this.betType = betType;
    }

    @Override
    public void onResult(ApiClient.ApiResponse response, FootballTrendDetailsBean resultBean) {
        Logger2.debug(TrendDetailsActivity.getDebugTag(), "onResponse: " + response + ", " + resultBean);
        activity.dismissLoading();
        if (!activity.isRunning) {
            return;
        }
        if ("0".equals(response.getCode())) {
            TrendApplyTask applyTask = new TrendApplyTask(this, resultBean);
            TrendDetailsActivity.getTaskPoster(activity).post(applyTask, TrendDetailsActivity.getPostHandler(activity));
        } else {
            if (response.getMessage() != null) {
                TrendDetailsActivity.showErrorMessage(activity, response.getMessage());
            }
        }
    }

}
