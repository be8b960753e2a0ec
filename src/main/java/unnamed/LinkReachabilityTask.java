/*
 * Blocking HTTP check of url, run by openVideoLink on taskRunner; the result is posted to the
 * activity's UI thread as a ButtonToggleTask.
 */
package unnamed;

public class LinkReachabilityTask implements Runnable {
    public final RaceBaseActivity activity;
    public final String url;

    public LinkReachabilityTask(RaceBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public void run() {
        boolean reachable = RaceBaseActivity.checkLinkReachable(activity, url);
        activity.runOnUiThread(new ButtonToggleTask(this, reachable));
    }
}
