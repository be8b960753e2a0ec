/*
 * Declares Retrofit GET endpoints for a race's history by meeting date and race number, a horse's
 * barrier trials by horse code, and a video link. Each method takes a Kotlin Continuation, so
 * callers use it as a suspend function that yields the parsed bean.
 */
package cc.quarovo.MangoPro.horserace.api;

import cc.quarovo.MangoPro.Http.bean.HorseChengChaoBean;
import cc.quarovo.MangoPro.Http.bean.HorseVideoLinkBean;
import cc.quarovo.MangoPro.horserace.model.RacingHistoryList;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HorseService {
    @GET("iphone/getRacingHistoryNew.do")
    Object getDetailsHistoryData(@Query("meeting_date") String meetingDate, @Query("race_no") String raceNo, Continuation<? super RacingHistoryList> continuation);

    @GET("iphone/horse/getBarrierTrial.do")
    Object getChengChaoData(@Query("horseCode") String horseCode, Continuation<? super HorseChengChaoBean> continuation);

    @GET("iphone/horse/getVideoLink.do")
    Object getVideoLink(Continuation<? super HorseVideoLinkBean> continuation);
}
