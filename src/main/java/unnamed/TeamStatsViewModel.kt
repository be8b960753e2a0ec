package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.matches.data.Result
import cc.quarovo.MangoPro.football.matches.model.FgsOddsBean
import cc.quarovo.MangoPro.football.matches.model.GoalDetailRow
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.model.OddsHistoryBean
import cc.quarovo.MangoPro.football.matches.model.TvChInfoBean
import cc.quarovo.MangoPro.football.matches.model.details.GoalDetailsUiState
import cc.quarovo.MangoPro.football.matches.model.details.InPlayUiState
import cc.quarovo.MangoPro.football.matches.model.details.LsUpdateEvent
import cc.quarovo.MangoPro.football.matches.model.details.MatchHeaderUiState
import cc.quarovo.MangoPro.football.matches.model.details.OddsHistoryUiState
import cc.quarovo.MangoPro.football.matches.model.details.TeamStatsUiState
import cc.quarovo.MangoPro.football.matches.model.details.TvChannelUiItem
import cc.quarovo.MangoPro.football.matches.model.details.TvChannelUiState
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import com.lightstreamer.client.ItemUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * State of the match details screen, shared by MatchEventDetailsFragment and its two panes
 * (MatchStatsFragment and MatchOddsFragment get it from their parent). The match is the one of
 * the "ls_key" argument; "handler" (the match fields array of the older screens), "ROW_ID",
 * "WEEK_VALUE" and "MATCH_DAY_CODE" are used when the opener passed them. The rest comes from
 * the match list feed, the streaming updates handed to pushUpdate and the detail feeds (goal
 * details, head-to-head, odds history, first goal scorer odds, TV channels).
 */
