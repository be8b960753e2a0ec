/*
 * Describes one match event row for display. The score and period strings default to empty, which
 * makes hasScore false.
 */
package cc.quarovo.MangoPro.football.matches.model.details

data class MatchEventUiItem(
    val minute: String,
    val player: String,
    val isHome: Boolean,
    val type: Type,
    val caption: String,
    val homeScore: String = "",
    val awayScore: String = "",
    val period: String = ""
) {
    /**
     * The kinds of event a row can show.
     */
    enum class Type {
        GOAL, PENALTY, OWN_GOAL, YELLOW, RED, DISALLOWED
    }

    // True only when both sides carry a score value
    val hasScore: Boolean
        get() = homeScore.isNotBlank() && awayScore.isNotBlank()

}
