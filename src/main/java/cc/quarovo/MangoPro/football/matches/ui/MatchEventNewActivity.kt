package cc.quarovo.MangoPro.football.matches.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.widget.ViewPager2
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost
import cc.quarovo.MangoPro.football.matches.model.LeagueItem
import cc.quarovo.MangoPro.remote.utilities.Logger
import com.google.android.material.tabs.TabLayoutMediator
import com.lightstreamer.client.ItemUpdate
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.ActionBarDrawerToggle
import unnamed.ActivityMatchEventBinding
import unnamed.ActivitySwitcher
import unnamed.AppLifecycle
import unnamed.ClothSettings
import unnamed.EventLogger
import unnamed.HttpBaseActivity
import unnamed.HttpService
import unnamed.LeagueAdapter
import unnamed.MatchListViewModel
import unnamed.RequestStatus
import unnamed.TabPagerAdapter
import unnamed.TabTitles
import unnamed.ViewModelFactories
import unnamed.weekDayNames
import unnamed.weekdayChinese
import unnamed.weekdayCodes

class MatchEventNewActivity : HttpBaseActivity() {

    private lateinit var binding: ActivityMatchEventBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var leagueListAdapter: LeagueAdapter
    /**
     * The factory receives this activity for both of its arguments.
     */
    private val viewModelHolder = ViewModelLazy(MatchListViewModel::class, { viewModelStore }, {
        ViewModelFactories.create(
            this,
            this
        )
    }, { defaultViewModelCreationExtras })
    private var titleText2: String? = null
    private var errorDialog: AlertDialog? = null


    override fun screenTag(): String = "FB_match"

    val viewModel: MatchListViewModel
        get() = viewModelHolder.value

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun getActivitySwitcher(): ActivitySwitcher = MatchEventGroupHost.getSwitcher()

    override fun buildRequest() = RequestStatus.NONE

    override fun onResponse(response: HttpService.HttpResponse) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.appBar.toolbar.setTitle("")
        setSupportActionBar(binding.appBar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.appBar.backButton.setOnClickListener {
            onNavigationClick(view = it)
        }

        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            0,
            0
        )


