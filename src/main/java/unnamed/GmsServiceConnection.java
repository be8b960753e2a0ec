/*
 * Handles the result of binding a RemoteServiceClient to its remote service. deliverResult sends a
 * failure status first to the client's failure listener, when one is set, and then to
 * client.handleConnectionFailure. verifyConnection accepts the binder only if its interface
 * descriptor matches the client's expected descriptor and the client can wrap it. It then moves
 * the client's state from 2 or 3 to 4, clears the recorded failure, and notifies the connected
 * listener. Every failed check returns false without touching the listeners.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class GmsServiceConnection extends ServiceConnectionTask {
    public final RemoteServiceClient client;
    public final IBinder binder;

    public GmsServiceConnection(RemoteServiceClient client, int statusCode, IBinder binder, Bundle resolveAccountIntent) {
        super(client, statusCode, resolveAccountIntent);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void deliverResult(ConnectionStatus result) {
        if (RemoteServiceClient.getFailureListener(client) != null) {
            RemoteServiceClient.getFailureListener(client).onConnectionFailed(result);
        }
        client.handleConnectionFailure(result);
    }

    @Override
    public final boolean verifyConnection() {
        try {
            Trace.checkNotNull(binder);
            String interfaceDescriptor = binder.getInterfaceDescriptor();
            // An exact string comparison; a binder for any other interface is rejected before
            // createServiceInterface is ever called with it.
            if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
                Log.w("GmsClient", "service descriptor mismatch: " + client.getServiceDescriptor() + " vs. " + interfaceDescriptor);
                return false;
            }
            IInterface serviceInterface = client.createServiceInterface(binder);
            // The transition from state 2 is tried first, and the one from state 3 only if that
            // fails. When neither applies, false is returned and the last failure and connected
            // listener stay untouched.
            if (serviceInterface == null || !(RemoteServiceClient.replaceState(client, 2, 4, serviceInterface) || RemoteServiceClient.replaceState(client, 3, 4, serviceInterface))) {
                return false;
            }
            RemoteServiceClient.setLastFailure(client, null);
            Bundle connectionHint = client.getConnectionHint();
            if (RemoteServiceClient.getConnectedListener(client) != null) {
                RemoteServiceClient.getConnectedListener(client).onConnected(connectionHint);
            }
            return true;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
