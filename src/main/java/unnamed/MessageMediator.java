package unnamed;

import android.app.Activity;

/**
 * Holds the activity that push messages are passed to while it is showing. Unbinding drops the
 * reference when that activity goes away, so it is not kept alive.
 */
public class MessageMediator {
    private static MessageMediator instance;
    private Activity boundActivity;

    public static synchronized MessageMediator getInstance() {
        if (instance == null) {
            instance = new MessageMediator();
        }
        return instance;
    }

    /**
     * Only the activity currently bound is released; any other activity leaves the binding as it is.
     */
    public synchronized void unbind(Activity activity) {
        if (boundActivity == activity) {
            boundActivity = null;
        }
    }
}
