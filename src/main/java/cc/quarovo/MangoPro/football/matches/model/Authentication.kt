/*
 * Maps an XML element named Authentication onto a mutable object through the Simple XML framework,
 * with one String property per child element. The root is non-strict and every element is
 * optional, so a response may leave out any child or include unknown ones without failing the
 * parse. A child that is absent leaves its property at its initial value. Properties start as
 * either an empty string or null, so callers can read account, login name, status, last login
 * type, location and session ID without null checks. getAccountName and toString only read these
 * properties and change nothing.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false tells the deserializer to skip child elements and attributes that have no
 * matching property, rather than raising an error.
 */
@Root(name = "Authentication", strict = false)
class Authentication {
    /**
     * The field: use-site target places the annotation on the backing field, so the framework
     * reads and writes the field directly instead of going through the Kotlin getter and setter.
     */
    @field:Element(name = "Account" , required = false)
    var account: String = ""

    @field:Element(name = "LoginName" , required = false)
    var loginName: String = ""

    @field:Element(name = "Status" , required = false)
    var status: String = ""

    /**
     * Properties declared as String? stay null when their element is absent, unlike the non-null
     * ones above, which stay empty.
     */
    @field:Element(name = "SvcPlan" , required = false)
    var svcPlan: String? = null

    @field:Element(name = "SvcFlags" , required = false)
    var svcFlags: String? = null

    @field:Element(name = "LastLoginType" , required = false)
    var lastLoginType: String = ""

    @field:Element(name = "Location" , required = false)
    var location: String = ""

    @field:Element(name = "SessionID" , required = false)
    var sessionId: String = ""

    @field:Element(name = "Type" , required = false)
    var type: String? = null

    @field:Element(name = "DeviceID" , required = false)
    var deviceID: String? = null

    @field:Element(name = "Version" , required = false)
    var version: String? = null

    @field:Element(name = "ErrorMessage" , required = false)
    var errorMessage: String? = null

    @field:Element(name = "SportsPromotionMessage" , required = false)
    var sportsPromotionMessage: String? = null

    @field:Element(name = "HorsePromotionMessage" , required = false)
    var horsePromotionMessage: String? = null

    @field:Element(name = "Time" , required = false)
    var time: String? = null

    @field:Element(name = "UpgradeUrl" , required = false)
    var upgradeUrl: String? = null

    @field:Element(name = "UpgradeUrlCaption" , required = false)
    var upgradeUrlCaption: String? = null

    @field:Element(name = "LastBookmarkTime" , required = false)
    var lastBookmarkTime: String? = null

    @field:Element(name = "ContinueButton" , required = false)
    var continueButton: String? = null

    @field:Element(name = "SSERegEx" , required = false)
    var sseRegEx: String? = null

    @field:Element(name = "SSEAStockTrade" , required = false)
    var sseaStockTrade: String? = null

    @field:Element(name = "VAutopay" , required = false)
    var vautopay: String? = null

    @field:Element(name = "VPayment" , required = false)
    var vpayment: String? = null

    @field:Element(name = "VAlertPay" , required = false)
    var varertPay: String? = null

    @field:Element(name = "VAcctType" , required = false)
    var vacctType: String? = null

    @field:Element(name = "ItuneRenew" , required = false)
    var ituneRenew: String? = null

    @field:Element(name = "ResetClient" , required = false)
    var resetClient: String? = null

    @field:Element(name = "BypassLogin" , required = false)
    var bypassLogin: String? = null

    @field:Element(name = "TDStockErrorMessage" , required = false)
    var tdstockErrorMessage: String? = null

    @field:Element(name = "PromotionalCaption" , required = false)
    var promotionalCaption: String? = null

    @field:Element(name = "PromotionalUrl" , required = false)
    var promotionalUrl: String? = null

    @field:Element(name = "StartDate" , required = false)
    var startDate: String? = null

    @field:Element(name = "ExpiryDate" , required = false)
    var expiryDate: String? = null

    @field:Element(name = "UpgradeAdvise" , required = false)
    var upgradeAdvise: String? = null

    @field:Element(name = "AdUrl" , required = false)
    var adUrl: String? = null

    @field:Element(name = "AdFlags" , required = false)
    var adFlags: String? = null

    @field:Element(name = "SvcExpiry" , required = false)
    var svcExpiry: String? = null



    /**
     * Joins account and location with no separator: account "A123" with location "HK" gives
     * "A123HK", and if neither element was present the result is an empty string.
     */
    fun getAccountName():String= "$account$location"

    /**
     * Non-null properties are printed inside single quotes and nullable ones without quotes, so a
     * missing nullable element shows as null.
     */
    override fun toString(): String {
        return "Authentication(account='$account', loginName='$loginName', status='$status', svcPlan=$svcPlan, svcFlags=$svcFlags, lastLoginType='$lastLoginType', location='$location', sessionId='$sessionId', type=$type, deviceID=$deviceID, version=$version, errorMessage=$errorMessage, sportsPromotionMessage=$sportsPromotionMessage, horsePromotionMessage=$horsePromotionMessage, time=$time, upgradeUrl=$upgradeUrl, upgradeUrlCaption=$upgradeUrlCaption, lastBookmarkTime=$lastBookmarkTime, continueButton=$continueButton, sseRegEx=$sseRegEx, sseaStockTrade=$sseaStockTrade, vautopay=$vautopay, vpayment=$vpayment, varertPay=$varertPay, vacctType=$vacctType, ituneRenew=$ituneRenew, resetClient=$resetClient, bypassLogin=$bypassLogin, tdstockErrorMessage=$tdstockErrorMessage, promotionalCaption=$promotionalCaption, promotionalUrl=$promotionalUrl, startDate=$startDate, expiryDate=$expiryDate, upgradeAdvise=$upgradeAdvise, adUrl=$adUrl, adFlags=$adFlags, svcExpiry=$svcExpiry)"
    }


}
