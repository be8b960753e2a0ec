/*
 * Fetches three head-to-head datasets for one match concurrently and merges each into the view
 * model's shared state as soon as it arrives. Three requests start at once, and three launched
 * coroutines each await one, unwrap it with extractBean and merge it through a MatchDetailMapper
 * function. The merges may run in any order.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.H2hHistCumstatBean
import cc.quarovo.MangoPro.football.matches.model.H2hHistMatchesBean
import cc.quarovo.MangoPro.football.matches.model.H2hVsCumstatBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun CoroutineScope.schedule(
    viewModel: TeamStatsViewModel,
    matchId: String
){
    val vsCumstatAsync = async {
        viewModel.repository.getH2hVsCumstat(matchId, 10)
    }
    val histMatchesAsync = async {
        viewModel.repository.getH2hHistMatches(matchId, 6)
    }

    val histCumstatAsync = async {
        viewModel.repository.getH2hHistCumstat(matchId, 20)
    }

    launch {
        // A null from extractBean reaches the mapper as null, but a value of another type throws
        // ClassCastException.
        val vsCumstat = viewModel.extractBean(vsCumstatAsync.await()) as H2hVsCumstatBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.applyVsCumstat(current, vsCumstat)
        }
    }

    launch {
        val histMatches = viewModel.extractBean(histMatchesAsync.await()) as H2hHistMatchesBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.applyMatches(current, histMatches)
        }
    }

    launch {
        val histCumstat = viewModel.extractBean(histCumstatAsync.await()) as H2hHistCumstatBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.applyCumstat(current, histCumstat)
        }
    }
}
