/*
 * Runs on the given looper and dispatches connection messages for a ServiceClient by their what
 * code. arg1 carries the connection generation and arg2 a status code. Failure codes record or
 * report a ConnectionStatus to both the report callbacks and the owner. Code 6 moves the owner
 * through a suspend state. Connect codes 1, 2 and 7 either deliver or release the PendingCallback
 * held in obj.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ClientMessageHandler extends LooperHandler {

    public final ServiceClient owner;

    public ClientMessageHandler(ServiceClient client, Looper looper) {
        super(looper);
        this.owner = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages from an earlier connection generation only release their callbacks.
        if (owner.generation.get() != msg.arg1) {
            if (isConnectMessage(msg)) {
                releaseCallback(msg);
            }
            return;
        }

        // When the owner is not connecting, codes 1, 5 and 7, and code 4 when allowsFallback is
        // false, skip the dispatch below and only release their callback.
        if ((msg.what != 1 && msg.what != 7
                && !(msg.what == 4 && !owner.allowsFallback())
                && msg.what != 5)
                || owner.isConnecting()) {
            if (msg.what == 4) {
                ServiceClient.setLastFailure(owner, new ConnectionStatus(msg.arg2));
                // A retry is taken only when it is allowed and not blocked; it sets state 3 and
                // reports nothing.
                if (ServiceClient.shouldRetry(owner) && !ServiceClient.isRetryBlocked(owner)) {
                    ServiceClient.setState(owner, 3, null);
                    return;
                }
                // Falls back to status code 8 when no failure was recorded.
                ConnectionStatus lastFailure = ServiceClient.getLastFailure(owner) != null
                        ? ServiceClient.getLastFailure(owner) : new ConnectionStatus(8);
                owner.reportCallbacks.onReport(lastFailure);
                owner.onConnectionFailed(lastFailure);
                return;
            }

            if (msg.what == 5) {
                ConnectionStatus lastFailure = ServiceClient.getLastFailure(owner) != null
                        ? ServiceClient.getLastFailure(owner) : new ConnectionStatus(8);
                owner.reportCallbacks.onReport(lastFailure);
                owner.onConnectionFailed(lastFailure);
                return;
            }

            if (msg.what == 3) {
                PendingIntent pendingIntent = msg.obj instanceof PendingIntent ? (PendingIntent) msg.obj : null;
                ConnectionStatus connectionFailed = new ConnectionStatus(msg.arg2, pendingIntent);
                owner.reportCallbacks.onReport(connectionFailed);
                owner.onConnectionFailed(connectionFailed);
                return;
            }

            if (msg.what == 6) {
                ServiceClient.setState(owner, 5, null);
                if (ServiceClient.getSuspendListener(owner) != null) {
                    ServiceClient.getSuspendListener(owner).onSuspended(msg.arg2);
                }
                owner.onConnectionSuspended(msg.arg2);
                // Moves to state 1 only if the owner is still in state 5, so a state change made
                // by the suspend callbacks is kept.
                ServiceClient.compareAndSetState(owner, 5, 1, null);
                return;
            }

            if (msg.what == 2 && !owner.isConnected()) {
                releaseCallback(msg);
                return;
            }

            // Reached by code 2 while connected and by codes 1 and 7 while connecting.
            if (isConnectMessage(msg)) {
                ((PendingCallback) msg.obj).deliver();
                return;
            }

            int matchedType = msg.what;
            Log.wtf("GmsClient", "Don't know how to handle message: " + matchedType, new Exception());
            return;
        }

        releaseCallback(msg);
    }

    public static final void releaseCallback(Message message) {
        // Clears the listener before unregistering; obj must be a PendingCallback or the cast
        // throws.
        PendingCallback callback = (PendingCallback) message.obj;
        callback.clearListener();
        callback.unregister();
    }

    public static final boolean isConnectMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }
}
