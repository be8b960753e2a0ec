/*
 * Keeps two football match lists for a tabbed screen: an upcoming or in-play list, shown on tabs 0
 * and 2, and a finished list, shown on tab 1. Both are fetched through the repository, merged with
 * what is already held, and turned into UI flows filtered by tab, weekday and league. Streaming
 * updates edit copies of match items under a Mutex and republish them. Odds updates are queued per
 * lsKey and flushed in short batches. A match that becomes finished is copied into the finished
 * list. Tab, filters, lists, load times and loaded flags live in SavedStateHandle and in companion
 * statics, so a new instance can restore them; clearCache resets the statics.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.model.LeagueItem
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.model.SysparBean
import cc.quarovo.MangoPro.football.matches.ui.MatchEventListFragment
import cc.quarovo.MangoPro.football.matches.data.Result
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import cc.quarovo.MangoPro.remote.utilities.Ttrc
import com.lightstreamer.client.ItemUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The opt-in covers flatMapLatest, which kotlinx.coroutines marks experimental. The
 * SavedStateHandle keeps the tab, weekday and league choices across process recreation.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MatchListViewModel(
    private val application: Application,
    private val repository: MatchDataRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Fields without "Finished" in their names belong to the match list, and the "Finished" ones
     * to tab 1. loadingFlow and statusMessageFlow pick the pair that matches the current section.
     */
    data class UiState(
        val loading: Boolean = false,
        val errorMessage: String? = null,
        val matchListXmlLoaded: Boolean = false,
        val loadingFinished: Boolean = false,
        val errorMessageFinished: String? = null,
        val finishedLoadFailed: Boolean = false,
        val finishedListXmlLoaded: Boolean = false,
    )

    /**
     * The subtype tells the UI which list an error message belongs to.
     */
    sealed class StatusMessage {
        data class Finished(val message: String) : StatusMessage()
        data class MatchList(val message: String) : StatusMessage()
    }

    /**
     * showNoDataText is true only when the filtered list is empty and the last finished load
     * failed.
     */
    data class FinishedListUi(
        val list: List<HkMatchListBean.HkMatchList>,
        val showNoDataText: Boolean,
    )

    /**
     * weekDayCount has eight slots: indexes 0 to 6 for SUN through SAT, as countWeekDay fills
     * them, and index 7 for the total. Each league becomes one LeagueItem, flagged when it is the
     * selected league.
     */
    data class LeagueTotalBean(
        val weekDayCount: List<Int>,
        val leagues: List<LeagueItem>,
    )

    /** 暫存的 HAD 賠率更新（key = lsKey） */
    data class HadOddsPatch(
        var cwOdds: String? = null,
        var cdOdds: String? = null,
        var clOdds: String? = null,
    ) {
        /**
         * Only non-empty fields overwrite, so a patch that carries one odds value leaves the other
         * two on the item unchanged.
         */
        fun applyTo(item: MatchListBean.MatchList) {
            if (!cwOdds.isNullOrEmpty()) item.cwOdds = cwOdds
            if (!cdOdds.isNullOrEmpty()) item.cdOdds = cdOdds
            if (!clOdds.isNullOrEmpty()) item.clOdds = clOdds
        }

        /**
         * An empty patch is never applied: applyPendingPatch discards it and applyPendingPatches
         * skips it.
         */
        fun isEmpty(): Boolean =
            cwOdds.isNullOrEmpty() && cdOdds.isNullOrEmpty() && clOdds.isNullOrEmpty()

        /**
         * Example: a patch holding cw "1.5", merged with (null, "3.2", ""), keeps cw "1.5", sets
         * cd to "3.2" and leaves cl unset.
         */
        fun mergePatch(cw: String?, cd: String?, cl: String?) {
            if (!cw.isNullOrEmpty()) cwOdds = cw
            if (!cd.isNullOrEmpty()) cdOdds = cd
            if (!cl.isNullOrEmpty()) clOdds = cl
        }
    }

    /**
     * Handle of the running goal-alert fetch for tab 1; refreshFinishedTabGoalAlert skips while it
     * is active.
     */
    private var tabGoalAlertJob: Job? = null
    /**
     * Handle of the running odds flush; scheduleHadOddsFlush starts a new flush only after this
     * one completes.
     */
    private var hadOddsFlushJob: Job? = null
    /**
     * Set by onResume while tab 1 is shown. setTabIndex clears it and force-reloads the match list
     * on the next switch to tab 0 or 2.
     */
    private var matchListDeferred: Boolean = false
    /**
     * Set by onResume while tab 0 or 2 is shown; setTabIndex clears it and force-reloads the
     * finished list on the next switch to tab 1.
     */
    private var finishedDeferred: Boolean = false
    /**
     * Set by setTabIndex on every real tab change; only setTabSwitched clears it.
     */
    private var tabSwitched = false

    /** pending 賠率更新（key = lsKey），批次 flush */
    private val hadOddsPatches = mutableMapOf<String, HadOddsPatch>()
    /**
     * Milliseconds to wait before the first odds-patch flush and between later ones.
     */
    private val flushBatchDelay = 50L
    /**
     * Milliseconds scheduleMatchRefresh waits before it republishes tab 2.
     */
    private val oddsRefreshDelay = 550L

    /**
     * Starts as an empty list. It is set by the init fetch, by setGoalAlertSettings and on every
     * match-list filter pass.
     */
    private val goalAlertLsKeys = MutableLiveData<List<String>>().apply { value = ArrayList() }

    /**
     * postValue is used because this runs on IO, off the main thread. A null answer keeps the
     * empty list.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            val keys = repository.getGoalAlert()
            if (keys != null) {
                Logger.i("init getGoalAlert $keys")
                goalAlertLsKeys.postValue(keys)
            }
        }
    }

    // 聯賽名稱 -> 在 LEAGUE_CODES 中的次序
    private val leagueCodes: HashMap<String, Int> =
        ItemKeys.LEAGUE_CODES.withIndex().associateTo(HashMap()) { it.value to it.index }

    /**
     * The start value comes from the saved state first, then from the companion cache left by an
     * earlier instance, then defaults to tab 0. Weekday and league below follow the same order.
     */
    private val _sectionNumberState =
        MutableStateFlow(savedStateHandle.get<Int>("section_number") ?: sectionNumberCache ?: 0)

    private val _weekDayState =
        MutableStateFlow(savedStateHandle.get<String>("week_day") ?: savedWeekDay ?: ItemKeys.SECTION_ALL)
    val weekDayFlow: StateFlow<String> = _weekDayState.asStateFlow()

    private val _selectedLeagueState =
        MutableStateFlow(savedStateHandle.get<String>("selected_league") ?: lastSelectedLeague ?: ItemKeys.LEAGUE_ALL)
    private val selectedLeagueFlow = _selectedLeagueState.asStateFlow()

    /**
     * Gate for initLeagueFilter: once true, later calls leave the selection alone. resetFilters
     * and setTabIndexFromTitle set it back to false.
     */
    private var leagueFilterInitialized: Boolean =
        savedStateHandle.get<Boolean>("league_filter_init") ?: leagueFilterInit

    val sectionNumberFlow: StateFlow<Int> = _sectionNumberState.asStateFlow()

    /**
     * Posted by loadSyspar; getSysparBean reads its current value.
     */
    val sysparLiveData = MutableLiveData<SysparBean>()

    /**
     * Holds finished and unfinished matches alike; the derived flows hide the finished ones.
     */
    private val _matchListState = MutableStateFlow<List<MatchListBean.MatchList>?>(null)
    /**
     * Bumped on every publishMatchList, so combine-based flows recompute even when the new list
     * equals the last one.
     */
    private val _matchListVersion = MutableStateFlow(0L)

    /**
     * Guards edits to _matchListState and hadOddsPatches. The kotlinx Mutex is not reentrant, so
     * helpers such as applyPendingPatches and refreshMatchListState take no lock themselves and
     * must be called inside withLock.
     */
    private val mutex = Mutex()

    /**
     * Monitor for merges into _finishedListState. It is used with synchronized because those
     * merges do not suspend.
     */
    private val finishedLock = Any()

    /**
     * Null until the first finished load settles. After that, an empty list means nothing is
     * available to show.
     */
    private val _finishedListState = MutableStateFlow<List<HkMatchListBean.HkMatchList>?>(null)
    private val _finishedVersion = MutableStateFlow(0L)

    /**
     * flatMapLatest restarts the inner collection whenever the weekday changes, so the names
     * follow the current weekday. Finished matches are removed before the weekday filter runs.
     */
    private val matchLeagueNamesFlow: Flow<List<String>> = _weekDayState.flatMapLatest { weekDay ->
        _matchListState.map { list ->
            filterUnfinished(list).orEmpty()
                .filter { weekDay == ItemKeys.SECTION_ALL || it.cmatchDayCode == weekDay }
                .mapNotNull { it.cleagueHkjcName }
                .distinct()
        }
    }

    /**
     * Same as matchLeagueNamesFlow, but no finished filter is applied.
     */
    private val finishedLeagueNamesFlow: Flow<List<String>> = _weekDayState.flatMapLatest { weekDay ->
        _finishedListState.map { list ->
            list.orEmpty()
                .filter { weekDay == ItemKeys.SECTION_ALL || it.cmatchDayCode == weekDay }
                .mapNotNull { it.cleagueHkjcName }
                .distinct()
        }
    }

    /**
     * The unused fourth value is the list version. It makes the totals recompute after each
     * publish; distinctUntilChanged then drops a result equal to the previous one.
     */
    private val matchLeagueTotalFlow: Flow<LeagueTotalBean?> = combine(
        _matchListState, _weekDayState, _selectedLeagueState, _matchListVersion
    ) { matchList, weekDay, selectedLeague, _ ->
        val list = filterUnfinished(matchList) ?: return@combine null
        // Index 7 starts at the list size rather than zero, so it already holds the total before
        // countWeekDay runs.
        val weekDayCount = arrayListOf(0, 0, 0, 0, 0, 0, 0, list.size)
        // The two sentinel entries come first in insertion order, before any league name is added.
        val leagues = arrayListOf(ItemKeys.LEAGUE_ALL, ItemKeys.LEAGUE_ALT)
        for (item in list) {
            countWeekDay(weekDayCount, item.cmatchDayCode)
        }
        // The day counts above use every unfinished match. League names come only from matches on
        // the selected weekday, or from all of them for SECTION_ALL.
        for (item in list) {
            if (item.cmatchDayCode != weekDay && weekDay != ItemKeys.SECTION_ALL) continue
            val league = item.cleagueHkjcName
            if (league != null && !leagues.contains(league)) leagues.add(league)
        }
        // sortedWith is stable, so leagues missing from LEAGUE_CODES keep the order in which they
        // were first met.
        LeagueTotalBean(weekDayCount, leagues.sortedWith(leagueComparator()).map { LeagueItem(it, it == selectedLeague) })
    }.flowOn(Dispatchers.Default).distinctUntilChanged()

    /**
     * Same shape as matchLeagueTotalFlow, but it counts every item in the finished list, with no
     * unfinished filter.
     */
    private val finishedLeagueTotalFlow: Flow<LeagueTotalBean?> = combine(
        _finishedListState, _weekDayState, _selectedLeagueState, _finishedVersion
    ) { finishedList, weekDay, selectedLeague, _ ->
        if (finishedList == null) return@combine null
        val weekDayCount = arrayListOf(0, 0, 0, 0, 0, 0, 0, finishedList.size)
        val leagues = arrayListOf(ItemKeys.LEAGUE_ALL, ItemKeys.LEAGUE_ALT)
        for (item in finishedList) {
            countWeekDay(weekDayCount, item.cmatchDayCode)
        }
        for (item in finishedList) {
            if (item.cmatchDayCode != weekDay && weekDay != ItemKeys.SECTION_ALL) continue
            val league = item.cleagueHkjcName
            if (league != null && !leagues.contains(league)) leagues.add(league)
        }
        LeagueTotalBean(weekDayCount, leagues.sortedWith(leagueComparator()).map { LeagueItem(it, it == selectedLeague) })
    }.flowOn(Dispatchers.Default).distinctUntilChanged()

    /**
     * Section 1 reads the finished-list totals; every other section reads the match-list totals.
     */
    val leagueTotalFlow: Flow<LeagueTotalBean?> = combine(
        sectionNumberFlow, matchLeagueTotalFlow, finishedLeagueTotalFlow
    ) { section, matchTotal, finishedTotal ->
        if (section == 1) finishedTotal else matchTotal
    }.flowOn(Dispatchers.Default)

    /**
     * Section 1 reads the finished league names; every other section reads the match-list names.
     */
    val leagueNamesFlow: Flow<List<String>> = combine(
        sectionNumberFlow, matchLeagueNamesFlow, finishedLeagueNamesFlow
    ) { section, matchNames, finishedNames ->
        if (section == 1) finishedNames else matchNames
    }.flowOn(Dispatchers.Default)

    /**
     * Goal-alert keys for tab 1, filled only by refreshFinishedTabGoalAlert; an equal set posted
     * again does not reach observers.
     */
    private val finishedGoalAlertKeys = MutableLiveData<Set<String>>(emptySet())
    val finishedGoalAlertKeysLive: LiveData<Set<String>> = Transformations.distinctUntilChanged(finishedGoalAlertKeys)

    /**
     * Seeded from the companion's last non-empty visible keys, so observers get them before the
     * first filter pass.
     */
    private val visibleLsKeys = MutableLiveData<List<String>>().apply {
        value = pendingLsKeys?.takeIf { it.isNotEmpty() } ?: ArrayList()
    }

    /**
     * Restores the list from the companion cache only when nothing is held. At construction
     * _matchListState is always still null, so the restore always runs when a cache exists.
     */
    init {
        // 以快取的場次列表還原狀態
        matchListCache?.let { cache ->
            if (_matchListState.value.isNullOrEmpty()) {
                _matchListState.value = cache.map { copyMatch(it) }
            }
        }
        // Republishes the restored list under the mutex with a new version, so the version-driven
        // flows emit it.
        viewModelScope.launch(Dispatchers.Default) {
            mutex.withLock {
                applyPendingPatches()
                if (!_matchListState.value.isNullOrEmpty()) {
                    refreshMatchListState()
                }
            }
        }
    }

    /**
     * Passes a new list to observers only when it differs from the last one.
     */
    val visibleLsKeysLive: LiveData<List<String>> = Transformations.distinctUntilChanged(visibleLsKeys)

    /**
     * The version is unused in the body, but it forces a recompute when a list with equal content
     * is published. filterMatchesByTab also posts the visible keys and goal-alert keys as a side
     * effect.
     */
    val matchListUiFlow: Flow<List<MatchListBean.MatchList>?> = combine(
        _sectionNumberState, _weekDayState, _selectedLeagueState, _matchListState, _matchListVersion
    ) { section, weekDay, selectedLeague, matchList, _ ->
        Ttrc(section, weekDay, selectedLeague, matchList)
    }.map { (section, weekDay, selectedLeague, matchList) ->
        if (matchList == null) null else filterMatchesByTab(section, weekDay, selectedLeague, matchList)
    }.flowOn(Dispatchers.Default)

    /**
     * A filter exception is printed and becomes a null emission, which finishedUiFlow shows as an
     * empty list.
     */
    private val finishedListUiFlow: Flow<List<HkMatchListBean.HkMatchList>?> = combine(
        combine(_sectionNumberState, _weekDayState, _selectedLeagueState, _finishedListState, ::Ttrc),
        _finishedVersion
    ) { tuple, _ ->
        val (section, weekDay, selectedLeague, finishedList) = tuple
        var result: List<HkMatchListBean.HkMatchList>? = null
        if (finishedList != null) {
            try {
                result = filterFinishedByTab(weekDay, selectedLeague, finishedList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }.flowOn(Dispatchers.Default)

    /**
     * The loaded flags start from the companion statics, so they reflect loads done earlier in the
     * process.
     */
    private val _uiState = MutableStateFlow(
        UiState(matchListXmlLoaded = matchListLoaded, finishedListXmlLoaded = finishedListLoaded)
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Emits the spinner flag for the list the current section shows: loadingFinished for section
     * 1, loading otherwise.
     */
    val loadingFlow: Flow<Boolean> = combine(sectionNumberFlow, uiState) { section, state ->
        if (section == 1) state.loadingFinished else state.loading
    }.flowOn(Dispatchers.Default)

    /**
     * Null when the shown list has no error.
     */
    val statusMessageFlow: Flow<StatusMessage?> = combine(sectionNumberFlow, uiState) { section, state ->
        if (section == 1) state.errorMessageFinished?.let { StatusMessage.Finished(it) }
        else state.errorMessage?.let { StatusMessage.MatchList(it) }
    }.flowOn(Dispatchers.Default)

    /**
     * The no-data text needs both an empty filtered list and a failed last load, so an empty
     * result caused only by the filters shows no text.
     */
    val finishedUiFlow: Flow<FinishedListUi> = combine(finishedListUiFlow, uiState) { list, state ->
        FinishedListUi(list ?: emptyList(), list.isNullOrEmpty() && state.finishedLoadFailed)
    }.flowOn(Dispatchers.Default)

    // 依日子代碼累加各 weekday 的場次數目
    private fun countWeekDay(weekDayCount: ArrayList<Int>, dayCode: String?) {
        // Example: day codes MON, MON, SAT in a list of 3 take [0,0,0,0,0,0,0,3] to
        // [0,2,0,0,0,0,1,3]. An item coded "ALL" raises index 7 above the list size, and null or
        // unknown codes are ignored.
        when (dayCode) {
            "ALL" -> weekDayCount[7] = weekDayCount[7] + 1
            "FRI" -> weekDayCount[5] = weekDayCount[5] + 1
            "MON" -> weekDayCount[1] = weekDayCount[1] + 1
            "SAT" -> weekDayCount[6] = weekDayCount[6] + 1
            "SUN" -> weekDayCount[0] = weekDayCount[0] + 1
            "THU" -> weekDayCount[4] = weekDayCount[4] + 1
            "TUE" -> weekDayCount[2] = weekDayCount[2] + 1
            "WED" -> weekDayCount[3] = weekDayCount[3] + 1
        }
    }

    /**
     * Exposes the map from league name to position built from ItemKeys.LEAGUE_CODES.
     */
    fun getLeagueCodes(): Map<String, Int> = leagueCodes

    // 依 leagueCodes 的次序排列聯賽，未列出者排最後
    private fun leagueComparator(): Comparator<String> =
        compareBy { leagueCodes[it] ?: Int.MAX_VALUE }

    /**
     * Only stored here; callers read it and reset it through setTabSwitched.
     */
    fun isTabSwitched(): Boolean = tabSwitched

    fun setTabSwitched(switched: Boolean) {
        tabSwitched = switched
    }

    /**
     * 判定場次是否「已結束」的入口。
     */
    fun isMatchFinished(item: MatchListBean.MatchList): Boolean =
        isStoppedStatus(item.istatus) || isFinishedStatus(item.cstatus)

    /** 僅判定 istatus（不含賽果狀態）。*/
    private fun isStoppedStatus(istatus: String?): Boolean =
        istatus == "2" || istatus == "5" || istatus == "7" || istatus == "9"

    /** 僅判定 cstatus（賽果狀態）。*/
    private fun isFinishedStatus(cstatus: String?): Boolean {
        // Null, empty and "-1" never count as finished. Otherwise cstatus must equal one of three
        // string resources, so the match depends on the strings resolved for the current locale.
        if (cstatus.isNullOrEmpty() || cstatus == "-1") return false
        val context = application.applicationContext
        return cstatus == context.getString(R.string.str_football_status_finish) ||
                cstatus == context.getString(R.string.str_football_status_cancelled) ||
                cstatus == context.getString(R.string.str_football_status_abandoned)
    }

    /**
     * Both lists use a 30 000 ms TTL, measured from the last successful load recorded in the
     * companion.
     */
    private fun isFinishedListStale(): Boolean =
        System.currentTimeMillis() - lastFinishedTime > 30000L

    private fun isMatchListStale(): Boolean =
        System.currentTimeMillis() - lastMatchListTime > 30000L

    /**
     * Loads the finished list on IO and merges it with what is already held. The spinner is raised
     * only while the list has never loaded, and any earlier error state is cleared at the start of
     * each call.
     */
    fun loadMatchFinishedList(reason: String) {
        _uiState.update {
            it.copy(loadingFinished = !finishedListLoaded, errorMessageFinished = null, finishedLoadFailed = false)
        }
        Logger.d("loadMatchFinishedList reason: $reason")
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getMatchFinishedList()) {
                is Result.Success -> {
                    val matchListBean = result.data as HkMatchListBean
                    val apiFinished = matchListBean.hkMatchList ?: emptyList()
                    // finishedLock stops this read-merge-write from interleaving with
                    // mergeFinishedIntoResultList, which may add a match that has just finished.
                    synchronized(finishedLock) {
                        val memory = _finishedListState.value

                        val toUpdate = mergeFinishedLists(apiFinished, memory)
                        Logger.d("loadMatchFinishedList($reason) Success: api=${apiFinished.size}, memory=${memory?.size}, merged=${toUpdate.size}")
                        updateFinishedList(toUpdate)
                    }

                    // The TTL clock and the loaded flag move only on success, so after a failure
                    // the next loadMatchFinishedListIfStale is free to retry.
                    lastFinishedTime = System.currentTimeMillis()
                    setFinishedListLoaded(true)
                    _uiState.update { it.copy(loadingFinished = false) }
                }

                is Result.Failed -> {
                    // A Failed result keeps any list already shown. Only when nothing is held does
                    // it publish an empty list with an error, which finishedUiFlow turns into the
                    // no-data text.
                    val isEmpty = _finishedListState.value.isNullOrEmpty()
                    if (isEmpty) _finishedListState.value = ArrayList()
                    // Passing the current flag back only copies finishedListLoaded into uiState;
                    // the flag itself does not change.
                    setFinishedListLoaded(finishedListLoaded)
                    _uiState.update {
                        it.copy(
                            loadingFinished = false,
                            errorMessageFinished = if (isEmpty) applicationMessage(result.message) else null,
                            finishedLoadFailed = isEmpty,
                        )
                    }
                    Logger.e("loadMatchFinishedList($reason) Failed: ${result.message}")
                }

                is Result.Error -> {
                    // On an exception, the companion's finished extras are shown if nothing is
                    // held. The error is raised only if the list is still empty after that.
                    if (_finishedListState.value.isNullOrEmpty()) {
                        _finishedListState.value = finishedListCache?.toList() ?: ArrayList()
                    }
                    setFinishedListLoaded(finishedListLoaded)
                    _uiState.update {
                        val isEmpty = _finishedListState.value.isNullOrEmpty()
                        it.copy(
                            loadingFinished = false,
                            errorMessageFinished = if (isEmpty) application.getString(R.string.fetch_fail) else null,
                            finishedLoadFailed = isEmpty,
                        )
                    }
                    Logger.e("loadMatchFinishedList($reason) Error: ${result.exception.message}")
                }
            }
        }
    }

    /**
     * Example: with finishedListLoaded true and the last success 20 seconds ago, the call is
     * skipped; after 31 seconds, or with force set, it reloads.
     */
    fun loadMatchFinishedListIfStale(reason: String, force: Boolean = false) {
        if (!force && finishedListLoaded && !isFinishedListStale()) {
            Logger.d("loadMatchFinishedList skipped (TTL): $reason"); return
        }
        loadMatchFinishedList(reason)
    }

    /**
     * Fetches the match list on IO. The spinner and the cleared error are set only before the
     * first successful load, so later refreshes run silently.
     */
    fun loadMatchList(reason: String) {
        if (!matchListLoaded) _uiState.update { it.copy(loading = true, errorMessage = null) }
        Logger.d("loadMatchList reason: $reason")
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getMatchList()) {
                is Result.Success -> {
                    val matchListBean = result.data as MatchListBean
                    Logger.d("loadMatchList($reason): ${matchListBean.matchList?.size}")
                    val newList = matchListBean.matchList ?: emptyList()
                    // Order matters: merge first, then apply odds patches queued in the meantime,
                    // then cache and publish a fresh copy so collectors see the patched list.
                    mutex.withLock {
                        // A fresh instance may hold nothing yet, so the companion cache supplies
                        // the live fields to carry over.
                        val prev = _matchListState.value ?: matchListCache
                        _matchListState.value = mergeMatchLists(prev, newList)
                        applyPendingPatches()
                        cacheMatchList()
                        refreshMatchListState()
                    }
                    // The TTL clock is stamped after the mutex is released, and only on success.
                    lastMatchListTime = System.currentTimeMillis()
                    setMatchListLoaded(true)
                    _uiState.update { it.copy(loading = false) }
                }

                is Result.Failed -> {
                    Logger.e("loadMatchList($reason) Failed: ${result.message}")
                    // A failed fetch keeps a non-empty list and reports an error only when nothing
                    // is held.
                    val isEmpty = _matchListState.value.isNullOrEmpty()
                    if (isEmpty) _matchListState.value = ArrayList()
                    setMatchListLoaded(matchListLoaded)
                    _uiState.update {
                        if (isEmpty) it.copy(loading = false, errorMessage = applicationMessage(result.message))
                        else it.copy(loading = false)
                    }
                }

                is Result.Error -> {
                    // Unlike Failed, an exception sets the error message even while a list is on
                    // screen. The held list is left unchanged.
                    Logger.e("loadMatchList($reason) Error: ${result.exception.message}")
                    setMatchListLoaded(matchListLoaded)
                    _uiState.update {
                        it.copy(
                            loading = false,
                            errorMessage = application.applicationContext.getString(R.string.fetch_fail)
                        )
                    }
                }
            }
        }
    }

    fun loadMatchListIfStale(reason: String, force: Boolean = false) {
        if (!force && matchListLoaded && !isMatchListStale()) {
            Logger.d("loadMatchList skipped (TTL): $reason"); return
        }
        loadMatchList(reason)
    }

    /**
     * An exception posts an all-null SysparBean so observers still receive a value; other
     * non-success results post nothing.
     */
    fun loadSyspar() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getSyspar()) {
                is Result.Success -> sysparLiveData.postValue(result.data as SysparBean)
                is Result.Error -> sysparLiveData.postValue(SysparBean(null, null, null))
                else -> {}
            }
        }
    }

    // 場次是否已有即場資料（入球、角球、狀態或賠率）
    fun hasLiveInfo(item: MatchListBean.MatchList): Boolean {
        // Goals and corners count as live data only when they are neither "-1" nor "0". Game time
        // and cstatus only need to differ from "-1". Any non-empty odds field is enough.
        val itmOfGm = item.itmOfGm
        if (!itmOfGm.isNullOrEmpty() && itmOfGm != "-1") return true
        val chostGoal = item.chostGoal
        if (!chostGoal.isNullOrEmpty() && chostGoal != "-1" && chostGoal != "0") return true
        val cguestGoal = item.cguestGoal
        if (!cguestGoal.isNullOrEmpty() && cguestGoal != "-1" && cguestGoal != "0") return true
        val totalCorner = item.totalCorner
        if (!totalCorner.isNullOrEmpty() && totalCorner != "-1" && totalCorner != "0") return true
        val cstatus = item.cstatus
        if (!cstatus.isNullOrEmpty() && cstatus != "-1") return true
        return !item.cwOdds.isNullOrEmpty() || !item.cdOdds.isNullOrEmpty() || !item.clOdds.isNullOrEmpty()
    }

    /**
     * Writes the companion flag, which outlives this instance and gates the TTL skips, and mirrors
     * it into uiState.
     */
    private fun setFinishedListLoaded(loaded: Boolean) {
        finishedListLoaded = loaded
        _uiState.update { it.copy(finishedListXmlLoaded = loaded) }
    }

    private fun setMatchListLoaded(loaded: Boolean) {
        matchListLoaded = loaded
        _uiState.update { it.copy(matchListXmlLoaded = loaded) }
    }

    /**
     * Converts a match-list item into the finished-list type. The seventh positional field is left
     * null, and totalCorner is carried over as cornerKicks.
     */
    private fun copyMatchListBean(matchListBean: MatchListBean.MatchList): HkMatchListBean.HkMatchList {
        return HkMatchListBean.HkMatchList(
            matchListBean.imatchNo,
            matchListBean.cmatchDayCode,
            matchListBean.lsKey,
            matchListBean.cmatchDate,
            matchListBean.cmatchTime,
            matchListBean.cmatchdatetime,
            null,
            istatus = matchListBean.istatus,
            ileagueCode = matchListBean.ileagueCode,
            chomeTeamHkjcName = matchListBean.chomeTeamHkjcName,
            chomeTeamOutputName = matchListBean.chomeTeamOutputName,
            cawayTeamHkjcName = matchListBean.cawayTeamHkjcName,
            cawayTeamOutputName = matchListBean.cawayTeamOutputName,
            cleagueHkjcName = matchListBean.cleagueHkjcName,
            cleaguealiasOutputName = matchListBean.cleaguealiasOutputName,
            iinPlayBetExist = matchListBean.iinPlayBetExist,
            ifgsBetExist = matchListBean.ifgsBetExist,
            ihhahdcBetExist = matchListBean.ihhahdcBetExist,
            itqlBetExist = matchListBean.itqlBetExist,
            liveExist = matchListBean.liveExist,
            goalAlert = matchListBean.goalAlert,
            ccomment = matchListBean.ccomment,
            chostGoal = matchListBean.chostGoal,
            cguestGoal = matchListBean.cguestGoal,
            cstatus = matchListBean.cstatus,
            itmOfGm = matchListBean.itmOfGm,
            chostHtGoal = matchListBean.chostHtGoal,
            cguestHtGoal = matchListBean.cguestHtGoal,
            cornerKicks = matchListBean.totalCorner,
        )
    }

    /**
     * Upserts matches by lsKey into both the shown finished list and finishedListCache, so they
     * survive a later API merge that does not include them yet.
     */
    private fun mergeFinishedIntoResultList(justFinished: List<HkMatchListBean.HkMatchList>) {
        synchronized(finishedLock) {
        // The map key here is the nullable lsKey, so an added item with a null key replaces any
        // earlier null-keyed entry; the cache skips null keys.
        val current = (_finishedListState.value ?: emptyList()).associateBy { it.lsKey }.toMutableMap()
        val cached: MutableMap<String?, HkMatchListBean.HkMatchList> =
            finishedListCache?.associateBy { it.lsKey }?.toMutableMap() ?: LinkedHashMap()
        for (item in justFinished) {
            current[item.lsKey] = item
            val lsKey = item.lsKey
            if (lsKey != null) cached[lsKey] = item
        }
        val cacheList = cached.values.toList()
        // An empty cache is stored as null, the same form mergeFinishedLists uses.
        finishedListCache = if (cacheList.isEmpty()) null else cacheList
        val merged = current.values.toList()
        updateFinishedList(merged)
        Logger.d("mergeFinishedIntoResultList: added=${justFinished.map { it.lsKey }}, total=${merged.size}")
        }
    }

    /**
     * 合併完場列表：以 API 結果為主，補上快取與記憶體中 API 未有的場次。
     */
    private fun mergeFinishedLists(apiList: List<HkMatchListBean.HkMatchList>,
                                   memory: List<HkMatchListBean.HkMatchList>?): List<HkMatchListBean.HkMatchList> {
        // Example: API [A,B], cache [B,C] and memory [C',D] give the extras {C:C', D}, because
        // memory overwrites cache. The cache becomes [C',D] and the result is [A,B,C',D].
        val apiKeys = apiList.mapNotNull { it.lsKey }.toSet()
        val extra = LinkedHashMap<String, HkMatchListBean.HkMatchList>()
        for (item in finishedListCache ?: emptyList()) {
            val lsKey = item.lsKey
            if (lsKey != null && !apiKeys.contains(lsKey)) extra[lsKey] = item
        }
        for (item in memory ?: emptyList()) {
            val lsKey = item.lsKey
            if (lsKey != null && !apiKeys.contains(lsKey)) extra[lsKey] = item
        }
        val extraList = extra.values.toList()
        // The cache is rewritten to hold only the extras the API lacks, so a match stops being
        // kept here once the API returns it.
        finishedListCache = if (extraList.isEmpty()) null else extraList

        // An empty API answer still returns the extras, so a blank response does not wipe matches
        // already known.
        if (apiList.isEmpty()) return extra.values.toList()
        // associateBy keeps the last of several API items with the same lsKey (null included).
        // putIfAbsent lets API entries win over the extras.
        val merged = apiList.associateBy { it.lsKey }.toMutableMap()
        for ((lsKey, item) in extra) {
            merged.putIfAbsent(lsKey, item)
        }
        return merged.values.toList()
    }

    /**
     * Called after a streaming update succeeds, once updateMatchAndPublish has released the mutex.
     * If the item with this lsKey now counts as finished, a converted copy goes into the finished
     * list.
     */
    private fun mergeJustFinishedFromState(lsKey: String) {
        val current = _matchListState.value ?: return
        val item = current.firstOrNull { it.lsKey == lsKey && isMatchFinished(it) }
        if (item != null) {
            Logger.d("mergeJustFinishedFromState: $lsKey, istatus=${item.istatus}, cstatus=${item.cstatus}")
            mergeFinishedIntoResultList(listOf(copyMatchListBean(item)))
        }
    }

    // 以舊列表的即場資料及待處理賠率補回新列表
    private fun mergeMatchLists(prev: List<MatchListBean.MatchList>?,
                                newList: List<MatchListBean.MatchList>): List<MatchListBean.MatchList> {
        // Old items missing from newList are dropped. An empty newList instead returns a copy of
        // the old list, so the screen keeps its data. Items in newList are edited in place before
        // they are published.
        val base = prev?.takeIf { it.isNotEmpty() } ?: matchListCache
        if (!base.isNullOrEmpty()) {
            if (newList.isEmpty()) return base.toList()
            val byKey = base.associateBy { it.lsKey }
            return newList.map { item ->
                val lsKey = item.lsKey
                if (!lsKey.isNullOrEmpty()) {
                    val old = byKey[lsKey]
                    // Live fields come from the old item only when hasLiveInfo finds any, so a
                    // fresh download does not erase scores that were already streamed in.
                    if (old != null) copyLiveFields(item, old)
                    applyPendingPatch(item)
                }
                item
            }
        }
        // With no old list to carry data from, only the pending odds patches are applied.
        return newList.map { item ->
            applyPendingPatch(item)
            item
        }
    }

    /**
     * Republishes the list with pending patches applied. It then schedules a second refresh that
     * runs only if tab 2 is still selected after oddsRefreshDelay.
     */
    fun refreshMatchList() {
        viewModelScope.launch(Dispatchers.Default) {
            mutex.withLock {
                applyPendingPatches()
                refreshMatchListState()
            }
            scheduleMatchRefresh()
        }
    }

    /**
     * Loads only the current tab's list, subject to the 30-second TTL. It flags the other list as
     * deferred, so setTabIndex forces a reload when the user switches to it. Other tab indexes do
     * nothing.
     */
    fun onResume() {
        updateLoadingFlags()
        when (currentTabIndex()) {
            1 -> {
                matchListDeferred = true
                refreshFinishedTabGoalAlert("onResume")
                loadMatchFinishedListIfStale("onResume")
            }
            0, 2 -> {
                finishedDeferred = true
                loadMatchListIfStale("onResume")
            }
        }
    }

    /**
     * Empty and "-1" corner values are ignored. For a found item, the corner count is set on a
     * copy and the list is republished; then the match is checked for having finished.
     */
    fun onLsGoalUpdate(lsKey: String, totalCorner: String?) {
        if (totalCorner.isNullOrEmpty()) return
        if (totalCorner == "-1") return
        viewModelScope.launch(Dispatchers.Default) {
            if (updateMatchAndPublish(lsKey) { item -> item.totalCorner = totalCorner }) {
                mergeJustFinishedFromState(lsKey)
            }
        }
    }

    /**
     * Every listed field is overwritten, and a field missing from the update becomes an empty
     * string. HAD patches behave differently: they keep earlier values.
     */
    fun onUpdateLsGoalInfo(itemName: String, update: ItemUpdate) {
        try {
            viewModelScope.launch(Dispatchers.Default) {
                val updated = updateMatchAndPublish(itemName) { item ->
                    item.chostGoal = update.getValue("ChostGoal").orEmpty()
                    item.cguestGoal = update.getValue("CguestGoal").orEmpty()
                    item.chostHtGoal = update.getValue("ChostHt_Goal").orEmpty()
                    item.cguestHtGoal = update.getValue("CguestHt_Goal").orEmpty()
                    item.totalCorner = update.getValue("TotalCorner").orEmpty()
                    item.cstatus = update.getValue("Cstatus").orEmpty()
                    item.itmOfGm = update.getValue("ItmOfGm").orEmpty()
                    item.cwOdds = update.getValue("CwOdds").orEmpty()
                    item.cdOdds = update.getValue("CdOdds").orEmpty()
                    item.clOdds = update.getValue("ClOdds").orEmpty()
                }
                // Only a match that was found and updated is checked for having finished.
                if (updated) mergeJustFinishedFromState(itemName)
            }
        } catch (e: Exception) {
            Logger.e("onUpdateLsGoalInfo: ${e.message}", e)
        }
    }

    /**
     * These odds are not applied at once; they are queued as a patch keyed by lsKey and flushed in
     * batches.
     */
    fun onUpdateLsHad(lsKey: String, update: ItemUpdate) {
        try {
            queueHadOddsPatch(lsKey, update.getValue("CwOdds"), update.getValue("CdOdds"), update.getValue("ClOdds"))
        } catch (e: Exception) {
            Logger.e("onUpdateLsHad: ${e.message}", e)
        }
    }

    /**
     * Empty statuses are ignored. An istatus in the stopped set makes isMatchFinished true, which
     * moves a copy into the finished list.
     */
    fun onMatchStatusUpdate(lsKey: String, iStatus: String?) {
        if (iStatus.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.Default) {
            if (updateMatchAndPublish(lsKey) { item -> item.istatus = iStatus }) {
                mergeJustFinishedFromState(lsKey)
            }
        }
    }

    /**
     * Finished matches stay in _matchListState. The derived match-list flows hide them through
     * this filter or through the same check in filterMatchesByTab.
     */
    private fun filterUnfinished(list: List<MatchListBean.MatchList>?): List<MatchListBean.MatchList>? =
        list?.filter { !isMatchFinished(it) }

    /**
     * Writes the league to the live state, the saved state and the companion cache. The
     * initialized flag is changed only when isFilterEnabled is given.
     */
    fun persistLeagueFilter(value: String, isFilterEnabled: Boolean? = null) {
        _selectedLeagueState.value = value
        savedStateHandle["selected_league"] = value
        lastSelectedLeague = value
        if (isFilterEnabled != null) {
            leagueFilterInitialized = isFilterEnabled
            savedStateHandle["league_filter_init"] = isFilterEnabled
            leagueFilterInit = isFilterEnabled
        }
    }

    // 首次設定聯賽篩選：仍為「全部」時改用指定聯賽
    fun initLeagueFilter(leagueName: String) {
        // Runs once until the next reset. It marks the filter initialized even when the selection
        // is not ALL; in that case the existing choice is kept.
        if (!leagueFilterInitialized) {
            leagueFilterInitialized = true
            savedStateHandle["league_filter_init"] = true
            leagueFilterInit = true
            if (_selectedLeagueState.value == ItemKeys.LEAGUE_ALL) {
                persistLeagueFilter(leagueName)
            }
        }
    }

    /**
     * Updates whose three odds are all empty are dropped without starting a coroutine. Others
     * merge into one patch per lsKey under the mutex, because the flush reads the same map.
     */
    private fun queueHadOddsPatch(lsKey: String, cwOdds: String?, cdOdds: String?, clOdds: String?) {
        Logger.d("onUpdateLsHad: $lsKey, $cwOdds, $cdOdds, $clOdds")
        if (!cwOdds.isNullOrEmpty() || !cdOdds.isNullOrEmpty() || !clOdds.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                mutex.withLock {
                    hadOddsPatches.getOrPut(lsKey) { HadOddsPatch() }
                        .mergePatch(cwOdds, cdOdds, clOdds)
                }
                // No second flush job starts while one is running, so a burst of updates shares
                // one flush.
                scheduleHadOddsFlush()
            }
        }
    }

    /**
     * Saved in three places, like the league filter, so the weekday survives both process
     * recreation and a new instance.
     */
    fun setWeekDay(weekDay: String) {
        _weekDayState.value = weekDay
        savedStateHandle["week_day"] = weekDay
        savedWeekDay = weekDay
    }

    // 以副本套用修改並發佈；找不到場次時回傳 false
    private suspend fun updateMatchAndPublish(lsKey: String, block: (MatchListBean.MatchList) -> Unit): Boolean =
        mutex.withLock {
            // Also returns false while no list is held. The item is replaced in a new list, so the
            // list instance already published is not changed. publishMatchList bumps the version
            // so collectors recompute.
            val current = _matchListState.value ?: return@withLock false
            val found = current.firstOrNull { it.lsKey == lsKey } ?: return@withLock false
            val updated = copyMatch(found)
            block(updated)
            val newList = current.map { item -> if (item.lsKey == lsKey) updated else item }
            publishMatchList(newList)
            true
        }

    /**
     * Raises the spinner for the current tab only if its list has never loaded.
     */
    private fun updateLoadingFlags() {
        when (currentTabIndex()) {
            1 -> if (!finishedListLoaded) {
                _uiState.update { it.copy(loadingFinished = true, errorMessageFinished = null) }
            }
            0, 2 -> if (!matchListLoaded) {
                _uiState.update { it.copy(loading = true, errorMessage = null) }
            }
        }
    }

    /**
     * Carries streamed data from source onto the freshly downloaded target. istatus is copied only
     * if target's own status is not stopped, so a stopped status in the new data is kept.
     * goalAlert is copied only when source holds "1" or "0".
     */
    private fun copyLiveFields(target: MatchListBean.MatchList, source: MatchListBean.MatchList) {
        if (hasLiveInfo(source)) {
            target.totalCorner = source.totalCorner
            target.cstatus = source.cstatus
            target.chostGoal = source.chostGoal
            target.cguestGoal = source.cguestGoal
            target.chostHtGoal = source.chostHtGoal
            target.cguestHtGoal = source.cguestHtGoal
            target.itmOfGm = source.itmOfGm
            target.cwOdds = source.cwOdds
            target.cdOdds = source.cdOdds
            target.clOdds = source.clOdds
            if (!isStoppedStatus(target.istatus)) {
                val istatus = source.istatus
                if (istatus != null) target.istatus = istatus
            }
            val goalAlert = source.goalAlert
            if (goalAlert == "1" || goalAlert == "0") {
                target.goalAlert = goalAlert
            }
        }
    }

    /**
     * Stores a copy of the list and bumps the version. The version makes the finished flows
     * recompute even when the new list equals the old one.
     */
    private fun updateFinishedList(list: List<HkMatchListBean.HkMatchList>) {
        _finishedListState.value = list.toList()
        _finishedVersion.update { it + 1L }
    }

    /**
     * Edits item in place and drops its patch; an empty patch is only dropped. The caller must
     * hold the mutex, as loadMatchList does around mergeMatchLists.
     */
    private fun applyPendingPatch(item: MatchListBean.MatchList) {
        val lsKey = item.lsKey ?: return
        val patch = hadOddsPatches[lsKey] ?: return
        if (patch.isEmpty()) {
            hadOddsPatches.remove(lsKey)
            return
        }
        patch.applyTo(item)
        hadOddsPatches.remove(lsKey)
    }

    /**
     * The caller must hold the mutex. Publishes a copy of the held list, then stores a further
     * copy in the companion cache.
     */
    private suspend fun refreshMatchListState() {
        val current = _matchListState.value ?: return
        val copied = copyMatchList(current)
        publishMatchList(copied)
        matchListCache = copyMatchList(copied)
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    // 先清空再設定，確保收集者收到新列表
    private suspend fun publishMatchList(list: List<MatchListBean.MatchList>) {
        // The caller must hold the mutex. Between the two writes a collector may see null, which
        // matchListUiFlow and the league-total flow pass on as null.
        _matchListState.value = null
        _matchListState.value = list
        cacheMatchList()
        // The version bump lets the combine-based flows recompute even if a conflating collector
        // only saw the final value.
        _matchListVersion.update { it + 1L }
    }

    fun clearFinishedErrorMessage() {
        _uiState.update { it.copy(errorMessageFinished = null) }
    }

    /**
     * If the tab already has data, or a load is running, it only republishes; otherwise it loads,
     * subject to the TTL.
     */
    fun refreshActiveTabList(selectedTab: Int) {
        when (selectedTab) {
            1 -> {
                val current = _finishedListState.value
                if (!current.isNullOrEmpty() || _uiState.value.loadingFinished) {
                    refreshFinishedTabList()
                } else {
                    loadMatchFinishedListIfStale("refreshActiveTabList")
                }
            }
            0, 2 -> {
                val current = _matchListState.value
                if (!current.isNullOrEmpty() || _uiState.value.loading) {
                    reloadMatchState()
                } else {
                    loadMatchListIfStale("refreshActiveTabList")
                }
                // Tab 2 also gets the delayed second refresh.
                if (selectedTab == 2) scheduleMatchRefresh()
            }
        }
    }

    /**
     * Example: keys [" a", "", "b ", "a"] become {"a", "b"}; a null answer gives an empty set.
     */
    private suspend fun fetchGoalAlertSet(): Set<String> {
        val keys = repository.getGoalAlert()
        return keys?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
    }

    /**
     * Skips while a fetch is running, so repeated resumes or tab switches start at most one
     * request at a time. The result is posted because the fetch runs on IO.
     */
    fun refreshFinishedTabGoalAlert(reason: String) {
        if (tabGoalAlertJob?.isActive == true) {
            Logger.d("refreshFinishedTabGoalAlert skipped (in flight): $reason")
            return
        }
        tabGoalAlertJob = viewModelScope.launch(Dispatchers.IO) {
            finishedGoalAlertKeys.postValue(fetchGoalAlertSet())
        }
    }

    fun selectLeague(leagueName: String) {
        persistLeagueFilter(leagueName, true)
    }

    /**
     * Republishes a copy of the finished list with a new version, so the UI flows run their
     * filters again. Nothing happens while the list is null.
     */
    fun refreshFinishedTabList() {
        viewModelScope.launch(Dispatchers.Default) {
            val current = _finishedListState.value ?: return@launch
            updateFinishedList(current.toList())
        }
    }

    /**
     * Same as refreshMatchList, without the delayed tab-2 refresh.
     */
    fun reloadMatchState() {
        viewModelScope.launch(Dispatchers.Default) {
            mutex.withLock {
                applyPendingPatches()
                refreshMatchListState()
            }
        }
    }

    // 把待處理賠率套用到場次列表；有套用時回傳 true
    private suspend fun applyPendingPatches(): Boolean {
        // The caller must hold the mutex. Returns false without publishing when no non-empty patch
        // matches a held item.
        if (hadOddsPatches.isEmpty()) return false
        val current = _matchListState.value ?: return false
        // The map is snapshotted so the removals below do not disturb the lookup. Patches whose
        // lsKey is not in the list stay queued.
        val patches = hadOddsPatches.toMap()
        val appliedKeys = LinkedHashSet<String>()
        val patched = current.map { item ->
            var result = item
            val lsKey = item.lsKey
            if (!lsKey.isNullOrEmpty()) {
                val patch = patches[lsKey]
                if (patch != null && !patch.isEmpty()) {
                    appliedKeys.add(lsKey)
                    result = copyMatch(item)
                    patch.applyTo(result)
                }
            }
            result
        }
        if (appliedKeys.isEmpty()) return false
        for (lsKey in appliedKeys) {
            hadOddsPatches.remove(lsKey)
        }
        publishMatchList(patched.map { copyMatch(it) })
        return true
    }

    /**
     * Sets the weekday back to SECTION_ALL and the league to LEAGUE_ALL, and re-arms
     * initLeagueFilter.
     */
    private fun resetFilters() {
        leagueFilterInitialized = false
        savedStateHandle["league_filter_init"] = false
        leagueFilterInit = false
        setWeekDay(ItemKeys.SECTION_ALL)
        persistLeagueFilter(ItemKeys.LEAGUE_ALL)
    }

    /**
     * A blank message, or the literal text "null", falls back to the fetch_fail string. Example: "
     * Timeout " becomes "Timeout".
     */
    private fun applicationMessage(message: String?): String {
        val trimmed = message?.trim()
        if (!trimmed.isNullOrEmpty() && trimmed != "null") return trimmed
        return application.applicationContext.getString(R.string.fetch_fail)
    }

    /**
     * Waits flushBatchDelay so updates arriving together merge. It then applies patches, and
     * repeats every 50 ms while any patch stays queued. On tab 2 it republishes once more
     * afterwards if anything was applied.
     */
    private fun scheduleHadOddsFlush() {
        if (hadOddsFlushJob?.isActive == true) return
        hadOddsFlushJob = viewModelScope.launch(Dispatchers.Default) {
            delay(flushBatchDelay)
            var anyApplied = false
            while (true) {
                val hasPending = mutex.withLock {
                    val updated = applyPendingPatches()
                    if (updated) anyApplied = true
                    if (updated) Logger.d("scheduleHadOddsFlush: applied batch, pending=${hadOddsPatches.size}")
                    hadOddsPatches.isNotEmpty()
                }
                if (!hasPending) break
                delay(flushBatchDelay)
            }
            if (anyApplied && _sectionNumberState.value == 2) {
                mutex.withLock {
                    refreshMatchListState()
                }
            }
        }
    }

    /**
     * Fires once after 550 ms, and does nothing if the user has left tab 2 by then.
     */
    private fun scheduleMatchRefresh() {
        viewModelScope.launch(Dispatchers.Default) {
            delay(oddsRefreshDelay)
            if (_sectionNumberState.value != 2) return@launch
            mutex.withLock {
                applyPendingPatches()
                refreshMatchListState()
            }
        }
    }

    /**
     * open removes lsKey from the stored list; false adds it once. The comma-joined list is sent,
     * and any reply other than "0" shows an error and changes nothing else.
     */
    fun setGoalAlertSettings(lsKey: String, open: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val keys = goalAlertLsKeys.value?.toMutableList() ?: ArrayList()
            Logger.i("setGoalAlertSettings: from=$keys, $lsKey=$open")
            if (open) {
                keys.remove(lsKey)
            } else if (!keys.contains(lsKey)) {
                keys.add(lsKey)
            }
            Logger.i("setGoalAlertSettings: to=$keys")
            val goalAlertResult = repository.setGoalAlert(keys.joinToString(","))
            Logger.i("setGoalAlert: result=$goalAlertResult")
            if (goalAlertResult != "0") {
                val msg = if (goalAlertResult.length == 1) application.applicationContext.getString(R.string.fetch_fail) else application.applicationContext.getString(R.string.fetch_fail)
                _uiState.update { it.copy(errorMessage = msg) }
                return@launch
            }
            // After success the list is read again from the repository, falling back to the local
            // one if that returns null. The match's goalAlert is then set on a copy: "0" for open,
            // "1" otherwise.
            val latest = repository.getGoalAlert()
            goalAlertLsKeys.postValue(latest ?: keys)
            updateMatchAndPublish(lsKey) { it.goalAlert = if (open) "0" else "1" }
        }
    }

    /**
     * Does nothing when the tab is unchanged. Otherwise it saves the tab, resets the filters, and
     * either loads the tab's list or just republishes it.
     */
    fun setTabIndex(tabIndex: Int) {
        if (_sectionNumberState.value != tabIndex) {
            _sectionNumberState.value = tabIndex
            savedStateHandle["section_number"] = tabIndex
            sectionNumberCache = tabIndex
            tabSwitched = true
            // Filters are reset on every real tab change, so weekday and league do not carry over
            // between tabs.
            resetFilters()

            when (tabIndex) {
                1 -> { // 已完場
                    refreshFinishedTabGoalAlert("setTabIndex")
                    // A list deferred by onResume is force-loaded, skipping the TTL.
                    if (finishedDeferred) {
                        finishedDeferred = false
                        loadMatchFinishedListIfStale("setTabIndexDeferred", force = true)
                    }
                    val state = _uiState.value
                    val finishedList = _finishedListState.value
                    // Loads when no load is running and the list is empty or its last load failed;
                    // otherwise it republishes. Example: an empty list with loadingFinished false
                    // triggers a load, while 5 held items with no failure only refresh.
                    val needInit = !state.loadingFinished && (finishedList.isNullOrEmpty() || state.finishedLoadFailed)
                    if (needInit) loadMatchFinishedList("setTabIndex") else refreshFinishedTabList()
                }

                0, 2 -> {
                    if (matchListDeferred) {
                        matchListDeferred = false
                        loadMatchListIfStale("setTabIndexDeferred", force = true)
                    }
                    val state = _uiState.value
                    val matchList = _matchListState.value
                    // The same rule applies to tabs 0 and 2, where any error message counts as a
                    // failure.
                    val reloadList = !state.loading && (matchList.isNullOrEmpty() || state.errorMessage != null)
                    if (reloadList) loadMatchList("setTabIndex") else reloadMatchState()
                }
            }
        }
    }

    /**
     * Picking a weekday title clears the league filter to LEAGUE_ALL and re-arms initLeagueFilter
     * before storing the weekday.
     */
    fun setTabIndexFromTitle(selectedTitle: String) {
        leagueFilterInitialized = false
        savedStateHandle["league_filter_init"] = false
        leagueFilterInit = false
        persistLeagueFilter(ItemKeys.LEAGUE_ALL)
        setWeekDay(selectedTitle)
    }

    private fun copyMatch(item: MatchListBean.MatchList): MatchListBean.MatchList = item.copy()

    fun getSysparBean(): SysparBean? = sysparLiveData.value

    /**
     * Suspends while it copies on Dispatchers.Default, so callers such as loadMatchList can run it
     * from IO coroutines.
     */
    private suspend fun copyMatchList(list: List<MatchListBean.MatchList>): List<MatchListBean.MatchList> =
        withContext(Dispatchers.Default) {
            list.map { copyMatch(it) }
        }

    /**
     * Keeps the companion matchListCache in step with the held list; a null list leaves the cache
     * as it was.
     */
    private suspend fun cacheMatchList() {
        val current = _matchListState.value
        if (current != null) {
            matchListCache = copyMatchList(current)
        }
    }

    fun currentTabIndex(): Int = _sectionNumberState.value

    // 依分頁、日子及聯賽篩選場次，並更新入球提示及可見場次的 lsKey
    private fun filterMatchesByTab(section: Int?, weekDay: String, selectedLeague: String,
                                   list: List<MatchListBean.MatchList>): List<MatchListBean.MatchList> {
        // goalAlertKeys collects goal-alert matches from the whole list, ignoring filters and
        // finished state, and replaces goalAlertLsKeys. visibleKeys holds the unfinished matches
        // that pass the day and league filters, even on section 1.
        val goalAlertKeys = ArrayList<String>()
        val visibleKeys = ArrayList<String>()
        var result: List<MatchListBean.MatchList> = emptyList()
        try {
            val filtered = ArrayList<MatchListBean.MatchList>()
            for (item in list) {
                val lsKey = item.lsKey
                if (lsKey != null && item.goalAlert == "1") goalAlertKeys.add(lsKey)
                val finished = isMatchFinished(item)
                val dayMatches = weekDay == ItemKeys.SECTION_ALL || item.cmatchDayCode == weekDay
                // LEAGUE_ALT passes every league, just like LEAGUE_ALL; it differs only in sort
                // order.
                val leagueMatches = selectedLeague == ItemKeys.LEAGUE_ALL ||
                        selectedLeague == ItemKeys.LEAGUE_ALT ||
                        item.cleagueHkjcName == selectedLeague
                if (dayMatches && leagueMatches) {
                    if (!finished) {
                        item.lsKey?.let { visibleKeys.add(it) }
                    }
                    // Only sections 0 and 2 get rows; any other section returns an empty list.
                    if ((section == 2 || section == 0) && !finished) {
                        filtered.add(item)
                    }
                }
            }
            result = filtered.sortedWith(matchComparator(selectedLeague))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // postValue is used because this runs on Dispatchers.Default. An empty visible list does
        // not overwrite pendingLsKeys, so the companion keeps the last non-empty list.
        visibleLsKeys.postValue(visibleKeys)
        if (visibleKeys.isNotEmpty()) {
            pendingLsKeys = visibleKeys.toList()
        }
        Logger.d("_goalAlertLsKeys $goalAlertKeys")
        goalAlertLsKeys.postValue(goalAlertKeys)
        return result
    }

    /**
     * With LEAGUE_ALT, rows are grouped by league name and then by time; otherwise they are sorted
     * by cmatchdatetime alone. compareBy puts null values first.
     */
    private fun matchComparator(selectedLeague: String): Comparator<MatchListBean.MatchList> =
        if (selectedLeague == ItemKeys.LEAGUE_ALT) {
            compareBy({ it.cleagueHkjcName }, { it.cmatchdatetime })
        } else {
            compareBy { it.cmatchdatetime }
        }

    /**
     * Mirrors filterMatchesByTab for the finished list, but ignores the section and has no side
     * effects.
     */
    private fun filterFinishedByTab(weekDay: String, selectedLeague: String,
                                    source: List<HkMatchListBean.HkMatchList>): List<HkMatchListBean.HkMatchList> {
        val filtered = source.filter { item ->
            val dayMatches = weekDay == ItemKeys.SECTION_ALL || item.cmatchDayCode == weekDay
            val leagueMatches = selectedLeague == ItemKeys.LEAGUE_ALL ||
                    selectedLeague == ItemKeys.LEAGUE_ALT ||
                    item.cleagueHkjcName == selectedLeague
            dayMatches && leagueMatches
        }
        if (selectedLeague == ItemKeys.LEAGUE_ALT) {
            return filtered.sortedWith(compareBy({ it.cleagueHkjcName }, { it.cmatchdatetime }))
        }
        return filtered.sortedWith(compareBy { it.cmatchdatetime })
    }

    /**
     * Process-wide statics shared by all instances. They let a new instance restore the tab,
     * filters, lists, TTL clocks and loaded flags, and clearCache resets them all.
     */
    companion object {
        private var lastSelectedLeague: String? = null
        private var savedWeekDay: String? = null
        private var leagueFilterInit = false
        private var sectionNumberCache: Int? = null
        private var matchListCache: List<MatchListBean.MatchList>? = null
        private var finishedListCache: List<HkMatchListBean.HkMatchList>? = null
        private var pendingLsKeys: List<String>? = null
        private var lastMatchListTime: Long = 0L
        private var lastFinishedTime: Long = 0L
        private var matchListLoaded = false
        private var finishedListLoaded = false

        /**
         * Also empties the league items held by MatchEventListFragment.
         */
        fun clearCache() {
            lastSelectedLeague = null
            savedWeekDay = null
            leagueFilterInit = false
            sectionNumberCache = null
            matchListCache = null
            finishedListCache = null
            pendingLsKeys = null
            lastMatchListTime = 0L
            lastFinishedTime = 0L
            matchListLoaded = false
            finishedListLoaded = false
            MatchEventListFragment.setLeagueItems(ArrayList())
        }

        /**
         * Returns the last non-empty list of visible lsKeys recorded by filterMatchesByTab, or
         * null after clearCache.
         */
        fun getPendingLsKeys(): List<String>? = pendingLsKeys
    }
}
