/*
 * Holds a visible odds section's view id, title and optional history type.
 */
package cc.quarovo.MangoPro.football.matches.model.details

data class VisibleOddsSection(
    val viewId: Int,
    val title: String,
    val historyType: String? = null
)
