/*
 * Turns an XML document whose root element is Sports into a list of match records, and gives each
 * record display-ready date and time values. The Simple XML library builds MatchListBean from the
 * root and adds one MatchList to matchList for each MatchList child element. Each MatchList
 * receives its optional text children through constructor parameters annotated the same way as
 * their fields. After parsing, the computed properties of MatchList read the raw date, time and
 * datetime strings on every access. They run those strings through the DateFormats parsers and
 * formatters and fall back to the raw text, a placeholder or null.
 */
package cc.quarovo.MangoPro.football.matches.model

import cc.quarovo.MangoPro.football.matches.utilities.Logger
import java.text.ParseException
import java.util.Date
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import unnamed.DateFormats

/**
 * With strict = false, unknown child elements are skipped instead of failing the parse. The list
 * is inline, so MatchList elements sit directly under Sports with no wrapping element. Because
 * required = false and the default is null, callers must handle a null matchList.
 */
@Root(name = "Sports", strict = false)
data class MatchListBean constructor(
        @field:ElementList(entry = "MatchList", inline = true, required = false)
        @param:ElementList(entry = "MatchList", inline = true, required = false)
        val matchList: List<MatchList>? = null
) {

    @Root(name = "MatchList", strict = false)
    data class MatchList(
            @field:Element(name = "ImatchNo", required = false)
            @param:Element(name = "ImatchNo", required = false)
            val imatchNo: String?,
            @field:Element(name = "CmatchDayCode", required = false)
            @param:Element(name = "CmatchDayCode", required = false)
            val cmatchDayCode: String?,
            @field:Element(name = "LsKey", required = false)
            @param:Element(name = "LsKey", required = false)
            val lsKey: String?,
            @field:Element(name = "CmatchDate", required = false)
            @param:Element(name = "CmatchDate", required = false)
            val cmatchDate: String?,
            @field:Element(name = "CmatchTime", required = false)
            @param:Element(name = "CmatchTime", required = false)
            val cmatchTime: String?,
            @field:Element(name = "Cmatchdatetime", required = false)
            @param:Element(name = "Cmatchdatetime", required = false)
            val cmatchdatetime: String?,
            @field:Element(name = "Istatus", required = false)
            @param:Element(name = "Istatus", required = false)
            var istatus: String?,
            @field:Element(name = "IfgsBetExist", required = false)
            @param:Element(name = "IfgsBetExist", required = false)
            val ifgsBetExist: String?,
            @field:Element(name = "IleagueCode", required = false)
            @param:Element(name = "IleagueCode", required = false)
            val ileagueCode: String?,
            @field:Element(name = "CleagueHkjcName", required = false)
            @param:Element(name = "CleagueHkjcName", required = false)
            val cleagueHkjcName: String?,
            @field:Element(name = "CleaguealiasOutputName", required = false)
            @param:Element(name = "CleaguealiasOutputName", required = false)
            val cleaguealiasOutputName: String?,
            @field:Element(name = "ChomeTeamOutputName", required = false)
            @param:Element(name = "ChomeTeamOutputName", required = false)
            val chomeTeamOutputName: String?, //home team
            @field:Element(name = "CawayTeamOutputName", required = false)
            @param:Element(name = "CawayTeamOutputName", required = false)
            val cawayTeamOutputName: String?,
            @field:Element(name = "ChomeTeamHkjcName", required = false)
            @param:Element(name = "ChomeTeamHkjcName", required = false)
            val chomeTeamHkjcName: String?,
            @field:Element(name = "CawayTeamHkjcName", required = false)
            @param:Element(name = "CawayTeamHkjcName", required = false)
            val cawayTeamHkjcName: String?,
            @field:Element(name = "IinPlayBetExist", required = false)
            @param:Element(name = "IinPlayBetExist", required = false)
            val iinPlayBetExist: String?,
            @field:Element(name = "ItqlBetExist", required = false)
            @param:Element(name = "ItqlBetExist", required = false)
            val itqlBetExist: String?,
            @field:Element(name = "IhhahdcBetExist", required = false)
            @param:Element(name = "IhhahdcBetExist", required = false)
            val ihhahdcBetExist: String?,
            @field:Element(name = "LiveExist", required = false)
            @param:Element(name = "LiveExist", required = false)
            val liveExist: String?,
            @field:Element(name = "GoalAlert", required = false)
            @param:Element(name = "GoalAlert", required = false)
            var goalAlert: String?,
            @field:Element(name = "Ccomment", required = false)
            @param:Element(name = "Ccomment", required = false)
            val ccomment: String?,
            @field:Element(name = "TotalCorner", required = false)
            @param:Element(name = "TotalCorner", required = false)
            var totalCorner: String? = null,
            @field:Element(name = "Cstatus", required = false)
            @param:Element(name = "Cstatus", required = false)
            var cstatus: String? = null,
            @field:Element(name = "ChostGoal", required = false)
            @param:Element(name = "ChostGoal", required = false)
            var chostGoal: String? = null,
            @field:Element(name = "CguestGoal", required = false)
            @param:Element(name = "CguestGoal", required = false)
            var cguestGoal: String? = null,
            @field:Element(name = "ChostHtGoal", required = false)
            @param:Element(name = "ChostHtGoal", required = false)
            var chostHtGoal: String? = null,
            @field:Element(name = "CguestHtGoal", required = false)
            @param:Element(name = "CguestHtGoal", required = false)
            var cguestHtGoal: String? = null,
            @field:Element(name = "ItmOfGm", required = false)
            @param:Element(name = "ItmOfGm", required = false)
            var itmOfGm: String? = null,
            @field:Element(name = "CwOdds", required = false)
            @param:Element(name = "CwOdds", required = false)
            var cwOdds: String? = null,
            @field:Element(name = "CdOdds", required = false)
            @param:Element(name = "CdOdds", required = false)
            var cdOdds: String? = null,
            @field:Element(name = "ClOdds", required = false)
            @param:Element(name = "ClOdds", required = false)
            var clOdds: String? = null

    ) {
        // Has no backing field, so it is recomputed on every read and never returns null.
        val formatCmatchDate: String
            get() {
                // A null cmatchDate skips parsing and yields the placeholder "--/--".
                return cmatchDate?.let {
                    // Because let is inline, the return inside it leaves the getter at once with
                    // the formatted text. So dateStr is reached, always as null, only when the
                    // parser yields null.
                    val dateStr = DateFormats.dateParser().parse(it)?.let {
                        return DateFormats.dateFormatter().format(it)
                    }
                    // When the parser gives null, the raw string is shown exactly as received.
                    dateStr ?: it

                } ?: "--/--"
            }
        // Follows the same steps as formatCmatchDate but uses the time parser and formatter, with
        // the same "--/--" placeholder for a missing time.
        val formatCmatchTime: String
            get() {
                return cmatchTime?.let {
                    val timeStr = DateFormats.timeParser().parse(it)?.let {
                        // This is also a non-local return out of the getter, so timeStr can only
                        // be null when the line below runs.
                        return DateFormats.timeFormatter().format(it)
                    }
                    timeStr ?: it
                } ?: "--/--"
            }

        // Unlike the two string properties, this returns a Date or null rather than a fallback
        // string. Callers therefore get null both for a missing value and for one that fails to
        // parse.
        val formatCmatchdatetime: Date?
            @Throws(ParseException::class)
            get() {
                // cmatchdatetime is a val, so after this null check it is smart-cast to a non-null
                // String for the parser.
                if (cmatchdatetime == null) {
                    return null
                } else
                    try {
                        // The trailing let returns its receiver unchanged, so the getter's result
                        // is simply the parsed Date.
                        return DateFormats.dateTimeParser().parse(cmatchdatetime).let {
                            it
                        }
                    } catch (error: Exception) {
                        // Log the raw value; parsing it again would only throw once more
                        Logger.e("getFormatCmatchdatetime: $cmatchdatetime -> ${error.message}", error)
                        // Every exception from parsing, not only ParseException, ends up here, so
                        // a failed parse is reported to the caller as null instead of being
                        // thrown.
                        return null
                    }
            }
    }
}
