/*
 * Holds thirteen text values for one record, each field tagged by @FieldName with its name
 * capitalised, e.g. cbatchNo with "CbatchNo". Every getter returns its field and every setter
 * overwrites it with no check. A field therefore stays null until it is set, and it accepts null
 * or empty text. toString walks all thirteen fields in declaration order.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

public class HfmDividend
{

    /**
     * cbatchNo and ctimestamp are plain strings with no enforced format, so any sorting or
     * matching on them is up to the caller.
     */
    @FieldName(name = "CbatchNo")
    private String cbatchNo;

    @FieldName(name = "Ctype")
    private String ctype;

    /**
     * iestAmount, iwinning and the fields below are held as text, not numbers. String comparison
     * therefore puts "9" after "10", and any arithmetic needs parsing outside this class.
     */
    @FieldName(name = "IestAmount")
    private String iestAmount;

    @FieldName(name = "Iwinning")
    private String iwinning;

    /**
     * The seven iconsolation fields are separate members rather than an array. Adding an eighth
     * means a new field, a new getter and setter, and a new entry in toString.
     */
    @FieldName(name = "Iconsolation1")
    private String iconsolation1;

    @FieldName(name = "Iconsolation2")
    private String iconsolation2;

    @FieldName(name = "Iconsolation3")
    private String iconsolation3;

    @FieldName(name = "Iconsolation4")
    private String iconsolation4;

    @FieldName(name = "Iconsolation5")
    private String iconsolation5;

    @FieldName(name = "Iconsolation6")
    private String iconsolation6;

    @FieldName(name = "Iconsolation7")
    private String iconsolation7;

    @FieldName(name = "Ijackpot")
    private String ijackpot;

    @FieldName(name = "Ctimestamp")
    private String ctimestamp;

    public String getCbatchNo()
    {
        return this.cbatchNo;
    }

    public String getCtimestamp()
    {
        return this.ctimestamp;
    }

    public String getCtype()
    {
        return this.ctype;
    }

    public String getIconsolation1()
    {
        return this.iconsolation1;
    }

    public String getIconsolation2()
    {
        return this.iconsolation2;
    }

    public String getIconsolation3()
    {
        return this.iconsolation3;
    }

    public String getIconsolation4()
    {
        return this.iconsolation4;
    }

    public String getIconsolation5()
    {
        return this.iconsolation5;
    }

    public String getIconsolation6()
    {
        return this.iconsolation6;
    }

    public String getIconsolation7()
    {
        return this.iconsolation7;
    }

    public String getIestAmount()
    {
        return this.iestAmount;
    }

    public String getIjackpot()
    {
        return this.ijackpot;
    }

    public String getIwinning()
    {
        return this.iwinning;
    }

    public void setCbatchNo(String cbatchNo)
    {
        this.cbatchNo = cbatchNo;
    }

    public void setCtimestamp(String ctimestamp)
    {
        this.ctimestamp = ctimestamp;
    }

    public void setCtype(String ctype)
    {
        this.ctype = ctype;
    }

    /**
     * Each numbered setter writes only its own field, so setting iconsolation1 leaves
     * iconsolation2 to iconsolation7 untouched.
     */
    public void setIconsolation1(String iconsolation1)
    {
        this.iconsolation1 = iconsolation1;
    }

    public void setIconsolation2(String iconsolation2)
    {
        this.iconsolation2 = iconsolation2;
    }

    public void setIconsolation3(String iconsolation3)
    {
        this.iconsolation3 = iconsolation3;
    }

    public void setIconsolation4(String iconsolation4)
    {
        this.iconsolation4 = iconsolation4;
    }

    public void setIconsolation5(String iconsolation5)
    {
        this.iconsolation5 = iconsolation5;
    }

    public void setIconsolation6(String iconsolation6)
    {
        this.iconsolation6 = iconsolation6;
    }

    public void setIconsolation7(String iconsolation7)
    {
        this.iconsolation7 = iconsolation7;
    }

    public void setIestAmount(String iestAmount)
    {
        this.iestAmount = iestAmount;
    }

    public void setIjackpot(String ijackpot)
    {
        this.ijackpot = ijackpot;
    }

    public void setIwinning(String iwinning)
    {
        this.iwinning = iwinning;
    }

    public String toString()
    {
        return "HfmDividend{" +
                "cbatchNo='" + this.cbatchNo + '\'' +
                ", ctype='" + this.ctype + '\'' +
                ", iestAmount='" + this.iestAmount + '\'' +
                ", iwinning='" + this.iwinning + '\'' +
                ", iconsolation1='" + this.iconsolation1 + '\'' +
                ", iconsolation2='" + this.iconsolation2 + '\'' +
                ", iconsolation3='" + this.iconsolation3 + '\'' +
                ", iconsolation4='" + this.iconsolation4 + '\'' +
                ", iconsolation5='" + this.iconsolation5 + '\'' +
                ", iconsolation6='" + this.iconsolation6 + '\'' +
                ", iconsolation7='" + this.iconsolation7 + '\'' +
                ", ijackpot='" + this.ijackpot + '\'' +
                ", ctimestamp='" + this.ctimestamp + '\'' +
                '}';
    }
}
