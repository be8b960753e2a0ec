/*
 * Shows finished football matches as rows. setList passes a new list to submitList, and
 * FinishedDiff, given to BindingListAdapter, decides which rows changed, while setItems swaps the
 * set of alert keys and rebinds every row. createViewHolder builds each row once and attaches the
 * shared listener. bindViewHolder then fills the row from one match, using MatchListAdapter's
 * helpers for the match number, score and values.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean

/**
 * Rows of the finished matches. A tap on a row goes to clickListener with the match as the row's
 * tag. The goal-alert button only shows whether the match's lsKey is among the alert keys.
 */
class FinishedListAdapter(
    private val activity: Activity,
    appExecutors: AppExecutors,
    private val clickListener: View.OnClickListener
) : BindingListAdapter<HkMatchListBean.HkMatchList, MatchRowBinding>(appExecutors, FinishedDiff) {

    /**
     * Empty until setItems is called, so at first no row is marked.
     */
    private var goalAlertKeys: Set<String> = emptySet()

    /** The lsKeys with a goal alert; every row is bound again. */
    fun setItems(keys: Set<String>) {
        goalAlertKeys = keys
        // FinishedDiff compares only matches, so a changed key set alone would rebind no row.
        notifyDataSetChanged()
    }

    fun setList(list: List<HkMatchListBean.HkMatchList>) {
        submitList(list)
    }

    override fun createViewHolder(parent: ViewGroup): MatchRowBinding {
        val binding = MatchRowBinding.inflate(activity.layoutInflater, parent, false)
        // One listener serves all rows; it finds the match in root.tag, which bindViewHolder sets.
        binding.root.setOnClickListener(clickListener)
        binding.goalAlert.isEnabled = false
        return binding
    }

    override fun bindViewHolder(holder: MatchRowBinding, item: HkMatchListBean.HkMatchList, position: Int) {
        // Set on every bind because a recycled row still holds the tag of its previous match.
        holder.root.tag = item
        holder.matchNo.text = MatchListAdapter.matchNoText(item.cmatchDayCode, item.imatchNo)
        // trim drops the joining space when a part is null. Date null and time "20:00" gives
        // "20:00"; both null give "".
        holder.matchTime.text = (item.cmatchDate.orEmpty() + " " + item.cmatchTime.orEmpty()).trim()
        holder.league.text = item.cleagueHkjcName.orEmpty()
        holder.homeTeam.text = item.chomeTeamHkjcName.orEmpty()
        holder.awayTeam.text = item.cawayTeamHkjcName.orEmpty()
        holder.score.text = MatchListAdapter.scoreText(item.chostGoal, item.cguestGoal)
        holder.status.text = MatchListAdapter.valueText(item.cstatus)
        holder.corner.text = MatchListAdapter.valueText(item.cornerKicks)
        // The null check lets lsKey be smart-cast for contains. A match without an lsKey is never
        // marked.
        holder.goalAlert.isSelected = item.lsKey != null && goalAlertKeys.contains(item.lsKey)
    }

    object FinishedDiff : DiffUtil.ItemCallback<HkMatchListBean.HkMatchList>() {
        /**
         * Rows are matched by lsKey, so two matches that both lack an lsKey count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: HkMatchListBean.HkMatchList, newItem: HkMatchListBean.HkMatchList): Boolean =
            oldItem.lsKey == newItem.lsKey

        override fun areContentsTheSame(oldItem: HkMatchListBean.HkMatchList, newItem: HkMatchListBean.HkMatchList): Boolean =
            oldItem == newItem
    }
}
