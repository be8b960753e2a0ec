/*
 * Runnable that applies a captured AppContextHolder to its TaskRunner2 owner and only then calls
 * onContextApplied on that owner.
 */
package unnamed;

public final class RunnableTaskHolder implements Runnable {
    public final TaskRunner2 owner;
    public final AppContextHolder appState;

    public RunnableTaskHolder(TaskRunner2 owner, AppContextHolder appState) {
        this.owner = owner;
        this.appState = appState;
    }

    @Override
    public final void run() {
        TaskRunner2.applyContextHolder(owner, appState);
        owner.onContextApplied();
    }
}
