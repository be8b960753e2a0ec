/*
 * Builds the league filter list for one day code. It starts with the two fixed entries, adds each
 * distinct league name from the matches of that day, sorts the whole list with
 * LeagueIndexComparator, and marks the entry equal to selectedLeague as selected.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.model.LeagueItem

import java.util.Objects

internal class LeagueListMapper(
    private val dayCode: String,
    private val viewModel: MatchListViewModel
) {
    suspend fun createInstance(
        matches: List<HkMatchListBean.HkMatchList>?,
        selectedLeague: String,
        timestamp: Long
    ): List<LeagueItem>? {
        // A null match list gives null, not an empty list.
        if (matches == null) return null

        // Start from the two fixed entries, then add each league name once
        val leagues = arrayListOf(FootballUtils.firstFixedLeague, FootballUtils.secondFixedLeague)
        matches.asSequence()
            .filter { it.cmatchDayCode == dayCode || dayCode == FootballUtils.allKey }
            .mapNotNull { it.cleagueHkjcName }
            .forEach { if (!leagues.contains(it)) leagues.add(it) }
        // The two fixed entries are sorted along with the rest, so LeagueIndexComparator decides
        // where they end up.
        val sortedLeagues = leagues.sortedWith(LeagueIndexComparator(viewModel))
        
        return sortedLeagues.map { LeagueItem(Objects.requireNonNull(it), it == selectedLeague) }
    }
}
