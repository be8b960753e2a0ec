/*
 * Compares matches in ascending order, by imatchNo when sortKey is sortByNumber and by
 * cmatchdatetime otherwise.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean.MatchList

class MatchOrderComparator(private val sortKey: String) : Comparator<MatchList> {
    override fun compare(first: MatchList, second: MatchList): Int {
        val key1 = if (sortKey == FootballUtils.sortByNumber) first.imatchNo else first.cmatchdatetime
        val key2 = if (sortKey == FootballUtils.sortByNumber) second.imatchNo else second.cmatchdatetime
        // compareValues puts a null key before any non-null key.
        return compareValues(key1, key2)
    }
}
