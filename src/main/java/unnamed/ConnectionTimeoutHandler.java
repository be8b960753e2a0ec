/*
 * Expires and times out service connections held in the supervisor's connection map, keyed by the
 * ConnectionKey that each message carries in obj. A message with what 0 removes a connection that
 * is idle; one with what 1 forces a disconnect callback on a connection still in state 3. Both
 * branches run while holding the lock of that same map, so the lookup and the change cannot
 * interleave with other code that synchronizes on it. Any other message code returns false, which
 * lets the Handler process the message its own way.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionTimeoutHandler implements Handler.Callback {
    public final ClientSupervisor supervisor;

    public ConnectionTimeoutHandler(ClientSupervisor clientSupervisor, ClientSettings clientSettings) {
        this.supervisor = clientSupervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // drop an idle connection, unbinding it first if still bound
                synchronized (ClientSupervisor.getConnections(this.supervisor)) {
                    ConnectionKey connectionKey = (ConnectionKey) message.obj;
                    ConnectionState connectionState = (ConnectionState) ClientSupervisor.getConnections(this.supervisor).get(connectionKey);
                    // The key may already be gone by the time the delayed message runs; a null
                    // entry, or one that is no longer idle, leaves the map untouched.
                    if (connectionState != null && connectionState.isIdle()) {
                        if (connectionState.isBound()) {
                            // Unbinding comes before removal, so a bound connection is never
                            // dropped from the map while still bound.
                            connectionState.unbind("GmsClientSupervisor");
                        }
                        ClientSupervisor.getConnections(this.supervisor).remove(connectionKey);
                    }
                }
                return true;
            case 1:
                // the service connection callback did not arrive in time
                synchronized (ClientSupervisor.getConnections(this.supervisor)) {
                    ConnectionKey connectionKey2 = (ConnectionKey) message.obj;
                    ConnectionState connectionState2 = (ConnectionState) ClientSupervisor.getConnections(this.supervisor).get(connectionKey2);
                    if (connectionState2 != null && connectionState2.getState() == 3) {
                        String valueOf = String.valueOf(connectionKey2);
                        // The new Exception() is passed only to attach a stack trace to the log
                        // line; nothing is thrown.
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(valueOf), new Exception());
                        // The name is resolved in order: the name the connection state holds, then
                        // the key's, then a new ComponentName built from the key's package with
                        // the class name "unknown", so onServiceDisconnected is never handed null.
                        ComponentName componentName = connectionState2.getComponentName();
                        if (componentName == null) {
                            componentName = connectionKey2.getComponentName();
                        }
                        if (componentName == null) {
                            String packageName = connectionKey2.getPackageName();
                            // The package name goes through Trace.checkNotNull before it builds
                            // the fallback name.
                            Trace.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        // Reporting a disconnect here lets a connection whose callback never
                        // arrived leave state 3 through the normal disconnect path.
                        connectionState2.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
