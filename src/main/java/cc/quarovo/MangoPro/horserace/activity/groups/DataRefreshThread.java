/*
 * Carries one price update from onPriceUpdate to the activity's handler: run only posts a
 * SelectionUpdater, which reads this thread's activity and data when it executes, after the
 * constructor has set both fields.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import unnamed.RaceResultData;

public class DataRefreshThread extends Thread {
    public final HorseRaceLandScapeActivity activity;
    public final RaceResultData data;
    public Runnable postRunnable = new SelectionUpdater(this);

    public DataRefreshThread(HorseRaceLandScapeActivity activity,
                             RaceResultData data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        HorseRaceLandScapeActivity.getHandler(activity).post(postRunnable);
    }
}
