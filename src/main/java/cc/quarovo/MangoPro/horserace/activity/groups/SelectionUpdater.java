/*
 * Applies one price update on the activity's handler: it stores the data as selectedData and
 * restyles every win and place cell when the race shown differs from the last one updated. It then
 * records screenId as selectedCode and redraws the cells through renderRunners.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import cc.quarovo.MangoPro.R;

public class SelectionUpdater implements Runnable {
    public final DataRefreshThread thread;

    public SelectionUpdater(DataRefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HorseRaceLandScapeActivity.setSelectedData(thread.activity, thread.data);
        // True on the first update, or after the screen has moved to another race, e.g.
        // selectedCode "4" while screenId is "5".
        if (HorseRaceLandScapeActivity.getSelectedCode(thread.activity) == null
                || !HorseRaceLandScapeActivity.getCurrentRaceNo(thread.activity).equals(
                HorseRaceLandScapeActivity.getSelectedCode(thread.activity))) {
            HorseRaceLandScapeActivity.styleTextViews(thread.activity,
                    HorseRaceLandScapeActivity.getLeftViews(thread.activity),
                    R.color.nav_secondary);
            HorseRaceLandScapeActivity.styleTextViews(thread.activity,
                    HorseRaceLandScapeActivity.getRightViews(thread.activity),
                    R.color.nav_secondary);

        }
        HorseRaceLandScapeActivity.setSelectedCode(thread.activity,
                HorseRaceLandScapeActivity.getCurrentRaceNoAgain(thread.activity));
        HorseRaceLandScapeActivity.renderRunners(thread.activity,
                HorseRaceLandScapeActivity.getSelectedData(thread.activity));
    }
}
