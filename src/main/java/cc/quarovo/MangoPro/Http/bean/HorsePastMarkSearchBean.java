/*
 * Holds a list of horse-name strings under entity name Horse and key HorseName, with
 * @MultItemFieldName on the list field.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

@EntityName(name = "Horse")
public class HorsePastMarkSearchBean {

    /**
     * Each entry is a bare String, and no underscore flag is read from these names in this class.
     */
    @FieldName(name = "HorseName")
    @MultItemFieldName
    private List<String> horseNameList;

    public List<String> getHorseNameList() {
        return horseNameList;
    }

    public void setHorseNameList(List<String> horseNameList) {
        this.horseNameList = horseNameList;
    }

    @Override
    public String toString() {
        return "HorsePastMarkSearchBean{" +
                "horseNameList=" + horseNameList +
                '}';
    }
}
