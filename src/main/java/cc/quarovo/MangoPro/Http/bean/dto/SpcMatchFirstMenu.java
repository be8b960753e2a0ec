/*
 * Holds four strings for one entry: the league, home-team and away-team output names plus an LsKey
 * value. Each field is tagged with a @FieldName key that capitalises the field name's first
 * letter. Fields start null, and setters store whatever they receive without checks.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class SpcMatchFirstMenu {
    /**
     * Fields are declared away team first, then home team, league and lsKey. toString prints them
     * in a different order.
     */
    @FieldName(name = "CawayTeamOutputName")
    private String cawayTeamOutputName;

    @FieldName(name = "ChomeTeamOutputName")
    private String chomeTeamOutputName;

    @FieldName(name = "CleagueOutputName")
    private String cleagueOutputName;

    @FieldName(name = "LsKey")
    private String lsKey;

    public String getCawayTeamOutputName() {
        return cawayTeamOutputName;
    }

    public String getChomeTeamOutputName() {
        return chomeTeamOutputName;
    }

    public String getCleagueOutputName() {
        return cleagueOutputName;
    }

    public String getLsKey() {
        return lsKey;
    }

    public void setCawayTeamOutputName(String cawayTeamOutputName) {
        this.cawayTeamOutputName = cawayTeamOutputName;
    }

    public void setChomeTeamOutputName(String chomeTeamOutputName) {
        this.chomeTeamOutputName = chomeTeamOutputName;
    }

    public void setCleagueOutputName(String cleagueOutputName) {
        this.cleagueOutputName = cleagueOutputName;
    }

    public void setLsKey(String lsKey) {
        this.lsKey = lsKey;
    }

    @Override
    public String toString() {
        // toString prints cleagueOutputName first, then the home name, the away name and lsKey, so
        // log lines do not follow declaration order. Unset fields show as 'null' inside the
        // quotes.
        return "SpcMatchFirstMenu{" +
                "cleagueOutputName='" + cleagueOutputName + '\'' +
                ", chomeTeamOutputName='" + chomeTeamOutputName + '\'' +
                ", cawayTeamOutputName='" + cawayTeamOutputName + '\'' +
                ", lsKey='" + lsKey + '\'' +
                '}';
    }
}
