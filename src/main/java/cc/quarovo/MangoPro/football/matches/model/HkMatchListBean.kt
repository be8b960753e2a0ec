/*
 * Maps an XML document of football matches onto immutable Kotlin objects through the Simple XML
 * framework: a root holding a list of match records, each record made only of optional text
 * values. Every property carries the same annotation twice, once on the field and once on the
 * constructor parameter, so the framework can read and write the field and also build the data
 * class through its constructor with the same element names. No value is converted or checked
 * here; numbers, flags and times stay as the raw element text, and callers parse them. Since both
 * classes are data classes, equality and copies cover every mapped property.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Binds to a root element named Sports; with strict set to false, child elements or attributes not
 * mapped here are skipped instead of failing the read. The list is inline, so the HkMatchList
 * entries sit directly under Sports with no wrapping element, and each one becomes one item in
 * document order. For example, a Sports element with three HkMatchList children gives a list of
 * size three. Because the list is not required, a Sports element with no such children still
 * parses, and the property keeps its null default instead of an empty list.
 */
@Root(name = "Sports", strict = false)
data class HkMatchListBean(
    @field:ElementList(entry = "HkMatchList", inline = true, required = false)
    @param:ElementList(entry = "HkMatchList", inline = true, required = false)
    val hkMatchList: List<HkMatchList>? = null
) {

    /**
     * Holds one match entry, with one property per child element, matched by exact, case-sensitive
     * name, so Cmatchdatetime and CmatchDate stay two separate elements. Each element is optional
     * and defaults to null, so a sparse entry still parses and absent values read as null rather
     * than empty text. Every value is kept as a String even where the content looks numeric or
     * boolean, so the text of ChostGoal or IinPlayBetExist reaches callers unchanged, and any
     * parsing or comparison is done by the code that reads it. Unknown child elements are ignored
     * because strict is false.
     */
    @Root(name = "HkMatchList", strict = false)
    data class HkMatchList(@field:Element(name = "ImatchNo", required = false)
                           @param:Element(name = "ImatchNo", required = false)
                           val imatchNo: String? = null,
                           @field:Element(name = "CmatchDayCode", required = false)
                           @param:Element(name = "CmatchDayCode", required = false)
                           val cmatchDayCode: String? = null,
                           @field:Element(name = "LsKey", required = false)
                           @param:Element(name = "LsKey", required = false)
                           val lsKey: String? = null,
                           @field:Element(name = "CmatchDate", required = false)
                           @param:Element(name = "CmatchDate", required = false)
                           val cmatchDate: String? = null,
                           @field:Element(name = "CmatchTime", required = false)
                           @param:Element(name = "CmatchTime", required = false)
                           val cmatchTime: String? = null,
                           @field:Element(name = "Cmatchdatetime", required = false)
                           @param:Element(name = "Cmatchdatetime", required = false)
                           val cmatchdatetime: String? = null,
                           @field:Element(name = "IhomeTeamCode", required = false)
                           @param:Element(name = "IhomeTeamCode", required = false)
                           val ihomeTeamCode: String? = null,
                           @field:Element(name = "IawayTeamCode", required = false)
                           @param:Element(name = "IawayTeamCode", required = false)
                           val iawayTeamCode: String? = null,
                           @field:Element(name = "Istatus", required = false)
                           @param:Element(name = "Istatus", required = false)
                           val istatus: String? = null,
                           @field:Element(name = "IleagueCode", required = false)
                           @param:Element(name = "IleagueCode", required = false)
                           val ileagueCode: String? = null,
                           @field:Element(name = "ChomeTeamHkjcName", required = false)
                           @param:Element(name = "ChomeTeamHkjcName", required = false)
                           val chomeTeamHkjcName: String? = null,
                           @field:Element(name = "ChomeTeamOutputName", required = false)
                           @param:Element(name = "ChomeTeamOutputName", required = false)
                           val chomeTeamOutputName: String? = null,
                           @field:Element(name = "ChomeTeamAsiaName", required = false)
                           @param:Element(name = "ChomeTeamAsiaName", required = false)
                           val chomeTeamAsiaName: String? = null,
                           @field:Element(name = "CawayTeamHkjcName", required = false)
                           @param:Element(name = "CawayTeamHkjcName", required = false)
                           val cawayTeamHkjcName: String? = null,
                           @field:Element(name = "CawayTeamOutputName", required = false)
                           @param:Element(name = "CawayTeamOutputName", required = false)
                           val cawayTeamOutputName: String? = null,
                           @field:Element(name = "CawayTeamAsiaName", required = false)
                           @param:Element(name = "CawayTeamAsiaName", required = false)
                           val cawayTeamAsiaName: String? = null,
                           @field:Element(name = "CleagueHkjcName", required = false)
                           @param:Element(name = "CleagueHkjcName", required = false)
                           val cleagueHkjcName: String? = null,
                           @field:Element(name = "CleagueOutputName", required = false)
                           @param:Element(name = "CleagueOutputName", required = false)
                           val cleagueOutputName: String? = null,
                           @field:Element(name = "CleaguealiasOutputName", required = false)
                           @param:Element(name = "CleaguealiasOutputName", required = false)
                           val cleaguealiasOutputName: String? = null,
                           @field:Element(name = "IhalftimeBetExist", required = false)
                           @param:Element(name = "IhalftimeBetExist", required = false)
                           val ihalftimeBetExist: String? = null,
                           @field:Element(name = "IinPlayBetExist", required = false)
                           @param:Element(name = "IinPlayBetExist", required = false)
                           val iinPlayBetExist: String? = null,
                           @field:Element(name = "IinPlayBetOnlyExist", required = false)
                           @param:Element(name = "IinPlayBetOnlyExist", required = false)
                           val iinPlayBetOnlyExist: String? = null,
                           @field:Element(name = "IhalftimeBetOnlyExist", required = false)
                           @param:Element(name = "IhalftimeBetOnlyExist", required = false)
                           val ihalftimeBetOnlyExist: String? = null,
                           @field:Element(name = "IfgsBetExist", required = false)
                           @param:Element(name = "IfgsBetExist", required = false)
                           val ifgsBetExist: String? = null,
                           @field:Element(name = "IhhahdcBetExist", required = false)
                           @param:Element(name = "IhhahdcBetExist", required = false)
                           val ihhahdcBetExist: String? = null,
                           @field:Element(name = "IhfmBetExist", required = false)
                           @param:Element(name = "IhfmBetExist", required = false)
                           val ihfmBetExist: String? = null,
                           @field:Element(name = "IdhcBetExist", required = false)
                           @param:Element(name = "IdhcBetExist", required = false)
                           val idhcBetExist: String? = null,
                           @field:Element(name = "IntsBetExist", required = false)
                           @param:Element(name = "IntsBetExist", required = false)
                           val intsBetExist: String? = null,
                           @field:Element(name = "IetTimeBetExist", required = false)
                           @param:Element(name = "IetTimeBetExist", required = false)
                           val ietTimeBetExist: String? = null,
                           @field:Element(name = "ItqlBetExist", required = false)
                           @param:Element(name = "ItqlBetExist", required = false)
                           val itqlBetExist: String? = null,
                           @field:Element(name = "Iclosed", required = false)
                           @param:Element(name = "Iclosed", required = false)
                           val iclosed: String? = null,
                           @field:Element(name = "LiveExist", required = false)
                           @param:Element(name = "LiveExist", required = false)
                           val liveExist: String? = null,
                           @field:Element(name = "GoalAlert", required = false)
                           @param:Element(name = "GoalAlert", required = false)
                           val goalAlert: String? = null,
                           @field:Element(name = "Ccomment", required = false)
                           @param:Element(name = "Ccomment", required = false)
                           val ccomment: String? = null,
                           @field:Element(name = "ChostGoal", required = false)
                           @param:Element(name = "ChostGoal", required = false)
                           val chostGoal: String? = null,
                           @field:Element(name = "CguestGoal", required = false)
                           @param:Element(name = "CguestGoal", required = false)
                           val cguestGoal: String? = null,
                           @field:Element(name = "Cstatus", required = false)
                           @param:Element(name = "Cstatus", required = false)
                           val cstatus: String? = null,
                           @field:Element(name = "ItmOfGm", required = false)
                           @param:Element(name = "ItmOfGm", required = false)
                           val itmOfGm: String? = null,
                           @field:Element(name = "ChostHtGoal", required = false)
                           @param:Element(name = "ChostHtGoal", required = false)
                           val chostHtGoal: String? = null,
                           @field:Element(name = "CguestHtGoal", required = false)
                           @param:Element(name = "CguestHtGoal", required = false)
                           val cguestHtGoal: String? = null,
                           @field:Element(name = "CornerKicks", required = false)
                           @param:Element(name = "CornerKicks", required = false)
                           val cornerKicks: String? = null)
}
