package unnamed;

import cc.quarovo.MangoPro.horserace.api.HorseService;

public final class HorseHistoryFetcher {

  public final Object fetchDetailsHistory(String matchDate, String matchNo, Continuation continuation) {
    return ((HorseService)ApiClient.Companion.getInstance().getRetrofit().create(HorseService.class)).getDetailsHistoryData(matchDate, matchNo, continuation);
  }
}
