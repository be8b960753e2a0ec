/*
 * Wraps each MangoProApi call in a suspend method that catches any Exception, logs it, and repeats
 * the same call once before giving up. Most methods return Success or Error from Result, while
 * getGoalAlert returns a list or null and setGoalAlert returns a status string or the error text.
 * The retry flag is the only thing passed between attempts: it defaults to true, and the recursive
 * call passes false, so each method makes at most two requests. A few methods replace missing
 * fields before wrapping the response.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.data.Result
import cc.quarovo.MangoPro.football.matches.data.Result.Error
import cc.quarovo.MangoPro.football.matches.data.Result.Success
import cc.quarovo.MangoPro.football.matches.utilities.Logger

/**
 * Holds no state besides api, so the methods are independent and can be called in any order.
 */
class MatchDataRepository(val api: MangoProApi) {

    suspend fun getFgsOdds(key: String, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getFgsOdds(key))
        } catch (e: Exception) {
            Logger.e("getFgsOdds: ${e.message}", e)

            // On the first failure retry is true, so the call repeats once with retry false; a
            // second failure returns Error(e) instead of recursing again.
            if(retry)
                return getFgsOdds(key, false)
            else
                return Error(e)
        }
    }
    suspend fun getGoalAlert(retry: Boolean = true): List<String>? {
        try {
            // A null lsKey gives an empty list; otherwise the comma-separated keys are split, so
            // "a,b" becomes ["a", "b"] and an empty string becomes one empty element.
            return api.getGoalAlert().lsKey?.split(",")?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            Logger.e("getGoalAlert: ${e.message}", e)

            // A second failure yields null rather than an empty list, so a failed fetch stays
            // distinguishable from having no alerts.
            if(retry)
                return getGoalAlert(false)
            else
                return null
        }
    }
    suspend fun getGoalDetail(key: String, subKey: String, isHk: Boolean, retry: Boolean = true): Result<*> {
        try {
            // isHk picks the HK endpoint; in either branch a null goalDetails becomes an empty
            // list.
            if(isHk)
                return Success(api.getHkGoalDetail(key, subKey).goalDetails ?: listOf())
            else
                return Success(api.getGoalDetail(key, subKey).goalDetails ?: listOf())
        } catch (e: Exception) {
            Logger.e("getGoalDetail: ${e.message}", e)

            if(retry)
                return getGoalDetail(key, subKey, isHk, false)
            else
                return Error(e)
        }
    }
    suspend fun getH2hHistCumstat(key: String, index: Int, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getH2hHistCumstat(key, index))
        } catch (e: Exception) {
            Logger.e("getH2hHistCumstat: ${e.message}", e)

            if(retry)
                return getH2hHistCumstat(key, index, false)
            else
                return Error(e)
        }
    }

    suspend fun getH2hHistMatches(key: String, index: Int, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getH2hHistMatches(key, index))
        } catch (e: Exception) {
            Logger.e("getH2hHistMatches: ${e.message}", e)

            if(retry)
                return getH2hHistMatches(key, index, false)
            else
                return Error(e)
        }
    }

    suspend fun getH2hVsCumstat(key: String, index: Int, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getH2hVsCumstat(key, index))
        } catch (e: Exception) {
            Logger.e("getH2hVsCumstat: ${e.message}", e)

            if(retry)
                return getH2hVsCumstat(key, index, false)
            else
                return Error(e)
        }
    }

    suspend fun getMatchFinishedList(retry: Boolean = true): Result<*> {
        try {
            return Success(api.getMatchFinishedList().let {
                // A null hkMatchList triggers copy with an empty list as the first positional
                // argument, replacing the first property while keeping the rest.
                if (it.hkMatchList == null)
                    it.copy(listOf())
                else it
            })
        } catch (e: Exception) {
            Logger.e("getMatchFinishedList: ${e.message}", e)

            // The final Error wraps a new Exception carrying only the message, so the original
            // type and stack trace are kept only in the log.
            if(retry)
                return getMatchFinishedList(false)
            else
                return Error(Exception(e.message))
        }
    }

    suspend fun getMatchList(retry: Boolean = true): Result<*> {
        try {
            return Success(api.getMatchList().let {
                if (it.matchList == null)
                    it.copy(listOf())
                else it
            })
        } catch (e: Exception) {
            Logger.e("getMatchList: ${e.message}", e)

            if(retry)
                return getMatchList(false)
            else
                return Error(Exception(e.message))
        }
    }

    suspend fun getOddsHistory(key: String, subKey: String, value: String, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getOddsHistory(key, subKey, value))
        } catch (e: Exception) {
            Logger.e("getOddsHistory: ${e.message}", e)

            if(retry)
                return getOddsHistory(key, subKey, value, false)
            else
                return Error(e)
        }
    }
    suspend fun getSyspar(retry: Boolean = true): Result<*> {
        try {
            return Success(api.getSyspar().let {
                if (it.daycode == null)
                    // This return leaves getSyspar from inside let with an Error when daycode is
                    // null; no exception is thrown, so nothing is logged and no retry happens.
                    return Error(Exception("null"))
                it
            })
        } catch (e: Exception) {
            Logger.e("getSyspar: ${e.message}", e)

            if(retry)
                return getSyspar(false)
            else
                return Error(Exception(e.message))
        }
    }
    suspend fun getTvChInfo(key: String, retry: Boolean = true): Result<*> {
        try {
            return Success(api.getTvChInfo(key))
        } catch (e: Exception) {
            Logger.e("getTvChInfo: ${e.message}", e)

            if(retry)
                return getTvChInfo(key, false)
            else
                return Error(e)
        }
    }
    suspend fun setGoalAlert(key: String, retry: Boolean = true): String {
        try {
            return api.setGoalAlert(key).let {
                // Statuses "0" and "1" both collapse to "0"; any other status is passed through
                // unchanged, and a missing one as "".
                if (it.status == "0" || it.status == "1")
                    "0"
                else it.status.orEmpty()
            }
        } catch (e: Exception) {
            Logger.e("setGoalAlert: ${e.message}", e)
            // A second failure returns the exception message, or its toString when the message is
            // null, in place of a status.
            if(retry)
                return setGoalAlert(key, false)
            else
                return e.message ?: e.toString()
        }
    }
}
