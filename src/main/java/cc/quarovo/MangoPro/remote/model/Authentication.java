/*
 * Maps an XML document whose root element is Authentication onto plain string fields through
 * Simple XML annotations, and lets callers read or replace each value afterwards. Parsing fills
 * each field from the element named in its annotation. Every element is optional, so a missing one
 * leaves its field at the initial value: "" for account, loginName, status, lastLoginType,
 * location and sessionId, and null for all the others. Getters return the stored string unchanged
 * and setters overwrite it. getAccountName joins two of the fields, and toString lists every field
 * for logging.
 */
package cc.quarovo.MangoPro.remote.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false the parser skips elements and attributes that have no matching field
 * here, so extra content in a response does not make the read fail.
 */
@Root(name = "Authentication", strict = false)
public final class Authentication {

    /**
     * Starts as "" rather than null, so getAccount and getAccountName see "" when the Account
     * element is absent, until setAccount stores something else.
     */
    @Element(name = "Account", required = false)
    private String  account = "";

    /**
     * Also defaults to "", like status, lastLoginType, location and sessionId.
     */
    @Element(name = "LoginName", required = false)
    private String  loginName = "";

    @Element(name = "Status", required = false)
    private String  status = "";

    /**
     * Unlike the fields above, SvcPlan and SvcFlags have no initializer, so their getters return
     * null when the element is missing; callers that use these values need a null check that the
     * six "" fields do not.
     */
    @Element(name = "SvcPlan", required = false)
    private String svcPlan;

    @Element(name = "SvcFlags", required = false)
    private String svcFlags;

    @Element(name = "LastLoginType", required = false)
    private String lastLoginType = "";

    /**
     * Location is appended after account in getAccountName, so its "" default leaves that result
     * equal to the account alone.
     */
    @Element(name = "Location", required = false)
    private String  location = "";

    /**
     * Starts as "" and is printed inside single quotes by toString, like the other five fields
     * that default to "".
     */
    @Element(name = "SessionID", required = false)
    private String sessionId = "";

    /**
     * From here on no field has an initializer, so each one stays null when its element is absent
     * from the parsed XML.
     */
    @Element(name = "Type", required = false)
    private String type;

    @Element(name = "DeviceID", required = false)
    private String deviceID;


    @Element(name = "Version", required = false)
    private String version;

    @Element(name = "ErrorMessage", required = false)
    private String errorMessage;

    @Element(name = "SportsPromotionMessage", required = false)
    private String sportsPromotionMessage;

    @Element(name = "HorsePromotionMessage", required = false)
    private String horsePromotionMessage;

    /**
     * Can come from the Time element or from setTime; a later setTime call replaces the parsed
     * value.
     */
    @Element(name = "Time", required = false)
    private String time;

    @Element(name = "UpgradeUrl", required = false)
    private String upgradeUrl;

    @Element(name = "UpgradeUrlCaption", required = false)
    private String upgradeUrlCaption;

    @Element(name = "LastBookmarkTime", required = false)
    private String lastBookmarkTime;

    @Element(name = "ContinueButton", required = false)
    private String continueButton;

    @Element(name = "SSERegEx", required = false)
    private String sseRegEx;

    @Element(name = "SSEAStockTrade", required = false)
    private String sseaStockTrade;

    @Element(name = "VAutopay", required = false)
    private String vautopay;

    @Element(name = "VPayment", required = false)
    private String vpayment;

    @Element(name = "VAlertPay", required = false)
    private String varertPay;

    @Element(name = "VAcctType", required = false)
    private String vacctType;

    @Element(name = "ItuneRenew", required = false)
    private String ituneRenew;

    @Element(name = "ResetClient", required = false)
    private String resetClient;

    @Element(name = "BypassLogin", required = false)
    private String bypassLogin;

    @Element(name = "TDStockErrorMessage", required = false)
    private String tdstockErrorMessage;

    @Element(name = "PromotionalCaption", required = false)
    private String promotionalCaption;

    @Element(name = "PromotionalUrl", required = false)
    private String promotionalUrl;

