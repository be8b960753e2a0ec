/*
 * Applies match statistics to this fragment's views from states read out of a view model owned by
 * the parent fragment. onViewCreated clears the live flag, hides the live sections, and starts
 * four coroutines on the view's lifecycle scope, each with a launcher built around this fragment.
 * The internal methods that update views all read the nullable binding and return early when it is
 * absent. Each one empties its container and rebuilds it with rows from threeColumnRow, so a
 * repeated state replaces earlier rows instead of adding to them. isLiveMode is the only value
 * kept between calls.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.databinding.FragmentMatchStatsBinding
import cc.quarovo.MangoPro.football.matches.model.details.InPlayUiState
import cc.quarovo.MangoPro.football.matches.model.details.MatchEventTimelineRow
import cc.quarovo.MangoPro.football.matches.model.details.MatchEventUiItem
import cc.quarovo.MangoPro.football.matches.model.details.MatchHeaderUiState
import cc.quarovo.MangoPro.football.matches.model.details.SeasonRecordRow
import cc.quarovo.MangoPro.football.matches.model.details.TeamStatsUiState
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared
import kotlinx.coroutines.launch

/**
 * The upper pane of the match details: in-play statistics and the goal timeline while the match
 * is live, then the team statistics (head-to-head record and meetings, recent form, averages and
 * season records). It shares TeamStatsViewModel with MatchEventDetailsFragment, its parent; each
 * state is collected by its launcher (HeaderStateLauncher, InPlayStateLauncher,
 * GoalDetailsLauncher, TeamStatsLauncher) while the view exists.
 */
