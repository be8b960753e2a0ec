package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * InPlayStateLauncher provides a [CoroutineScope] extension that collects the latest
 * in-play states from the fragment's view model. It delegates processing to [InPlayStateCollector].
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class InPlayStateLauncher(private val fragment: MatchStatsFragment) {
    /**
     * Collects [InPlayUiState] updates.
     */
    suspend fun CoroutineScope.collectState() {
        val collector = InPlayStateCollector(fragment)
        // collectLatest cancels an unfinished invokeWithState when a newer in-play state arrives,
        // so stale states never finish applying.
        fragment.viewModel.inPlayState.collectLatest {
            collector.invokeWithState(it)
        }
    }
}
