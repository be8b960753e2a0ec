/*
 * Creates and holds four shared containers: two separate task queues, a registry and a
 * sparse-array cache, each fixed for the holder's lifetime.
 */
package unnamed;

import android.util.SparseArray;

public class StateHolder {

    public final TaskQueue listeners;
    public final Registry store;
    public final SparseArray sparseCache;
    public final TaskQueue queue;

    public StateHolder() {
        listeners = new TaskQueue();
        sparseCache = new SparseArray();
        store = new Registry();
        queue = new TaskQueue();
    }
}
