/*
 * Service client callback adding a state-change hook that takes a StateCallback and a stop hook.
 */
package unnamed;

public interface LifecycleListener2 extends ServiceApi.Client {
   void onStateChanged(StateCallback callback);

   void onStop();
}
