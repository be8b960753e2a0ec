/*
 * Returns a new list, in the same order, holding copyMatchOf's result for each match.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean.MatchList

class MatchListItemMapper(
    private val matches: List<MatchList>,
    private val viewModel: MatchListViewModel
) {
    operator fun invoke(): List<MatchList> = matches.map { viewModel.copyMatchOf(it) }
}
