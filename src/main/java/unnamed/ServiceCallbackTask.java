/*
 * Runnable that records its session info and time on the tracker with a false flag, then clears
 * the tracker's pending info and calls onSessionChanged(null) on the host's session listener.
 */
package unnamed;

public final class ServiceCallbackTask implements Runnable {
    public final SessionTracker tracker;
    public final SessionInfo info;
    public final long time;

    public ServiceCallbackTask(SessionTracker tracker, SessionInfo info, long time) {
        this.tracker = tracker;
        this.info = info;
        this.time = time;
    }

    @Override
    public final void run() {
        SessionTracker.record(this.tracker, this.info, false, this.time);
        this.tracker.pendingInfo = null;
        this.tracker.host.getSessionListener().onSessionChanged(null);
    }
}