class MatchStatsFragment : Fragment() {
    /**
     * The lazy delegate resolves on first access, and requireParentFragment throws
     * IllegalStateException unless this fragment is nested in a parent. The factory is given the
     * parent's arguments, not this fragment's.
     */
    internal val viewModel: TeamStatsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            val parent = requireParentFragment()
            ViewModelFactories.create(parent, owner = parent, args = parent.arguments)
        },
    )

    /**
     * Nullable, so every renderer below starts with a null check instead of assuming the view
     * exists.
     */
    private var binding: FragmentMatchStatsBinding? by autoCleared()

    /** Whether the live sections are shown; the header collector switches it. */
    internal var isLiveMode = false
        /**
         * Written only by onViewCreated and onLiveModeChanged.
         */
        private set

    /** States are applied only while the view exists. */
    internal val isActiveFragment: Boolean
        get() = isAdded && binding != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMatchStatsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts in the non-live layout; the first header state switches it.
        isLiveMode = false
        // The binding was set in onCreateView, so this call reaches the views and hides both live
        // sections without a fade.
        onLiveModeChanged(false, false)
        // Coroutines on the view lifecycle scope are cancelled when the view is destroyed, so none
        // of the collectors outlives the views it writes to.
        val scope = viewLifecycleOwner.lifecycleScope
        // Separate launches let the four collectors run independently; one that suspends does not
        // hold up the others.
        scope.launch { with(HeaderStateLauncher(this@MatchStatsFragment)) { collectState() } }
        scope.launch { with(InPlayStateLauncher(this@MatchStatsFragment)) { collectState() } }
        scope.launch { with(GoalDetailsLauncher(this@MatchStatsFragment)) { collectState() } }
        scope.launch { with(TeamStatsLauncher(this@MatchStatsFragment)) { collectState() } }
    }

    /** Shows or hides the in-play and timeline sections; with animate they fade in. */
    internal fun onLiveModeChanged(isLive: Boolean, animate: Boolean) {
        // Recorded before the binding check, so the mode is kept even when there is no view to
        // update.
        isLiveMode = isLive
        val ui = binding ?: return
        listOf(ui.inPlaySection, ui.timelineSection).forEach { section ->
            section.visibility = if (isLive) View.VISIBLE else View.GONE
            if (isLive && animate) {
                // Only showing fades, from alpha 0 to 1 over 250 ms; hiding, or showing without
                // animate, leaves alpha as it was.
                section.alpha = 0f
                section.animate().alpha(1f).setDuration(250L).start()
            }
        }
    }

    internal fun onHeaderChanged(header: MatchHeaderUiState) {
        val ui = binding ?: return
        ui.homeTitle.text = header.homeName
        ui.awayTitle.text = header.awayName
    }

    /** One row per figure, the home value on the left and the away value on the right. */
    internal fun onInPlayChanged(state: InPlayUiState) {
        val ui = binding ?: return
        val rows = listOf(
            Triple(R.string.stats_possession, state.possessionHome, state.possessionAway),
            Triple(R.string.stats_corners, state.cornersHome, state.cornersAway),
            Triple(R.string.stats_shots, state.shotsHome, state.shotsAway),
            Triple(R.string.stats_shots_on_target, state.shotsOnHome, state.shotsOnAway),
            Triple(R.string.stats_shots_off_target, state.shotsOffHome, state.shotsOffAway),
            Triple(R.string.stats_blocked_shots, state.blockedShotsHome, state.blockedShotsAway),
            Triple(R.string.stats_attacks, state.attacksHome, state.attacksAway),
            Triple(R.string.stats_dangerous_attacks, state.dangerousAttacksHome, state.dangerousAttacksAway),
            Triple(R.string.stats_fouls, state.foulsHome, state.foulsAway),
            Triple(R.string.stats_offsides, state.offsidesHome, state.offsidesAway),
            Triple(R.string.yellow_card, state.yellowHome, state.yellowAway),
            Triple(R.string.red_card, state.redHome, state.redAway),
        )
        // Cleared first so that each new state replaces the old rows.
        ui.inPlayRows.removeAllViews()
        rows.forEachIndexed { index, (label, home, away) ->
            ui.inPlayRows.addView(threeColumnRow(home.ifBlank { "-" }, getString(label).trim(), away.ifBlank { "-" }, index))
        }
    }

    /**
     * Period rows carry the score of their period; home events are written on the left, away
     * events on the right. Newest events come first, as MatchDetailMapper orders them.
     */
    internal fun onTimelineChanged(rows: List<MatchEventTimelineRow>, loading: Boolean) {
        val ui = binding ?: return
        // The spinner shows only while loading with no rows yet; rows already present stay without
        // a spinner during a reload.
        ui.timelineLoading.visibility = if (loading && rows.isEmpty()) View.VISIBLE else View.GONE
        ui.timelineRows.removeAllViews()
        rows.forEachIndexed { index, row ->
            when (row) {
                is MatchEventTimelineRow.Period -> ui.timelineRows.addView(
                    threeColumnRow(row.homeScore, periodLabel(row.code), row.awayScore, index, header = true),
                )
                is MatchEventTimelineRow.Event -> {
                    val text = eventText(row.item)
                    ui.timelineRows.addView(
                        threeColumnRow(if (row.item.isHome) text else "", row.item.minute, if (row.item.isHome) "" else text, index),
                    )
                }
            }
        }
    }

    internal fun onTeamStatsChanged(state: TeamStatsUiState) {
        val ui = binding ?: return
        // Once state.loaded is true the spinner stays hidden, even if a section reports that it is
        // still loading.
        val loading = !state.loaded && (state.h2hLoading || state.formLoading || state.avgLoading || state.recordLoading)
        ui.statsLoading.visibility = if (loading) View.VISIBLE else View.GONE

        // Blank until the head-to-head part has loaded; the arguments go in the order meetings,
        // home wins, draws, away wins.
        ui.h2hSummary.text = if (state.h2hLoaded) {
            getString(R.string.h2h_summary, state.h2hMeetings, state.h2hHomeWins, state.h2hDraws, state.h2hAwayWins)
        } else ""
        ui.h2hRows.removeAllViews()
        state.h2hRows.forEachIndexed { index, meeting ->
            val home = meeting.homeScore + if (meeting.homeHalf.isNotBlank()) "(" + meeting.homeHalf + ")" else ""
            val away = meeting.awayScore + if (meeting.awayHalf.isNotBlank()) "(" + meeting.awayHalf + ")" else ""
            ui.h2hRows.addView(
                threeColumnRow(
                    meeting.date + "\n" + meeting.league,
                    meeting.homeName + "  " + home + " : " + away + "  " + meeting.awayName,
                    if (meeting.homeCorners.isBlank() && meeting.awayCorners.isBlank()) "" else meeting.homeCorners + " : " + meeting.awayCorners,
                    index,
                ),
            )
        }

        // Blank form entries are dropped before the rest are joined with single spaces.
        ui.formHome.text = state.homeForm.filter { it.isNotBlank() }.joinToString(" ")
        ui.formAway.text = state.awayForm.filter { it.isNotBlank() }.joinToString(" ")

        ui.averageRows.removeAllViews()
        listOf(
            Triple(R.string.stats_avg_goals, state.avgGoalsHome, state.avgGoalsAway),
            Triple(R.string.stats_avg_conceded, state.avgConcededHome, state.avgConcededAway),
            Triple(R.string.stats_avg_corners, state.avgCornersHome, state.avgCornersAway),
            Triple(R.string.stats_win_rate, state.avgWinRateHome, state.avgWinRateAway),
        ).forEachIndexed { index, (label, home, away) ->
            ui.averageRows.addView(threeColumnRow(home.ifBlank { "-" }, getString(label), away.ifBlank { "-" }, index))
        }

        ui.recordRows.removeAllViews()
        // Always exactly one record row, styled as a header, with home on the left and away on the
        // right.
        ui.recordRows.addView(threeColumnRow(recordText(state.recordHome), getString(R.string.record), recordText(state.recordAway), 0, header = true))
    }

    /** played W-D-L, goals for (first half) and against (first half), points. */
    private fun recordText(row: SeasonRecordRow): String {
        // Only played is checked; an empty value replaces the whole record with "-", and a played
        // of " " still gets formatted.
        if (row.played.isEmpty()) return "-"
        val gf = row.gf + if (row.gfHalf.isNotEmpty()) "(" + row.gfHalf + ")" else ""
        val ga = row.ga + if (row.gaHalf.isNotEmpty()) "(" + row.gaHalf + ")" else ""
        // The format receives played, wins, draws, losses, goals for, goals against and points, in
        // that order, with each half-time figure already attached.
        return getString(R.string.stats_record_format, row.played, row.win, row.draw, row.loss, gf, ga, row.pts)
    }

    private fun eventText(item: MatchEventUiItem): String {
        // For example, player "P", caption "Goal" and a score of 1 to 0 give "P Goal  1:0". Blank
        // parts are dropped, and the score is added only when hasScore is set.
        val score = if (item.hasScore) "  " + item.homeScore + ":" + item.awayScore else ""
        return listOf(item.player, item.caption).filter { it.isNotBlank() }.joinToString(" ") + score
    }

    /**
     * Any code other than "00" or "01", including an empty one, is labelled as extra time.
     */
    private fun periodLabel(code: String): String = when (code) {
        "00" -> getString(R.string.first_half)
        "01" -> getString(R.string.second_half)
        else -> getString(R.string.extra_time)
    }

    /** A row of three cells, striped by position; header rows are bold on the header colour. */
    private fun threeColumnRow(left: String, middle: String, right: String, index: Int, header: Boolean = false): View {
        val context = requireContext()
        // 6 dp in whole pixels; at density 2.0 this is 12 px, and fractions are truncated.
        val padding = (6 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(
                when {
                    header -> Color.parseColor("#E6F2E9")
                    // Rows alternate by index, white for even and light grey for odd; header rows
                    // use the header colour whatever their index.
                    index % 2 == 0 -> Color.WHITE
                    else -> Color.parseColor("#F5F5F5")
                },
            )
        }
        listOf(left to Gravity.START, middle to Gravity.CENTER, right to Gravity.END).forEachIndexed { column, (text, gravity) ->
            row.addView(TextView(context).apply {
                this.text = text
                // Each cell keeps its horizontal alignment and is also centred vertically.
                this.gravity = gravity or Gravity.CENTER_VERTICAL
                setTextColor(Color.BLACK)
                textSize = 14f
                // The current typeface family is kept and only the bold style is added.
                if (header) setTypeface(typeface, Typeface.BOLD)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, if (column == 1) 2f else 1f))
        }
        return row
    }
}
