/*
 * Groups two single string values with a list of CurrentJoctraDetails items. The list field
 * carries @MultItemFieldName besides its @FieldName, while the two strings carry @AttributeName,
 * so the markers set the repeated child items apart from the single values. The getter returns the
 * stored list itself, so changes made to it show up in this object.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class Trainer {

    @FieldName(name = "CurrentJoctraDetails")
    @MultItemFieldName
    private List<CurrentJoctraDetails> currentJoctraDetails;

    @AttributeName
    @FieldName(name = "TrainerCname")
    private String trainerCname;

    @AttributeName
    @FieldName(name = "TrainerOrder")
    private String trainerOrder;

    public List<CurrentJoctraDetails> getCurrentJoctraDetails() {
        return currentJoctraDetails;
    }

    public String getTrainerCname() {
        return trainerCname;
    }

    public String getTrainerOrder() {
        return trainerOrder;
    }

    public void setCurrentJoctraDetails(List<CurrentJoctraDetails> currentJoctraDetails) {
        this.currentJoctraDetails = currentJoctraDetails;
    }

    public void setTrainerCname(String trainerCname) {
        this.trainerCname = trainerCname;
    }

    public void setTrainerOrder(String trainerOrder) {
        this.trainerOrder = trainerOrder;
    }

    @Override
    public String toString() {
        // String concatenation calls the list's own toString, and a null list prints as 'null'.
        return "Trainer{" +
                "trainerOrder='" + trainerOrder + '\'' +
                ", trainerCname='" + trainerCname + '\'' +
                ", currentJoctraDetails=" + currentJoctraDetails +
                '}';
    }
}
