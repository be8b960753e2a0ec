/*
 * Carries the display state of a match header as one immutable value. Every field has a default,
 * so a no-argument instance shows goals "0" and status "--".
 */
package cc.quarovo.MangoPro.football.matches.model.details

/**
 * Team names accept any CharSequence, not only String. All properties are val, so changes are made
 * through copy.
 */
data class MatchHeaderUiState(
    val weekTitle: String = "",
    val rowId: String = "",
    val homeName: CharSequence = "",
    val awayName: CharSequence = "",
    val homeClickable: Boolean = false,
    val awayClickable: Boolean = false,
    val date: String = "",
    val time: String = "",
    val league: String = "",
    val flagRes: Int = 0,
    val timeIconAlpha: Int = 25,
    val showTv: Boolean = false,
    val homeGoal: String = "0",
    val awayGoal: String = "0",
    val progress: Int = 0,
    val status: String = "--",
    val showHalf: Boolean = false,
    val halfHome: String = "",
    val halfAway: String = "",
    val showCorner: Boolean = false,
    val corner: String = "",

    val showLiveTab: Boolean = false,
    val loadFirstName: Boolean = false,
    val matchIstatus: String="0",
    val comment: String="-1",
    val spcCount: Int=0
)
