/*
 * Reads a Horse XML element into its inline HorseHistory entries; unknown children are skipped and
 * a missing list stays null.
 */
package cc.quarovo.MangoPro.horserace.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(strict = false, name = "Horse")
data class RacingHistoryList(
    @field:ElementList(inline = true, entry = "HorseHistory", required = false)
    @param:ElementList(inline = true, entry = "HorseHistory", required = false)
    val historyBeanList: List<RacingHistoryBean>? = null
)
