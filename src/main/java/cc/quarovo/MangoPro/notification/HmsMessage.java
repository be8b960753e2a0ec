/*
 * Mutable holder for six string fields of a pushed message, filled through setters and read back
 * through getters. It holds no logic, and each field stays null until its setter runs.
 */
package cc.quarovo.MangoPro.notification;

public class HmsMessage {

    private String drawerId;
    private String id;
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String messagetypeid;


    private String play;
    private String sound;
    private String title;

    public HmsMessage() {
        super();
    }

    public String getDrawerId() {
        return drawerId;
    }

    public String getId() {
        return id;
    }


    public String getMessagetypeid() {
        return messagetypeid;
    }

    public String getPlay() {
        return play;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }


    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setMessagetypeid(String messagetypeid) {
        this.messagetypeid = messagetypeid;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
