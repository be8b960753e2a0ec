/*
 * Gives empty attach and detach callbacks, so subclasses override only the ones they need.
 */
package unnamed;

import android.view.View;

public abstract class ViewListenerAdapter implements ViewAttachListener {
	@Override public void onViewAttached(View v) { /* no-op */ }
	@Override public void onViewDetached(View v) { /* no-op */ }
}
