/*
 * Turns each match of the HAD list into one row. createViewHolder inflates a row and gives it the
 * shared click listener once, and bindViewHolder writes the match's fields into the row on each
 * bind. Item identity and change checks come from MatchListAdapter.MatchDiff, and the match
 * number, score and status come from MatchListAdapter's helpers, so both lists show these values
 * the same way.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.quarovo.MangoPro.football.matches.model.MatchListBean

/**
 * Rows of the HAD list: each match with its home, draw and away odds. A tap on a row goes to
 * clickListener with the match as the row's tag.
 */
class MatchHadListAdapter(
    private val context: Context,
    appExecutors: AppExecutors,
    private val clickListener: View.OnClickListener
) : BindingListAdapter<MatchListBean.MatchList, MatchHadRowBinding>(appExecutors, MatchListAdapter.MatchDiff) {

    override fun createViewHolder(parent: ViewGroup): MatchHadRowBinding {
        val binding = MatchHadRowBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setOnClickListener(clickListener)
        return binding
    }

    override fun bindViewHolder(holder: MatchHadRowBinding, item: MatchListBean.MatchList, position: Int) {
        // The tag is set on every bind, so the shared listener reads the match currently shown
        // rather than the one the row was created for.
        holder.root.tag = item
        holder.matchNo.text = MatchListAdapter.matchNoText(item.cmatchDayCode, item.imatchNo)
        holder.matchTime.text = item.formatCmatchDate + " " + item.formatCmatchTime
        holder.league.text = item.cleagueHkjcName.orEmpty()
        holder.homeTeam.text = item.chomeTeamHkjcName.orEmpty()
        holder.awayTeam.text = item.cawayTeamHkjcName.orEmpty()
        holder.score.text = MatchListAdapter.scoreText(item.chostGoal, item.cguestGoal)
        holder.status.text = MatchListAdapter.valueText(item.cstatus)
        holder.homeOdds.text = item.cwOdds.orEmpty()
        holder.drawOdds.text = item.cdOdds.orEmpty()
        holder.awayOdds.text = item.clOdds.orEmpty()
    }
}
