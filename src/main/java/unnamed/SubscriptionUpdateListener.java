/*
 * Adapts one client library subscription to an ItemListener. Each item update is forwarded with
 * the caller's subscription id, the item position and name, and the raw update. Listen start and
 * end and subscription errors are logged under the tag "LightStream".
 */
package unnamed;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.Subscription;
import com.lightstreamer.client.SubscriptionListener;

/**
 * Passes each update of one client library subscription to an ItemListener, under the
 * subscription id the caller chose.
 */
public class SubscriptionUpdateListener implements SubscriptionListener {
	public final ItemListener target;
	/**
	 * Never checked here. It is the first argument of every forwarded update and appears in error
	 * log lines.
	 */
	public final String sid;

	public SubscriptionUpdateListener(ItemListener target, String sid) {
		this.target = target;
		this.sid = sid;
	}

	@Override
	public void onItemUpdate(ItemUpdate update) {
		// Passes the update object itself, so the target reads its field values directly.
		target.onItemUpdate(sid, update.getItemPos(), update.getItemName(), update);
	}

	@Override
	public void onListenStart(Subscription subscription) {
		Logger2.info("LightStream", "LightStreamerClient onListenStart...........");
	}

	@Override
	public void onListenEnd(Subscription subscription) {
		Logger2.info("LightStream", "LightStreamerClient onListenEnd...........");
	}

	/**
	 * Confirmation, unsubscription and the snapshot, lost-update and frequency callbacks below do
	 * nothing. Only item updates reach the target.
	 */
	@Override
	public void onSubscription() {
	}

	@Override
	public void onSubscriptionError(int code, String message) {
		Logger2.error("LightStream", "Subscription error " + sid + ": " + code + " " + message);
	}

	@Override
	public void onUnsubscription() {
	}

	@Override
	public void onClearSnapshot(String itemName, int itemPos) {
	}

	@Override
	public void onCommandSecondLevelItemLostUpdates(int lostUpdates, String key) {
	}

	@Override
	public void onCommandSecondLevelSubscriptionError(int code, String message, String key) {
	}

	@Override
	public void onEndOfSnapshot(String itemName, int itemPos) {
	}

	@Override
	public void onItemLostUpdates(String itemName, int itemPos, int lostUpdates) {
	}

	@Override
	public void onRealMaxFrequency(String frequency) {
	}
}
