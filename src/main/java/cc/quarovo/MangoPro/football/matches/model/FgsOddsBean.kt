/*
 * Maps a Sports XML document with Simple XML to a list of FgsOdds records, each holding three text
 * fields with no conversion. Both roots are non-strict, so unknown children are skipped, and a
 * missing child leaves its property null.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Inline entries sit directly under the root with no wrapper element, and the list is null when
 * none appear.
 */
@Root(name = "Sports", strict = false)
data class FgsOddsBean(
    @param:ElementList(entry = "FgsOdds", inline = true, required = false)
    @field:ElementList(entry = "FgsOdds", inline = true, required = false)
    val fgsOdds: List<FgsOdds>? = null,
) {
    @Root(name = "FgsOdds", strict = false)
    data class FgsOdds(
        @param:Element(name = "IselectionNo", required = false)
        @field:Element(name = "IselectionNo", required = false)
        val iselectionNo: String? = null,
        @param:Element(name = "CplayerName", required = false)
        @field:Element(name = "CplayerName", required = false)
        val cplayerName: String? = null,
        @param:Element(name = "Codds", required = false)
        @field:Element(name = "Codds", required = false)
        val codds: String? = null
    )
}
