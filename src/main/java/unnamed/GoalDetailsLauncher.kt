package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * GoalDetailsLauncher provides a [CoroutineScope] extension that collects the latest
 * goal details states from the fragment's view model. It delegates the state
 * processing to [GoalDetailsCollector].
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class GoalDetailsLauncher(private val fragment: MatchStatsFragment) {
    /**
     * Collects goal details state updates.
     */
    suspend fun CoroutineScope.collectState() {
        val collector = GoalDetailsCollector(fragment)
        // collectLatest cancels an unfinished invokeWithState when newer goal details arrive, so
        // only the latest state reaches the timeline.
        fragment.viewModel.goalDetails.collectLatest {
            collector.invokeWithState(it)
        }
    }
}
