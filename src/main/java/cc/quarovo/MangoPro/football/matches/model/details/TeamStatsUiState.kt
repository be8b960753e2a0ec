/*
 * Immutable UI state for a match's team statistics, split into four sections (head-to-head, form,
 * averages, season record), each with its own loading and loaded flags alongside an overall loaded
 * flag. Every field has a default, so an instance can be built before any data arrives.
 */
package cc.quarovo.MangoPro.football.matches.model.details

/**
 * Averages are held as strings, defaulting to empty, while head-to-head counts are integers
 * defaulting to zero.
 */
data class TeamStatsUiState(
    val loaded: Boolean = false,
    val h2hLoading: Boolean = false,
    val h2hLoaded: Boolean = false,
    val formLoading: Boolean = false,
    val formLoaded: Boolean = false,
    val avgLoading: Boolean = false,
    val avgLoaded: Boolean = false,
    val recordLoading: Boolean = false,
    val recordLoaded: Boolean = false,
    val homeForm: List<String> = emptyList(),
    val awayForm: List<String> = emptyList(),
    val h2hMeetings: Int = 0,
    val h2hHomeWins: Int = 0,
    val h2hDraws: Int = 0,
    val h2hAwayWins: Int = 0,
    val avgGoalsHome: String = "",
    val avgGoalsAway: String = "",
    val avgConcededHome: String = "",
    val avgConcededAway: String = "",
    val avgCornersHome: String = "",
    val avgCornersAway: String = "",
    val avgWinRateHome: String = "",
    val avgWinRateAway: String = "",
    val h2hRows: List<H2hMeetingUiItem> = emptyList(),
    val recordHome: SeasonRecordRow = SeasonRecordRow(),
    val recordAway: SeasonRecordRow = SeasonRecordRow(),
)
