/*
 * Holds only the "Syspar" list of the "Sports" entity, using the same @EntityName, @FieldName and
 * @MultItemFieldName values as the matching field of SportsBean. The getter and setter pass the
 * list reference through unchanged, and the field stays null until it is set.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.Syspar;

import java.util.List;

@EntityName(name = "Sports")
public class SysparBean {

    @FieldName(name = "Syspar")
    @MultItemFieldName
    private List<Syspar> syspar;

    public List<Syspar> getSyspar() {
        return syspar;
    }

    public void setSyspar(List<Syspar> syspar) {
        this.syspar = syspar;
    }

    @Override
    public String toString() {
        return "SysparBean{" +
                "syspar=" + syspar +
                '}';
    }
}