        initTabs()
        leagueListAdapter = LeagueAdapter(layoutInflater, ClothSettings.getInstance(), viewModel, onLeagueClick)
        binding.content.leagueList.addItemDecoration(
            DividerItemDecoration(
                binding.content.leagueList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.content.leagueList.adapter = leagueListAdapter

        lifecycleScope.launch {
            viewModel.getLeagueTotalsFlow().collectLatest {
                try {
                    if (it == null) {
                        return@collectLatest
                    }
                    Logger.i("drawerWeekDayLeagueFlow: $it")
                    // initTabs has already set each tag, which updateTabTitles uses as the base
                    // label.
                    updateTabTitles(it.leagues)
                    val weekDayCount = it.weekDayCount
                    val items = weekDayCount.toMutableList()
                    if (!AppLifecycle.get().isChinese()) {
                        // Swapping before picking the default keeps the default league and the
                        // list order in step. With fewer than two entries, swap throws; the catch
                        // below then skips the whole update, so no default league is set and no
                        // list is submitted.
                        Collections.swap(items, 0, 1)
                    }
                    if (items.isNotEmpty()) {
                        viewModel.setDefaultLeague(items[0].leagueName)
                    }
                    leagueListAdapter.submitList(items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.getMatchListUiFlow().collectLatest { items ->
                try {
                    if (items == null) {
                        return@collectLatest
                    }
                    val list = items.toMutableList()
                    if (!AppLifecycle.get().isChinese()) {
                        // Same order as the league-totals flow: swap first, then take the default
                        // league from the new first entry. Fewer than two items throws, and the
                        // catch drops the update.
                        Collections.swap(list, 0, 1)
                    }
                    if (list.isNotEmpty()) {
                        viewModel.setDefaultLeague(list[0].leagueName)
                    }
                    leagueListAdapter.submitList(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        val pager = binding.appBar.viewPager
        val tabs = binding.appBar.tabLayout
        val pagerAdapter = TabPagerAdapter(TabTitles.ids(), this)
        // The pager does not restore its own page. The view model's tab index below decides the
        // start page.
        pager.isSaveEnabled = false
        pager.adapter = pagerAdapter

        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = getString(TabTitles.ids()[position])
            Logger.i("tab: ${tab.position}, position: $position")
        }.attach()

        // The page-change callback is registered after this jump, so the initial position is not
        // echoed back through setTabIndex.
        pager.setCurrentItem(viewModel.getTabIndex(), false)
        //点击tab后，修改viewModel的tabIndex
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.setTabIndex(position)
            }
        })

        //load sysparam
        viewModel.loadSysparam()

        //监听 sectionNumber 与 lsKeys 的变化，重新订阅
        lifecycleScope.launchWhenStarted {
            // Both values are paired, so a change to either one resubscribes. distinctUntilChanged
            // drops a pair equal to the previous one.
            combine(
                viewModel.getSectionNumberFlow(),
                viewModel.getFinishedLsKeysLive().asFlow()
            ) { sectionNumber, keys ->
                sectionNumber to keys
            }
                .distinctUntilChanged()  // 避免重複值
                .collectLatest { it ->
                    val sectionNumber = it.first
                    val keys = it.second
                    Logger.i("subscribeLS combine: tab=$sectionNumber, keys=${keys.size}")
                    // Only non-empty keys are stored, so onPostResume can reuse the last real key
                    // set.
                    if(!keys.isEmpty()){
                        setLeagueItems(keys.toList())
                    }
                    // Empty keys pass null, which makes subscribeLS fall back to
                    // MatchListViewModel.lastLsKeys().
                    subscribeLS(if (keys.isNotEmpty()) keys else null, "combine")
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.getWeekDayFlow().collectLatest {
                val builder: StringBuilder = StringBuilder()
                // The weekday value is an index into weekDayNames.
                builder.append(weekDayNames[it])
                builder.append(getString(R.string.fb_matches_title_juan))
                binding.appBar.title.text = builder.toString()
            }
        }

        lifecycleScope.launchWhenStarted {
            // Seeded from the tab index, so the first emission only resets tab states when it
            // differs from that index.
            var lastSectionNumber = viewModel.getTabIndex()
            viewModel.getSectionNumberFlow()
                .collectLatest {
                    if (lastSectionNumber != it) {
                        updateTabEnabled()
                    }
                    lastSectionNumber = it
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.getVisibleFinishedFlow()
                .collectLatest {
                    when(it){
                        is MatchListViewModel.ErrorEvent.FinishedMessage -> {
                            showErrorDialog(it.getMessage2(), false)
                            // Cleared once shown so the same error is not shown again.
                            viewModel.clearErrors()
                        }
                        is MatchListViewModel.ErrorEvent.MatchListMessage -> {
                            showErrorDialog(message = it.getMessage3(), true)
                            viewModel.clearLoadingStatus()
                        }
                        null -> {}
                    }
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.getVisibleMatchesFlow()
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

    }

    /**
     * Leaves tab8 as the selected tab, using the same disabled-means-selected rule as selectTab.
     */
    private fun updateTabEnabled() {
        binding.content.tab1.isEnabled = true
        binding.content.tab2.isEnabled = true
        binding.content.tab3.isEnabled = true
        binding.content.tab4.isEnabled = true
        binding.content.tab5.isEnabled = true
        binding.content.tab6.isEnabled = true
        binding.content.tab7.isEnabled = true
        binding.content.tab8.isEnabled = false
    }

    /**
     * A tag with no weekdayCodes entry skips the selection, but the menu event below is still
     * logged.
     */
    private val onTabClick: View.OnClickListener = View.OnClickListener { v ->
        weekdayCodes[v.tag as? String]?.let{
            selectTab(v)
            viewModel.setTabSwitched(true)
            viewModel.selectWeekDay(it)
            val drawerLayout = binding.drawerLayout
            if (drawerLayout.isDrawerOpen(binding.navigationView)) {
                drawerLayout.closeDrawer(binding.navigationView)
            }
        }
        // Chosen once per activity instance. A later locale change does not refresh it.
        if (titleText2 == null) {
            titleText2 = if (AppLifecycle.get().isChinese()) {
                getString(R.string.fb_menu_right_title)
            } else {
                getString(R.string.fb_menu_right_title_2)
            }
        }
        EventLogger.logFbMatchMenu(
            activity = this,
            title1 = weekdayChinese[viewModel.getWeekDayFlow().value],
            title2 = titleText2
        )
    }

    private fun selectTab(v: View) {
        binding.content.tab1.isEnabled = true
        binding.content.tab2.isEnabled = true
        binding.content.tab3.isEnabled = true
        binding.content.tab4.isEnabled = true
        binding.content.tab5.isEnabled = true
        binding.content.tab6.isEnabled = true
        binding.content.tab7.isEnabled = true
        binding.content.tab8.isEnabled = true
        // A disabled tab is the selected one. Disabling it also stops repeated clicks on the
        // current day.
        v.isEnabled = false
    }

    private fun initTabs() {
        val tab1 = binding.content.tab1
        // The tag keeps the plain label. onTabClick looks it up in weekdayCodes, and
        // updateTabTitles later adds counts to the text but not to the tag.
        tab1.tag = tab1.text
        tab1.setOnClickListener(onTabClick)

        val tab2 = binding.content.tab2
        tab2.tag = tab2.text
        tab2.setOnClickListener(onTabClick)

        val tab3 = binding.content.tab3
        tab3.tag = tab3.text
        tab3.setOnClickListener(onTabClick)

        val tab4 = binding.content.tab4
        tab4.tag = tab4.text
        tab4.setOnClickListener(onTabClick)

        val tab5 = binding.content.tab5
        tab5.tag = tab5.text
        tab5.setOnClickListener(onTabClick)

        val tab6 = binding.content.tab6
        tab6.tag = tab6.text
        tab6.setOnClickListener(onTabClick)

        val tab7 = binding.content.tab7
        tab7.tag = tab7.text
        tab7.setOnClickListener(onTabClick)

        val tab8 = binding.content.tab8
        tab8.tag = tab8.text
        tab8.setOnClickListener(onTabClick)
        // tab8 starts out as the selected tab.
        tab8.isEnabled = false
    }

    /**
     * canRetry picks the retry: true retries the match list, false retries the finished list.
     */
    private fun showErrorDialog(message: String, canRetry: Boolean) {
        try {
            // 避免重复弹窗：如果已经有弹窗在显示，直接返回
            if (errorDialog?.isShowing == true) {
                // While a dialog is showing, a new message is dropped, not queued.
                return
            }
            // 清理旧的引用
            errorDialog?.dismiss()
            errorDialog = null

            var displayMessage: String? = message.trim()
            // A blank message or the literal text "null" is replaced by the generic network hint.
            if (displayMessage == null || displayMessage.isEmpty() || displayMessage == "null") {
                displayMessage = getString(R.string.network_error_hint)
            }

            val builder = AlertDialog.Builder(getDialogContext())
            builder.setTitle(getString(R.string.dialog_title_info))
            builder.setMessage(displayMessage)
            // Not cancelable, so only the two buttons close it, and both clear errorDialog.
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.dialog_button_retry)) { dialog, which ->
                errorDialog?.dismiss()
                errorDialog = null
                if (canRetry) {
                    viewModel.retryMatchList("errRetry")
                } else {
                    viewModel.retryFinished("errRetry")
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
                val blue = ContextCompat.getColor(this, R.color.blue01)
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
        if (tag is LeagueItem) {
            viewModel.setTabSwitched(true)
            EventLogger.logFbMatchMenu(
                activity = this,
                title1 = weekdayChinese[viewModel.getWeekDayFlow().value],
                title2 = tag.leagueName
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

    /**
     * values needs at least eight entries, or indexing throws. Text is rebuilt from the tag, not
     * the current text, so repeated updates don't stack counts. For example, tag "Mon" and
     * values[0] = "5" give "Mon(5)".
     */
    fun updateTabTitles(values: List<String>) {
        binding.content.tab1.text = binding.content.tab1.tag.toString() + "(" + values[0] + ")"
        binding.content.tab2.text = binding.content.tab2.tag.toString() + "(" + values[1] + ")"
        binding.content.tab3.text = binding.content.tab3.tag.toString() + "(" + values[2] + ")"
        binding.content.tab4.text = binding.content.tab4.tag.toString() + "(" + values[3] + ")"
        binding.content.tab5.text = binding.content.tab5.tag.toString() + "(" + values[4] + ")"
        binding.content.tab6.text = binding.content.tab6.tag.toString() + "(" + values[5] + ")"
        binding.content.tab7.text = binding.content.tab7.tag.toString() + "(" + values[6] + ")"
        binding.content.tab8.text = binding.content.tab8.tag.toString() + "(" + values[7] + ")"
    }

    private fun subscribeLS(keys: List<String>?, reason: String) {
        // Empty or null keys fall back to the last keys kept by the view model. When both are
        // empty, every subscription is released.
        val actualKeys = if (keys?.isNotEmpty() == true) keys else MatchListViewModel.lastLsKeys()

        if (actualKeys.isNullOrEmpty()) {
            SubscriptionManager.release()
            releaseSubscription()
            return
        }

        val tabIndex = viewModel.getTabIndex()
        val result = SubscriptionManager.resolveAction(tabIndex, actualKeys)

        // NO_OP means this tab and these keys are already subscribed, so nothing is redone.
        if (result == SubscriptionManager.Result.NO_OP) {
            Logger.i("subscribeLS: skip duplicate tab=$tabIndex, keys=${actualKeys.size}, reason=$reason")
            return
        }

        Logger.i("subscribeLS: $result tab=$tabIndex, keys=${actualKeys.size}, reason=$reason")
        SubscriptionManager.subscribe(
            result,
            tabIndex,
            actualKeys,
            { getCurrentLeagueKey() },
            { dataId, item -> update(dataId, item, this) },
            { handleLeagueList(it) },
            { releaseSubscription() },
            if (tabIndex == 2) { { viewModel.refreshMatches() } } else null
        )
    }

    /**
     * Updates are routed by the listener-name suffix. Updates with a null name, item or value are
     * ignored.
     */
    override fun onSubscriptionUpdate(
        listenerName: String?,
        itemPos: Int,
        itemName: String?,
        update: ItemUpdate?
    ) {
        try {
            super.onSubscriptionUpdate(listenerName, itemPos, itemName, update)
            if (listenerName != null && itemName != null && update != null) {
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

    /**
     * Subscriptions are released on pause. onPostResume subscribes again using the stored league
     * keys.
     */
    override fun onPause() {
        SubscriptionManager.release()
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    override fun onPostResume() {
        super.onPostResume()
        Logger.i("MatchEventNewActivity onPostResume")
        viewModel.onResume()
        EventLogger.logFbMatch(this)
        // Runs once the activity is started, using the keys last stored by setLeagueItems.
        lifecycleScope.launchWhenStarted {
            val lsKeysList = getLeagueItems()
            subscribeLS(if (lsKeysList.isEmpty()) null else lsKeysList, "onPostResume")
        }
    }

        companion object {
            /**
             * Held in the companion, so it outlives this activity instance and is shared by every
             * instance.
             */
            private var leagueItems: List<String> = ArrayList()
            fun getLeagueItems(): List<String> {
                return leagueItems
            }

            fun setLeagueItems(items: List<String>) {
                leagueItems = items
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            drawerToggle.onConfigurationChanged(newConfig)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // The home button toggles the drawer instead of navigating up. The layout pass is
            // posted so it runs after the drawer opens.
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

            if (drawerToggle.onOptionsItemSelected(item)) {
                return true
            }

            return super.onOptionsItemSelected(item)
        }

        /**
         * Back closes an open drawer first. Only a second press leaves for home.
         */
        override fun onBackPressed() {
            val drawerLayout = binding.drawerLayout
            if (drawerLayout.isDrawerOpen(binding.navigationView)) {
                drawerLayout.closeDrawer(binding.navigationView)
            } else {
                navigateToHome()
            }
        }

        /**
         * Both releases run before super, while the activity is still intact.
         */
        override fun onDestroy() {
            SubscriptionManager.release()
            releaseSubscription()
            super.onDestroy()
        }

        override fun navigateToHome() {
            // The view model's shared state is reset before leaving for home.
            MatchListViewModel.reset()
            super.navigateToHome()
        }

    }
