/*
 * Holds the "Horse" entity's RacingFixtures records as a single list, exposed through a plain
 * getter and setter with no copying or validation, so callers share the stored list reference.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.RacingFixtures;

import java.util.List;

@EntityName(name = "Horse")
public class HorseRacingFixturesBean {

    /**
     * Bound to the name RacingFixtures and marked multi-item, which pairs with the List type of
     * the field.
     */
    @FieldName(name = "RacingFixtures")
    @MultItemFieldName
    private List<RacingFixtures> racingFixtures;

    public List<RacingFixtures> getRacingFixtures() {
        return racingFixtures;
    }

    public void setRacingFixtures(List<RacingFixtures> racingFixtures) {
        this.racingFixtures = racingFixtures;
    }

    @Override
    public String toString() {
        return "HorseRacingFixturesBean{" +
                "racingFixtures=" + racingFixtures +
                '}';
    }
}
