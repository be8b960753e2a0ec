/*
 * Declares six callbacks, onCreate through onDestroy, each taking the LifecycleHost concerned; it
 * also extends LifecycleOwner2.
 */
package unnamed;

/**
 * Contains life cycle functions
 */
public interface LifecycleListener3 extends LifecycleOwner2 {

    void onCreate(LifecycleHost activity);

    void onStart(LifecycleHost activity);

    void onResume(LifecycleHost activity);

    void onPause(LifecycleHost activity);

    void onStop(LifecycleHost activity);

    void onDestroy(LifecycleHost activity);
}//LifecycleListener3
