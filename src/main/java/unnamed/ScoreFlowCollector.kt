/*
 * Builds the finished-tab league data. Each new value of the finished list, selected league or
 * finished version state is combined with the latest of the others and passed to
 * LeagueListMapper.createInstance for the day code.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class ScoreFlowCollector(private val viewModel: MatchListViewModel) {
    suspend fun collect(collector: FlowCollector<Any?>, dayCode: String) {
        val mapper = LeagueListMapper(dayCode, viewModel)

        // createInstance runs on the main dispatcher, and conflate keeps only the newest result
        // when collection lags.
        combine(
            viewModel.getFinishedListState(),
            viewModel.getSelectedLeagueState(),
            viewModel.getFinishedVersionState()
        ) { matches, selectedLeague, version ->
            mapper.createInstance(
                matches,
                selectedLeague,
                version
            )
        }.flowOn(Dispatchers.Main)
            .conflate()
            .collect(collector)
    }
}
