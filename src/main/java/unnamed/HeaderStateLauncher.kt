package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * HeaderStateLauncher provides a [CoroutineScope] extension that collects the latest
 * header states from the fragment's view model. It delegates the actual state
 * handling to [HeaderStateCollector].
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class HeaderStateLauncher(private val fragment: MatchStatsFragment) {
    /**
     * Collects header state updates.
     */
    suspend fun CoroutineScope.collectState() {
        // One collector is built per collection and reused for every header emission.
        val collector = HeaderStateCollector(fragment)
        // collectLatest cancels an unfinished invokeWithState when a newer header state arrives,
        // so only the latest emission completes.
        fragment.viewModel.header.collectLatest {
            collector.invokeWithState(it)
        }
    }
}