class TeamStatsViewModel(
    private val application: Application,
    val repository: MatchDataRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** One match as the details screen needs it, from the match list or the finished list. */
    private data class MatchRow(
        val matchDayCode: String,
        val matchNo: String,
        val date: String,
        val time: String,
        val league: String,
        val leagueCode: String,
        val leagueAlias: String,
        val home: String,
        val away: String,
        val istatus: String,
        val liveExist: String,
        val fgsBetExist: String,
        val comment: String,
        val hostGoal: String?,
        val guestGoal: String?,
        val hostHtGoal: String?,
        val guestHtGoal: String?,
        val totalCorner: String?,
        val cstatus: String?,
        val itmOfGm: String?,
        val finished: Boolean,
    )

    private val lsKey: String? = savedStateHandle.get<String>("ls_key")
    private var matchRow: MatchRow? = null

    /**
     * The match fields array: index 0 and 1 hold "team/league route" of home and away, index 8
     * the match status number and index 11 the special-item count. Taken from the "handler"
     * argument when given, else built once the match is loaded.
     */
    private var matchParams: Array<String>? = savedStateHandle.get<Array<String>>("handler")

    private val _header = MutableStateFlow(MatchHeaderUiState())
    val header: StateFlow<MatchHeaderUiState> = _header.asStateFlow()

    private val _channelState = MutableStateFlow(TvChannelUiState())
    val channelState: StateFlow<TvChannelUiState> = _channelState.asStateFlow()

    private val _reloadRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Asks the screen to subscribe its streaming items again, after the match fields changed. */
    val reloadRequests: SharedFlow<Unit> = _reloadRequests.asSharedFlow()

    private val _ratio = MutableStateFlow(savedStateHandle.get<Float>("split_ratio") ?: 0.5f)
    /** Share of the height given to the statistics pane, kept across recreation. */
    val ratio: StateFlow<Float> = _ratio.asStateFlow()

    private val _goalDetails = MutableStateFlow(GoalDetailsUiState())
    val goalDetails: StateFlow<GoalDetailsUiState> = _goalDetails.asStateFlow()

    private val _inPlayState = MutableStateFlow(InPlayUiState())
    val inPlayState: StateFlow<InPlayUiState> = _inPlayState.asStateFlow()

    /** Written by the head-to-head loads (see schedule in TeamStatsLoader). */
    internal val stateFlow = MutableStateFlow(TeamStatsUiState())
    val teamStats: StateFlow<TeamStatsUiState> = stateFlow.asStateFlow()

    private val _oddsHistory = MutableStateFlow<Map<String, OddsHistoryUiState>>(emptyMap())
    val oddsHistory: StateFlow<Map<String, OddsHistoryUiState>> = _oddsHistory.asStateFlow()

    private val _fgsOdds = MutableStateFlow<List<FgsOddsBean.FgsOdds>>(emptyList())
    /** First goal scorer odds, loaded when the match offers that market. */
    val fgsOdds: StateFlow<List<FgsOddsBean.FgsOdds>> = _fgsOdds.asStateFlow()

    /**
     * Odds updates for the odds pane. The latest update of each item is also kept, so a pane
     * whose view is recreated can redraw at once.
     */
    private val _oddsUpdates = MutableSharedFlow<LsUpdateEvent>(extraBufferCapacity = 256)
    val oddsUpdates: SharedFlow<LsUpdateEvent> = _oddsUpdates.asSharedFlow()
    private val latestUpdates = LinkedHashMap<String, ItemUpdate>()

    private var liveJob: Job? = null

    init {
        loadMatch()
        loadTeamStats()
    }

    fun getStreamKey(): String? = lsKey

    fun getMatchParams(): Array<String>? = matchParams

    /** The in-play statistics item is only for signed-in paying users. */
    fun hasFullAccess(): Boolean = AppLifecycle.getInstance().isPaidUser()

    fun setSplitRatio(ratio: Float) {
        savedStateHandle.set("split_ratio", ratio)
        _ratio.value = ratio
    }

    fun extractBean(result: Result<*>): Any? = (result as? Result.Success<*>)?.data

    /** Reloads what does not stream: the match row, and the goal details while it is live. */
    fun refreshData() {
        loadMatch()
        if (isLiveStatus(_header.value.status)) loadGoalDetails()
    }

    /**
     * A status text counts as live when there is one ("--", "-1" and blank mean none) and it is
     * not one of the final texts.
     */
    fun isLiveStatus(status: String?): Boolean {
        val value = status?.trim().orEmpty()
        if (value.isEmpty() || value == "--" || value == "-1") return false
        return value != application.getString(R.string.str_football_status_finish) &&
            value != application.getString(R.string.str_football_status_cancelled) &&
            value != application.getString(R.string.str_football_status_abandoned)
    }

    /** Loads the goal details now and every minute after, for as long as the match is live. */
    fun startLiveUpdates() {
        if (liveJob?.isActive == true) return
        liveJob = viewModelScope.launch {
            while (isActive && isLiveStatus(_header.value.status)) {
                loadGoalDetails()
                delay(60_000L)
            }
        }
    }

    /**
     * Streaming updates of the screen arrive here under their item labels (MarketConfig). The
     * score, status and corner items update the header, the in-play item the statistics; every
     * update is passed on to the odds pane.
     */
    fun pushUpdate(itemName: String, update: ItemUpdate) {
        try {
            when (itemName) {
                "Indentifier_GOAL" -> applyGoalUpdate(update)
                "Indentifier_MATCHLIST" -> applyStatusUpdate(update)
                "Indentifier_CORNER" -> applyCornerUpdate(update)
                "Indentifier_INPLAY" -> _inPlayState.update { MatchDetailMapper.applyLiveStats(it, update) }
            }
        } catch (e: Exception) {
            Logger.e("pushUpdate $itemName: ${e.message}", e)
        }
        synchronized(latestUpdates) { latestUpdates[itemName] = update }
        _oddsUpdates.tryEmit(LsUpdateEvent(itemName, update))
    }

    fun latestOddsUpdates(): List<LsUpdateEvent> =
        synchronized(latestUpdates) { latestUpdates.map { LsUpdateEvent(it.key, it.value) } }

    fun loadChannels(force: Boolean) {
        val state = _channelState.value
        if (state.loading || (state.loaded && !force)) return
        val key = lsKey ?: return
        _channelState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = repository.getTvChInfo(key)) {
                is Result.Success -> {
                    val entries = (result.data as TvChInfoBean).tvChInfo.orEmpty()
                    // Entries of other matches are left out; entries without a key are kept.
                    val channels = entries
                        .filter { it.lsKey.isNullOrBlank() || it.lsKey == key }
                        .mapNotNull { info ->
                            val code = info.tvChCode?.trim().orEmpty()
                            val name = info.chiTvChName?.trim()?.takeIf { it.isNotEmpty() }
                                ?: info.engTvChName?.trim()?.takeIf { it.isNotEmpty() } ?: code
                            if (name.isEmpty()) null else TvChannelUiItem(name, code)
                        }
                        .distinct()
                    _channelState.value = TvChannelUiState(loading = false, loaded = true, channels = channels)
                }
                else -> _channelState.update {
                    it.copy(loading = false, error = application.getString(R.string.fetch_fail))
                }
            }
        }
    }

    fun isHistoryExpanded(type: String): Boolean = _oddsHistory.value[type]?.expanded == true

    /** Opens or closes the odds history of one market; its rows are loaded on the first opening. */
    fun toggleOddsHistory(type: String) {
        val current = _oddsHistory.value[type] ?: OddsHistoryUiState(type)
        val expanded = !current.expanded
        _oddsHistory.update { it + (type to current.copy(expanded = expanded)) }
        if (expanded && current.rows.isEmpty() && !current.loading) loadOddsHistory(type)
    }

    private fun loadOddsHistory(type: String) {
        val row = matchRow ?: return
        _oddsHistory.update { it + (type to (it[type] ?: OddsHistoryUiState(type)).copy(loading = true, error = null)) }
        viewModelScope.launch {
            val result = repository.getOddsHistory(row.matchDayCode, row.matchNo, type)
            val rows = (extractBean(result) as OddsHistoryBean?)?.oddsHistory
            _oddsHistory.update {
                val state = it[type] ?: OddsHistoryUiState(type)
                it + (type to state.copy(
                    loading = false,
                    rows = rows.orEmpty(),
                    error = if (rows == null) application.getString(R.string.fetch_fail) else null,
                ))
            }
        }
    }

    private fun loadTeamStats() {
        val key = lsKey ?: return
        stateFlow.update { it.copy(h2hLoading = true, formLoading = true, avgLoading = true, recordLoading = true) }
        viewModelScope.launch { schedule(this@TeamStatsViewModel, key) }
    }

    private fun loadGoalDetails() {
        val row = matchRow ?: return
        _goalDetails.update { it.copy(loading = true) }
        viewModelScope.launch {
            val rows = extractBean(repository.getGoalDetail(row.matchDayCode, row.matchNo, row.finished))
            @Suppress("UNCHECKED_CAST")
            val details = (rows as? List<GoalDetailRow>).orEmpty()
            _goalDetails.update {
                it.copy(
                    rows = details,
                    events = MatchDetailMapper.toGoalEvents(details, application),
                    visible = details.isNotEmpty() || it.visible,
                    loading = false,
                    loaded = true,
                )
            }
        }
    }

    private fun loadFgsOdds() {
        val key = lsKey ?: return
        viewModelScope.launch {
            val bean = extractBean(repository.getFgsOdds(key)) as FgsOddsBean?
            _fgsOdds.value = bean?.fgsOdds.orEmpty()
        }
    }

    /**
     * Finds the match in the match list, or else in the finished list, and builds the header
     * from it. A first load also starts the loads that depend on the match.
     */
    private fun loadMatch() {
        val key = lsKey ?: return
        viewModelScope.launch {
            val list = extractBean(repository.getMatchList()) as MatchListBean?
            val row = list?.matchList?.firstOrNull { it.lsKey == key }?.let { toRow(it) }
                ?: (extractBean(repository.getMatchFinishedList()) as HkMatchListBean?)
                    ?.hkMatchList?.firstOrNull { it.lsKey == key }?.let { toRow(it) }
                ?: return@launch
            val first = matchRow == null
            matchRow = row
            if (savedStateHandle.get<Array<String>>("handler") == null) {
                val params = buildParams(row)
                val changed = !params.contentEquals(matchParams)
                matchParams = params
                if (changed && !first) _reloadRequests.tryEmit(Unit)
            }
            _header.value = buildHeader(row, _header.value)
            if (first) {
                if (row.liveExist == "1") loadChannels(false)
                if (row.fgsBetExist == "1") loadFgsOdds()
                loadGoalDetails()
            }
        }
    }

    private fun toRow(item: MatchListBean.MatchList) = MatchRow(
        matchDayCode = item.cmatchDayCode.orEmpty(),
        matchNo = item.imatchNo.orEmpty(),
        date = item.formatCmatchDate,
        time = item.formatCmatchTime,
        league = item.cleagueHkjcName.orEmpty(),
        leagueCode = item.ileagueCode.orEmpty(),
        leagueAlias = item.cleaguealiasOutputName.orEmpty(),
        home = item.chomeTeamOutputName ?: item.chomeTeamHkjcName.orEmpty(),
        away = item.cawayTeamOutputName ?: item.cawayTeamHkjcName.orEmpty(),
        istatus = item.istatus.orEmpty(),
        liveExist = item.liveExist.orEmpty(),
        fgsBetExist = item.ifgsBetExist.orEmpty(),
        comment = item.ccomment ?: "-1",
        hostGoal = item.chostGoal,
        guestGoal = item.cguestGoal,
        hostHtGoal = item.chostHtGoal,
        guestHtGoal = item.cguestHtGoal,
        totalCorner = item.totalCorner,
        cstatus = item.cstatus,
        itmOfGm = item.itmOfGm,
        finished = false,
    )

    private fun toRow(item: HkMatchListBean.HkMatchList) = MatchRow(
        matchDayCode = item.cmatchDayCode.orEmpty(),
        matchNo = item.imatchNo.orEmpty(),
        date = FootballUtils.splitDateTime(item.cmatchdatetime)?.get(0) ?: item.cmatchDate.orEmpty(),
        time = FootballUtils.splitDateTime(item.cmatchdatetime)?.get(1) ?: item.cmatchTime.orEmpty(),
        league = item.cleagueHkjcName.orEmpty(),
        leagueCode = item.ileagueCode.orEmpty(),
        leagueAlias = item.cleaguealiasOutputName.orEmpty(),
        home = item.chomeTeamOutputName ?: item.chomeTeamHkjcName.orEmpty(),
        away = item.cawayTeamOutputName ?: item.cawayTeamHkjcName.orEmpty(),
        istatus = item.istatus.orEmpty(),
        liveExist = item.liveExist.orEmpty(),
        fgsBetExist = item.ifgsBetExist.orEmpty(),
        comment = item.ccomment ?: "-1",
        hostGoal = item.chostGoal,
        guestGoal = item.cguestGoal,
        hostHtGoal = item.chostHtGoal,
        guestHtGoal = item.cguestHtGoal,
        totalCorner = item.cornerKicks,
        cstatus = item.cstatus,
        itmOfGm = item.itmOfGm,
        finished = true,
    )

    /** A team's rank page needs the league route; "no" marks a league without one. */
    private fun buildParams(row: MatchRow): Array<String> {
        val route = row.leagueAlias.ifBlank { "no" }
        val params = Array(12) { "" }
        params[0] = row.home + "/" + route
        params[1] = row.away + "/" + route
        params[8] = row.istatus
        params[11] = "0"
        return params
    }

    private fun buildHeader(row: MatchRow, current: MatchHeaderUiState): MatchHeaderUiState {
        val week = savedStateHandle.get<String>("WEEK_VALUE")
            ?: (application.getString(R.string.fb_week) + (FootballUtils.weekdayChinese[row.matchDayCode] ?: ""))
        val rowId = savedStateHandle.get<String>("ROW_ID")
            ?: if (row.matchNo.length >= 4) "FB" + row.matchNo else "FB0" + row.matchNo
        val params = matchParams
        val homeRoute = params?.getOrNull(0)?.split("/")?.getOrNull(1)?.trim()
        val awayRoute = params?.getOrNull(1)?.split("/")?.getOrNull(1)?.trim()
        val base = current.copy(
            weekTitle = week,
            rowId = rowId,
            homeName = row.home,
            awayName = row.away,
            homeClickable = MatchDetailMapper.isValidTeamName(row.home, application) && !homeRoute.isNullOrEmpty() && homeRoute != "no",
            awayClickable = MatchDetailMapper.isValidTeamName(row.away, application) && !awayRoute.isNullOrEmpty() && awayRoute != "no",
            date = row.date,
            time = row.time,
            league = row.league,
            flagRes = FootballUtils.leagueIconIds[row.leagueCode] as Int? ?: 0,
            showTv = row.liveExist == "1",
            matchIstatus = row.istatus,
            comment = row.comment,
            spcCount = params?.getOrNull(11)?.toIntOrNull() ?: 0,
        )
        return withScore(base, row.hostGoal, row.guestGoal, row.hostHtGoal, row.guestHtGoal, row.totalCorner,
            row.cstatus, row.itmOfGm)
    }

    /**
     * Applies a live score. Missing or "-1" values keep nothing: goals fall back to "0", the half
     * time and corner rows hide, and the status shows "--". The progress bar runs over 90
     * minutes.
     */
    private fun withScore(
        state: MatchHeaderUiState,
        hostGoal: String?,
        guestGoal: String?,
        hostHtGoal: String?,
        guestHtGoal: String?,
        totalCorner: String?,
        cstatus: String?,
        itmOfGm: String?,
    ): MatchHeaderUiState {
        val status = cstatus.present() ?: "--"
        val minutes = itmOfGm.present()?.toIntOrNull()
        val live = isLiveStatus(status)
        return state.copy(
            homeGoal = hostGoal.present() ?: "0",
            awayGoal = guestGoal.present() ?: "0",
            status = status,
            progress = if (minutes == null) 0 else (minutes * 100 / 90).coerceIn(0, 100),
            timeIconAlpha = if (live) 255 else 25,
            showHalf = hostHtGoal.present() != null && guestHtGoal.present() != null,
            halfHome = hostHtGoal.present().orEmpty(),
            halfAway = guestHtGoal.present().orEmpty(),
            showCorner = totalCorner.present() != null,
            corner = totalCorner.present().orEmpty(),
            showLiveTab = live,
        )
    }

    private fun String?.present(): String? = this?.trim()?.takeIf { it.isNotEmpty() && it != "-1" }

    private fun applyGoalUpdate(update: ItemUpdate) {
        _header.update {
            withScore(
                it, update.getValue("ChostGoal"), update.getValue("CguestGoal"), update.getValue("ChostHt_Goal"),
                update.getValue("CguestHt_Goal"), update.getValue("TotalCorner"), update.getValue("Cstatus"),
                update.getValue("ItmOfGm"),
            )
        }
    }

    /** The status number also goes into the match fields, where the odds pane reads it. */
    private fun applyStatusUpdate(update: ItemUpdate) {
        val istatus = update.getValue("Istatus")?.trim()
        if (istatus.isNullOrEmpty()) return
        matchParams?.let { if (it.size > 8) it[8] = istatus }
        _header.update { it.copy(matchIstatus = istatus) }
    }

    private fun applyCornerUpdate(update: ItemUpdate) {
        val corner = update.getValue("TotalCorner").present()
        val comment = update.getValue("Ccomment")
        _header.update {
            it.copy(
                showCorner = corner != null,
                corner = corner.orEmpty(),
                comment = comment ?: it.comment,
            )
        }
    }
}
