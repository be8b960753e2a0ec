/*
 * Unpacks each Ttrc into the update mode, refresh flag, league and match list, filters that list
 * through the view model and forwards the result downstream.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.remote.utilities.Ttrc
import kotlinx.coroutines.flow.FlowCollector

class TtrcCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: MatchListViewModel
) : FlowCollector<Ttrc<Int, String, String, List<MatchListBean.MatchList>>> {
    override suspend fun emit(value: Ttrc<Int, String, String, List<MatchListBean.MatchList>>) {
        val (fullUpdate, isPullToRefresh, league, matchListXml) = value
        // A null match list or any exception from filterMatches sends null downstream, so every
        // upstream value still yields exactly one emission.
        val list = try {
            if (matchListXml != null) {
                viewModel.filterMatches(fullUpdate, isPullToRefresh, league, matchListXml)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        downstream.emit(list)
    }
}
