package unnamed;

/**
 * Told by NotificationHelper.showNotification what became of a message: shown, or dropped because
 * its message type id is not among the types the user subscribed to.
 */
public interface NotificationCallback {
    void onShown(String messageKeyId);

    void onTypeMissing(String messageKeyId, String messageTypeId);
}
