/*
 * Task that, when run, sets the captured flag on the session that ConnectionManager.getSession
 * returns for the captured manager.
 */
package unnamed;

public final class FlagUpdateTask implements Runnable {
    public final boolean flag;
    public final ConnectionManager connectionManager;

    public FlagUpdateTask(ConnectionManager connectionManager, boolean z) {
        this.connectionManager = connectionManager;
        this.flag = z;
    }

    @Override
    public final void run() {
        ConnectionManager.getSession(this.connectionManager).setFlag(this.flag);
    }
}
