/*
 * Holds five String properties with getters, setters and a toString. raceNo carries @AttributeName
 * as well as @FieldName, and it is the only field here with two annotations.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class Race {
    @AttributeName
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "Position")
    private String position;
    /**
     * The Java field cannot be named class because that is a reserved word, so it is race_class
     * while the key stays Class. Its accessors follow as getRace_class and setRace_class.
     */
    @FieldName(name = "Class")
    private String race_class;
    @FieldName(name = "DisplayCname")
    private String displayCname;
    @FieldName(name = "Distance")
    private String distance;

    public String getDisplayCname() {
        return displayCname;
    }

    public String getDistance() {
        return distance;
    }

    public String getPosition() {
        return position;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public String getRace_class() {
        return race_class;
    }

    public void setDisplayCname(String displayCname) {
        this.displayCname = displayCname;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public void setRace_class(String race_class) {
        this.race_class = race_class;
    }

    @Override
    public String toString() {
        // The race_class field appears under its Java name, not under its key Class.
        return "Race{" +
                "raceNo='" + raceNo +
                "', position='" + position +
                "', race_class='" + race_class +
                "', displayCname='" + displayCname +
                "', distance='" + distance +
                "'}";
    }
}
