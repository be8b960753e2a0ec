/*
 * Wraps the finished matches for the UI. isResult is true only when the finished list has loaded,
 * is not loading, has not failed and is empty.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean.MatchList

class LeagueListBuilder {
    fun build(matches: List<MatchList>?, state: MatchListViewModel.UiState): MatchListViewModel.FinishedListUi {
        // Copies into a new list; null becomes an empty list.
        val list = matches?.toList() ?: emptyList()
        val isResult = state.isFinishedListXmlLoaded && !state.isLoadingFinished && list.isEmpty() && !state.isFinishedLoadFailed
        return MatchListViewModel.FinishedListUi(list, isResult)
    }
}
