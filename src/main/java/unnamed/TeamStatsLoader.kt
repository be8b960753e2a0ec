package unnamed

import cc.quarovo.MangoPro.football.matches.model.H2hHistCumstatBean
import cc.quarovo.MangoPro.football.matches.model.H2hHistMatchesBean
import cc.quarovo.MangoPro.football.matches.model.H2hVsCumstatBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Starts all three repository calls concurrently. Each launch applies one result when it arrives,
 * so the state fills in any order. update re-runs its lambda on contention, so no write is lost.
 */
internal fun CoroutineScope.schedule(
    viewModel: TeamStatsViewModel,
    matchId: String
){
    val vsCumstatAsync = async {
        viewModel.repository.getVsCumstat(matchId = matchId, 10)
    }
    val histMatchesAsync = async {
        viewModel.repository.getHistMatches(matchId = matchId, 6)
    }

    val histCumstatAsync = async {
        viewModel.repository.getHistCumstat(matchId = matchId, 20)
    }

    launch {
        // A null bean passes this cast, but a bean of another type throws.
        val vsCumstat = viewModel.extractBean(histMatchesAsync.await()) as H2hVsCumstatBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.instance.applyVsCumstat(current, vsCumstat)
        }
    }

    launch {
        val histMatches = viewModel.extractBean(histCumstatAsync.await()) as H2hHistMatchesBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.instance.applyMatches(current, histMatches)
        }
    }

    launch {
        val histCumstat = viewModel.extractBean(vsCumstatAsync.await()) as H2hHistCumstatBean?
        viewModel.stateFlow.update { current ->
            MatchDetailMapper.instance.applyCumstat(current, histCumstat)
        }
    }
}
