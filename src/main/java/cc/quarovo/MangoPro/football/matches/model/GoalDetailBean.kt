/*
 * Collects two kinds of rows under one Sports root: GoalDetail elements become GoalDetailRow and
 * GoalDetailSpc elements become GoalDetailSpcRow.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Both lists are inline, so entries sit directly under the root, and either list is null when no
 * matching element appears.
 */
@Root(name = "Sports", strict = false)
data class GoalDetailBean(
    @param:ElementList(entry = "GoalDetail", inline = true, required = false)
    @field:ElementList(entry = "GoalDetail", inline = true, required = false)
    val goalDetails: List<GoalDetailRow>? = null,
    @param:ElementList(entry = "GoalDetailSpc", inline = true, required = false)
    @field:ElementList(entry = "GoalDetailSpc", inline = true, required = false)
    val goalDetailSpcs: List<GoalDetailSpcRow>? = null
)
