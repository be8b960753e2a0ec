/*
 * Returns the second league bean for tab 1, and the first for every other tab.
 */
package unnamed

class ItemPickerContinuation {
    fun pick(tab: Int, first: MatchListViewModel.LeagueTotalBean, second: MatchListViewModel.LeagueTotalBean): MatchListViewModel.LeagueTotalBean =
        if (tab == 1) second else first
}
