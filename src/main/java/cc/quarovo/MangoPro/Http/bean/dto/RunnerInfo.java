/*
 * Holds nine String properties keyed by @FieldName, with getters, setters and a toString. No value
 * is parsed, checked or converted, and a setter stores null or empty text as given. The class
 * keeps no shared state, and every property starts as null.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class RunnerInfo {
    /**
     * horseCode and horseCname are independent. Setting one does not fill in or check the other.
     */
    @FieldName(name = "HorseCode")
    private String horseCode;
    @FieldName(name = "HorseCname")
    private String horseCname;
    /**
     * raceNo and recIndex stay as text, so ordering runners by them uses String order unless the
     * caller parses them first.
     */
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "RecIndex")
    private String recIndex;
    /**
     * Each person has a NameTc key and an SnameTc key stored as separate Strings; for example,
     * jockeyNameTc sits beside jockeySnameTc, and the same holds for the trainer fields.
     */
    @FieldName(name = "JockeyNameTc")
    private String jockeyNameTc;
    @FieldName(name = "JockeySnameTc")
    private String jockeySnameTc;
    @FieldName(name = "TrainerNameTc")
    private String trainerNameTc;
    @FieldName(name = "TrainerSnameTc")
    private String trainerSnameTc;
    @FieldName(name = "LabelCode")
    private String labelCode;

    /**
     * Accessors are alphabetical, while the field declarations and toString share another order.
     */
    public String getHorseCname() {
        return horseCname;
    }

    public String getHorseCode() {
        return horseCode;
    }

    public String getJockeyNameTc() {
        return jockeyNameTc;
    }

    public String getJockeySnameTc() {
        return jockeySnameTc;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getRecIndex() {
        return recIndex;
    }

    public String getTrainerNameTc() {
        return trainerNameTc;
    }

    public String getTrainerSnameTc() {
        return trainerSnameTc;
    }

    public void setHorseCname(String horseCname) {
        this.horseCname = horseCname;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public void setJockeyNameTc(String jockeyNameTc) {
        this.jockeyNameTc = jockeyNameTc;
    }

    public void setJockeySnameTc(String jockeySnameTc) {
        this.jockeySnameTc = jockeySnameTc;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setRecIndex(String recIndex) {
        this.recIndex = recIndex;
    }

    public void setTrainerNameTc(String trainerNameTc) {
        this.trainerNameTc = trainerNameTc;
    }

    public void setTrainerSnameTc(String trainerSnameTc) {
        this.trainerSnameTc = trainerSnameTc;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, each in single quotes. For example, with
        // horseCode set to A1 and the rest unset, it begins RunnerInfo{horseCode='A1',
        // horseCname='null', and the seven remaining fields also show 'null'.
        return "RunnerInfo{" +
                "horseCode='" + horseCode +
                "', horseCname='" + horseCname +
                "', raceNo='" + raceNo +
                "', recIndex='" + recIndex +
                "', jockeyNameTc='" + jockeyNameTc +
                "', jockeySnameTc='" + jockeySnameTc +
                "', trainerNameTc='" + trainerNameTc +
                "', trainerSnameTc='" + trainerSnameTc +
                "', labelCode='" + labelCode +
                "'}";
    }
}
