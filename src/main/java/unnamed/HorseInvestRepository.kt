/*
 * Fetches four XML pages from the horse server with plain GET requests and parses each into its
 * bean class. The public methods only pick the bean class, the server path and the query pairs.
 * load does the rest: it builds the query, asks HorseApi for the full address, reads the body as
 * UTF-8 and hands it to the Simple XML Persister. A non-200 status or any Exception along the way
 * becomes Result.Error, so callers branch on the result instead of catching.
 */
package unnamed

import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean
import cc.quarovo.MangoPro.horserace.investments.model.HorseOddsTrendsBean
import cc.quarovo.MangoPro.horserace.investments.model.HorsePlaTotInvestBean
import cc.quarovo.MangoPro.horserace.investments.model.HorseWinTotInvestBean
import cc.quarovo.MangoPro.football.matches.data.Result
import java.net.HttpURLConnection
import java.net.URL
import org.simpleframework.xml.core.Persister

/**
 * Loads the investment pages of the investments screen from the horse server: win and place
 * total investments, the big-rise (BigPegasus) list and the odds trends. Each call blocks, so
 * the view model runs it on the IO dispatcher; a failure comes back as Result.Error.
 */
class HorseInvestRepository {

    /**
     * One Persister per repository, reused by every load.
     */
    private val persister = Persister()

    fun getWinTotInvest(meetingId: String?, raceNo: String?, poolId: String?): Result<HorseWinTotInvestBean> =
        load(HorseWinTotInvestBean::class.java, "/iphone/horse/getWinTotInvest.do",
            "meeting_id" to meetingId, "race_no" to raceNo, "pool_id" to poolId)

    fun getPlaTotInvest(meetingId: String?, raceNo: String?, poolId: String?): Result<HorsePlaTotInvestBean> =
        load(HorsePlaTotInvestBean::class.java, "/iphone/horse/getPlaTotInvest.do",
            "meeting_id" to meetingId, "race_no" to raceNo, "pool_id" to poolId)

    fun getBigPegasus(recIndex: String?, meetingId: String?, raceNo: String?): Result<HorseBigPegasusBean> =
        load(HorseBigPegasusBean::class.java, "/iphone/horse/getTotalInvestBigrise.do",
            "rec_index" to recIndex, "meeting_id" to meetingId, "race_no" to raceNo)

    /** [user] and [sessionId] are the streaming account and session that authorise the request. */
    fun getOddsTrends(recIndex: String, betType: String, user: String?, sessionId: String?): Result<HorseOddsTrendsBean> =
        load(HorseOddsTrendsBean::class.java, "/iphone/horse/getOddsTrends.do",
            "rec_index" to recIndex, "bet_type" to betType, "user" to user, "session_id" to sessionId)

    private fun <T : Any> load(type: Class<T>, path: String, vararg params: Pair<String, String?>): Result<T> {
        return try {
            // Pairs with a null value are dropped, so getWinTotInvest("M1", "3", null) sends only
            // meeting_id and race_no; an empty string is still sent.
            val query = params.filter { it.second != null }
                .joinToString("&") { it.first + "=" + HorseApi.encodeValue(it.second) }
            // When every value is null, the bare path is used with no trailing question mark.
            val url = HorseApi.getInstance().buildUrl(if (query.isEmpty()) path else "$path?$query")
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                // Reading responseCode performs the request; a status other than 200 returns
                // Result.Error naming the code and path.
                val code = connection.responseCode
                if (code != HttpURLConnection.HTTP_OK) {
                    return Result.Error(IllegalStateException("HTTP $code for $path"))
                }
                val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                // With strict set to false, parsing skips XML elements that the bean class does
                // not declare.
                Result.Success(persister.read(type, body, false))
            } finally {
                // Runs on the early return as well.
                connection.disconnect()
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    companion object {
        /**
         * Fifteen seconds, set separately for connecting and for reading.
         */
        private const val TIMEOUT_MS = 15000
    }
}
