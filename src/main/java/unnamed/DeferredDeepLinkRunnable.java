/*
 * Fetches a deferred deep link through the owner's host, counting attempts in shared storage.
 * After five earlier attempts it stops and marks the link as retrieved, so later runs only log at
 * debug level.
 */
package unnamed;

public final class DeferredDeepLinkRunnable implements Runnable {

    public final DeepLinkOwner owner;

    public DeferredDeepLinkRunnable(DeepLinkOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.checkState();
        if (!owner.host.storage().deepLinkRetrieved.get()) {
            long retries = owner.host.storage().deepLinkRetries.get();
            // The counter is raised before the limit check, so a run that reads 5 stores 6 and
            // then gives up.
            owner.host.storage().deepLinkRetries.set(retries + 1);

            owner.host.checkConfig();
            // Give up once five attempts have already been made
            if (retries >= 5) {
                owner.host.logger().errorLog().log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                owner.host.storage().deepLinkRetrieved.set(true);
                return;
            }

            owner.host.retrieveDeepLink();
            return;
        }

        owner.host.logger().debugLog().log("Deferred Deep Link already retrieved. Not fetching again.");
    }
}
