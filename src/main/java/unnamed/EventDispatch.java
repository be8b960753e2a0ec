/*
 * Forwards cancel, pause and resume notifications to a listener and hands it the event source.
 * Each method is a single call on the listener, with no filtering and no state.
 */
package unnamed;

public abstract class EventDispatch {
    static {
        // Reading the constant makes sure the notification class is initialized.
        EventSource.Notification notification = EventSource.Notification.ON_START;
    }

    public static final void dispatchCancel(final EventSource.Listener eventListener, final EventSource event, final boolean captured) {
        eventListener.onCancel(event);
    }

    public static final void dispatchPause(final EventSource.Listener eventListener, final EventSource event, final boolean captured) {
        eventListener.onPause(event);
    }

    public static final void dispatchResume(final EventSource.Listener eventListener, final EventSource event, final boolean captured) {
        eventListener.onResume(event);
    }
}
