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
        // The pair returned by createTab, not it.events and it.loading directly, is what
        // onTimelineChanged receives. Dropped entirely while inactive.
        val (events, loading) = fragment.createTab(it.events, it.loading)
        fragment.onTimelineChanged(events, loading)
    }
}
