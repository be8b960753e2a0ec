/*
 * Loads horse-race investment data through HorseInvestRepository on the IO dispatcher and
 * publishes it to screens through MutableStateFlow fields, with ResultListener as a separate
 * callback. The win and place totals each keep a mutable backing list that is rebuilt on every
 * load, and a copy of that list is emitted. Before publishing, each row gets its child rows from
 * the presenter. BigPegasus and odds-trend pages are wrapped in result objects that carry the
 * request's paging key, an increasing request id and an error flag. A second group of flows serves
 * the investment table: resume loads totals, setCount picks how many to show, and refresh and
 * reload derive the visible rows from them.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.quarovo.MangoPro.MangoPROApplication
import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean
import cc.quarovo.MangoPro.horserace.investments.model.InvestModel
import cc.quarovo.MangoPro.horserace.investments.model.InvestModelKt
import cc.quarovo.MangoPro.horserace.investments.model.OddsTrendsItem
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest
import cc.quarovo.MangoPro.football.matches.data.Result
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HorseInvestViewModel(
    private val repository: HorseInvestRepository
) : ViewModel() {

    interface ResultListener {
        fun onLoaded()
    }

    /**
     * Called after every odds-trend and BigPegasus load, and on failed or non-success win/place
     * loads; a successful win or place load reports only through its flow. When null, no callback
     * is made.
     */
    var listener: ResultListener? = null

    /**
     * Backing list for winLiveData, cleared and refilled on every load, so collectors receive
     * copies rather than this list.
     */
    val winList = mutableListOf<WinTotInvest>()
    /**
     * A failed request sets emptyList, so null means nothing has been loaded or reported yet.
     */
    val winLiveData = MutableStateFlow<List<WinTotInvest>?>(null)

    val plaList = mutableListOf<WinTotInvest>()
    val plaLiveData = MutableStateFlow<List<WinTotInvest>?>(null)

    /**
     * Null until the first page arrives; each page replaces the previous value, so a collector
     * that pages must combine pages itself.
     */
    val bigPegasusLiveData = MutableStateFlow<BigPegasusPageResult?>(null)
    val oddsTrendsLiveData = MutableStateFlow<OddsTrendsPageResult?>(null)

    // 请求序号，随结果一起下发
    private val bigPegasusRequestCounter = AtomicLong(0)
    /**
     * Each load takes the next value with incrementAndGet inside its coroutine, so the first call
     * gets 1 and overlapping calls get distinct, increasing ids in the order their coroutines
     * start.
     */
    private val oddsTrendsRequestCounter = AtomicLong(0)

    /**
     * isRequestError separates a failure from an empty successful page, since both carry an empty
     * list.
     */
    data class BigPegasusPageResult(
        val recIndex: String?,
        val list: List<HorseBigPegasusBean.TotalInvestBigrise>,
        val isClickLoadMore: Boolean,
        val requestId: Long,
        val isRequestError: Boolean = false
    )

    /**
     * recIndex and betType echo the request, so a collector can match the page to what it asked
     * for.
     */
    data class OddsTrendsPageResult(
        val recIndex: String?,
        val betType: String,
        val list: List<OddsTrendsItem>,
        val requestId: Long,
        val isRequestError: Boolean = false
    )

    // === 独赢/位置总投注 ===
    fun loadWinTotInvest(
        meetingId: String?,
        raceNo: String?,
        poolId: String?,
        presenter: InvestmentsWinPresenter,
        isClickLoadMore: Boolean
    ) {
        // Cleared on the main thread when the response arrives, just before the new rows are added.
        viewModelScope.launch(Dispatchers.IO) {
            // Any Result case other than Success or Error only notifies the listener and leaves
            // winLiveData unchanged.
            when (val result = repository.getWinTotInvest(meetingId, raceNo, poolId)) {
                is Result.Success -> {
                    try {
                        val respBean = result.data
                        respBean.list?.let { list ->
                            list.forEach { invest ->
                                invest.itemChildList = mutableListOf()
                                // buildRowData runs here on the IO thread for every row before the
                                // switch to Main; if it throws, the catch prints the trace and the
                                // list, the flow and the listener all stay unchanged.
                                invest.itemChildList?.addAll(presenter.buildRowData(invest))
                            }
                        }
                        // winList is only changed on the main thread.
                        withContext(Dispatchers.Main) {
                            winList.clear()
                            respBean.list?.let { list ->
                                winList.addAll(list)
                                // On first load the first row is inserted again at index 0, so the
                                // list holds it twice.
                                if (!isClickLoadMore && list.isNotEmpty()) winList.add(0, list[0])
                            }
                            // A fresh ArrayList is emitted so later clear() calls don't alter what
                            // collectors hold; StateFlow skips values equal to the current one, so
                            // a reload with identical rows does not notify collectors again.
                            winLiveData.value = ArrayList(winList)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                }
                is Result.Error -> {
                    // On failure the listener is called first and the flow is then set to an empty
                    // list, both on the IO dispatcher rather than Main.
                    listener?.onLoaded()
                    winLiveData.value = emptyList()
                }
                else -> listener?.onLoaded()
            }
        }
    }

    /**
     * Follows the same path as loadWinTotInvest, but with getPlaTotInvest, plaList and
     * plaLiveData.
     */
    fun loadPlaTotInvest(
        meetingId: String?,
        raceNo: String?,
        poolId: String?,
        presenter: InvestmentsWinPresenter,
        isClickLoadMore: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getPlaTotInvest(meetingId, raceNo, poolId)) {
                is Result.Success -> {
                    try {
                        val respBean = result.data
                        respBean.list?.let { list ->
                            list.forEach { invest ->
                                invest.itemChildList = mutableListOf()
                                invest.itemChildList?.addAll(presenter.buildRowData(invest))
                            }
                        }
                        // Same as the win list: plaList is only changed on the main thread.
                        withContext(Dispatchers.Main) {
                            plaList.clear()
                            respBean.list?.let { list ->
                                plaList.addAll(list)
                                // On first load the first row appears twice.
                                if (!isClickLoadMore && list.isNotEmpty()) plaList.add(0, list[0])
                            }
                            // A copy is emitted here, as for the win list.
                            plaLiveData.value = ArrayList(plaList)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                }
                is Result.Error -> {
                    listener?.onLoaded()
                    plaLiveData.value = emptyList()
                }
                else -> listener?.onLoaded()
            }
        }
    }

    // === BigPegasus ===
    fun loadBigPegasus(
        recIndex: String?,
        meetingId: String?,
        raceNo: String?,
        isClickLoadMore: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The id is taken when the coroutine runs, not at call time.
            val reqId = bigPegasusRequestCounter.incrementAndGet()
            val pageResult = when (val result = repository.getBigPegasus(recIndex, meetingId, raceNo)) {
                is Result.Success -> {
                    // A null list from the server becomes an empty page.
                    val list = result.data.list ?: emptyList()
                    BigPegasusPageResult(recIndex, list, isClickLoadMore, reqId)
                }
                is Result.Error -> {
                    BigPegasusPageResult(recIndex, emptyList(), isClickLoadMore, reqId, isRequestError = true)
                }
                else -> BigPegasusPageResult(recIndex, emptyList(), isClickLoadMore, reqId)
            }
            // The listener runs before the new value is set, and both happen on Main.
            withContext(Dispatchers.Main) {
                listener?.onLoaded()
                bigPegasusLiveData.value = pageResult
            }
        }
    }

    // === 赔率变化趋势 ===
    fun loadOddsTrends(recIndex: String?, betType: String) {
        // User name and session id are read on the calling thread at call time, before the
        // coroutine starts.
        val user = StreamingApplication.getInstance().getUserName()
        val sessionId = StreamingApplication.getInstance().getSessionId()
        viewModelScope.launch(Dispatchers.IO) {
            val reqId = oddsTrendsRequestCounter.incrementAndGet()
            // A null recIndex is sent to the repository as an empty string, while the page result
            // keeps the original null.
            val pageResult = when (val result = repository.getOddsTrends(recIndex ?: "", betType, user, sessionId)) {
                is Result.Success -> {
                    val list = result.data.list ?: emptyList()
                    OddsTrendsPageResult(recIndex, betType, list, reqId)
                }
                is Result.Error -> {
                    OddsTrendsPageResult(recIndex, betType, emptyList(), reqId, isRequestError = true)
                }
                else -> OddsTrendsPageResult(recIndex, betType, emptyList(), reqId)
            }
            withContext(Dispatchers.Main) {
                listener?.onLoaded()
                oddsTrendsLiveData.value = pageResult
            }
        }
    }

    // === 獨贏/位置投注額表 (WinPlatInvestActivity and its landscape twin) ===
    data class SearchResults(val left: List<String>, val right: List<List<InvestModel>>?)

    /** The win totals of the picked race, one per update time, newest first. */
    val investItems = MutableStateFlow<List<WinTotInvest>>(emptyList())
    /**
     * Null until refresh runs; after that it holds the first itemCount entries of investItems.
     */
    val investCounts = MutableStateFlow<List<WinTotInvest>?>(null)
    /**
     * right stays null until reload produces rows.
     */
    val searchResults = MutableStateFlow(SearchResults(emptyList(), null))
    /**
     * Sets how many update times refresh and reload take. setCount does not check it, so a
     * negative value makes take throw IllegalArgumentException.
     */
    var itemCount = 0

    fun setCount(count: Int) {
        itemCount = count
    }

    /** Loads the win totals of the picked race again. */
    fun resume() {
        viewModelScope.launch(Dispatchers.IO) {
            // raceKey is passed as the meetingId and poolId is null; both cache values are read
            // when the coroutine runs.
            val result = repository.getWinTotInvest(MangoPROApplication.dataCache.raceKey, MangoPROApplication.dataCache.raceNo, null)
            // Only Success replaces investItems; errors keep the previous totals. investCounts and
            // searchResults change only when refresh or reload is called.
            if (result is Result.Success) investItems.value = result.data.list ?: emptyList()
        }
    }

    /** The first itemCount update times of the totals. */
    fun refresh() {
        // Example: with five items and itemCount 3 this gives the first three; an itemCount larger
        // than the list gives the whole list.
        investCounts.value = investItems.value.take(itemCount)
    }

    /** The table of the landscape screen: a title and a row of the runners' figures per update time, the newest with its totals. */
    fun reload() {
        val items = investItems.value.take(itemCount)
        // With itemCount 0 or no totals, searchResults keeps its previous value.
        if (items.isEmpty()) return
        val runners = MangoPROApplication.dataCache.runnerCount
        // Example: itemCount 3 and runnerCount 14 give three rows. The first has 14 models from
        // asModel4TopLandscape, one per runner index 0..13, and the other two come from
        // asModelList with 14.
        val rows = items.mapIndexed { i, invest ->
            if (i == 0) (0 until runners).map { InvestModelKt.asModel4TopLandscape(invest, it) } else InvestModelKt.asModelList(invest, runners)
        }
        // left holds one update time per row, with a null time shown as an empty string, so left
        // and right have the same length.
        searchResults.value = SearchResults(items.map { it.update_time ?: "" }, rows)
    }

    /**
     * Replaces the win or place list with thisData alone, without the repeated first row that a
     * first load adds. It runs on the caller's thread and never calls the listener.
     */
    fun updateInvestItem(thisData: WinTotInvest, presenter: InvestmentsWinPresenter, isWin: Boolean) {
        try {
            if (isWin) {
                winList.clear()
                thisData.itemChildList = mutableListOf()
                // If buildRowData throws, the list has already been cleared but the flow keeps its
                // earlier value until the next load.
                thisData.itemChildList?.addAll(presenter.buildRowData(thisData))
                winList.addAll(listOf(thisData))
                winLiveData.value = ArrayList(winList)
            } else {
                plaList.clear()
                thisData.itemChildList = mutableListOf()
                thisData.itemChildList?.addAll(presenter.buildRowData(thisData))
                plaList.addAll(listOf(thisData))
                plaLiveData.value = ArrayList(plaList)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
