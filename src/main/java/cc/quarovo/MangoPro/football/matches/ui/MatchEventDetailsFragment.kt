/*
 * Shows one football match: a header and TV-channel button driven by the view model's state flows,
 * a resizable split pane holding stats and odds child fragments, and live item subscriptions
 * registered through the host activity. Header and channel emissions arrive through applyHeader
 * and applyChannels. applyHeader also captures the channel button that applyChannels and the
 * highlight code reuse. onStart builds parallel lists of labels, subscriptions and listeners,
 * hands them to the activity, and routes every update into viewModel.pushUpdate. onStop records
 * the labels it handed over and sets pendingRefresh, so the next onStart refreshes the data once.
 */
package cc.quarovo.MangoPro.football.matches.ui

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.databinding.FragmentMatchEventDetailsBinding
import cc.quarovo.MangoPro.football.activity.FootballMainActivity
import cc.quarovo.MangoPro.football.matches.model.details.MatchHeaderUiState
import cc.quarovo.MangoPro.football.matches.model.details.TvChannelUiState
import cc.quarovo.MangoPro.football.matches.ui.widget.VerticalSplitLayout
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared
import cc.quarovo.MangoPro.view.NumberProgressBar
import com.lightstreamer.client.ItemUpdate
import java.net.URLEncoder
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ChannelPopup
import unnamed.FootballUrls
import unnamed.ItemListener
import unnamed.ItemSubscription
import unnamed.MarketConfig
import unnamed.MatchOddsFragment
import unnamed.MatchStatsFragment
import unnamed.TeamStatsViewModel
import unnamed.ViewModelFactories
import unnamed.EventLogger

/**
 * Implements ItemListener so the subscriptions built in subscribeMatchItems can deliver updates
 * straight to this fragment.
 */
class MatchEventDetailsFragment : Fragment(), ItemListener {
    /**
     * The factory receives the fragment arguments, so the same bundle read here for "handler" and
     * "ls_key" also configures the view model.
     */
    private val viewModel: TeamStatsViewModel by viewModels {
        ViewModelFactories.create(this, owner = this, args = arguments)
    }

    /**
     * Every later use of binding goes through ?. or let, so a callback arriving after the binding
     * is cleared does nothing.
     */
    private var binding: FragmentMatchEventDetailsBinding? by autoCleared()
    /**
     * Non-null only while a popup is open; onPopupDismissed, updateChannelView and onDestroyView
     * reset it.
     */
    private var channelPopup: ChannelPopup? = null
    /**
     * Captured from the header layout on each applyHeader call; applyChannels and
     * setChannelButtonHighlight do nothing until it is set.
     */
    private var channelButton: ImageView? = null
    /**
     * Set in onStop and consumed in onStart, so refreshData runs after a stop/start cycle but not
     * on the first start.
     */
    private var pendingRefresh = false
    /**
     * Labels from the most recent subscribeMatchItems call, held until flushPendingItems passes
     * them to the activity.
     */
    private val pendingItems = ArrayList<String>()
    /**
     * Read from index 11 of the handler array; a missing or non-numeric value gives 0, which skips
     * the per-quarter subscription.
     */
    private var quarterCount = 0

