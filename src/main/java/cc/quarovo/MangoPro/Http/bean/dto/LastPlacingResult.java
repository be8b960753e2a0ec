/*
 * Holds one placing row as seven String fields, each paired by @FieldName with a capitalised name
 * such as Pos or HorseNo that differs from the Java field name only in case. Values go in and out
 * through plain getters and setters with no checks or conversions, so even pos and horseNo stay
 * text exactly as set.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class LastPlacingResult {

    @FieldName(name = "Pos")
    private String pos;
    @FieldName(name = "HorseNo")
    private String horseNo;
    @FieldName(name = "GifLink")
    private String gifLink;
    @FieldName(name = "HorseCode")
    private String horseCode;
    @FieldName(name = "HorseName")
    private String horseName;
    @FieldName(name = "JockeyName")
    private String jockeyName;
    @FieldName(name = "TrainerName")
    private String trainerName;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', so the
        // printed text alone cannot tell a null from the string null.
        return "LastPlacingResult{" +
                "pos='" + pos + '\'' +
                ", horseNo='" + horseNo + '\'' +
                ", gifLink='" + gifLink + '\'' +
                ", horseCode='" + horseCode + '\'' +
                ", horseName='" + horseName + '\'' +
                ", jockeyName='" + jockeyName + '\'' +
                ", trainerName='" + trainerName + '\'' +
                '}';
    }

    public String getGifLink() {
        return gifLink;
    }

    public String getHorseCode() {
        return horseCode;
    }

    public String getHorseName() {
        return horseName;
    }

    public String getHorseNo() {
        return horseNo;
    }

    public String getJockeyName() {
        return jockeyName;
    }

    public String getPos() {
        return pos;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setGifLink(String gifLink) {
        this.gifLink = gifLink;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public void setHorseNo(String horseNo) {
        this.horseNo = horseNo;
    }

    public void setJockeyName(String jockeyName) {
        this.jockeyName = jockeyName;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }
}
