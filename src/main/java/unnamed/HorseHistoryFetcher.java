/*
 * Fetches racing history for a match date and match number. It creates a HorseService from the
 * shared Retrofit client and calls its suspend-style method, handing on the caller's continuation.
 */
package unnamed;

import cc.quarovo.MangoPro.horserace.api.HorseService;
import cc.quarovo.MangoPro.horserace.model.RacingHistoryList;

import kotlin.coroutines.Continuation;

public final class HorseHistoryFetcher {

  public final Object fetchDetailsHistory(String matchDate, String matchNo, Continuation<? super RacingHistoryList> continuation) {
    return ((HorseService)RetrofitClient.getInstance().getRetrofit().create(HorseService.class)).getDetailsHistoryData(matchDate, matchNo, continuation);
  }
}
