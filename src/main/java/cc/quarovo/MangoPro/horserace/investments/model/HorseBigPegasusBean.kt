/*
 * Maps a Horse XML document onto immutable Kotlin objects with the Simple XML framework. The root
 * holds a flat list of TotalInvestBigrise records, and each record carries its values as optional
 * text elements. Every value stays a String, so callers must parse numeric-looking fields such as
 * Invest, Diff, Percent and Odds themselves. Any element may be absent and then comes back null.
 */
package cc.quarovo.MangoPro.horserace.investments.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false the parser skips elements and attributes this class does not map. Each
 * annotation sits on both the field and the constructor parameter, so the framework can match XML
 * names to parameters when it builds the immutable instance.
 */
@Root(name = "Horse", strict = false)
data class HorseBigPegasusBean(
    @field:ElementList(entry = "TotalInvestBigrise", inline = true, required = false)
    @param:ElementList(entry = "TotalInvestBigrise", inline = true, required = false)
    val list: List<TotalInvestBigrise>? = null
) {
    /**
     * One repeated record under the root. Because the list is inline, these entries sit directly
     * inside Horse with no wrapper element. A document with no such entries leaves list at its
     * null default rather than empty.
     */
    data class TotalInvestBigrise (
        @field:Element(name = "RecIndex", required = false)
        @param:Element(name = "RecIndex", required = false)
        val recIndex: String? = null,
        @field:Element(name = "MeetingDate", required = false)
        @param:Element(name = "MeetingDate", required = false)
        val meetingDate: String? = null,
        @field:Element(name = "Venue", required = false)
        @param:Element(name = "Venue", required = false)
        val venue: String? = null,
        @field:Element(name = "RaceNo", required = false)
        @param:Element(name = "RaceNo", required = false)
        val raceNo: String? = null,
        @field:Element(name = "BetType", required = false)
        @param:Element(name = "BetType", required = false)
        val betType: String? = null,
        @field:Element(name = "SelectionNo", required = false)
        @param:Element(name = "SelectionNo", required = false)
        val selectionNo: String? = null,
        @field:Element(name = "Invest", required = false)
        @param:Element(name = "Invest", required = false)
        val invest: String? = null,
        @field:Element(name = "Diff", required = false)
        @param:Element(name = "Diff", required = false)
        val diff: String? = null,
        @field:Element(name = "Percent", required = false)
        @param:Element(name = "Percent", required = false)
        val percent: String? = null,
        @field:Element(name = "UpdatedAt", required = false)
        @param:Element(name = "UpdatedAt", required = false)
        val updatedAt: String? = null,
        @field:Element(name = "Odds", required = false)
        @param:Element(name = "Odds", required = false)
        val odds: String? = null,
        @field:Element(name = "HotFav", required = false)
        @param:Element(name = "HotFav", required = false)
        val hotFav: String? = null
    )
}
