/*
 * A plain data holder for one horse's detail record, tagged with entity name HorseDetails. Every
 * field is a String with a @FieldName key, and the class has no logic beyond accessors and
 * toString. Counts, ratings and stakes are kept as text, so any arithmetic or sorting on them
 * needs the caller to parse them first.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;

@EntityName(name = "HorseDetails")
public class HorsePastMarkBean {

    /**
     * Uses the same HorseCode key as the horseCode field in HorseHistory.
     */
    @FieldName(name = "HorseCode")
    private String horseCode;
    /**
     * Only the Tc variant of the name is held here, whereas HorseHistory also keeps plain and E
     * variants.
     */
    @FieldName(name = "HorseNameTc")
    private String horseNameTc;
    @FieldName(name = "Country")
    private String country;
    @FieldName(name = "Age")
    private String age;
    @FieldName(name = "TrainerNameTc")
    private String trainerNameTc;
    @FieldName(name = "Colour")
    private String colour;
    @FieldName(name = "Sex")
    private String sex;
    @FieldName(name = "Owner")
    private String owner;
    /**
     * Season and total stakes are both raw text, and no numeric format is imposed on them here.
     */
    @FieldName(name = "SeasonStakes")
    private String seasonStakes;
    @FieldName(name = "TotalStakes")
    private String totalStakes;
    @FieldName(name = "Sire")
    private String sire;
    @FieldName(name = "Dam")
    private String dam;
    /**
     * The annotation keeps the full key NoOf_1_2_3Starts, while the field name drops the _1_2_3
     * part. Renaming the field therefore leaves the key unchanged.
     */
    @FieldName(name = "NoOf_1_2_3Starts")
    private String noOfStarts;
    /**
     * The key NoOfStartsInPast_10Race is likewise shortened in the field name, and the value stays
     * text.
     */
    @FieldName(name = "NoOfStartsInPast_10Race")
    private String noOfStartsInPast;
    /**
     * The start-of-season rating and currentRating below are separate String fields, so comparing
     * them means parsing both.
     */
    @FieldName(name = "StartOfSeasonRating")
    private String startOfSeasonRating;
    @FieldName(name = "SameSire")
    private String sameSire;
    @FieldName(name = "Status")
    private String status;
    @FieldName(name = "CurrentRating")
    private String currentRating;

    public String getHorseCode() {
        return horseCode;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    public String getHorseNameTc() {
        return horseNameTc;
    }

    public void setHorseNameTc(String horseNameTc) {
        this.horseNameTc = horseNameTc;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTrainerNameTc() {
        return trainerNameTc;
    }

    public void setTrainerNameTc(String trainerNameTc) {
        this.trainerNameTc = trainerNameTc;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSeasonStakes() {
        return seasonStakes;
    }

    public void setSeasonStakes(String seasonStakes) {
        this.seasonStakes = seasonStakes;
    }

    public String getTotalStakes() {
        return totalStakes;
    }

    public void setTotalStakes(String totalStakes) {
        this.totalStakes = totalStakes;
    }

    public String getSire() {
        return sire;
    }

    public void setSire(String sire) {
        this.sire = sire;
    }

    public String getDam() {
        return dam;
    }

    public void setDam(String dam) {
        this.dam = dam;
    }

    public String getNoOfStarts() {
        return noOfStarts;
    }

    public void setNoOfStarts(String noOfStarts) {
        this.noOfStarts = noOfStarts;
    }

    public String getNoOfStartsInPast() {
        return noOfStartsInPast;
    }

    public void setNoOfStartsInPast(String noOfStartsInPast) {
        this.noOfStartsInPast = noOfStartsInPast;
    }

    public String getStartOfSeasonRating() {
        return startOfSeasonRating;
    }

    public void setStartOfSeasonRating(String startOfSeasonRating) {
        this.startOfSeasonRating = startOfSeasonRating;
    }

    public String getSameSire() {
        return sameSire;
    }

    public void setSameSire(String sameSire) {
        this.sameSire = sameSire;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    /**
     * Prints all eighteen fields in declaration order, each in single quotes, with a null field
     * shown as 'null'.
     */
    @Override
    public String toString() {
        return "HorsePastMarkBean{" +
                "horseCode='" + horseCode + '\'' +
                ", horseNameTc='" + horseNameTc + '\'' +
                ", country='" + country + '\'' +
                ", age='" + age + '\'' +
                ", trainerNameTc='" + trainerNameTc + '\'' +
                ", colour='" + colour + '\'' +
                ", sex='" + sex + '\'' +
                ", owner='" + owner + '\'' +
                ", seasonStakes='" + seasonStakes + '\'' +
                ", totalStakes='" + totalStakes + '\'' +
                ", sire='" + sire + '\'' +
                ", dam='" + dam + '\'' +
                ", noOfStarts='" + noOfStarts + '\'' +
                ", noOfStartsInPast='" + noOfStartsInPast + '\'' +
                ", startOfSeasonRating='" + startOfSeasonRating + '\'' +
                ", sameSire='" + sameSire + '\'' +
                ", status='" + status + '\'' +
                ", currentRating='" + currentRating + '\'' +
                '}';
    }
}
