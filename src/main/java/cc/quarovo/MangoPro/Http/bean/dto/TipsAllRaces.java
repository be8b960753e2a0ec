/*
 * Holds one tip entry as four strings: RaceNo, Contents, Timestamp and Description, each under its
 * @FieldName key. Nothing is parsed or checked, and every field is null until its setter runs.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TipsAllRaces {

    @FieldName(name = "RaceNo")
    private String raceNo;

    @FieldName(name = "Contents")
    private String contents;

    /**
     * The timestamp is kept as a string, so no time zone or format is assumed here. Sorting
     * entries by this field compares text, not time.
     */
    @FieldName(name = "Timestamp")
    private String timestamp;

    @FieldName(name = "Description")
    private String description;

    public String getContents() {
        return contents;
    }

    public String getDescription() {
        return description;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Values are quoted with single quotes and printed unescaped. A contents value that holds
        // quotes or line breaks appears verbatim in the output.
        return "TipsAllRaces{" +
                "raceNo='" + raceNo + '\'' +
                ", contents='" + contents + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
