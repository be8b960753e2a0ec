/*
 * Parses a Horse XML root whose unwrapped OddsTrends children become OddsTrendsItem entries; with
 * none, list stays null.
 */
package cc.quarovo.MangoPro.horserace.investments.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "Horse", strict = false)
data class HorseOddsTrendsBean(
    @field:ElementList(entry = "OddsTrends", inline = true, required = false)
    @param:ElementList(entry = "OddsTrends", inline = true, required = false)
    val list: List<OddsTrendsItem>? = null
)
