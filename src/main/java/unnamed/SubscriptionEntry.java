package unnamed;

import com.lightstreamer.client.Subscription;

/**
 * One live subscription: the caller's id, the client library subscription and what was asked.
 */
public class SubscriptionEntry {
	public String id;
	public Subscription subscription;
	public ItemSubscription itemSubscription;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Subscription getSubscription() {
		return subscription;
	}

	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}

	public ItemSubscription getItemSubscription() {
		return itemSubscription;
	}

	public void setItemSubscription(ItemSubscription itemSubscription) {
		this.itemSubscription = itemSubscription;
	}
}