    @Element(name = "StartDate", required = false)
    private String startDate;

    @Element(name = "ExpiryDate", required = false)
    private String expiryDate;

    @Element(name = "UpgradeAdvise", required = false)
    private String upgradeAdvise;

    @Element(name = "AdUrl", required = false)
    private String adUrl;

    @Element(name = "AdFlags", required = false)
    private String adFlags;

    @Element(name = "SvcExpiry", required = false)
    private String svcExpiry;


    /**
     * Getters return the stored reference as is, with no trimming and no default substituted, so
     * the result is the XML text or the last setter argument, whichever came last.
     */
    public final String  getAccount()
    {
        return this.account;
    }

    public final String  getLoginName()
    {
        return this.loginName;
    }

    public final String  getStatus()
    {
        return this.status;
    }

    public final String getSvcPlan()
    {
        return this.svcPlan;
    }

    public final String getSvcFlags()
    {
        return this.svcFlags;
    }

    public final String  getLastLoginType()
    {
        return this.lastLoginType;
    }

    public final String  getLocation()
    {
        return this.location;
    }

    public final String  getSessionId()
    {
        return this.sessionId;
    }


    /**
     * The one-line getters below follow the same rule and return null for any element the response
     * did not contain, unless the matching setter was called.
     */
    public final String getType() {return this.type;}
    public final String getDeviceID() {return this.deviceID;}
    public final String getVersion() {return this.version;}

    public final String getErrorMessage() {return this.errorMessage;}
    public final String getSportsPromotionMessage() {return this.sportsPromotionMessage;}
    public final String getHorsePromotionMessage() {return this.horsePromotionMessage;}

    public final void setTime(String time) {this.time = time;}

    public final String getTime() {return this.time;}
    public final String getUpgradeUrl() {return this.upgradeUrl;}

    public final String getUpgradeUrlCaption() {return this.upgradeUrlCaption;}
    public final String getLastBookmarkTime() {return this.lastBookmarkTime;}

    public final String getContinueButton() {return this.continueButton;}
    public final String getSseRegEx() {return this.sseRegEx;}

    public final String getSseaStockTrade() {return this.sseaStockTrade;}
    public final String getVautopay() {return this.vautopay;}
    public final String getVpayment() {return this.vpayment;}
    public final String getVarertPay() {return this.varertPay;}
    public final String getVacctType() {return this.vacctType;}
    public final String getItuneRenew() {return this.ituneRenew;}

    public final String getResetClient() {return this.resetClient;}
    public final String getBypassLogin() {return this.bypassLogin;}
    public final String getTdstockErrorMessage() {return this.tdstockErrorMessage;}
    public final String getPromotionalCaption() {return this.promotionalCaption;}
    public final String getPromotionalUrl() {return this.promotionalUrl;}

    public final String getStartDate() {return this.startDate;}

    public final String getExpiryDate() {return this.expiryDate;}

    public final String getUpgradeAdvise() {return this.upgradeAdvise;}

    public final String getAdUrl() {return this.adUrl;}
    public final String getAdFlags() {return this.adFlags;}
    public final String getSvcExpiry() {return this.svcExpiry;}

    /**
     * Concatenates account and location with no separator: account "A1" and location "B" give
     * "A1B". With both at their "" defaults the result is "". If a setter stored null in either
     * field, the text "null" appears in its place, for example "A1null".
     */
    public final String  getAccountName()
    {
        return account+location;
    }

    /**
     * Setters store the argument without checks, so null is accepted and replaces the "" default;
     * after setAccount(null), getAccount returns null.
     */
    public final void setAccount(String s)
    {
        account = s;
    }
    public final void setLoginName(String s)
    {
        loginName = s;
    }

    public final void setStatus(String s)
    {
        status = s;
    }

    public final void setSvcPlan(String s)
    {
        svcPlan = s;
    }

    public final void setSvcFlags(String s)
    {
        svcFlags = s;
    }

    public final void setLastLoginType(String s)
    {
        lastLoginType = s;
    }

