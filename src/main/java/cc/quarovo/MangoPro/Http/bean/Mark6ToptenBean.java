/*
 * Pairs a list of Mk6Topten records for the "Mark6" entity with an UpToDate string, each reachable
 * through a getter and setter that neither copy nor validate.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Topten;

import java.util.List;

@EntityName(name = "Mark6")
public class Mark6ToptenBean {
    @FieldName(name = "Mk6Topten")
    @MultItemFieldName
    private List<Mk6Topten> mk6Topten;
    /**
     * A plain string with no multi-item marker; toString wraps it in single quotes, so a null
     * value prints as 'null'.
     */
    @FieldName(name = "UpToDate")
    private String upToDate;

    public List<Mk6Topten> getMk6Topten() {
        return mk6Topten;
    }

    public String getUpToDate() {
        return upToDate;
    }

    public void setMk6Topten(List<Mk6Topten> mk6Topten) {
        this.mk6Topten = mk6Topten;
    }

    public void setUpToDate(String upToDate) {
        this.upToDate = upToDate;
    }

    @Override
    public String toString() {
        return "Mark6ToptenBean{" +
                "mk6Topten=" + mk6Topten +
                ", upToDate='" + upToDate + '\'' +
                '}';
    }
}
