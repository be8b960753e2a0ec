/*
 * Fetches a race's history list and detail information, first checking the shared application
 * cache slot for the current key and only then calling a remote loader. History fetches retry
 * through recursive calls steered by isFirst and retryTimes, while information fetches retry once.
 * Usable results are written back to the cache, and cancellation of the detail request is logged
 * and rethrown.
 */
package cc.quarovo.MangoPro.horserace.data

import cc.quarovo.MangoPro.MangoPROApplication
import cc.quarovo.MangoPro.horserace.model.RacingHistoryList
import cc.quarovo.MangoPro.horserace.service.wsdl.model.HorseDetailInformation
import cc.quarovo.MangoPro.football.matches.data.Result
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import unnamed.HorseHistoryFetcher
import unnamed.RaceDataLoader

class HorseRepository(private val dataSource: HorseHistoryFetcher) {

    /**
     * With the defaults, a failure retries at once with retryTimes 1, then after 2 s with
     * retryTimes 0, then after 2 s with isFirst false; a fourth failure returns Result.Error, so
     * at most four fetches run.
     */
    suspend fun getDetailsHistoryData(
        meetingDate: String, // 競賽日期
        raceNo: String, // 場次編號
        isFirst: Boolean = true,
        retryTimes: Int = 2
    ): Result<RacingHistoryList> {
        return try {
            // 有 cache, 直接回傳 cache
            val dataCache = MangoPROApplication.dataCache
            // The cache slot is chosen by dataCache.currentKey, not by meetingDate or raceNo, and
            // the return inside apply exits the whole function.
            dataCache.historyCache[dataCache.currentKey]?.apply {
                if (!this.historyBeanList.isNullOrEmpty()) {
                    return Result.Success(this)
                }
            }

            val result = dataSource.fetchDetailsHistory(meetingDate, raceNo)
            Logger.d("RaceContentDetailsActivity", "result: $result")
            // Empty or null history lists are still returned but not cached, so the next call
            // fetches again.
            if (!result.historyBeanList.isNullOrEmpty()) {
                dataCache.historyCache[dataCache.currentKey] = result
            }
            Result.Success(result)
        } catch (e: Exception) {
            Logger.e("RaceContentDetailsActivity: ${e.message}", e)
            when {
                !isFirst -> Result.Error(Exception(e.message))// 重試失敗直接回傳Error
                retryTimes == 1 -> { // 為1時延遲2秒後以0再重試
                    delay(2000)
                    getDetailsHistoryData(meetingDate, raceNo, retryTimes = 0)
                }

                // 首次失敗立即重試
                retryTimes == 2 -> getDetailsHistoryData(meetingDate, raceNo, retryTimes = retryTimes - 1)
                else -> { // 呼叫異常延遲2秒直接重試
                    // Reached with retryTimes 0 or any value other than 1 and 2; the next failure
                    // takes the !isFirst branch.
                    delay(2000)
                    getDetailsHistoryData(meetingDate, raceNo, false, -1)
                }
            }
        }
    }

    /**
     * 取得該場賽事的資訊
     */
    suspend fun getDetailsInformationData(
        meetingDate: String,    // 比賽日期
        raceNo: String,         // 場次編號
        isFirst: Boolean = true   // 是否首次
    ): Result<HorseDetailInformation> {
        // 有 cache, 直接回傳 cache
        val response: HorseDetailInformation? = try {
            currentCoroutineContext().ensureActive() /// 加入取消檢查
            val dataCache = MangoPROApplication.dataCache
            // A cached entry is returned as is; only a missing one starts the load on the IO
            // dispatcher.
            dataCache.informationCache[dataCache.currentKey] ?: run {
                val result = withContext(Dispatchers.IO) {
                    currentCoroutineContext().ensureActive() // 加入取消檢查
                    val parameters = HashMap<String, String>()
                    parameters["MeetingDate"] = meetingDate
                    parameters["RaceNo"] = raceNo
                    parameters["PushSeqNo"] = "1"
                    parameters["SeqNo"] = "0"

                    val result = RaceDataLoader.loadDetailInformation(parameters)
                    // Checked after the blocking load so that a result arriving after cancellation
                    // is neither cached nor returned.
                    currentCoroutineContext().ensureActive() // 加入取消檢查
                    result
                }
                if (result != null) {
                    dataCache.informationCache[dataCache.currentKey] = result
                }
                result
            }
        } catch (e: CancellationException) {
            Logger.d("getDetailsInformationData", "SOAP請求被協程取消")
            // 重拋 CancellationException 讓取消優雅地傳播
            throw e
        } catch (e: Exception) {
            Logger.e("getDetailsInformationData: ${e.message}", e)
            // Any other failure retries once at once with isFirst false; a second failure becomes
            // Result.Error.
            if (!isFirst) {
                return Result.Error(Exception(e.message))
            } else {
                return getDetailsInformationData(meetingDate, raceNo, false)
            }
        }
        // A null load result is not cached and is reported as Result.Failed rather than
        // Result.Error.
        return if (response != null)  Result.Success(response) else Result.Failed("null")
    }
}
