/*
 * Holds one trainer's season results as twelve strings: the NoOf values for 1st, 2nd, 3rd and
 * fail, totalRace, the win, qin, pla and fail percents, plus season, trainer name and update time.
 * Nothing is computed or checked here, so every value, numbers included, comes back exactly as the
 * text given to its setter. The getters and setters keep the underscores of the NoOf fields.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class TrumpCardStat {

    /**
     * Percent values are plain strings, so comparing or sorting them needs parsing first; compared
     * as text, '9' sorts after '10'.
     */
    @FieldName(name = "FailPercent")
    private String failPercent;

    /**
     * The NoOf counts are strings too, and nothing here ties them to totalRace; for example, '3',
     * '2', '1' and '4' must each be parsed before they can be summed to 10.
     */
    @FieldName(name = "NoOf_1st")
    private String noOf_1st;

    @FieldName(name = "NoOf_2nd")
    private String noOf_2nd;

    @FieldName(name = "NoOf_3rd")
    private String noOf_3rd;

    @FieldName(name = "NoOf_fail")
    private String noOf_fail;

    @FieldName(name = "PlaPercent")
    private String plaPercent;

    @FieldName(name = "QinPercent")
    private String qinPercent;

    @FieldName(name = "Season")
    private String season;

    @FieldName(name = "TotalRace")
    private String totalRace;

    @FieldName(name = "TrainerName")
    private String trainerName;

    @FieldName(name = "UpdateTime")
    private String updateTime;

    @FieldName(name = "WinPercent")
    private String winPercent;

    public String getFailPercent() {
        return failPercent;
    }

    public String getNoOf_1st() {
        return noOf_1st;
    }

    public String getNoOf_2nd() {
        return noOf_2nd;
    }

    public String getNoOf_3rd() {
        return noOf_3rd;
    }

    public String getNoOf_fail() {
        return noOf_fail;
    }

    public String getPlaPercent() {
        return plaPercent;
    }

    public String getQinPercent() {
        return qinPercent;
    }

    public String getSeason() {
        return season;
    }

    public String getTotalRace() {
        return totalRace;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setFailPercent(String failPercent) {
        this.failPercent = failPercent;
    }

    public void setNoOf_1st(String noOf_1st) {
        this.noOf_1st = noOf_1st;
    }

    public void setNoOf_2nd(String noOf_2nd) {
        this.noOf_2nd = noOf_2nd;
    }

    public void setNoOf_3rd(String noOf_3rd) {
        this.noOf_3rd = noOf_3rd;
    }

    public void setNoOf_fail(String noOf_fail) {
        this.noOf_fail = noOf_fail;
    }

    public void setPlaPercent(String plaPercent) {
        this.plaPercent = plaPercent;
    }

    public void setQinPercent(String qinPercent) {
        this.qinPercent = qinPercent;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setTotalRace(String totalRace) {
        this.totalRace = totalRace;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    @Override
    public String toString() {
        // Starts with updateTime, season and trainerName, then the counts and the percents, which
        // differs from the declaration order.
        return "TrumpCardStat{" +
                "updateTime='" + updateTime + '\'' +
                ", season='" + season + '\'' +
                ", trainerName='" + trainerName + '\'' +
                ", noOf_1st='" + noOf_1st + '\'' +
                ", noOf_2nd='" + noOf_2nd + '\'' +
                ", noOf_3rd='" + noOf_3rd + '\'' +
                ", noOf_fail='" + noOf_fail + '\'' +
                ", totalRace='" + totalRace + '\'' +
                ", winPercent='" + winPercent + '\'' +
                ", qinPercent='" + qinPercent + '\'' +
                ", plaPercent='" + plaPercent + '\'' +
                ", failPercent='" + failPercent + '\'' +
                '}';
    }
}
