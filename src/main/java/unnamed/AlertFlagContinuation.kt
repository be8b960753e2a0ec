/*
 * Picks the loading flag per tab; tabs 0 and 2 share isLoading.
 */
package unnamed

class AlertFlagContinuation {
    fun check(tab: Int, state: MatchListViewModel.UiState): Boolean = when (tab) {
        0, 2 -> state.isLoading
        1 -> state.isLoadingFinished
        else -> false
    }
}
