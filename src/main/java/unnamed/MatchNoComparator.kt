/*
 * Orders matches by ascending imatchNo; compareValues puts a null imatchNo before any non-null
 * number.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean

import java.util.Comparator

internal class MatchNoComparator : Comparator<HkMatchListBean.HkMatchList> {
    override fun compare(o: HkMatchListBean.HkMatchList, o1: HkMatchListBean.HkMatchList): Int {
        return compareValues(o.imatchNo, o1.imatchNo)
    }
}
