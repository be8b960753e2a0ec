/*
 * Builds the league filter entries for one day code. It collects the league names of unfinished
 * matches after the two sort entries, skipping duplicates. It then orders them with
 * LeagueIndexComparator and wraps each as a LeagueItem, marked when it equals selectedLeague.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.LeagueItem
import cc.quarovo.MangoPro.football.matches.model.MatchListBean.MatchList

class LeagueItemBuilder(
    private val viewModel: MatchListViewModel,
    private val dayCode: String
) {
    fun build(matches: List<MatchList>?, selectedLeague: String?, version: Long): List<LeagueItem>? {
        // A null filter result makes the whole build return null.
        val unfinishedList = viewModel.filterUnfinishedMatchesOf(matches) ?: return null

        val leagueSet = arrayListOf(
            FootballUtils.sortByDate,
            FootballUtils.sortByNumber
        )

        unfinishedList.forEach { match ->
            if ((match.cmatchDayCode == dayCode || dayCode == FootballUtils.allKey) &&
                match.cleagueHkjcName != null && !leagueSet.contains(match.cleagueHkjcName)
            ) {
                leagueSet.add(match.cleagueHkjcName)
            }
        }

        return leagueSet.sortedWith(LeagueIndexComparator(viewModel))
            .map { LeagueItem(it, it == selectedLeague) }
    }
}
