/*
 * Wraps one String, chost, tied by @FieldName to the key Chost, with a plain getter and setter; an
 * unset value prints as FixtureTeamMenu{chost='null'}.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class FixtureTeamMenu {

    @FieldName(name = "Chost")
    private String chost;

    public String getChost() {
        return chost;
    }

    public void setChost( String chost ) {
        this.chost = chost;
    }

    @Override
    public String toString() {
        return "FixtureTeamMenu{" +
                "chost='" + chost + '\'' +
                '}';
    }
}
