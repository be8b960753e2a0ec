package unnamed

import cc.quarovo.MangoPro.football.matches.model.details.GoalDetailsUiState

/**
 * GoalDetailsCollector processes each emission of [GoalDetailsUiState].
 * It verifies that the fragment is active before updating the timeline events and loading state.
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class GoalDetailsCollector(private val fragment: MatchStatsFragment) {
    /**
     * Processes new goal details state. Only updates the UI if the fragment is active.
     *
     * @param it The current state of goal details.
     */
    suspend fun invokeWithState(it: GoalDetailsUiState) {
        if (!fragment.isActiveFragment) {
            return
        }
        // The events reach onTimelineChanged as timeline rows, with a period header before each
        // period. Dropped entirely while inactive.
        fragment.onTimelineChanged(MatchDetailMapper.buildTimeline(it.events), it.loading)
    }
}
