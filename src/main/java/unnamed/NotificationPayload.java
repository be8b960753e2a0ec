package unnamed;

/**
 * The fields of one push message that NotificationHelper needs to show it, filled from an FCM
 * data map or a WebSocket message: the message key id, title, message type id, sound name, voice
 * flag ("1" plays the voice clip) and the drawer id.
 */
public class NotificationPayload {
    private String messageKeyId;
    private String title;
    private String messageTypeId;
    private String sound;
    private String play;
    private String drawerId;

    public String getMessageKeyId() {
        return messageKeyId;
    }

    public void setMessageKeyId(String messageKeyId) {
        this.messageKeyId = messageKeyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getDrawerId() {
        return drawerId;
    }

    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }
}
