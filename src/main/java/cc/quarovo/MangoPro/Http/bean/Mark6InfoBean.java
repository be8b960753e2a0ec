/*
 * Gathers the "Mark6" entity's data: one Mk6Info object, a list of Mk6Result records and one
 * Mk6Snowball object. The accessors store and return values by reference without checks, and
 * toString prints all three in field order.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Info;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Result;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Snowball;

import java.util.List;

@EntityName(name = "Mark6")
public class Mark6InfoBean {

    /**
     * A single object, so it carries no multi-item marker, unlike mk6Result.
     */
    @FieldName(name = "Mk6Info")
    private Mk6Info mk6Info;
    /**
     * The only multi-item field here, paired with the only List type.
     */
    @FieldName(name = "Mk6Result")
    @MultItemFieldName
    private List<Mk6Result> mk6Result;
    /**
     * Like mk6Info, a single object without the multi-item marker.
     */
    @FieldName(name = "Mk6Snowball")
    private Mk6Snowball mk6Snowball;

    public Mk6Info getMk6Info() {
        return mk6Info;
    }

    public List<Mk6Result> getMk6Result() {
        return mk6Result;
    }

    public Mk6Snowball getMk6Snowball() {
        return mk6Snowball;
    }

    public void setMk6Info(Mk6Info mk6Info) {
        this.mk6Info = mk6Info;
    }

    public void setMk6Result(List<Mk6Result> mk6Result) {
        this.mk6Result = mk6Result;
    }

    public void setMk6Snowball(Mk6Snowball mk6Snowball) {
        this.mk6Snowball = mk6Snowball;
    }

    @Override
    public String toString() {
        return "Mark6InfoBean{" +
                "mk6Info=" + mk6Info +
                ", mk6Result=" + mk6Result +
                ", mk6Snowball=" + mk6Snowball +
                '}';
    }
}
