/*
 * Turns a tab's error text into a status message: tabs 0 and 2 use errorMessage and tab 1 uses
 * errorMessageFinished. A missing text or any other tab gives null.
 */
package unnamed

class TitleResolverContinuation {
    fun resolve(tab: Int, state: MatchListViewModel.UiState): MatchListViewModel.StatusMessage? = when (tab) {
        0, 2 -> state.errorMessage?.let { MatchListViewModel.StatusMessage.MatchListMessage(it) }
        1 -> state.errorMessageFinished?.let { MatchListViewModel.StatusMessage.FinishedMessage(it) }
        else -> null
    }
}
