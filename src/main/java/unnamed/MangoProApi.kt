package unnamed

import cc.quarovo.MangoPro.football.matches.model.FgsOddsBean
import cc.quarovo.MangoPro.football.matches.model.GoalAlertGetBean
import cc.quarovo.MangoPro.football.matches.model.GoalAlertSetBean
import cc.quarovo.MangoPro.football.matches.model.GoalDetailBean
import cc.quarovo.MangoPro.football.matches.model.H2hHistCumstatBean
import cc.quarovo.MangoPro.football.matches.model.H2hHistMatchesBean
import cc.quarovo.MangoPro.football.matches.model.H2hVsCumstatBean
import cc.quarovo.MangoPro.football.matches.model.HkGoalDetailBean
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.model.OddsHistoryBean
import cc.quarovo.MangoPro.football.matches.model.SysparBean
import cc.quarovo.MangoPro.football.matches.model.TvChInfoBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service of the football XML feeds (Simple XML converter), used by MatchDataRepository.
 * Paths are relative to the server base URL; create() adds the session's account and token to
 * every request, as the app's other feed requests carry them. The paths and parameters of syspar,
 * fgsOdds, the goal alert and the goal details are those of ApiRequests' requests of the same
 * feeds (setGoalAlert as setMark6Alert / setHorseAlert), oddsHistory those of HorseApi's trend
 * details; the match lists, head-to-head and TV channel feeds are named after their beans.
 */
interface MangoProApi {
    companion object {
        fun create(): MangoProApi {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    val url = request.url.newBuilder()
                        .addQueryParameter("account", ApiRequests.getAccountNumber())
                        .addQueryParameter("token", ApiRequests.getTokenKey())
                        .build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(ServerConfig.local("https://" + ServerConfig.getTrialHost()) + "/")
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build()
                .create(MangoProApi::class.java)
        }
    }

    @GET("iphone/sport/matchList.do")
    suspend fun getMatchList(): MatchListBean

    @GET("iphone/sport/hkMatchList.do")
    suspend fun getMatchFinishedList(): HkMatchListBean

    @GET("iphone/sport/syspar.do")
    suspend fun getSyspar(): SysparBean

    @GET("iphone/sport/fgsOdds.do")
    suspend fun getFgsOdds(@Query("ls_key") key: String): FgsOddsBean

    @GET("notification/getGoalAlert.do")
    suspend fun getGoalAlert(): GoalAlertGetBean

    @GET("notification/setGoalAlert.do")
    suspend fun setGoalAlert(@Query("item") key: String): GoalAlertSetBean

    @GET("iphone/sport/goalDetailSpc.do")
    suspend fun getGoalDetail(@Query("cmatchdaycode") key: String, @Query("imatchnum") subKey: String): GoalDetailBean

    @GET("iphone/sport/hkGoalDetailSpc.do")
    suspend fun getHkGoalDetail(@Query("cmatchdaycode") key: String, @Query("imatchnum") subKey: String): HkGoalDetailBean

    @GET("iphone/sport/h2hHistCumstat.do")
    suspend fun getH2hHistCumstat(@Query("key") key: String, @Query("index") index: Int): H2hHistCumstatBean

    @GET("iphone/sport/h2hHistMatches.do")
    suspend fun getH2hHistMatches(@Query("key") key: String, @Query("index") index: Int): H2hHistMatchesBean

    @GET("iphone/sport/h2hVsCumstat.do")
    suspend fun getH2hVsCumstat(@Query("key") key: String, @Query("index") index: Int): H2hVsCumstatBean

    @GET("iphone/sport/oddsHistory.do")
    suspend fun getOddsHistory(@Query("week") key: String, @Query("row_id") subKey: String, @Query("odds_type") value: String): OddsHistoryBean

    @GET("iphone/sport/tvChInfo.do")
    suspend fun getTvChInfo(@Query("key") key: String): TvChInfoBean
}
