/*
 * Applies a link reachability result on the UI thread. It enables or disables together the race
 * replay, patrol replay and leading horse views of the activity held by the given
 * LinkReachabilityTask.
 */
package unnamed;

public class ButtonToggleTask implements Runnable {
    public final LinkReachabilityTask task;
    public final boolean enabled;

    public ButtonToggleTask(LinkReachabilityTask task, boolean enabled) {
        this.task = task;
        this.enabled = enabled;
    }


    @Override
    public void run() {
        // The three views are bound by setRaceType, so they are null if it has not run.
        RaceBaseActivity raceActivity;
        raceActivity = task.activity;
        if (enabled) {
            raceActivity.raceReplayView.setEnabled(true);
            raceActivity.patrolReplayView.setEnabled(true);
            raceActivity.leadingHorseView.setEnabled(true);
        } else {
            raceActivity.raceReplayView.setEnabled(false);
            raceActivity.patrolReplayView.setEnabled(false);
            raceActivity.leadingHorseView.setEnabled(false);
        }
    }
}
