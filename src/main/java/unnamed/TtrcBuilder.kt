/*
 * invokeTtrc wraps the int, the two strings and the match list into one Ttrc in argument order,
 * with no other checks or work.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.remote.utilities.Ttrc

internal object TtrcBuilder {
    internal suspend fun invokeTtrc(
        f: Int,
        o: String,
        p: String,
        q: List<MatchListBean.MatchList>,
        timestamp: Long
    ): Ttrc<Int, String, String, List<MatchListBean.MatchList>> {
        return Ttrc(f, o, p, q)
    }
}
