/*
 * Runnable that looks up the owner's worker through WorkerHost, calls prepare, then reload with
 * the stored destination and target, in that order.
 */
package unnamed;

public final class ReloadTask implements Runnable {
    public final WorkerHost owner;
    public final Destination destination;
    public final String target;

    public ReloadTask(WorkerHost owner, Destination destination, String target) {
        this.owner = owner;
        this.destination = destination;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkerHost.getWorker(this.owner).prepare();
        WorkerHost.getWorker(this.owner).reload(this.destination, this.target);
    }
}
