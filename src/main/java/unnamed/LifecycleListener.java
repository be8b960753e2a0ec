/*
 * Callbacks receiving the LifecycleSource when it starts and stops.
 */
package unnamed;

public interface LifecycleListener {
    void onStart(LifecycleSource owner);

    void onStop(LifecycleSource owner);
}