    private val footballActivity: FootballMainActivity?
        get() = activity as? FootballMainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMatchEventDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        bindTopBarButtons(view)
        setupRatioPane()
        // Child fragments are added only on first creation; after recreation the fragment manager
        // restores them, and replacing them again would discard the restored instances.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragment_match_stats_container, MatchStatsFragment()).replace(R.id.fragment_match_odds_container, MatchOddsFragment()).commit()
        }
        startCollectors()
        
        arguments?.getStringArray("handler")?.let {
            // The size check guards index 11; a shorter array leaves quarterCount at 0.
            if (it.size > 11) {
                quarterCount = it[11]?.toIntOrNull() ?: 0
            }
        }
        
        viewLifecycleOwner.lifecycleScope.launch {
            // Reload requests are collected only while the view is at least STARTED, and each one
            // rebuilds the subscriptions.
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.reloadRequests.collect { reloadMatchData() } }
        }
    }

    private fun bindTopBarButtons(root: View) { footballActivity?.bindTopBarButtons(root) }
    
    private fun bindClickListeners() { binding?.let { ui -> 
        ui.backButton.setOnClickListener { onBackClicked(it) }
        ui.matchHeader.root 
    } }

    private fun onBackClicked(v: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * The tag holds the last value shown, so the first value appears without a flash. A change,
     * for example from "1" to "2", turns the text green and restores black after one second. Null
     * or "-1" shows the placeholder, or "--" when it is blank, and leaves the tag untouched.
     */
    private fun setScoreText(view: TextView, value: String?, placeholder: String = "") {
        val currentValue = value
        if (currentValue == null || currentValue == "-1") {
            view.text = placeholder.ifBlank { "--" }
            return
        }

        if (view.tag == null) {
            view.tag = currentValue
            view.text = currentValue
        } else if (view.tag != currentValue) {
            view.tag = currentValue
            view.setTextColor(Color.GREEN) // Green
            view.postDelayed({ setBlackText(view) }, 1000)
            view.text = currentValue
        } else {
            view.text = currentValue
        }
    }
    /**
     * Same tag-based change detection as setScoreText, but the flash returns to red, and a null
     * value is stored and shown as is.
     */
    private fun setHighlightText(view: TextView, value: String?) {
        if (view.tag == null) {
            view.tag = value
            view.text = value
        } else if (view.tag != value) {
            view.tag = value
            view.setTextColor(Color.GREEN) // Green
            view.postDelayed({ setRedText(view) }, 1000)
            view.text = value
        } else {
            view.text = value
        }
    }

    private fun setRedText(view: TextView) {
        view.setTextColor(Color.RED)
    }

    private fun setBlackText(view: TextView) {
        view.setTextColor(Color.BLACK)
    }


    /**
     * Both collectors run for the whole view lifetime, including while the fragment is stopped,
     * and collectLatest drops a slow apply when a newer state arrives.
     */
    private fun startCollectors() {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.header.collectLatest { applyHeader(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.channelState.collectLatest { applyChannels(it) } }
    }

    private fun applyChannels(state: TvChannelUiState) {
        // Returns early before the first header has captured the button; applyHeader itself
        // re-applies the current channel state, so that state is still shown later.
        val button = channelButton ?: return
        updateChannelView(button, state, viewModel.header.value.showTv)
    }

    /**
     * Rebinds the whole header from one state object, looking each view up by id so a missing view
     * is simply skipped.
     */
    private fun applyHeader(header: MatchHeaderUiState) {
        val ui = binding ?: return
        ui.weekTitle.text = header.weekTitle
        
        ui.matchHeader.root.apply {
            findViewById<TextView>(R.id.tv_rowid)?.text = header.rowId
            
            findViewById<TextView>(R.id.tv_home)?.apply {
                text = header.homeName
                setTextColor(if (header.homeClickable) Color.BLUE else Color.BLACK)
                setOnClickListener { onHomeClicked(header, it) }
            }
            
            findViewById<TextView>(R.id.tv_away)?.apply {
                text = header.awayName
                setTextColor(if (header.awayClickable) Color.BLUE else Color.BLACK)
                setOnClickListener { onAwayClicked(header, it) }
            }
            
            // Blank parts are dropped before joining: a date with no time shows the date alone,
            // and when both are blank the placeholder shows.
            findViewById<TextView>(R.id.tv_starttime)?.text = listOf(header.date, header.time).filterNot { it.isNullOrBlank() }.joinToString(" ").ifBlank { "--/-- --:--" }
            // Both a null and a blank league become a single space.
            findViewById<TextView>(R.id.tv_league)?.text = header.league?.ifBlank { " " } ?: " "
            
            findViewById<ImageView>(R.id.img_race_TV)?.setImageResource(header.flagRes)
            findViewById<ImageView>(R.id.img_time)?.imageAlpha = header.timeIconAlpha
            
            findViewById<TextView>(R.id.tv_home_score)?.let { setScoreText(it, header.homeGoal, "0") }
            findViewById<TextView>(R.id.tv_away_score)?.let { setScoreText(it, header.awayGoal, "0") }
            
            findViewById<NumberProgressBar>(R.id.progress_timer)?.apply {
                progress = header.progress
                setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Visible)
            }
    
            findViewById<TextView>(R.id.tv_status)?.let { setHighlightText(it, header.status?.ifBlank { "--" }) }
            
            findViewById<View>(R.id.subheader)?.visibility = if (header.showHalf) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_home_score_half)?.text = header.halfHome
            findViewById<TextView>(R.id.tv_away_score_half)?.text = header.halfAway
            
            val img = findViewById<ImageView>(R.id.img_race_corner)
            val corner = findViewById<TextView>(R.id.tv_doublescore)
            // When corners are hidden, the icon becomes INVISIBLE and the text becomes spaces, so
            // both keep their place in the row.
            if (header.showCorner) {
                img?.visibility = View.VISIBLE
                corner?.let { setScoreText(it, header.corner) }
            } else {
                img?.visibility = View.INVISIBLE
                corner?.apply { visibility = View.VISIBLE; text = "    " }
            }
            
            val tvButton = findViewById<ImageView>(R.id.btn_tv)
            // Re-captured on every header emission, so it always refers to the button in the
            // current view.
            channelButton = tvButton
            tvButton?.setImageResource(R.drawable.channel_icon)
            tvButton?.let { btn ->
                updateChannelView(btn, viewModel.channelState.value, header.showTv)
            }
        }
    }


    private fun onHomeClicked(state: MatchHeaderUiState, v: View) { if (state.homeClickable) openRankDetail(true) }
    private fun onAwayClicked(state: MatchHeaderUiState, v: View) { if (state.awayClickable) openRankDetail(false) }

    private fun onChannelButtonClicked(v: View) { toggleChannelPopup(v) }

    /**
     * Hidden when TV is off or there are no channels, and then any open popup closes. While
     * loading, the button is shown but dimmed to 0.45 alpha and has no click listener.
     */
    private fun updateChannelView(button: ImageView, state: TvChannelUiState, showTv: Boolean) {
        val visible = showTv && state.channels.isNotEmpty()
        button.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            channelPopup?.dismiss()
            channelPopup = null
            button.setOnClickListener(null)
            return
        }
        button.isEnabled = !state.loading
        button.alpha = if (state.loading) 0.45f else 1f
        // Resets the highlight only when no popup is open, so an open popup keeps its selected
        // look across state updates.
        if (channelPopup?.isShowing() != true) setChannelButtonHighlight(false)
        button.setOnClickListener(if (state.loading) null else View.OnClickListener { onChannelButtonClicked(it) })
    }

    /**
     * A second tap closes an open popup, and the dismiss callback clears the highlight. Taps
     * during loading are ignored. When the list is empty and not yet loaded, a load is requested,
     * and its result comes back through channelState.
     */
    private fun toggleChannelPopup(anchor: View) {
        if (channelPopup?.isShowing() == true) {
            channelPopup?.dismiss()
            return
        }
        val state = viewModel.channelState.value
        if (state.loading) return
        if (state.channels.isNotEmpty()) {
            showChannelPopup(anchor, state)
            return
        }
        if (!state.loaded) viewModel.loadChannels(true)
    }

    private fun showChannelPopup(anchor: View, state: TvChannelUiState) {
        setChannelButtonHighlight(true)
        channelPopup = ChannelPopup(anchor, state.channels) { onPopupDismissed() }.also { it.show() }
    }

    private fun onPopupDismissed() {
        setChannelButtonHighlight(false)
        channelPopup = null
    }

    /**
     * The match params hold the home team at index 0 and the away team at index 1, as
     * "/"-separated text whose second part is the league route. For "x/abc" the route is "abc". A
     * missing second part or "no" opens nothing.
     */
    private fun openRankDetail(home: Boolean) {
        val param = viewModel.getMatchParams() ?: return
        val index = if (home) 0 else 1
        val teamInfo = param[index].split("/")
        if (teamInfo.size > 1 && teamInfo[1].trim() != "no") {
            val teamName = if (home) viewModel.header.value.homeName else viewModel.header.value.awayName
            val leagueRoute = teamInfo[1].trim()
            val leagueEncoded = URLEncoder.encode(leagueRoute, "UTF-8")
            // Newlines are stripped from the team name before both values are URL-encoded into the
            // query string.
            val teamEncoded = URLEncoder.encode(teamName.toString().replace("\n", ""), "UTF-8")
            val path = FootballUrls.INSTANCE.footballPath("/rank/detail?type=0&league=$leagueEncoded&team=$teamEncoded")
            
            val navController = NavHostFragment.findNavController(this)
            // Navigation happens only when the current destination defines this action; otherwise
            // the tap does nothing.
            if (navController.currentDestination?.getAction(R.id.webHubFragment) != null) {
                val args = Bundle().apply { 
                    putString("initial_path", path)
                    putBoolean("overlay", true)
                }
                navController.navigate(R.id.webHubFragment, args)
            }
        }
    }

    private fun setupRatioPane() {
        val ui = binding ?: return
        ui.splitLayout.apply {
            // The stored ratio is applied without animation. User drags flow back through
            // setSplitRatio, and onPaneHeightsApplied lets the odds pane re-lay out its columns.
            setTopRatio(viewModel.ratio.value, animate = false)
            onRatioChanged = { onRatioChangedStatic(it) }
            onPaneHeightsApplied = { refreshSplitPane() }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.ratio.collectLatest { applyRatio(ui, it) } }
    }

    private fun onRatioChangedStatic(ratio: Float) { viewModel.setSplitRatio(ratio) }

    private fun applyRatio(ui: FragmentMatchEventDetailsBinding, ratio: Float) {
        // The 0.01 tolerance stops a drag's own ratio from being reapplied; for example, a layout
        // at 0.50 ignores an emitted 0.505.
        if (abs(ui.splitLayout.topRatio - ratio) > 0.01f) ui.splitLayout.setTopRatio(ratio, animate = false)
    }

    private fun refreshSplitPane() {
        // Pane and configuration callbacks can run after the fragment is detached, when
        // childFragmentManager must not be used.
        if (!isAdded) return
        (childFragmentManager.findFragmentById(R.id.fragment_match_odds_container) as? MatchOddsFragment)?.scheduleColumnLayout()
    }

    private fun setChannelButtonHighlight(selected: Boolean) {
        val button = channelButton ?: return
        if (selected) {
            button.setBackgroundResource(R.drawable.channel_icon_selected)
            // The selected state adds the background drawable and a green tint; the unselected
            // state removes the background and tints grey.
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(Color.parseColor("#1A9E3F")))
            return
        }
        button.background = null
        ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(Color.parseColor("#666666")))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.splitLayout?.scheduleRelayout()
        // Posted so the odds columns are scheduled after the split layout's relayout has run.
        view?.post { refreshSplitPane() }
    }

    override fun onItemUpdate(itemName: String?, itemPos: Int, fieldName: String?, update: ItemUpdate?) {
        // Updates with no item name or no payload are dropped; the rest go to the view model under
        // their item name.
        if (itemName == null || update == null) return
        viewModel.pushUpdate(itemName, update)
    }

    override fun onResume() {
        super.onResume()
        // Re-binds the activity's top-bar buttons to this view each time the fragment resumes.
        view?.let { bindTopBarButtons(it) }
        EventLogger.logFbMatchDetails(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Subscribes on every start; a refresh follows only if the fragment was stopped before.
        subscribeMatchItems()
        if (pendingRefresh) { viewModel.refreshData(); pendingRefresh = false }
    }

    override fun onStop() {
        // Passes the labels to the activity before the stop completes.
        flushPendingItems()
        pendingRefresh = true
        super.onStop()
    }

    override fun onDestroyView() {
        // Clears the split-layout callbacks, which call back into this fragment, while the view
        // still exists, before super.onDestroyView.
        view?.findViewById<VerticalSplitLayout>(R.id.split_layout)?.apply {
            onPaneHeightsApplied = null
            onRatioChanged = null
        }
        channelPopup?.dismiss()
        channelPopup = null
        channelButton = null
        super.onDestroyView()
    }

    private fun subscribeMatchItems() {
        // Without the football activity nothing is subscribed. Pending labels are flushed before
        // the key is resolved, so they are passed on even when no key is found.
        val activity = footballActivity ?: return
        activity.ensureConnected()
        flushPendingItems()
        val key = arguments?.getString("ls_key") ?: viewModel.getStreamKey() ?: return
        val handler = arguments?.getStringArray("handler") ?: viewModel.getMatchParams()
        // The handler array is read again here because it may come from the view model instead of
        // the arguments.
        if (handler != null && handler.size > 11) {
            quarterCount = handler[11]?.toIntOrNull() ?: 0
        }
        // Builds three parallel lists: entry i of the labels, subscriptions and listeners belong
        // together. Without full access, the last configured item is left out. For example, with
        // three item names, no full access and quarterCount 2, the result is two config items,
        // SGA, and one subscription holding keyQ1 and keyQ2, giving four labels.
        val config = MarketConfig
        val itemLabels = ArrayList<String>()
        val subs = ArrayList<ItemSubscription>()
        val listeners = ArrayList<ItemListener>()
        
        val count = if (viewModel.hasFullAccess()) config.itemNames.size else config.itemNames.size - 1
        for (i in 0 until count) {
            val s = ItemSubscription(config.itemNames[i])
            s.addItem(key)
            s.setFields(config.fieldNames[i])
            itemLabels.add(config.labels[i])
            subs.add(s)
            listeners.add(this)
        }
        
        val sga = ItemSubscription("SPORTSSGAODDS")
        sga.addItem(key)
        sga.setFields(config.getSgaFields())
        itemLabels.add("Indentifier_SGA")
        subs.add(sga)
        listeners.add(this)
        
        if (quarterCount > 0) {
            // One data key per quarter: <key>Q1 .. <key>Qn
            val spc = ItemSubscription("SPORTSSPCMATCHODDS")
            for (q in 1..quarterCount) {
                spc.addItem(key + "Q" + q)
            }
            spc.setFields(config.getSpcFields())
            itemLabels.add(activity.getRouteName())
            subs.add(spc)
            // Quarter updates get an "SPC_" prefix on the item name so the view model can tell
            // them apart from the main match items.
            listeners.add(object : ItemListener {
                override fun onItemUpdate(s: String?, i: Int, s2: String?, itemUpdate: ItemUpdate?) {
                    if (itemUpdate != null) viewModel.pushUpdate("SPC_" + s, itemUpdate)
                }
            })
        }
        // Kept so that the next subscribe or onStop can flush these labels to the activity.
        pendingItems.addAll(itemLabels)
        activity.setTopBarLists(itemLabels, subs, listeners)
    }

    private fun flushPendingItems() {
        // Passes the labels to the activity's setTopBarItems and then empties the list, so each
        // set is handed over once.
        if (pendingItems.isNotEmpty()) { footballActivity?.setTopBarItems(pendingItems); pendingItems.clear() }
    }




    /**
     * Triggered by the view model's reload requests; it rebuilds all subscriptions with the
     * current key and handler.
     */
    private fun reloadMatchData() {
        subscribeMatchItems()
    }
}
