/*
 * Adapts the Ttrc source into a Flow of filtered lists. Collecting it collects source through a
 * TtrcCollector that emits into the given collector, one value per source item.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.remote.utilities.Ttrc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TtrcFlow(private val source: Flow<Ttrc<Int, String, String, List<MatchListBean.MatchList>>>, private val viewModel: MatchListViewModel) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(TtrcCollector(collector, viewModel))
    }
}
