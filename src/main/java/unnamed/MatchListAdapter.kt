package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.DiffUtil
import cc.quarovo.MangoPro.football.matches.model.MatchListBean

/**
 * Rows of the matches not yet finished. A tap on a row goes to clickListener with the match as the
 * row's tag; a tap on the goal-alert button goes to onToggleGoalAlert with the match's lsKey.
 */
class MatchListAdapter(
    private val activity: Activity,
    appExecutors: AppExecutors,
    private val clickListener: View.OnClickListener,
    val tabIndex: Int,
    private val onToggleGoalAlert: (String, ImageButton) -> Unit
) : BindingListAdapter<MatchListBean.MatchList, MatchRowBinding>(appExecutors, MatchDiff) {

    override fun createViewHolder(parent: ViewGroup): MatchRowBinding {
        val binding = MatchRowBinding.inflate(activity.layoutInflater, parent, false)
        binding.root.setOnClickListener(clickListener)
        binding.goalAlert.setOnClickListener { view ->
            val lsKey = view.tag as? String ?: return@setOnClickListener
            onToggleGoalAlert(lsKey, view as ImageButton)
        }
        return binding
    }

    override fun bindViewHolder(holder: MatchRowBinding, item: MatchListBean.MatchList, position: Int) {
        holder.root.tag = item
        holder.matchNo.text = matchNoText(item.cmatchDayCode, item.imatchNo)
        holder.matchTime.text = item.formatCmatchDate + " " + item.formatCmatchTime
        holder.league.text = item.cleagueHkjcName.orEmpty()
        holder.homeTeam.text = item.chomeTeamHkjcName.orEmpty()
        holder.awayTeam.text = item.cawayTeamHkjcName.orEmpty()
        holder.score.text = scoreText(item.chostGoal, item.cguestGoal)
        holder.status.text = valueText(item.cstatus)
        holder.corner.text = valueText(item.totalCorner)
        // The selected state shows an alert that is on; MatchListFragment flips it on a tap.
        holder.goalAlert.tag = item.lsKey
        holder.goalAlert.isSelected = item.goalAlert == "1"
    }

    object MatchDiff : DiffUtil.ItemCallback<MatchListBean.MatchList>() {
        override fun areItemsTheSame(oldItem: MatchListBean.MatchList, newItem: MatchListBean.MatchList): Boolean =
            oldItem.lsKey == newItem.lsKey

        override fun areContentsTheSame(oldItem: MatchListBean.MatchList, newItem: MatchListBean.MatchList): Boolean =
            oldItem == newItem
    }

    companion object {
        /** The day and number of a match, e.g. "周六 12"; FootballUtils names the day codes. */
        fun matchNoText(dayCode: String?, matchNo: String?): String =
            ((FootballUtils.weekdayNames[dayCode] ?: "").toString() + " " + matchNo.orEmpty()).trim()

        /** "2 : 1" once both goals are known, else "vs"; "-1" stands for no value. */
        fun scoreText(hostGoal: String?, guestGoal: String?): String =
            if (hostGoal.isNullOrEmpty() || hostGoal == "-1" || guestGoal.isNullOrEmpty() || guestGoal == "-1") "vs"
            else "$hostGoal : $guestGoal"

        /** A feed value as shown; "-1" stands for no value and shows nothing. */
        fun valueText(value: String?): String = if (value == null || value == "-1") "" else value
    }
}
