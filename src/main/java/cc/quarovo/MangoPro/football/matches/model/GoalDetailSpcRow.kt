/*
 * Holds one entry of the GoalDetailSpc list in GoalDetailBean as four nullable strings, one per
 * XML child, with no conversion from text.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The root is non-strict, so unknown children are skipped, and any missing child leaves its
 * property null.
 */
@Root(name = "GoalDetail", strict = false)
data class GoalDetailSpcRow(
    @param:Element(name = "IitemNo", required = false)
    @field:Element(name = "IitemNo", required = false)
    val iitemNo: String? = null,
    @param:Element(name = "CselChi", required = false)
    @field:Element(name = "CselChi", required = false)
    val cselChi: String? = null,
    @param:Element(name = "CitemChi", required = false)
    @field:Element(name = "CitemChi", required = false)
    val citemChi: String? = null,
    @param:Element(name = "IselNo", required = false)
    @field:Element(name = "IselNo", required = false)
    val iselNo: String? = null,
)
