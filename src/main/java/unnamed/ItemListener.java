package unnamed;

import com.lightstreamer.client.ItemUpdate;

/**
 * Receives the updates of a streaming subscription. itemName is the subscription id the caller
 * gave, itemPos the 1-based item position, fieldName the item name on the server.
 */
public interface ItemListener {
	void onItemUpdate(String itemName, int itemPos, String fieldName, ItemUpdate update);
}
