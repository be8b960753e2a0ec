/*
 * createTtrc passes its int, two strings and match list unchanged to MatchListViewModel.buildTtrc
 * and returns the Ttrc it gets back.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.remote.utilities.Ttrc

internal object TtrcFactory {
    internal suspend fun createTtrc(
        i: Int,
        s: String,
        s1: String,
        list: List<MatchListBean.MatchList>
    ): Ttrc<Int, String, String, List<MatchListBean.MatchList>> {
        return MatchListViewModel.buildTtrc(i, s, s1, list)
    }
}
