/*
 * Sends fragment lifecycle events to callbacks registered on one host, after first passing each
 * event up through the dispatchers of its parent chain. Every dispatch method asks the host for
 * its parent and calls the same method on that parent's dispatcher with onlyRecursive true, then
 * walks its own listener list. At ancestor levels only records marked recursive fire; at the level
 * where the event began, the caller's flag decides. Each event calls one fixed method on the
 * callback type, passing the host, the fragment and any event data.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleDispatcher {
    /**
     * Passed as the first argument to every callback. It is also asked for its parent and for its
     * host's context.
     */
    public final BigRiseConfig host;
    /**
     * Copy-on-write, so each dispatch iterates a snapshot. Callbacks that add or remove records
     * during a dispatch do not disturb the loop; the change takes effect from the next event.
     */
    public final CopyOnWriteArrayList listeners;

    /**
     * recursive decides whether the callback also hears events passed up from the dispatchers of
     * descendant fragments.
     */
    public static final class CallbackRecord {
        public final BigRiseConfig.k callback;
        public final boolean recursive;

        public CallbackRecord(BigRiseConfig.k callback, boolean recursive) {
            this.callback = callback;
            this.recursive = recursive;
        }
    }

    public FragmentLifecycleDispatcher(BigRiseConfig fragmentManager) {
        this.listeners = new CopyOnWriteArrayList();
        this.host = fragmentManager;
    }

    /**
     * Order example with grandparent G, parent P and this dispatcher C: C calls P, which first
     * calls G's listeners (recursive only), then its own (recursive only). Only then do C's
     * listeners run. So ancestors always hear an event before local listeners.
     */
    public void dispatchOnFragmentPreCreated(lc0 f, Bundle savedInstanceState, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentPreCreated(f, savedInstanceState, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            // Records that are not recursive fire only when onlyRecursive is false, that is, at
            // the level where the event began.
            if (!onlyRecursive || record.recursive) {
                record.callback.a(this.host, f, savedInstanceState);
            }
        }
    }

    public void dispatchOnFragmentAttached(lc0 f, boolean onlyRecursive) {
        // The context comes from this level's host and is fetched before ancestors run. Each
        // ancestor fetches its own.
        Context context = this.host.getHost().getContext();
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentAttached(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.b(this.host, f, context);
            }
        }
    }

    /**
     * Same order as pre-create. The savedInstanceState Bundle passed in reaches every level
     * unchanged.
     */
    public void dispatchOnFragmentCreated(lc0 f, Bundle savedInstanceState, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentCreated(f, savedInstanceState, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.c(this.host, f, savedInstanceState);
            }
        }
    }

    /**
     * Ancestors first, then local records filtered by onlyRecursive. No extra data is passed.
     */
    public void dispatchOnFragmentActivityCreated(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentActivityCreated(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.d(this.host, f);
            }
        }
    }

    /**
     * Same pattern: ancestors are notified first, then this level's matching records.
     */
    public void dispatchOnFragmentStarted(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentStarted(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.e(this.host, f);
            }
        }
    }

    /**
     * Same pattern; the callback receives only the host and the fragment.
     */
    public void dispatchOnFragmentResumed(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentResumed(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.f(this.host, f);
            }
        }
    }

    public void dispatchOnFragmentPaused(lc0 f, boolean onlyRecursive) {
        // As with attach, the context comes from this host, not from an ancestor's host.
        Context context = this.host.getHost().getContext();
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentPaused(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.g(this.host, f, context);
            }
        }
    }

    /**
     * Every level gets the same outState object, so values written by an ancestor's callbacks are
     * visible to later callbacks.
     */
    public void dispatchOnFragmentSaveInstanceState(lc0 f, Bundle outState, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentSaveInstanceState(f, outState, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.h(this.host, f, outState);
            }
        }
    }

    /**
     * Ancestors first, then this level's matching records.
     */
    public void dispatchOnFragmentStopped(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentStopped(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.i(this.host, f);
            }
        }
    }

    /**
     * Same order as the created event; the Bundle is passed through unchanged.
     */
    public void dispatchOnFragmentPreViewCreated(lc0 f,  Bundle savedInstanceState, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentPreViewCreated(f, savedInstanceState, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.j(this.host, f, savedInstanceState);
            }
        }
    }

    /**
     * Same pattern; only the host and the fragment reach the callback.
     */
    public void dispatchOnFragmentViewDestroyed(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentViewDestroyed(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.k(this.host, f);
            }
        }
    }

    /**
     * Ancestors first, then this level's matching records.
     */
    public void dispatchOnFragmentDestroyed(lc0 f, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentDestroyed(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.l(this.host, f);
            }
        }
    }

    /**
     * The view and Bundle are passed to every level as given.
     */
    public void dispatchOnFragmentViewCreated(lc0 f,  View v, Bundle savedInstanceState, boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentViewCreated(f, v, savedInstanceState, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.m(this.host, f, v, savedInstanceState);
            }
        }
    }

    /**
     * Ancestors first, then this level's matching records.
     */
    public void dispatchOnFragmentDetached(lc0 f,  boolean onlyRecursive) {
        lc0 parent = this.host.getParent();
        if (parent != null) {
            parent.N().getLifecycleDispatcher().dispatchOnFragmentDetached(f, true);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackRecord record = (CallbackRecord) iterator.next();
            if (!onlyRecursive || record.recursive) {
                record.callback.n(this.host, f);
            }
        }
    }

    /**
     * Duplicates are allowed: adding the same callback twice creates two records, and it fires
     * twice per event.
     */
    public void addFragmentLifecycleCallback(BigRiseConfig.k cb, boolean recursive) {
        this.listeners.add(new CallbackRecord(cb, recursive));
    }

    /**
     * Removes only the first record whose callback is the same object (identity, not equals). Each
     * duplicate needs its own call, and an unknown callback is a no-op. The lock keeps concurrent
     * removals from interleaving between the scan and the remove; add takes no such lock.
     */
    public void removeFragmentLifecycleCallback(BigRiseConfig.k cb) {
        synchronized (this.listeners) {
            int i = 0;
            int N = this.listeners.size();
            while (i < N) {
                if (((CallbackRecord) this.listeners.get(i)).callback == cb) {
                    this.listeners.remove(i);
                    break;
                }
                i++;
            }
        }
    }
}
