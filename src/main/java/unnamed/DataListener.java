/*
 * Callback pair, called when a DataItem is added or removed.
 */
package unnamed;

public interface DataListener {
    void onDataAdded(DataItem data);

    void onDataRemoved(DataItem data);
}
