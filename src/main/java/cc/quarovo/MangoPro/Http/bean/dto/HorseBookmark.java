/*
 * Holds eight text values for one bookmark record, each field paired by @FieldName with its name
 * capitalised, e.g. horseCode with "HorseCode". Getters return stored values and setters replace
 * them with no check, so fields start null and accept null input. toString lists the values in its
 * own order rather than declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class HorseBookmark
{

    @FieldName(name = "Account")
    private String account;

    @FieldName(name = "HorseCode")
    private String horseCode;

    @FieldName(name = "LabelCode")
    private String labelCode;

    @FieldName(name = "Location")
    private String location;

    /**
     * updatedTime is plain text, and no parsing or ordering is applied to it here.
     */
    @FieldName(name = "UpdatedTime")
    private String updatedTime;

    /**
     * enableNotification is text, not a boolean, so values such as "true", "1" or "Y" are all
     * stored as given. Any check of the flag belongs to the caller.
     */
    @FieldName(name = "EnableNotification")
    private String enableNotification;

    @FieldName(name = "Notes")
    private String notes;

    @FieldName(name = "HorseCname")
    private String horseCname;

    public String getAccount()
    {
        return this.account;
    }

    public String getEnableNotification()
    {
        return this.enableNotification;
    }

    public String getHorseCname()
    {
        return this.horseCname;
    }

    public String getHorseCode()
    {
        return this.horseCode;
    }

    public String getLabelCode()
    {
        return this.labelCode;
    }

    public String getLocation()
    {
        return this.location;
    }

    public String getNotes()
    {
        return this.notes;
    }

    public String getUpdatedTime()
    {
        return this.updatedTime;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setEnableNotification(String enableNotification)
    {
        this.enableNotification = enableNotification;
    }

    public void setHorseCname(String horseCname)
    {
        this.horseCname = horseCname;
    }

    public void setHorseCode(String horseCode)
    {
        this.horseCode = horseCode;
    }

    public void setLabelCode(String labelCode)
    {
        this.labelCode = labelCode;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public void setUpdatedTime(String updatedTime)
    {
        this.updatedTime = updatedTime;
    }

    /**
     * Prints location before horseCode and labelCode, and enableNotification and notes before
     * updatedTime, which differs from declaration order. A new field must be placed in this string
     * by hand, and unset fields show as 'null'.
     */
    @Override
    public String toString()
    {
        return "HorseBookmark{" +
                "account='" + this.account + '\'' +
                ", location='" + this.location + '\'' +
                ", horseCode='" + this.horseCode + '\'' +
                ", labelCode='" + this.labelCode + '\'' +
                ", enableNotification='" + this.enableNotification + '\'' +
                ", notes='" + this.notes + '\'' +
                ", updatedTime='" + this.updatedTime + '\'' +
                ", horseCname='" + this.horseCname + '\'' +
                '}';
    }
}
