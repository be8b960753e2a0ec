/*
 * Drives the football match list screen: a tab pager, a drawer with eight day tabs and a league
 * list, and live updates from a streaming subscription. onViewCreated wires the views to
 * MatchListViewModel and starts collectors that refresh tab counts, the league list, the title,
 * the progress bar and error dialogs from its flows. Whenever the tab index or the visible lsKeys
 * change, subscribeLS asks SubscriptionManager what to do and records the returned ids, so
 * releaseSubscription can undo them. Updates come back through onSubscriptionUpdate and are routed
 * to the view model by listener suffix. The last non-empty key list lives in the companion, so
 * onResume can subscribe again after onPause released the manager.
 */
package cc.quarovo.MangoPro.football.matches.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.widget.ViewPager2
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.activity.FootballMainActivity
import cc.quarovo.MangoPro.football.activity.host.MatchEventDetailsActivity
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.model.LeagueItem
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import com.google.android.material.tabs.TabLayoutMediator
import com.lightstreamer.client.ItemUpdate
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActivityMatchEventBinding
import unnamed.AppLifecycle
import unnamed.AppExecutors
import unnamed.BaseActivity
import unnamed.EventLogger
import unnamed.HttpBaseActivity
import unnamed.LeagueAdapter
import unnamed.MatchListViewModel
import unnamed.StreamingApplication
import unnamed.TabPagerAdapter
import unnamed.TabTitles
import unnamed.ViewModelFactories
import unnamed.FootballUtils.weekdayChinese
import unnamed.FootballUtils.weekdayCodes
import unnamed.FootballUtils.weekdayNames as weekDayNames

class MatchEventListFragment : Fragment() {

    /**
     * Set in onCreateView. The collectors and click handlers all read it, so they may only run
     * once the view exists.
     */
    private lateinit var binding: ActivityMatchEventBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var leagueListAdapter: LeagueAdapter
    /**
     * The factory receives this fragment for both of its arguments.
     */
    private val viewModelHolder = ViewModelLazy(MatchListViewModel::class, { viewModelStore }, {
        ViewModelFactories.create(
            this,
            this
        )
    }, { defaultViewModelCreationExtras })
    /**
     * Drawer menu title sent with tab-click events. It is picked by language on the first click
     * and reused afterwards.
     */
    private var titleText2: String? = null
    /**
     * The one error dialog allowed at a time. Either button sets it back to null.
     */
    private var errorDialog: AlertDialog? = null


    /**
     * The first read builds or fetches the view model through viewModelHolder from this fragment's
     * store; later reads return that same instance.
     */
    val viewModel: MatchListViewModel
        get() = viewModelHolder.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityMatchEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        // Cleared so the toolbar shows no default label. The visible title is
        // binding.appBar.title, set from weekDayFlow below.
        binding.appBar.toolbar.setTitle("")
        activity.setSupportActionBar(binding.appBar.toolbar)
        setHasOptionsMenu(true)

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setHomeButtonEnabled(true)
        // The toolbar back button leaves for home instead of going back a page. The home menu item
        // toggles the drawer instead, in onOptionsItemSelected.
        binding.appBar.backButton.setOnClickListener {
            onNavigationClick(view = it)
        }

        drawerToggle = ActionBarDrawerToggle(
            activity,
            binding.drawerLayout,
            0,
            0
        )


