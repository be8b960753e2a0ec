/*
 * Rebuilds the league entries whenever the match list, selected league or version state emits,
 * combining their latest values through one LeagueItemBuilder for the day code.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class MatchFlowCollector(private val viewModel: MatchListViewModel) {
    suspend fun collect(collector: FlowCollector<Any?>, dayCode: String) {
        val builder = LeagueItemBuilder(viewModel, dayCode)

        // Building runs on the main dispatcher. conflate drops stale results when the collector
        // lags, so it only gets the newest list.
        combine(
            viewModel.getMatchListState(),
            viewModel.getSelectedLeagueState(),
            viewModel.getMatchListVersionState()
        ) { matches, selectedLeague, version ->
            builder.build(matches, selectedLeague, version)
        }.flowOn(Dispatchers.Main)
            .conflate()
            .collect(collector)
    }
}
