/*
 * Runnable that completes a remote-service connection while holding the connection's lock. It
 * clears the connecting flag, then gives the service to the client only if the client is not
 * already connected, so a repeated delivery leaves an existing service in place.
 */
package unnamed;

public final class ServiceConnectedTask implements Runnable {
    public final RemoteServiceConnection connection;
    public final RemoteService service;

    public ServiceConnectedTask(RemoteServiceConnection connection, RemoteService service) {
        this.connection = connection;
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.connection) {
            RemoteServiceConnection.setConnecting(this.connection, false);
            if (!this.connection.client.isConnected()) {
                this.connection.client.host.getLogger().verbose().log("Connected to remote service");
                this.connection.client.setService(this.service);
            }
        }
    }
}
