/*
 * Holds one GoalDetail row as seven nullable strings, one per XML child, with no conversion, so
 * callers must parse any value they need as a number or flag.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "GoalDetail", strict = false)
data class GoalDetailRow(
    @param:Element(name = "Cstatus", required = false)
    @field:Element(name = "Cstatus", required = false)
    val cstatus: String? = null,
    @param:Element(name = "CgoalTm", required = false)
    @field:Element(name = "CgoalTm", required = false)
    val cgoalTm: String? = null,
    @param:Element(name = "ChostGoal", required = false)
    @field:Element(name = "ChostGoal", required = false)
    val chostGoal: String? = null,
    @param:Element(name = "CguestGoal", required = false)
    @field:Element(name = "CguestGoal", required = false)
    val cguestGoal: String? = null,
    @param:Element(name = "Cplayer", required = false)
    @field:Element(name = "Cplayer", required = false)
    val cplayer: String? = null,
    @param:Element(name = "CredflagInd", required = false)
    @field:Element(name = "CredflagInd", required = false)
    val credflagInd: String? = null,
    @param:Element(name = "CrecordBelong", required = false)
    @field:Element(name = "CrecordBelong", required = false)
    val crecordBelong: String? = null,
)
