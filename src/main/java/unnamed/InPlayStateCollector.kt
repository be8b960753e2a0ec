package unnamed

import cc.quarovo.MangoPro.football.matches.model.details.InPlayUiState

/**
 * InPlayStateCollector processes each [InPlayUiState] emitted from the ViewModel.
 * It verifies fragment activity before updating the in-play statistics.
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class InPlayStateCollector(private val fragment: MatchStatsFragment) {
    /**
     * Receives an in-play state emission. Only processes the update if the fragment is active.
     *
     * @param it The current [InPlayUiState].
     */
    suspend fun invokeWithState(it: InPlayUiState) {
        // Inactive-fragment emissions are dropped, so the in-play view refreshes only on a later
        // emission.
        if (!fragment.isActiveFragment) {
            return
        }
        fragment.onInPlayChanged(it)
    }
}
