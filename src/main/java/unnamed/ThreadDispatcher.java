/*
 * Wraps queuing a Runnable and a main-thread check in one interface.
 */
package unnamed;

public interface ThreadDispatcher {
    void post(Runnable runnable);

    boolean isMainThread();
}
