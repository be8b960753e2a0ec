/*
 * Wraps a single text value, tagged @FieldName with key "Cleaguealias", behind a getter and
 * setter. toString prints that value, or 'null' if it was never set.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class MiscRankDetailsMenu {
    @FieldName(name = "Cleaguealias")
    private String cleaguealias;


    public String getCleaguealias() {
        return cleaguealias;
    }

    public void setCleaguealias(String cleaguealias) {
        this.cleaguealias = cleaguealias;
    }

    @Override
    public String toString() {
        return "MiscRankDetailsMenu{" +
                "cleaguealias='" + cleaguealias + '\'' +
                '}';
    }
}
