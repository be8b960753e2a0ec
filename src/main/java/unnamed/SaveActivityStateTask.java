/*
 * Background task built for one activity and saved state. When executed, it looks up the callbacks
 * registered on the forwarder's manager and passes them a save-instance-state event with the
 * wrapped activity, the state and the task's timestamp.
 */
package unnamed;

import android.app.Activity;

public final class SaveActivityStateTask extends BackgroundTask {
    public final Activity activity;
    public final StateReceiver state;
    public final ActivityLifecycleForwarder forwarder;

    public SaveActivityStateTask(ActivityLifecycleForwarder forwarder, Activity activity, StateReceiver state) {
        super(forwarder.manager, true);
        this.forwarder = forwarder;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void execute() {
        ((ActivityLifecycleReceiver) Checks.notNull(EventManager.getCallbacks(forwarder.manager)))
                .onActivitySaveInstanceState(Wrappers.wrap(activity), state, timestamp);
    }
}
