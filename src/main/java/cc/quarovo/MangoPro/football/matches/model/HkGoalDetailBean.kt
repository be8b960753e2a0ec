package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Goal-detail bean.
 *
 * XML tree:
 *   Sports
 *     HkGoalDetail     (inline list)
 *     HKGoalDetailSpc  (inline list)
 */
@Root(name = "Sports", strict = false)
data class HkGoalDetailBean(
    @field:ElementList(entry = "HkGoalDetail", inline = true, required = false)
    var goalDetails: List<GoalDetailRow>? = null,

    @field:ElementList(entry = "HKGoalDetailSpc", inline = true, required = false)
    var goalDetailSpcs: List<GoalDetailSpcRow>? = null
)
