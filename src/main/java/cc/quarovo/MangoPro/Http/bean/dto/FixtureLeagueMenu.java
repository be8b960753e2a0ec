/*
 * Wraps one String, cleaguealias, tied by @FieldName to the key Cleaguealias. The setter stores
 * any value, including null, and toString prints FixtureLeagueMenu{cleaguealias='X'} for X.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class FixtureLeagueMenu {

    @FieldName(name = "Cleaguealias")
    private String cleaguealias;

    public String getCleaguealias() {
        return cleaguealias;
    }

    public void setCleaguealias( String cleaguealias ) {
        this.cleaguealias = cleaguealias;
    }

    @Override
    public String toString() {
        return "FixtureLeagueMenu{" +
                "cleaguealias='" + cleaguealias + '\'' +
                '}';
    }
}