        // Must run before any updateTabTitles call, because titles are rebuilt from the tags it
        // sets.
        initTabs()
        leagueListAdapter = LeagueAdapter(layoutInflater, AppExecutors.getExecutors(), viewModel, onLeagueClick)
        binding.content.leagueList.addItemDecoration(
            DividerItemDecoration(
                binding.content.leagueList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.content.leagueList.adapter = leagueListAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.leagueTotalFlow.collectLatest {
                try {
                    // A null total means nothing has loaded yet; the collector waits for the next
                    // value.
                    if (it == null) {
                        return@collectLatest
                    }
                    Logger.i("drawerWeekDayLeagueFlow: $it")
                    // updateTabTitles indexes the counts by tab position. Fewer than eight counts
                    // throw, and the catch below skips the rest of this value.
                    updateTabTitles(it.weekDayCount.map { count -> count.toString() })
                    val items = it.leagues.toMutableList()
                    // Outside Chinese, the first two leagues trade places. With fewer than two
                    // leagues the swap throws IndexOutOfBoundsException, the catch prints it, and
                    // no list is submitted.
                    if (!AppLifecycle.getInstance().isChinese()) {
                        Collections.swap(items, 0, 1)
                    }
                    if (items.isNotEmpty()) {
                        // The first league after reordering becomes the default filter. For
                        // example, leagues [A, B, C] in English become [B, A, C], and B is chosen.
                        viewModel.initLeagueFilter(items[0].leagueName)
                    }
                    leagueListAdapter.submitList(items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A second collector on the same flow that takes only the leagues. It repeats the
            // reorder, default-filter and submit steps above without touching tab titles.
            viewModel.leagueTotalFlow.map { it?.leagues }.collectLatest { items ->
                try {
                    if (items == null) {
                        return@collectLatest
                    }
                    val list = items.toMutableList()
                    if (!AppLifecycle.getInstance().isChinese()) {
                        Collections.swap(list, 0, 1)
                    }
                    if (list.isNotEmpty()) {
                        viewModel.initLeagueFilter(list[0].leagueName)
                    }
                    leagueListAdapter.submitList(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        val pager = binding.appBar.viewPager
        val tabs = binding.appBar.tabLayout
        // Pages come from TabTitles.ids(). The mediator below names each tab from the same list by
        // position.
        val pagerAdapter = TabPagerAdapter(TabTitles.ids(), this)
        // With saving off, ViewPager2 restores no page of its own. The page comes from
        // viewModel.currentTabIndex() below instead.
        pager.isSaveEnabled = false
        pager.adapter = pagerAdapter

        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = getString(TabTitles.ids()[position])
            Logger.i("tab: ${tab.position}, position: $position")
        }.attach()

        // Jumps without animation to the tab the view model holds, so a recreated view lands on
        // the same tab.
        pager.setCurrentItem(viewModel.currentTabIndex(), false)
        //点击tab后，修改viewModel的tabIndex
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.setTabIndex(position)
            }
        })

        //load sysparam
        viewModel.loadSyspar()

        //监听 sectionNumber 与 lsKeys 的变化，重新订阅
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Runs only while started. Each change of tab index or visible keys reaches
            // subscribeLS, with equal pairs dropped. collectLatest cancels an unfinished run when
            // a newer pair arrives.
            combine(
                viewModel.sectionNumberFlow,
                viewModel.visibleLsKeysLive.asFlow()
            ) { sectionNumber, keys ->
                sectionNumber to keys
            }
                .distinctUntilChanged()  // 避免重複值
                .collectLatest { it ->
                    val sectionNumber = it.first
                    val keys = it.second
                    Logger.i("subscribeLS combine: tab=$sectionNumber, keys=${keys.size}")
                    if(!keys.isEmpty()){
                        // A copy of the non-empty keys is kept in the companion, where onResume
                        // reads it back.
                        setLeagueItems(keys.toList())
                    }
                    // Empty keys pass null, which makes subscribeLS fall back to
                    // MatchListViewModel.getPendingLsKeys().
                    subscribeLS(if (keys.isNotEmpty()) keys else null, "combine")
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.weekDayFlow.collectLatest {
                val builder: StringBuilder = StringBuilder()
                // The title is the day's name followed by the R.string.fb_matches_title_juan text.
                builder.append(weekDayNames[it])
                builder.append(getString(R.string.fb_matches_title_juan))
                binding.appBar.title.text = builder.toString()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Starts from the current index, so a first emission equal to it leaves the tabs
            // alone. For example, with index 1, emissions 1 then 3 reset the drawer tabs only on
            // 3.
            var lastSectionNumber = viewModel.currentTabIndex()
            viewModel.sectionNumberFlow
                .collectLatest {
                    if (lastSectionNumber != it) {
                        updateTabEnabled()
                    }
                    lastSectionNumber = it
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.statusMessageFlow
                .collectLatest {
                    // A Finished message retries the finished list and a MatchList message retries
                    // the match list. Either message is cleared from the view model right after,
                    // even when showErrorDialog drops it because a dialog is already up.
                    when(it){
                        is MatchListViewModel.StatusMessage.Finished -> {
                            showErrorDialog(it.message, false)
                            viewModel.clearFinishedErrorMessage()
                        }
                        is MatchListViewModel.StatusMessage.MatchList -> {
                            showErrorDialog(message = it.message, true)
                            viewModel.clearErrorMessage()
                        }
                        null -> {}
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loadingFlow
                .collectLatest {
                    // 显示或隐藏 loading
                    val progressBar = binding.appBar.progress
                    if (it) {
                        progressBar.show()
                    } else {
                        progressBar.hide()
                    }
                }
        }
        // Synced last, after the action bar and drawer are set up, so the toggle's indicator
        // matches the drawer's state.
        drawerToggle.syncState()
    }

    private fun updateTabEnabled() {
        // Any tab index change puts the drawer selection back on tab8, the tab selected at start.
        selectTab(binding.content.tab8)
    }

    private val onTabClick: View.OnClickListener = View.OnClickListener { v ->
        weekdayCodes[v.tag as? String]?.let{
            selectTab(v)
            viewModel.setTabSwitched(true)
            viewModel.setTabIndexFromTitle(it.toString())
            val drawerLayout = binding.drawerLayout
            if (drawerLayout.isDrawerOpen(binding.navigationView)) {
                drawerLayout.closeDrawer(binding.navigationView)
            }
        }
        if (titleText2 == null) {
            // Language is checked only on the first click; later clicks reuse the cached title.
            titleText2 = if (AppLifecycle.getInstance().isChinese()) {
                getString(R.string.fb_menu_right_title)
            } else {
                getString(R.string.fb_menu_right_title_2)
            }
        }
        EventLogger.logFbMatchMenu(
            requireActivity(),
            weekdayChinese[viewModel.weekDayFlow.value]?.toString(),
            titleText2
        )
    }

    /** The eight day tabs, in order. */
    private fun tabs() = with(binding.content) { listOf(tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8) }

    private fun selectTab(v: View) {
        // A disabled tab marks the selection. All tabs are enabled first, then v is disabled, so
        // only v stays off.
        tabs().forEach { it.isEnabled = true }
        v.isEnabled = false
    }

    private fun initTabs() {
        for (tab in tabs()) {
            // The tag keeps the original label for weekdayCodes lookups and for updateTabTitles.
            tab.tag = tab.text
            tab.setOnClickListener(onTabClick)
        }
        // tab8 starts as the selected tab.
        binding.content.tab8.isEnabled = false
    }

    private fun showErrorDialog(message: String, canRetry: Boolean) {
        try {
            // 避免重复弹窗：如果已经有弹窗在显示，直接返回
            if (errorDialog?.isShowing == true) {
                return
            }
            // 清理旧的引用
            errorDialog?.dismiss()
            errorDialog = null

            // Blank text, or the literal text "null", falls back to the network error hint.
            var displayMessage: String? = message.trim()
            if (displayMessage == null || displayMessage.isEmpty() || displayMessage == "null") {
                displayMessage = getString(R.string.network_error_hint)
            }

            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.dialog_title_info))
            builder.setMessage(displayMessage)
            // Not cancelable, so only the two buttons close the dialog, and both clear
            // errorDialog.
            builder.setCancelable(false)
            // canRetry true reloads the match list and false reloads the finished list, both with
            // reason "errRetry".
            builder.setPositiveButton(getString(R.string.dialog_button_retry)) { dialog, which ->
                errorDialog?.dismiss()
                errorDialog = null
                if (canRetry) {
                    viewModel.loadMatchList("errRetry")
                } else {
                    viewModel.loadMatchFinishedList("errRetry")
                }
            }
            builder.setNegativeButton(getString(R.string.dialog_button_cancel)) { dialog, which ->
                errorDialog?.dismiss()
                errorDialog = null
            }

            errorDialog = builder.create()
            errorDialog?.show()

            // 设置按钮颜色
            errorDialog?.let { dialog ->
                val positiveButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                val negativeButton = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                val blue = ContextCompat.getColor(requireContext(), R.color.blue01)
                positiveButton?.setTextColor(blue)
                negativeButton?.setTextColor(blue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNavigationClick(view: View) {
        navigateToHome()
    }

    private val onLeagueClick: View.OnClickListener = View.OnClickListener { v ->
        val tag = v.tag
        // A LeagueItem tag switches the league filter and marks the selection in the adapter. Any
        // tap, tagged or not, then closes an open drawer.
        if (tag is LeagueItem) {
            viewModel.setTabSwitched(true)
            EventLogger.logFbMatchMenu(
                requireActivity(),
                weekdayChinese[viewModel.weekDayFlow.value]?.toString(),
                tag.leagueName
            )
            //联赛切换
            viewModel.selectLeague(tag.leagueName)
            leagueListAdapter.selectItem(v, tag)
        }
        //左侧列表关闭
        val drawerLayout = binding.drawerLayout
        if (drawerLayout.isDrawerOpen(binding.navigationView)) {
            drawerLayout.closeDrawer(binding.navigationView)
        }
    }

    fun refreshLayout() {
        binding.navigationView.requestLayout()
    }

    fun updateTabTitles(values: List<String>) {
        // Each title is rebuilt from the tag, so tag "Mon" with count "5" gives "Mon(5)" every
        // time instead of growing. values needs at least eight entries.
        tabs().forEachIndexed { i, tab -> tab.text = tab.tag.toString() + "(" + values[i] + ")" }
    }

    private fun subscribeLS(keys: List<String>?, reason: String) {
        val actualKeys = if (keys?.isNotEmpty() == true) keys else MatchListViewModel.getPendingLsKeys()

        // With no keys from either source, both the manager's subscription and this screen's
        // recorded ids are released.
        if (actualKeys.isNullOrEmpty()) {
            SubscriptionManager.release()
            releaseSubscription()
            return
        }

        val tabIndex = viewModel.currentTabIndex()
        val result = SubscriptionManager.resolveAction(tabIndex, actualKeys)

        // NO_OP is logged as a skipped duplicate and returns without subscribing. Any other result
        // goes on to SubscriptionManager.subscribe.
        if (result == SubscriptionManager.Result.NO_OP) {
            Logger.i("subscribeLS: skip duplicate tab=$tabIndex, keys=${actualKeys.size}, reason=$reason")
            return
        }

        Logger.i("subscribeLS: $result tab=$tabIndex, keys=${actualKeys.size}, reason=$reason")
        // The lambdas, in order, supply: the id prefix, the update handler, the receiver of the
        // new ids, the release hook, and a match list refresh. The refresh is passed only on tab
        // index 2; other tabs pass null.
        SubscriptionManager.subscribe(
            result,
            tabIndex,
            actualKeys,
            { getCurrentLeagueKey() },
            { dataId, item -> update(dataId, item, this) },
            { handleLeagueList(it) },
            { releaseSubscription() },
            if (tabIndex == 2) { { viewModel.refreshMatchList() } } else null
        )
    }

    /**
     * Subscription ids made for this screen, handed over by SubscriptionManager and released by
     * releaseSubscription.
     */
    private val subscribedItems = ArrayList<String>()

    /**
     * The prefix of this screen's subscription ids: the host activity's name with the session,
     * which delivers updates only to the subscriptions made under the name of the screen shown.
     */
    private fun getCurrentLeagueKey(): String = (requireActivity() as BaseActivity).getLogTag()

    private fun handleLeagueList(ids: List<String>) {
        // Replaces rather than appends, so only the ids from the latest subscribe are undone
        // later.
        subscribedItems.clear()
        subscribedItems.addAll(ids)
    }

    private fun releaseSubscription() {
        val app = StreamingApplication.getInstance()
        // Without the application instance nothing is unsubscribed, yet the list is still cleared.
        if (app != null) {
            for (id in subscribedItems) {
                // Each id is removed under the prefix from getCurrentLeagueKey, the same one
                // passed when subscribing.
                app.unsubscribeItem(getCurrentLeagueKey(), id)
            }
        }
        subscribedItems.clear()
    }

    fun onSubscriptionUpdate(
        listenerName: String?,
        itemPos: Int,
        itemName: String?,
        update: ItemUpdate?
    ) {
        try {
            // Any null argument drops the update.
            if (listenerName != null && itemName != null && update != null) {
                // The listener name's suffix picks the target. _matchlist sends the Istatus field
                // and _corner the TotalCorner field; _goal and _had send the whole update. Other
                // suffixes are ignored.
                val isMatchList = listenerName.endsWith("_matchlist")
                if (isMatchList) {
                    val value = update.getValue("Istatus")
                    viewModel.onMatchStatusUpdate(itemName, value)
                } else if (listenerName.endsWith("_goal")) {
                    viewModel.onUpdateLsGoalInfo(itemName, update)
                } else if (listenerName.endsWith("_corner")) {
                    val totalCorner = update.getValue("TotalCorner")
                    viewModel.onLsGoalUpdate(itemName, totalCorner)
                } else if (listenerName.endsWith("_had")) {
                    viewModel.onUpdateLsHad(itemName, update)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // Only the manager is released here. The recorded ids stay until the next subscribe
        // replaces them or onDestroy releases them.
        SubscriptionManager.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.i("MatchEventListFragment onResume")
        viewModel.onResume()
        EventLogger.logFbMatch(requireActivity())
        // Runs once the fragment is started, using the keys last stored by setLeagueItems.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val lsKeysList = getLeagueItems()
            subscribeLS(if (lsKeysList.isEmpty()) null else lsKeysList, "onPostResume")
        }
    }

        companion object {
            /**
             * Held in the companion, so it outlives this fragment instance and is shared by every
             * instance.
             */
            private var leagueItems: List<String> = ArrayList()
            fun getLeagueItems(): List<String> {
                return leagueItems
            }

            fun setLeagueItems(items: List<String>) {
                // Stores the list it is given. The combine collector passes keys.toList(), a
                // separate list.
                leagueItems = items
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            drawerToggle.onConfigurationChanged(newConfig)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // The home item toggles the drawer rather than going up. refreshLayout is posted, so
            // requestLayout runs after the open call returns.
            if (item.itemId == android.R.id.home) {
                val drawerLayout = binding.drawerLayout
                if (drawerLayout.isDrawerOpen(binding.navigationView)) {
                    drawerLayout.closeDrawer(binding.navigationView)
                } else {
                    drawerLayout.openDrawer(binding.navigationView)
                    binding.navigationView.post { refreshLayout() }
                }
                return true
            }

            // Other items go to the drawer toggle first, then to the default handling.
            if (drawerToggle.onOptionsItemSelected(item)) {
                return true
            }

            return super.onOptionsItemSelected(item)
        }

        /**
         * Back closes an open drawer first and returns true; with the drawer closed it returns
         * false, so the activity leaves for home.
         */
        fun closeDrawerIfOpen(): Boolean {
            val drawerLayout = binding.drawerLayout
            if (drawerLayout.isDrawerOpen(binding.navigationView)) {
                drawerLayout.closeDrawer(binding.navigationView)
                return true
            }
            return false
        }

        /**
         * Opens the details screen of a tapped match, keyed by its lsKey: the details destination
         * in the football module, MatchEventDetailsActivity in the older tab tree.
         */
        fun onMatchClick(match: MatchListBean.MatchList) {
            openMatchDetails(match.lsKey)
        }

        fun onMatchClick(match: HkMatchListBean.HkMatchList) {
            openMatchDetails(match.lsKey)
        }

        private fun openMatchDetails(lsKey: String?) {
            val activity = requireActivity()
            if (activity is FootballMainActivity) {
                // Both paths pass the key under the name "ls_key"; a null key goes through as is.
                val args = Bundle()
                args.putString("ls_key", lsKey)
                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.matches_details, args)
            } else {
                (activity as HttpBaseActivity).navigateTo(MatchEventDetailsActivity::class.java, Intent().putExtra("ls_key", lsKey))
            }
        }

        override fun onDestroy() {
            // Releases both the manager and every recorded id before the fragment goes away.
            SubscriptionManager.release()
            releaseSubscription()
            super.onDestroy()
        }

        fun navigateToHome() {
            // The view model's cache is cleared before leaving. A host other than
            // FootballMainActivity must be an HttpBaseActivity, or the cast throws.
            MatchListViewModel.clearCache()
            (requireActivity() as? FootballMainActivity)?.returnToNavigation()
                ?: (requireActivity() as HttpBaseActivity).navigateToHome()
        }

    }
