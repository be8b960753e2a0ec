/*
 * Holds a list of MultiRacePool entries under entity name Horse and key MultiRacePool; like every
 * List field in these beans, the list also carries @MultItemFieldName.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.MultiRacePool;

import java.util.List;

@EntityName(name = "Horse")
public class HorseMultiRacePoolBean {

    @FieldName(name = "MultiRacePool")
    @MultItemFieldName
    private List<MultiRacePool> multiRacePool;

    public List<MultiRacePool> getMultiRacePool() {
        return multiRacePool;
    }

    public void setMultiRacePool(List<MultiRacePool> multiRacePool) {
        this.multiRacePool = multiRacePool;
    }

    /**
     * Relies on the list's own toString, so each entry prints as MultiRacePool defines it.
     */
    @Override
    public String toString() {
        return "HorseMultiRacePoolBean{" +
                "multiRacePool=" + multiRacePool +
                '}';
    }
}
