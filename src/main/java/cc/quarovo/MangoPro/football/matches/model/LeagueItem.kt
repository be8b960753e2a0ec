package cc.quarovo.MangoPro.football.matches.model

/**
 * A league entry with its selection state.
 */
data class LeagueItem(
    val leagueName: String,
    var isSelected: Boolean = false
)
