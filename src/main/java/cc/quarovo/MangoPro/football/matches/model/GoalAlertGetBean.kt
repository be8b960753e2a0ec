/*
 * Reads a GoalAlert element whose one mapped child, LsKey, stays text and is null when absent.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "GoalAlert", strict = false)
data class GoalAlertGetBean(
    @param:Element(name = "LsKey", required = false)
    @field:Element(name = "LsKey", required = false)
    val lsKey: String? = null
)
