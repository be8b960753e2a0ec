/*
 * Runnable that writes one value under a fixed key into the owner's backend: either a DataRecord
 * built from title, message and timestamp, or null when there is no message.
 */
package unnamed;

public final class DataDeliveryTask implements Runnable {

    public DataDeliveryTask(DataService owner, String message, String defaultKey, String notificationKey, long iconResId) {
        this.owner = owner;
        this.message = message;
        this.key = defaultKey;
        this.title = notificationKey;
        this.timestamp = iconResId;
    }

    @Override
    public final void run() {
        // A null message stores null for the key instead of building a record.
        if (this.message == null) {
            DataService.getBackend(this.owner).store(this.key, null);
        } else {
            DataRecord data = new DataRecord(this.title, this.message, this.timestamp);
            DataService.getBackend(this.owner).store(this.key, data);
        }
    }

    public final DataService owner;
    public final String key;
    public final String message;
    public final String title;
    public final long timestamp;
}
