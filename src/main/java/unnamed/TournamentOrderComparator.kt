/*
 * Orders league names by descending code from getLeagueCodes, since o1 is compared against o;
 * names without a code come last.
 */
package unnamed

import java.util.Comparator

internal class TournamentOrderComparator(private val viewModel: MatchListViewModel) : Comparator<String> {
    override fun compare(o: String, o1: String): Int {
        val i1 = MatchListViewModel.getLeagueCodes(viewModel)[o1]
        val i2 = MatchListViewModel.getLeagueCodes(viewModel)[o]
        return compareValues(i1, i2)
    }
}
