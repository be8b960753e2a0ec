package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.databinding.FragmentMatchOddsBinding
import cc.quarovo.MangoPro.football.matches.model.FgsOddsBean
import cc.quarovo.MangoPro.football.matches.model.details.OddsHistoryUiState
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The lower pane of the match details: the odds of every market, bound by MatchOddsUiBinder from
 * the streaming updates TeamStatsViewModel passes on, the first goal scorer odds from their feed,
 * and the odds history a market's history button opens under its header. When the pane is wide
 * enough the market sections are spread over several columns, split where the market group
 * changes.
 */
class MatchOddsFragment : Fragment() {
    internal val viewModel: TeamStatsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            val parent = requireParentFragment()
            ViewModelFactories.create(parent, owner = parent, args = parent.arguments)
        },
    )

    private var binding: FragmentMatchOddsBinding? by autoCleared()
    private var binder: MatchOddsUiBinder? = null
    private var columnSignature: List<Int> = emptyList()
    private val columnLayout = Runnable { layoutColumns() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMatchOddsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        columnSignature = emptyList()
        val oddsBinder = MatchOddsUiBinder(requireActivity(), view) { viewModel.getMatchParams() }
        oddsBinder.setClickCallback(object : CancelHandler {
            override fun invoke(p1: Any?): Any? {
                viewModel.toggleOddsHistory(p1 as String)
                return Unit
            }
        })
        oddsBinder.setHistoryCallback(object : CancelHandler {
            override fun invoke(p1: Any?): Any? = viewModel.isHistoryExpanded(p1 as String)
        })
        oddsBinder.prepareHistoryChrome()
        binder = oddsBinder
        // A recreated view is drawn from the last update of each item at once.
        viewModel.latestOddsUpdates().forEach { oddsBinder.dispatchUpdate(it.identifier, it.itemUpdate) }
        scheduleColumnLayout()

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            viewModel.oddsUpdates.collect {
                oddsBinder.dispatchUpdate(it.identifier, it.itemUpdate)
                // Updates can show or hide sections, which moves the column breaks.
                scheduleColumnLayout()
            }
        }
        scope.launch { viewModel.fgsOdds.collectLatest { applyFgsOdds(it) } }
        scope.launch { viewModel.oddsHistory.collectLatest { applyOddsHistory(it) } }
    }

    override fun onDestroyView() {
        view?.removeCallbacks(columnLayout)
        binder = null
        super.onDestroyView()
    }

    /** Lays the market sections out in columns once the current layout pass is over. */
    fun scheduleColumnLayout() {
        val root = view ?: return
        root.removeCallbacks(columnLayout)
        root.post(columnLayout)
    }

    /**
     * One column per MIN_COLUMN_WIDTH_DP of width, at most MAX_COLUMNS. Column breaks go at the
     * group boundaries nearest to an even share of the visible sections; a hidden section stays
     * with the visible one before it. Nothing moves while the split is unchanged.
     */
    private fun layoutColumns() {
        val ui = binding ?: return
        val oddsBinder = binder ?: return
        val width = ui.root.width
        if (!isAdded || width <= 0) return
        val columns = (width / (MIN_COLUMN_WIDTH_DP * resources.displayMetrics.density)).toInt().coerceIn(1, MAX_COLUMNS)
        val sectionIds = oddsBinder.sections.map { ((it as Triple<*, *, *>).first as Number).toInt() }
        val visibleIds = oddsBinder.visibleSections.map { ((it as Pair<*, *>).first as Number).toInt() }
        val boundaries = oddsBinder.groupBoundaries.map { (it as Number).toInt() }
        val splits = (1 until columns).mapNotNull { k ->
            val target = visibleIds.size * k / columns
            boundaries.minByOrNull { abs(it - target) }
        }.distinct().sorted()
        var column = 0
        val columnOfSection = sectionIds.map { id ->
            val index = visibleIds.indexOf(id)
            if (index >= 0) {
                while (column < splits.size && index >= splits[column]) column++
            }
            column
        }
        if (columnOfSection == columnSignature) return
        columnSignature = columnOfSection

        val columnCount = splits.size + 1
        val columnViews = ArrayList<LinearLayout>()
        columnViews.add(ui.oddsContent)
        for (i in 1 until columnCount) {
            val existing = ui.oddsColumns.getChildAt(i) as? LinearLayout
            columnViews.add(existing ?: LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                ui.oddsColumns.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
        sectionIds.forEachIndexed { index, id ->
            val section = ui.root.findViewById<View>(id) ?: return@forEachIndexed
            (section.parent as? ViewGroup)?.removeView(section)
            columnViews[columnOfSection[index]].addView(section)
        }
        // Columns no longer needed are dropped; they are empty by now.
        while (ui.oddsColumns.childCount > columnCount) ui.oddsColumns.removeViewAt(ui.oddsColumns.childCount - 1)
    }

    /**
     * First goal scorer: home players carry selections 100 to 129 and away players 200 to 229,
     * paired line by line as for the next goal scorer; selection 0 is no goal.
     */
    private fun applyFgsOdds(odds: List<FgsOddsBean.FgsOdds>) {
        val ui = binding ?: return
        val oddsBinder = binder ?: return
        if (odds.isEmpty()) return
        val section = ui.root.findViewById<View>(FGS_SECTION_ID) ?: return
        val rows = oddsBinder.buildOddsBeans(
            odds.joinToString(",") { it.iselectionNo?.trim().orEmpty() },
            odds.joinToString(",") { it.cplayerName?.trim()?.replace(",", " ").orEmpty() },
            odds.joinToString(",") { it.codds?.trim().orEmpty() },
        )
        oddsBinder.bindNgsOddsRows(section, rows, getString(R.string.no_goal))
        oddsBinder.markVisible(section)
        oddsBinder.refreshSection(FGS_SECTION_ID)
        scheduleColumnLayout()
    }

    /**
     * Opens the history of each expanded market in the space under its header, one line per
     * change (time, line, then the odds), newest as sent; a closed market's space is hidden. The
     * history buttons are redrawn to show which markets are open.
     */
    private fun applyOddsHistory(histories: Map<String, OddsHistoryUiState>) {
        val ui = binding ?: return
        val oddsBinder = binder ?: return
        for ((sectionId, code) in MatchOddsUiBinder.marketLabels) {
            val section = ui.root.findViewById<ViewGroup>((sectionId as Number).toInt()) ?: continue
            val space = section.findViewById<ViewGroup>(HISTORY_SPACE_ID) ?: continue
            val state = histories[code as String]
            oddsBinder.ensureHistoryButton(section, code)
            if (state == null || !state.expanded) {
                space.visibility = View.GONE
                space.removeAllViews()
                continue
            }
            val lines = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            when {
                state.loading -> lines.addView(historyLine(getString(R.string.loading_text)))
                state.error != null -> lines.addView(historyLine(state.error))
                state.rows.isEmpty() -> lines.addView(historyLine(getString(R.string.error_nodata)))
                else -> state.rows.forEach { item ->
                    val time = FootballUtils.splitDateTime(item.ctimestamp)?.joinToString(" ") ?: item.ctimestamp.orEmpty()
                    val values = listOf(item.chandi, item.codds1, item.codds2, item.codds3)
                        .filter { !it.isNullOrBlank() }
                        .joinToString("   ")
                    lines.addView(historyLine("$time   $values"))
                }
            }
            space.removeAllViews()
            space.addView(lines)
            space.visibility = View.VISIBLE
        }
        scheduleColumnLayout()
    }

    private fun historyLine(text: String): TextView {
        val padding = (4 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            this.text = text
            setTextColor(Color.DKGRAY)
            textSize = 13f
            setPadding(padding * 2, padding, padding * 2, padding)
        }
    }

    companion object {
        /** The first goal scorer section of MatchOddsUiBinder.buildSections. */
        private const val FGS_SECTION_ID = 2131296796
        /** The hidden space MatchOddsUiBinder.ensureHistoryButton puts under a section's header. */
        private const val HISTORY_SPACE_ID = 2131297777
        private const val MIN_COLUMN_WIDTH_DP = 360
        private const val MAX_COLUMNS = 3
    }
}
