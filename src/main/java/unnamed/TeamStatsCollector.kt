package unnamed

import cc.quarovo.MangoPro.football.matches.model.details.TeamStatsUiState

/**
 * TeamStatsCollector handles [TeamStatsUiState] emissions.
 * It verifies the active fragment and delegates further processing to [onTeamStatsChanged].
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class TeamStatsCollector(private val fragment: MatchStatsFragment) {
    /**
     * Processes each team stats state emission. Only processes the event if the fragment is active.
     *
     * @param it A [TeamStatsUiState] object.
     */
    suspend fun invokeWithState(it: TeamStatsUiState) {
        // Emissions while inactive are dropped. Otherwise the state goes unchanged to
        // onTeamStatsChanged.
        if (!fragment.isActiveFragment) {
            return
        }
        fragment.onTeamStatsChanged(it)
    }
}
