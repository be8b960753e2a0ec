package unnamed;

/**
 * An internal subscription of the application: the subscription id (item) and what it subscribes
 * (tag).
 */
public class AssociatedRequest {
	public final ItemSubscription tag;
	public final String item;

	public AssociatedRequest(ItemSubscription tag, String item) {
		this.tag = tag;
		this.item = item;
	}
}
