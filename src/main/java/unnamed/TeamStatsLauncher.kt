package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * TeamStatsLauncher provides a [CoroutineScope] extension that collects the latest
 * team statistics states from the fragment's view model. It uses [TeamStatsCollector]
 * to handle the state.
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class TeamStatsLauncher(private val fragment: MatchStatsFragment) {
    /**
     * Collects team statistics updates.
     */
    suspend fun CoroutineScope.collectState() {
        val collector = TeamStatsCollector(fragment)
        // collectLatest cancels an unfinished invokeWithState when newer team stats arrive, so
        // only the latest state is applied.
        fragment.viewModel.teamStats.collectLatest {
            collector.invokeWithState(it)
        }
    }
}
