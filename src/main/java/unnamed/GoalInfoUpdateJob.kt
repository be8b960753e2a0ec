/*
 * Applies one streamed goal-info update to the match stored under key. It reads six fields from
 * the ItemUpdate and derives an istatus code by comparing the cstatus text with string resources.
 * It then writes all the fields inside a single updateMatchAndPublish call. mergeJustFinished runs
 * for the same key only after that call returns true.
 */
package unnamed

import android.content.Context
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import com.lightstreamer.client.ItemUpdate

class GoalInfoUpdateJob(
    private val update: ItemUpdate,
    private val viewModel: MatchListViewModel,
    private val key: String
) {
    suspend operator fun invoke() {
        val chostGoal = update.getValue("ChostGoal")
        val cguestGoal = update.getValue("CguestGoal")
        val chostHtGoal = update.getValue("ChostHtGoal")
        val cguestHtGoal = update.getValue("CguestHtGoal")
        val cstatus = update.getValue("Cstatus")
        val itmOfGm = update.getValue("ItmOfGm")

        // The status texts come from string resources, so a cstatus only matches if it equals the
        // resource text exactly.
        val c: Context = viewModel.getApplicationOf().applicationContext

        // Map the feed's cstatus text to an istatus code; other texts leave it unset
        val istatus = when {
            cstatus == c.getString(R.string.full_time) -> "5"
            // For example, a cstatus equal to the first_half string gives "2".
            cstatus == c.getString(R.string.first_half) -> "2"
            cstatus == c.getString(R.string.extra_time_caps) -> "9"
            else -> null
        }

        Logger.d("onUpdateLsGoalInfo: $key cstatus=$cstatus, istatus=$istatus, $itmOfGm, $chostGoal VS $cguestGoal, $chostHtGoal VS $cguestHtGoal")

        val isMerged = viewModel.updateMatchAndPublish(key) { match ->
            match.chostGoal = chostGoal
            match.cguestGoal = cguestGoal
            match.chostHtGoal = chostHtGoal
            match.cguestHtGoal = cguestHtGoal
            match.itmOfGm = itmOfGm
            match.cstatus = cstatus
            // Keep the current istatus when cstatus maps to no code
            if (istatus != null) {
                match.istatus = istatus
            }
        }
        // A false result from the update skips the merge step for this key.
        if (isMerged) viewModel.mergeJustFinished(key)
    }
}
