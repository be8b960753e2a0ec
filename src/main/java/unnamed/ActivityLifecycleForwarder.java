/*
 * Turns each activity lifecycle callback into a task object and passes it, together with the
 * shared EventManager, to EventManager.execute. The listener holds no state beyond that manager.
 * All callbacks except state saving only hand off their task. onActivitySaveInstanceState instead
 * waits on the calling thread for a bundle from its save task before it returns.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final EventManager manager;

    public ActivityLifecycleForwarder(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        EventManager.execute(manager, new ActivityCreatedTask(this, savedInstanceState, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        EventManager.execute(manager, new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        EventManager.execute(manager, new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        EventManager.execute(manager, new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outBundle) {
        // The receiver goes into the task so that the bundle the task produces can be picked up
        // here by waitForBundle.
        BundleReceiver receiver = new BundleReceiver();
        EventManager.execute(manager, new SaveActivityStateTask(this, activity, receiver));
        // Wait at most 50 ms for the saved state
        Bundle bundle = receiver.waitForBundle(50L);
        // When waitForBundle returns null, nothing is copied and outBundle keeps only what the
        // activity itself put there.
        if (bundle != null) {
            outBundle.putAll(bundle);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        EventManager.execute(manager, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        EventManager.execute(manager, new ActivityStoppedTask(this, activity));
    }
}
