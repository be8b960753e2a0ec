/*
 * Orders matches by cmatchdatetime, highest first because the arguments are swapped; a null
 * cmatchdatetime sorts after every non-null one.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean

import java.util.Comparator

internal class MatchDateTimeComparator : Comparator<HkMatchListBean.HkMatchList> {
    override fun compare(o: HkMatchListBean.HkMatchList, o1: HkMatchListBean.HkMatchList): Int {
        return compareValues(o1.cmatchdatetime, o.cmatchdatetime)
    }
}