    public final void setLocation(String s)
    {
        location = s;
    }

    public final void setSessionId(String s)
    {
        sessionId = s;
    }

    /**
     * The remaining setters are plain assignments; setTime, declared among the getters above,
     * belongs to the same group.
     */
    public final void setType(String s) {type = s;}
    public final void setDeviceID(String s) {deviceID = s;}
    public final void setVersion(String s) {version = s;}

    public final void setErrorMessage(String s) {errorMessage = s;}
    public final void setSportsPromotionMessage(String s) {sportsPromotionMessage = s;}
    public final void setHorsePromotionMessage(String s) {horsePromotionMessage = s;}
    public final void setUpgradeUrl(String s) {this.upgradeUrl = s;}
    public final void setUpgradeUrlCaption(String s) {this.upgradeUrlCaption = s;}
    public final void setLastBookmarkTime(String s) {this.lastBookmarkTime = s;}
    public final void setContinueButton(String s) {this.continueButton = s;}
    public final void setSseRegEx(String s) {this.sseRegEx = s;}
    public final void setSseaStockTrade(String s) {this.sseaStockTrade = s;}
    public final void setVautopay(String s) {this.vautopay = s;}
    public final void setVpayment(String s) {this.vpayment = s;}
    public final void setVarertPay(String s) {this.varertPay = s;}
    public final void setVacctType(String s) {this.vacctType = s;}
    public final void setItuneRenew(String s) {this.ituneRenew = s;}
    public final void setResetClient(String s) {this.resetClient = s;}
    public final void setBypassLogin(String s) {this.bypassLogin = s;}
    public final void setTdstockErrorMessage(String s) {this.tdstockErrorMessage = s;}
    public final void setPromotionalCaption(String s) {this.promotionalCaption = s;}
    public final void setPromotionalUrl(String s) {this.promotionalUrl = s;}
    public final void setStartDate(String s) {this.startDate = s;}
    public final void setExpiryDate(String s) {this.expiryDate = s;}
    public final void setUpgradeAdvise(String s) {this.upgradeAdvise = s;}
    public final void setAdUrl(String s) {this.adUrl = s;}
    public final void setAdFlags(String s) {this.adFlags = s;}
    public final void setSvcExpiry(String s) {this.svcExpiry = s;}

    @Override
    public String toString() {
        // Fields that default to "" are wrapped in single quotes and the rest are not, so an empty
        // value shows as account='' while a missing one shows as svcPlan=null.
        return "Authentication(account='" + account + "', loginName='" + loginName +
                "', status='" + status +
                "', svcPlan=" + svcPlan + ", svcFlags=" + svcFlags +
                ", lastLoginType='" + lastLoginType + "', location='" + location +
                "', sessionId='" + sessionId + "', type=" + type+ ", deviceID=" + deviceID +
                ", version=" + version + ", errorMessage=" + errorMessage +
                ", sportsPromotionMessage=" + sportsPromotionMessage + ", horsePromotionMessage=" + horsePromotionMessage + ", time=" + time +
                ", upgradeUrl=" + upgradeUrl + ", upgradeUrlCaption=" + upgradeUrlCaption +
                ", lastBookmarkTime=" + lastBookmarkTime + ", continueButton=" + continueButton +
                ", sseRegEx=" + sseRegEx + ", sseaStockTrade=" + sseaStockTrade +
                ", vautopay=" + vautopay + ", vpayment=" + vpayment +
                ", varertPay=" + varertPay + ", vacctType=" + vacctType +
                ", ituneRenew=" + ituneRenew + ", resetClient=" + resetClient + ", bypassLogin=" + bypassLogin +
                ", tdstockErrorMessage=" + tdstockErrorMessage +
                ", promotionalCaption=" + promotionalCaption +", promotionalUrl=" + promotionalUrl +
                ", startDate=" + startDate + ", expiryDate=" + expiryDate +", upgradeAdvise=" + upgradeAdvise+
                ", adUrl=" + adUrl + ", adFlags=" + adFlags + ", svcExpiry=" + svcExpiry + ")";
    }
}
