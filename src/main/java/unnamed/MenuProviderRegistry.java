/*
 * Passes options-menu callbacks to a list of MenuProvider objects and runs the invalidate Runnable
 * whenever that list changes, so the host rebuilds its menu. A provider can be added permanently,
 * or tied to a Lifecycle. In that case a per-provider observer, kept in entries, adds it to the
 * list and drops it again as lifecycle events arrive, and removes it entirely on ON_DESTROY. Menu
 * callbacks reach providers in list order.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderRegistry {
    /**
     * CopyOnWriteArrayList iterators walk a snapshot, so a provider can add or remove providers
     * during a menu callback without breaking the loop. The change takes effect from the next
     * callback.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Maps each lifecycle-bound provider to its LifecycleEntry. Providers added without a
     * lifecycle have no entry.
     */
    public final Map entries = new HashMap();
    public final Runnable invalidateCallback;

    /**
     * Pairs a Lifecycle with the observer registered on it, so both can be undone together in
     * detach.
     */
    public static class LifecycleEntry {
        public LifecycleEventObserver observer;
        public final Lifecycle lifecycle;

        public LifecycleEntry(Lifecycle lifecycle, LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.addObserver(observer);
        }

        public void detach() {
            lifecycle.removeObserver(observer);
            this.observer = null;
        }
    }

    public MenuProviderRegistry(Runnable runnable) {
        this.invalidateCallback = runnable;
    }

    public void addMenuProvider(final MenuProvider menuProvider) {
        this.listeners.add(menuProvider);
        this.invalidateCallback.run();
    }

    public void addMenuProvider(final MenuProvider menuProvider, LifecycleHost lifecycleHost, final Lifecycle.State state) {
        Lifecycle lifecycle = lifecycleHost.getLifecycle();
        // Re-registering replaces the previous binding. The old observer is detached first, so
        // only one observer per provider stays registered through this map.
        LifecycleEntry lifecycleEntry = (LifecycleEntry) this.entries.remove(menuProvider);
        if (lifecycleEntry != null) {
            lifecycleEntry.detach();
        }
        // Shows or hides the provider as the lifecycle crosses the given state; drops it on destroy.
        this.entries.put(menuProvider, new LifecycleEntry(lifecycle, new LifecycleEventObserver() {
            @Override // androidx.lifecycle.LifecycleEventObserver
            public void onStateChanged(LifecycleHost lifecycleHost2, Lifecycle.Event event) {
                // On the event that Lifecycle.Event.e returns for the given state, the provider
                // joins the list and the menu is invalidated.
                if (event == Lifecycle.Event.e(state)) {
                    MenuProviderRegistry.this.addMenuProvider(menuProvider);
                    return;
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Destroy goes through removeMenuProvider, which also removes the entry and
                    // detaches this observer, ending the binding.
                    MenuProviderRegistry.this.removeMenuProvider(menuProvider);
                } else if (event == Lifecycle.Event.c(state)) {
                    // On the event that Lifecycle.Event.c returns for the state, the provider only
                    // leaves the list. Its entry and observer stay, so a later matching event can
                    // add it back.
                    MenuProviderRegistry.this.listeners.remove(menuProvider);
                    MenuProviderRegistry.this.invalidateCallback.run();
                }
            }
        }));
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((MenuProvider) it.next()).onCreateMenu(menu, menuInflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((MenuProvider) it.next()).onPrepareMenu(menu);
        }
    }

    /**
     * Providers are asked in list order, and the first to return true stops the loop. The method
     * returns false when none handles the item, including when the list is empty.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            if (((MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void onMenuClosed(Menu menu) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((MenuProvider) it.next()).onMenuClosed(menu);
        }
    }

    /**
     * Handles both kinds of registration: the entry lookup is simply null for providers added
     * without a lifecycle. Invalidation runs even if the provider was never registered.
     */
    public void removeMenuProvider(MenuProvider menuProvider) {
        this.listeners.remove(menuProvider);
        LifecycleEntry lifecycleEntry = (LifecycleEntry) this.entries.remove(menuProvider);
        if (lifecycleEntry != null) {
            lifecycleEntry.detach();
        }
        this.invalidateCallback.run();
    }
}
