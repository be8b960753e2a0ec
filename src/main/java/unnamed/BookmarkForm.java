package unnamed;

/**
 * One bookmark row as shown and edited in the bookmark screens. labelCode may carry a leading
 * order digit ("1RE" ... "5GY") so that sorting puts the labels in colour order.
 */
public class BookmarkForm implements Comparable<BookmarkForm> {
    private String horseCode;
    private String labelCode;
    private String enableNotification;
    private String notes;
    private String horseCname;

    public String getHorseCode() {
        return horseCode;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(String enableNotification) {
        this.enableNotification = enableNotification;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getHorseCname() {
        return horseCname;
    }

    public void setHorseCname(String horseCname) {
        this.horseCname = horseCname;
    }

    @Override
    public int compareTo(BookmarkForm other) {
        String a = labelCode == null ? "" : labelCode;
        String b = other.labelCode == null ? "" : other.labelCode;
        return a.compareTo(b);
    }
}
