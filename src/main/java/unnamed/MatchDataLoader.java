package unnamed;

import android.content.Context;

/**
 * The match requests of the older football tree, sent like the other sports requests: the match
 * list of the current match days and the results of one match day, one row per match.
 */
public class MatchDataLoader {

    /** Columns of a match list row, in the order the match list screen reads them by index. */
    public static final String[] matchListColumns = {
            "LsKey", "ImatchNo", "CmatchDayCode", "Cmatchdatetime", "ChomeTeamOutputName", "CawayTeamOutputName",
            "CmatchDate", "CmatchTime", "IleagueCode", "IinPlayBetExist", "IfgsBetExist", "ItqlBetExist",
            "ChostGoal", "CguestGoal", "CleaguealiasOutputName", "Istatus", "ChostHtGoal", "CguestHtGoal",
            "TotalCorner", "ItmOfGm", "Ccomment", "Cstatus", "GoalAlert", "LiveExist", "IhhahdcBetExist",
            "ChomeTeamHkjcName", "CawayTeamHkjcName", "CleagueHkjcName", "CweekDay"
    };

    /** Columns of a result row, in the order the results screen reads them by index. */
    public static final String[] resultColumns = {
            "LsKey", "ChomeTeamOutputName", "CawayTeamOutputName", "Cmatchdatetime", "CmatchDayCode",
            "ChostGoal", "CguestGoal", "TotalCorner", "ImatchNo", "Iweekday", "Cstatus", "Istatus",
            "ChostHtGoal", "CguestHtGoal", "Ccomment", "CleaguealiasOutputName"
    };

    public static ResultCode requestMatchList(Context context, RecallInfoRequest.ResultCallback callback) {
        ApiRequests.setRequestConfig("Sports", null, "MatchList", matchListColumns);
        return ApiRequests.sendRequest(context, context.getClass().getName() + "_MatchList",
                "https://#FromServer#/iphone/sport/matchList.do?account=#AccountNumber#&token=#TokenKey#", callback);
    }

    /** day is the match day code, e.g. "SAT". */
    public static ResultCode loadResults(Context context, String day, RecallInfoRequest.ResultCallback callback) {
        ApiRequests.setRequestConfig("Sports", null, "MatchResult", resultColumns);
        return ApiRequests.sendRequest(context, context.getClass().getName() + "_MatchResult",
                String.format("https://#FromServer#/iphone/sport/matchResult.do?cmatchdaycode=%s&account=#AccountNumber#&token=#TokenKey#", day), callback);
    }
}
