/*
 * Manages the state of the race details screen, which runs two independent requests: racing
 * history and SOAP horse details. Each request is tracked by its own Job, and every new request of
 * the same kind first cancels the previous Job. Results are reshaped into maps keyed by horse code
 * and merged into one StateFlow through updateState. A loading flag is raised only when the
 * app-wide data cache has no entry for its current key. The reset methods replace the whole state,
 * while resetLoadingState cancels both Jobs and clears the flags but keeps the loaded maps.
 */
package cc.quarovo.MangoPro.horserace.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.quarovo.MangoPro.MangoPROApplication
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.horserace.data.HorseRepository
import cc.quarovo.MangoPro.horserace.model.RacingHistoryBean
import cc.quarovo.MangoPro.horserace.model.RacingHistoryList
import cc.quarovo.MangoPro.horserace.service.wsdl.model.Detail
import cc.quarovo.MangoPro.horserace.service.wsdl.model.HorseDetailInformation
import cc.quarovo.MangoPro.football.matches.data.Result
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 馬賽細節頁面的 ViewModel
 * 
 * 用於統一管理馬賽細節頁面的各種 UI 狀態
 * 包含載入狀態、錯誤訊息、資料內容等
 */
class RaceDetailsViewModel(
    private val application : Application,
    private val repository: HorseRepository
) : ViewModel() {
    /**
     * Fields form two groups: loading, errorMessage, historyDataMap and isHistoryData belong to
     * the history request, and the soap fields and detailsMap belong to the SOAP request. The maps
     * stay null until a first success, so null means never loaded, while an empty map means loaded
     * with no usable horse codes.
     */
    data class UiState(
        val loading: Boolean = false,
        val errorMessage: String? = null,
        val historyDataMap: Map<String, List<RacingHistoryBean>>? = null,
        val isHistoryData : Boolean = false,
        val soapDataLoading: Boolean = false,
        val soapDataError: String? = null,
        val detailsMap: Map<String, Detail>? = null
    )

    /**
     * Only this class writes the state; observers get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Coroutine Job 引用，用於取消網路請求
    private var racingHistoryJob: Job? = null
    /**
     * Each Job holds only the most recent launch of its kind, so cancel() can reach it before a
     * relaunch or a reset.
     */
    private var soapDataJob: Job? = null

    /**
     * Wipes both request groups, including the maps, but cancels no Job, so a request still
     * running can write its result afterwards.
     */
    fun resetUiState() {
        _uiState.value = UiState()
    }

    /**
     * 將細節資料轉換為 Map<String, Detail>
     * 以 horse_code 為 key，建立快速查找表
     *
     * @param information SOAP 服務返回的細節資料
     * @return Map<horse_code, Detail>
     */
    private fun processDetailsData(information: HorseDetailInformation?): Map<String, Detail> {
        // Entries with a null or empty horse_code are dropped, and a repeated code keeps the later
        // detail. For example, codes A1, "", null, A1 give one entry: A1 mapped to the fourth
        // detail. Null information or null details give an empty map.
        val detailsMap = mutableMapOf<String, Detail>()
        
        information?.details?.forEach { detail ->
            detail.horse_code?.let { horseCode ->
                if (horseCode.isNotEmpty()) {
                    detailsMap[horseCode] = detail
                }
            }
        }
        
        return detailsMap
    }

    /**
     * 將往績資料轉換為 Map<String, List<RacingHistoryBean>>
     * 以 horseCode 為 key，將同一個 horseCode 的所有記錄組合在一起
     *
     * @param racingHistoryList 從 API 返回的往績資料
     * @return Map<horseCode, List<RacingHistoryBean>>
     */
    private fun processHistoryData(racingHistoryList: RacingHistoryList): Map<String, List<RacingHistoryBean>> {
        // Groups records by horse code and keeps their input order within each group. For example,
        // codes A, B, A give A mapped to the first and third records and B mapped to the second.
        // Null or empty codes are skipped.
        val historyMap = mutableMapOf<String, MutableList<RacingHistoryBean>>()
        
        racingHistoryList.historyBeanList?.forEach { historyBean ->
            historyBean.horseCode?.let { horseCode ->
                if (horseCode.isNotEmpty()) {
                    historyMap.getOrPut(horseCode) { mutableListOf() }.add(historyBean)
                }
            }
        }
        
        return historyMap
    }

    fun getDetailsHistoryData(
        meetingDate: String,
        raceNo: String
    ) {
        Logger.d("RaceContentDetailsActivity", "開始請求往績數據: meetingDate: $meetingDate, $raceNo")
        
        // 取消之前的 job（如果存在）
        racingHistoryJob?.cancel()
        
        // 檢查 cache 中是否已有資料
        val currentKey = MangoPROApplication.dataCache.currentKey
        
        // 沒有 cache 時直接顯示 loading
        if (MangoPROApplication.dataCache.historyCache[currentKey] == null) {
            // A cache hit leaves loading untouched, so a refresh with cached data does not raise
            // the loading flag.
            updateState { state ->
                state.copy(
                    loading = true,
                    errorMessage = null
                )
            }
        }
        
        // Runs on the main dispatcher, so the repository call suspends while every state write
        // below happens on the main thread.
        racingHistoryJob = viewModelScope.launch(Dispatchers.Main) {
            when (val result = repository.getDetailsHistoryData(meetingDate, raceNo)) {
                is Result.Success<*> -> {
                    val racingHistoryList = result.data as RacingHistoryList
                    // A null list is logged as zero records.
                    val recordCount = racingHistoryList.historyBeanList?.size ?: 0
                    Logger.d("RaceContentDetailsActivity", "往績數據請求成功，共 $recordCount 條記錄")
                    val processedHistoryMap = processHistoryData(racingHistoryList)
                    // isHistoryData is set to true only in this branch, and resetLoadingState sets
                    // it back to false.
                    updateState { state ->
                        state.copy(
                            loading = false,
                            errorMessage = null,
                            historyDataMap = processedHistoryMap,
                            isHistoryData = true
                        )
                    }
                }

                is Result.Error -> {
                    Logger.e("RaceContentDetailsActivity", "往績數據請求錯誤: ${result.exception.message}")
                    // The user sees a generic string resource, not the exception text, which only
                    // goes to the log.
                    updateState { state ->
                        state.copy(
                            loading = false,
                            errorMessage = application.applicationContext.getString(R.string.home_api_error_message)
                        )
                    }
                }

                is Result.Failed -> {
                    Logger.e("RaceContentDetailsActivity", "往績數據請求失敗")
                    // Only loading is cleared here, and errorMessage keeps its previous value.
                    // This differs from the SOAP Failed branch, which shows the failure message.
                    updateState { state ->
                        state.copy(
                            loading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirrors getDetailsHistoryData for the SOAP details, using soapCache, soapDataJob and the
     * soap fields of UiState, with cancellation handled explicitly.
     */
    fun getDetailsInformationData(meetingDate: String, raceNo: String) {
        Logger.d("RaceContentDetailsActivity", "開始請求SOAP資料數據: meetingDate: $meetingDate, raceNo: $raceNo")
        
        // 取消之前的 SOAP 請求（如果存在）
        soapDataJob?.cancel()
        
        // 檢查 cache 中是否已有資料
        val currentKey = MangoPROApplication.dataCache.currentKey
        
        // 沒有 cache 時直接顯示 loading
        if (MangoPROApplication.dataCache.soapCache[currentKey] == null) {
            updateState { state ->
                state.copy(soapDataLoading = true, soapDataError = null)
            }
        }
        
        soapDataJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                when (val result = repository.getDetailsInformationData(meetingDate, raceNo)) {
                    is Result.Success<*> -> {
                        val horseDetailInformation = result.data as HorseDetailInformation
                        Logger.d("RaceContentDetailsActivity", "SOAP資料數據請求成功")
                        val processedDetailsMap = processDetailsData(horseDetailInformation)
                        updateState { state ->
                            state.copy(
                                soapDataLoading = false,
                                soapDataError = null,
                                detailsMap = processedDetailsMap
                            )
                        }
                    }

                    is Result.Error -> {
                        Logger.e("RaceContentDetailsActivity", "SOAP資料數據請求錯誤: ${result.exception.message}")
                        updateState { state ->
                            state.copy(
                                soapDataLoading = false,
                                soapDataError = application.applicationContext.getString(R.string.home_api_error_message)
                            )
                        }
                    }

                    is Result.Failed -> {
                        // result.message is shown directly as soapDataError, so the UI sees
                        // whatever text the repository supplied.
                        Logger.e("RaceContentDetailsActivity", "SOAP資料數據請求失敗: ${result.message}")
                        updateState { state ->
                            state.copy(
                                soapDataLoading = false,
                                soapDataError = result.message
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // 協程被取消，這是正常的操作取消，不需要更新 UI 狀態
                Logger.d("RaceContentDetailsActivity", "SOAP協程被取消異常捕獲，不更新狀態")
                // Rethrowing lets the coroutine finish as cancelled instead of completing
                // normally, and no state is written on this path.
                throw e // 重新拋出 CancellationException 以正確處理協程取消
            }
        }
    }

    /**
     * Identical to resetUiState: it clears both groups, not just the history fields.
     */
    fun resetUiStateHistory() {
        _uiState.value = UiState()
    }

    /**
     * Identical to resetUiState: it clears both groups, not just the SOAP fields.
     */
    fun resetUiStateInformation() {
        _uiState.value = UiState()
    }

    /**
     * 取消 SOAP 數據請求
     */
    fun cancelSoapDataRequest() {
        // Only soapDataLoading is cleared, so soapDataError, detailsMap and all history fields
        // keep their values.
        Logger.d("RaceContentDetailsActivity", "取消SOAP數據請求")
        soapDataJob?.cancel()
        soapDataJob = null
        updateState { state ->
            state.copy(soapDataLoading = false)
        }
    }

    /**
     * 重置載入狀態和相關狀態
     */
    fun resetLoadingState() {
        // 取消兩個 job（背景）
        racingHistoryJob?.cancel()
        // Dropping the reference means a later cancel finds nothing and new requests start from a
        // fresh Job.
        racingHistoryJob = null
        
        soapDataJob?.cancel()
        soapDataJob = null
        
        // 重置 loading 狀態和錯誤訊息（但保留 detailsMap 和 historyDataMap）
        updateState { state ->
            state.copy(
                loading = false,
                errorMessage = null,
                isHistoryData = false,
                soapDataLoading = false,
                soapDataError = null
            )
        }
    }

    // 以 compareAndSet 迴圈原子地更新狀態
    private inline fun updateState(transform: (UiState) -> UiState) {
        // update retries the transform until compareAndSet succeeds, so the transform can run more
        // than once and should only derive a copy from its input.
        _uiState.update(transform)
    }
}
