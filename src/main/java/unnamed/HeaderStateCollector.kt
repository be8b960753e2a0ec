package unnamed

import cc.quarovo.MangoPro.football.matches.model.details.MatchHeaderUiState

/**
 * HeaderStateCollector handles [MatchHeaderUiState] emissions.
 * It verifies fragment activity, checks for live mode changes, and delegates the header update.
 *
 * @param fragment The fragment hosting the state collection logic.
 */
internal class HeaderStateCollector(private val fragment: MatchStatsFragment) {
    /**
     * Processes each header state emission. Only processes if the fragment is active; detects
     * live mode changes and triggers updates accordingly.
     *
     * @param it The emitted header state.
     */
    suspend fun invokeWithState(it: MatchHeaderUiState) {
        // Emissions that arrive while the fragment is inactive are dropped, not queued. The view
        // catches up only on the next emission.
        if (!fragment.isActiveFragment) {
            return
        }

        // Update live mode state if changed.
        val isLive = fragment.viewModel.isLiveStatus(it.status)
        // Comparing against isLiveMode makes onLiveModeChanged fire only on transitions. Leaving
        // live mode stops nothing here.
        if (isLive != fragment.isLiveMode) {
            fragment.onLiveModeChanged(isLive, true)

            // Start live updates if the new state is live mode.
            if (isLive) {
                fragment.viewModel.startLiveUpdates()
            }
        }

        // Runs after any live-mode switch, for every active emission.
        fragment.onHeaderChanged(it)
    }
}
