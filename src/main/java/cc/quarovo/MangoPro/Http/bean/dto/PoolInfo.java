/*
 * Holds five String properties keyed by @FieldName, with getters, setters and a toString.
 * MultiRacePool carries instances of it in its poolInfo list.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class PoolInfo {
    @FieldName(name = "PoolType")
    private String poolType;
    /**
     * initRace and finalRace are stored as independent text. Nothing here parses them or checks
     * that one comes before the other.
     */
    @FieldName(name = "InitRace")
    private String initRace;
    @FieldName(name = "FinalRace")
    private String finalRace;
    @FieldName(name = "Details")
    private String details;
    @FieldName(name = "Defined")
    private String defined;

    public String getDefined() {
        return defined;
    }

    public String getDetails() {
        return details;
    }

    public String getFinalRace() {
        return finalRace;
    }

    public String getInitRace() {
        return initRace;
    }

    public String getPoolType() {
        return poolType;
    }

    public void setDefined(String defined) {
        this.defined = defined;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFinalRace(String finalRace) {
        this.finalRace = finalRace;
    }

    public void setInitRace(String initRace) {
        this.initRace = initRace;
    }

    public void setPoolType(String poolType) {
        this.poolType = poolType;
    }

    @Override
    public String toString() {
        // Prints in declaration order with single quotes. This text is what appears for each
        // element when MultiRacePool prints its poolInfo list.
        return "PoolInfo{" +
                "poolType='" + poolType +
                "', initRace='" + initRace +
                "', finalRace='" + finalRace +
                "', details='" + details +
                "', defined='" + defined +
                "'}";
    }
}
