package unnamed;

/**
 * One row of the push message log kept by PushMessageDatabase: the message key id, where it came
 * from (FCM or WebSocket), whether it was the first arrival, when it arrived, its text and the
 * drawer it opens.
 */
public class PushMessage {
    public int id;
    public String keyId;
    public String fromType;
    public String first;
    public String time;
    public String message;
    public String drawerId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDrawerId() {
        return drawerId;
    }

    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }

    /** One line of the exported log, in the column order #,ID,FCM/WSKT,1ST,ReceiveTime,Message,DrawerId. */
    public String toCsvLine() {
        return id + "," + csv(keyId) + "," + csv(fromType) + "," + csv(first) + "," + csv(time) + ","
                + csv(message) + "," + csv(drawerId);
    }

    private static String csv(String value) {
        String s = String.valueOf(value);
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
            return s;
        }
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    @Override
    public String toString() {
        return "PushMessage{" + "id=" + id + ", keyId='" + keyId + '\'' + ", fromType='" + fromType + '\''
                + ", first='" + first + '\'' + ", time='" + time + '\'' + ", message='" + message + '\''
                + ", drawerId='" + drawerId + '\'' + '}';
    }
}
