/*
 * One earlier meeting ready for display, with dates, names, scores and corner counts all held as
 * text defaulting to empty; currentHomeWasHome defaults to true.
 */
package cc.quarovo.MangoPro.football.matches.model.details

data class H2hMeetingUiItem(
    val date: String = "",
    val time: String = "",
    val league: String = "",
    val homeName: String = "",
    val awayName: String = "",
    val homeScore: String = "",
    val homeHalf: String = "",
    val awayScore: String = "",
    val awayHalf: String = "",
    val homeCorners: String = "",
    val awayCorners: String = "",
    val currentHomeWasHome: Boolean = true
)
