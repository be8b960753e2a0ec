/*
 * Reads a GoalAlert element's Status child as text; absent means null, and other children are
 * ignored.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "GoalAlert", strict = false)
data class GoalAlertSetBean(
    @param:Element(name = "Status", required = false)
    @field:Element(name = "Status", required = false)
    val status: String? = null
)
