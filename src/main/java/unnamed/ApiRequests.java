/*
 * Builds endpoint URLs for racing, sports and notification services and sends them through
 * RecallInfoRequest or WebViewRequest, delivering results back on a shared Handler. Each request
 * method first stores a parse descriptor (category, record name, keys, columns and sometimes extra
 * keys or the flat-field flag) in static fields, then calls sendRequest, which copies that
 * descriptor into a new RecallInfoRequest and clears the transient part. The descriptor is read at
 * send time, so configuration and sending must happen together; any other configuration call in
 * between would replace it. A synchronized busyMap keyed by a per-request string is shared by
 * every path: a key marked TRUE makes another request with the same key return SYSTEM_BUSY until
 * the response callback or a failed start sets it back to FALSE. The WebView token path uses one
 * fixed key for all callers and can show a retry dialog on a specific error code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cc.quarovo.MangoPro.MangoPROApplication;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Async HTTP request helper for the horse racing, sports and alert services: builds endpoint
 * URLs, sends them through RecallInfoRequest / WebViewRequest, keeps a busy/communicating map
 * to prevent duplicate concurrent requests, and delivers parsed results to callbacks.
 */
public abstract class ApiRequests {

    // ---- Configuration / static state ----
    public static boolean debugEnabled = true;      // debug logging switch

    /**
     * Set by resetBusyMap, so the busy map is cleared only on the first call after the class is
     * loaded.
     */
    public static boolean initialized;         // busy map has been cleared once

    /**
     * These four are written by setRequestConfig and read by requestOdds into setRootConfig;
     * resetRequestState does not clear them, so they keep the last values until the next
     * setRequestConfig, which every request method here calls before sending.
     */
    public static String category;        // current request category
    public static String recordName;              // current record name
    public static String[] categoryKeys;          // current category keys
    public static String[] columnNames;           // current column names
    /**
     * Passed to setFlatFields and reset to false after each dispatch or busy rejection, so it only
     * affects the very next request.
     */
    public static boolean pendingFlag;                  // flat-field option for the next request
    /**
     * Passed to setValueAttributeNames and reset to null after each dispatch or busy rejection.
     */
    public static String[] pendingValues;         // pending value attribute names

    /**
     * Handed to setParseOptions together with specialKey and specialFlag, then cleared by
     * resetRequestState once the request has copied them.
     */
    public static String[] extraKeys;             // extra record-element keys
    public static String[] extraValues;           // extra record-element values

    /**
     * Created at class initialisation with no Looper argument, so it is bound to the looper of the
     * thread that first loads this class; all result callbacks are posted to it.
     */
    public static Handler handler = new Handler();    // handler for posting results
    /**
     * Values are Boolean, where TRUE means a request with that key is in flight; iterating it
     * needs a manual lock on the map itself, as clearBusyFor does.
     */
    public static Map busyMap = Collections.synchronizedMap(new HashMap());       // per-request "busy" flag keyed by request key

    // ---- API endpoint tables (HTTPS) ----
    public static final String[] currentJockeyTrainerUrls = {
            "https://" + "#FromServer#" + "/iphone/horse/getCurrentJockeyList.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/horse/getCurrentTrainerList.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"
    };
    /**
     * Index 0 is the jockey URL and index 1 the trainer URL, matching the recordNames and column
     * arrays in requestSeasonalJockeyTrainer.
     */
    public static final String[] seasonalJockeyTrainerUrls = {
            "https://" + "#FromServer#" + "/iphone/horse/getSeasonalJockeyRecord.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/horse/getSeasonalTrainerRecord.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"
    };

    /**
     * Filled by requestJockeyRidesJkc before sending, mapping each column name to its position;
     * for example "TotalPoint" maps to 3.
     */
    public static Map jkcIndexMap = new HashMap();  // field name -> column index for JKC4 requests
    /**
     * Passed to setParseOptions; only requestJockeysTrainersEntries sets it to "Horse_special",
     * and resetRequestState returns it to "" after every dispatch.
     */
    public static String specialKey = "";
    /**
     * Paired with specialKey in setParseOptions and reset to false with it.
     */
    public static boolean specialFlag = false;

    // ---- Sports menu / odds endpoints ----
    public static final String[] menuUrls = {
            "https://" + "#FromServer#" + "/iphone/sport/chpOddsMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/gpwMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/gpfMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/tpsPlayerMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/tpsTeamMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/spcTourFirstMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/spcMatchFirstMenu2.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"
    };

    /**
     * Parallel to menuUrls and menuColumnsByIndex: requestMenu uses one index to pick the URL,
     * record name and columns together.
     */
    public static final String[] menuNames = {
            "ChpOddsMenu", "GpwMenu", "GpfMenu", "TpsPlayerMenu", "TpsTeamMenu", "SpcTourFirstMenu", "SpcMatchFirstMenu"
    };

    public static final String[] chpOddsMenuColumns = {
            "CtourNo", "CchiName", "IinPlayBetExist"
    };
    public static final String[] groupMenuColumns = {
            "CtourNo", "CtourName", "CgroupName", "IgpEventNo", "IgpNo"
    };
    public static final String[] tpsMenuColumns = {
            "CtourNo", "CtourName", "IgpEventNo"
    };
    public static final String[] spcTourMenuColumns = {
            "CtourNo", "CtourName"
    };
    public static final String[] spcMatchMenuColumns = {
            "LsKey", "ChomeTeamOutputName", "CawayTeamOutputName", "CleagueOutputName"
    };

    /**
     * Seven entries aligned with menuNames; indices 1 and 2 share groupMenuColumns and indices 3
     * and 4 share tpsMenuColumns.
     */
    public static final String[][] menuColumnsByIndex = new String[][]{chpOddsMenuColumns, groupMenuColumns, groupMenuColumns, tpsMenuColumns, tpsMenuColumns, spcTourMenuColumns, spcMatchMenuColumns};

    /**
     * The number of %s slots in each entry decides the branch in requestOddsByIndex: index 1 takes
     * three values, 2 to 4 take two, 6 takes the league name then one value, and 0 and 5 take one.
     */
    public static final String[] oddsRequestUrls = {
            "https://" + "#FromServer#" + "/iphone/internal/sport/chpOdds.do?ctour_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/gpwOdds2.do?ctour_no=%s&igp_event_no=%s&igp_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/gpfOdds2.do?ctour_no=%s&igp_event_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/tpsPlayerOdds.do?ctour_no=%s&igp_event_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/tpsTeamOdds.do?ctour_no=%s&igp_event_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/spcTourSecondMenu.do?ctour_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/spcMatchSecondMenu.do?cleague_output_name=%s&ls_key=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"
    };
    /**
     * Parallel to oddsRequestUrls and oddsColumnsByIndex, selected by the same index.
     */
    public static final String[] oddsRequestNames = {
            "ChpOdds", "GpwOdds", "GpfOdds", "TpsPlayerOdds", "TpsTeamOdds", "SpcTourSecondMenu", "SpcMatchSecondMenu"
    };

    public static final String[] chpOddsColumns = {
            "IselNo", "CteamName", "Codds"
    };
    public static final String[] gpwOddsColumns = {
            "Firstno", "Firstname", "Codds"
    };
    public static final String[] gpfOddsColumns = {
            "Firstno", "Firstname", "Secondno", "Secondname", "Codds"
    };
    public static final String[] tpsPlayerOddsColumns = {
            "IselNo", "CplayerName", "Codds"
    };
    public static final String[] tpsTeamOddsColumns = {
            "IselNo", "CtxTeamName", "Codds"
    };
    /**
     * Used directly by requestFgsOdds rather than through oddsColumnsByIndex.
     */
    public static final String[] fgsOddsColumns = {
            "IselectionNo", "CplayerName", "Codds"
    };
    public static final String[] spcTourSecondMenuColumns = {
            "IitemNo", "CitemChi", "CtourNo", "IgpEventNo"
    };
    public static final String[] spcMatchSecondMenuColumns = {
            "IitemNo", "CitemChi", "CtourNo", "IgpEventNo", "ChomeTeamOutputName", "CawayTeamOutputName"
    };

    /**
     * Seven column sets in the same order as oddsRequestUrls and oddsRequestNames.
     */
    public static final String[][] oddsColumnsByIndex = new String[][]{chpOddsColumns, gpwOddsColumns, gpfOddsColumns, tpsPlayerOddsColumns, tpsTeamOddsColumns, spcTourSecondMenuColumns, spcMatchSecondMenuColumns};

    // ---- Football fixture team match URLs (prev/cur/next) ----
    public static final String[] urlsByIndex = {
            "https://" + "#FromServer#" + "/iphone/sport/fixtureTeammatchMenuPrev.do?limitSize=20&chost=%s&cmatchdatetime=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/fixtureTeammatchMenuCur.do?limitSize=20&chost=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
            "https://" + "#FromServer#" + "/iphone/sport/fixtureTeammatchMenuNext.do?limitSize=20&chost=%s&cmatchdatetime=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"
    };

    /**
     * Fourteen Dbl and fourteen Percent names between WinHrsNum and the two trailing names, 31 in
     * all, the same layout buildDblColumns(14) would produce.
     */
    public static final String[] dblColumns = {
            "WinHrsNum", "Dbl1", "Dbl2", "Dbl3", "Dbl4", "Dbl5", "Dbl6", "Dbl7", "Dbl8", "Dbl9",
            "Dbl10", "Dbl11", "Dbl12", "Dbl13", "Dbl14", "Percent1", "Percent2", "Percent3",
            "Percent4", "Percent5", "Percent6", "Percent7", "Percent8", "Percent9", "Percent10",
            "Percent11", "Percent12", "Percent13", "Percent14", "UpdateTime", "HorseNameTc"
    };

    /**
     * buildDblColumns(34) yields 34 * 2 + 3 = 71 names; requestDividendFromPrevWin uses this set
     * when extended is true.
     */
    public static final String[] dblColumnsExtended = buildDblColumns(34);

    /**
     * Build an array of dividend column names for a given number of columns.
     * @param columnCount number of Dbl/Percent columns
     * @return flat column-name array (indices: WinHrsNum, Dbl1..DblN, Percent1..PercentN, UpdateTime, HorseNameTc)
     */
    public static String[] buildDblColumns(int columnCount) {
        // One leading name, N Dbl names, N Percent names and two trailing names; for N = 34 that
        // is 71 slots, and a negative N makes the array size invalid.
        String[] result = new String[(columnCount * 2) + 3];
        int index = 0;
        result[index++] = "WinHrsNum";

        // The loops count from 1 so names are 1-based, while index keeps running from slot 1
        // onward.
        for (int i = 1; i <= columnCount; i++) {
            result[index++] = "Dbl" + i;
        }
        for (int i = 1; i <= columnCount; i++) {
            result[index++] = "Percent" + i;
        }

        // After both loops index equals 2N + 1, so the two trailing names fill the last two slots
        // exactly.
        result[index++] = "UpdateTime";
        result[index++] = "HorseNameTc";
        return result;
    }

    /**
     * Populate a key->index Map from a column-name array.
     * @param columnNames column names (trimmed before insertion)
     * @param targetMap   destination map (cleared first)
     */
    public static void fillIndexMap(String[] columnNames, Map targetMap) {
        // Cleared first so names from an earlier call do not remain; a null or empty array leaves
        // the map empty.
        targetMap.clear();
        if (columnNames != null && columnNames.length > 0) {
            for (int i = 0; i < columnNames.length; i++) {
                // Names are trimmed before insertion, so a duplicate name after trimming keeps the
                // later index; a null element would throw on trim().
                targetMap.put(columnNames[i].trim(), i);
            }
        }
    }

    /**
     * Accessor used by callbacks to reach the busy map.
     * @return the per-request busy Map
     */
    public static Map getBusyMap() {
        return busyMap;
    }

    /**
     * Accessor used by callbacks to reach the handler.
     * @return the Handler results are posted to
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Reset transient request state (extra keys/values, special flag, special key).
     */
    public static void resetRequestState() {
        extraKeys = null;
        extraValues = null;
        specialKey = "";
        specialFlag = false;
    }

    /**
     * Clear the busy flags whose request key starts with the given context's class name.
     */
    public static void clearBusyFor(Context context) {
        // Skips the work for a null context or when nothing has been requested yet.
        if (context != null && !busyMap.isEmpty()) {
            // Every key built by the request methods starts with the caller's class name, so this
            // releases all of that class's keys, suffixed or not; any class whose name begins with
            // the same text also matches.
            String className = context.getClass().getName();
            // A synchronizedMap requires its own lock to be held while iterating, otherwise
            // concurrent puts can break the iterator.
            synchronized (busyMap) {
                Iterator iterator = busyMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() != null && ((String) entry.getKey()).startsWith(className)) {
                        // The entry is kept and set to FALSE rather than removed, so the next
                        // request with this key finds it free.
                        entry.setValue(Boolean.FALSE);
                    }
                }
            }
        }

    }

    /**
     * Request the double dividends following the previous winner for the given record index.
     */
    public static ResultCode requestDividendFromPrevWin(Context context, String recIndex, boolean extended, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // The bare class name is shared with several other request methods, so only one of those
        // bare-key requests can be in flight per calling class at a time.
        String requestKey = context.getClass().getName();
        String[] columns;
        if (extended) {
            columns = dblColumnsExtended;
        } else {
            columns = dblColumns;
        }

        // Category keys are null here; only the record name and columns describe the response.
        setRequestConfig("Horse", null, "DblFromPrevWin", columns);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/horse/getDblFromPrevWin.do?rec_index=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", recIndex), callback, callbackTags);
    }

    /** Request the Mark6 alert list for this account. */
    public static ResultCode requestMark6Alert(Context context, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // The suffix gives this request a busy flag of its own, separate from the caller's
        // bare-key requests.
        String requestKey = context.getClass().getName().concat("_SendGetMark6AlertRequest_");
        String[] categoryKeys = new String[]{"Item"};

        // Set before setRequestConfig; requestOdds passes it to setFlatFields and then resets it.
        setPendingFlag(true);
        setRequestConfig("Mark6Alert", null, "Mark6Alert", categoryKeys);
        return sendRequest(context, requestKey, "https://" + "#FromServer#" + "/notification/getMark6Alert.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", callback, callbackTags);
    }

    /** Subscribe/update a Mark6 alert item. */
    public static ResultCode requestMark6AlertSetting(Context context, String item, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName().concat("_SendMark6AlertSettingRequest_");

        String[] statusKeys = new String[]{"Status"};
        // Only the category keys are set; record name and columns are null for this status-only
        // response.
        setRequestConfig("SetMark6Alert", statusKeys, null, null);
        // The item value is placed after the token parameter through String.format.
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/notification/setMark6Alert.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#&item=%s", item), callback, callbackTags);
    }

    /** Fetch current jockey / trainer rankings. */
    public static ResultCode requestCurrentJockeyTrainer(Context context, RecallInfoRequest.ResultCallback callback, int entityIndex, String... callbackTags) {
        String[] recordNames = new String[]{"CurrentJockeyList", "CurrentTrainerList"};
        // entityIndex 0 selects the jockey list and 1 the trainer list; any other value throws
        // ArrayIndexOutOfBoundsException here.
        String url = currentJockeyTrainerUrls[entityIndex];
        // Arrays.toString of the tags makes the key tag-specific; for a caller class Foo with tags
        // {"3"} the key is Foo_CURRENTJOCKEYANDTRAINER[3], and no tags gives a suffix of [].
        String requestKey = new StringBuilder(context.getClass().getName()).append("_CURRENTJOCKEYANDTRAINER").append(Arrays.toString(callbackTags)).toString();
        String[][] columnsByEntity = new String[][]{
                {"DisplayIndex", "JockeyCname", "NoOfWins", "NoOf_2nds", "NoOf_3rds", "Rank"},
                {"DisplayIndex", "TrainerCname", "NoOfWins", "NoOf_2nds", "NoOf_3rds", "Rank"}
        };

        // Record name and columns are picked with the same entityIndex as the URL.
        setRequestConfig("Horse", null, recordNames[entityIndex], columnsByEntity[entityIndex]);
        return sendRequest(context, requestKey, url, callback, callbackTags);
    }

    /** Fetch seasonal jockey / trainer records. */
    public static ResultCode requestSeasonalJockeyTrainer(Context context, RecallInfoRequest.ResultCallback callback, int entityIndex, String... callbackTags) {
        String[] recordNames = new String[]{"SeasonalJockeyRecord", "SeasonalTrainerRecord"};
        String url = seasonalJockeyTrainerUrls[entityIndex];
        // Built the same way as the current-list key, so different tag sets can run concurrently.
        String requestKey = new StringBuilder(context.getClass().getName()).append("_SEASONALJOCKEYANDTRAINER").append(Arrays.toString(callbackTags)).toString();
        String[][] columnsByEntity = new String[][]{
                {"JocIndex", "JockeyCname", "Place_1", "Place_2", "Place_3", "TotalStarts"},
                {"TraIndex", "TrainerCname", "Place_1", "Place_2", "Place_3", "TotalStarts"}
        };

        setRequestConfig("Horse", null, recordNames[entityIndex], columnsByEntity[entityIndex]);
        return sendRequest(context, requestKey, url, callback, callbackTags);
    }

    /** Fetch horse racing tips (current race / banker picks / all races). */
    public static ResultCode requestHorseTips(Context context, RecallInfoRequest.ResultCallback callback, int option, String... callbackTags) {
        // One key for all three options, so a second tips request from the same class is rejected
        // while any of them is running.
        String requestKey = context.getClass().getName().concat("_HORSE_TIPSCURRRACE");

        String[] urls = new String[]{"https://" + "#FromServer#" + "/iphone/horse/tipscurrrace.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
                "https://" + "#FromServer#" + "/iphone/horse/tipsbanker.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
                "https://" + "#FromServer#" + "/iphone/horse/tipsAllRaces.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"};
        String[] recordNames = new String[]{"TipsCurrRace", "TipsBanker", "TipsAllRaces"};
        String[] contentColumns = new String[]{"Contents"};
        String[] raceContentColumns = new String[]{"RaceNo", "Contents"};

        // Option 2 expects RaceNo before Contents, options 0 and 1 only Contents; an option
        // outside 0 to 2 throws when indexing recordNames.
        setRequestConfig("Horse", null, recordNames[option], option == 2 ? raceContentColumns : contentColumns);
        return sendRequest(context, requestKey, urls[option], callback, callbackTags);
    }

    /** Fetch jockeys' rides or trainers' entries. */
    public static ResultCode requestJockeysTrainersEntries(Context context, RecallInfoRequest.ResultCallback callback, int entityIndex, String... callbackTags) {
        String[] urls = new String[]{"https://" + "#FromServer#" + "/iphone/horse/getJockeysRides.do?type=jockey&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#",
                "https://" + "#FromServer#" + "/iphone/horse/getTrainersEntries.do?type=trainer&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#"};
        String url = urls[entityIndex];
        // Tag-specific key, as in the other jockey/trainer requests.
        String requestKey = new StringBuilder(context.getClass().getName()).append("_JOCKEYSRIDESANDTRAINERSENTRIES").append(Arrays.toString(callbackTags)).toString();
        String[][] columnsByEntity = new String[][]{
                {"CurrentMeetingDate", "Jockey", "CurrentJoctraDetails"},
                {"CurrentMeetingDate", "Trainer", "CurrentJoctraDetails"}
        };

        // The record name is null here; the extra keys and special key set below describe the
        // nested entries instead.
        setRequestConfig("Horse", null, null, columnsByEntity[entityIndex]);
        String[][] extraKeysByEntity = new String[][]{{"JockeyOrder", "JockeyCname"}, {"TrainerOrder", "TrainerCname"}};
        String[] raceValues = new String[]{"RaceNo"};

        // For jockeys the extra keys are JockeyOrder and JockeyCname, for trainers TrainerOrder
        // and TrainerCname, both with the single value name RaceNo.
        setExtraParams(extraKeysByEntity[entityIndex], raceValues);
        // Set directly rather than through a setter; requestOdds copies it into setParseOptions
        // and resetRequestState then restores "".
        specialKey = "Horse_special";
        specialFlag = false;
        return sendRequest(context, requestKey, url, callback, callbackTags);
    }

    /** Configure the global request descriptor used by the next sendRequest() call. */
    public static void setRequestConfig(String category, String[] categoryKeys, String recordName, String[] columnNames) {
        ApiRequests.category = category;
        ApiRequests.recordName = recordName;
        ApiRequests.categoryKeys = categoryKeys;
        ApiRequests.columnNames = columnNames;
    }

    /** Set extra record-element keys/values used to post-process parsed rows. */
    public static void setExtraParams(String[] keys, String[] values) {
        extraKeys = keys;
        extraValues = values;
    }

    /** Set the flat-field option for the next request. */
    public static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    /**
     * Fetch JKC4 jockey rides for the given selection name.
     */
    public static ResultCode requestJockeyRidesJkc(Context context, RecallInfoRequest.ResultCallback callback, String selName, String... callbackTags) {
        // Tag-specific key so requests from the same class with different tags do not block each
        // other.
        String requestKey = new StringBuilder(context.getClass().getName()).append("_SENDJOCKEYSRIDESJKC").append(Arrays.toString(callbackTags)).toString();

        String url = "https://" + "#FromServer#" + "/iphone/horse/jkc4JockeysRides.do?sel_cname=" + selName + "&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#";
        String recordName = "Jkc4JockeysRides";
        String[] columns = new String[]{"SelNo", "JocIndex", "SelCname", "TotalPoint", "SchRides", "RemainRides", "CurrentOdds"};

        // Filled before sending so callers can look up a column's position by name, for example
        // "SelCname" maps to 2.
        fillIndexMap(columns, jkcIndexMap);
        setRequestConfig("Horse", null, recordName, columns);
        return sendRequest(context, requestKey, url, callback, callbackTags);
    }

    /** Show a dialog offering to retry the WebView token request or to cancel it. */
    public static void showRetryDialog(final WebViewRequest.WebViewResponse response, final Context context, final String url, final WebViewRequest.WebViewListener listener, final String... args) {
        // Built on the parent activity when the context is an embedded child activity, through
        // unwrapParent.
        final MessageDialog dialog = new MessageDialog(unwrapParent(context));
        // Not cancelable, so the user has to pick retry or cancel.
        dialog.setCancelable(false);
        dialog.setTitle(2131952187);
        dialog.setMessage(response.message);
        // Retry resends through requestWebViewToken with the same URL, listener and tags; the busy
        // flag was already released before this dialog was shown, so the resend is not rejected.
        dialog.setPositiveButton(2131952439, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestWebViewToken(context, url, listener, args);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(2131951776, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel forwards the same response to the listener with cancelled set to true, so
                // the caller still receives an answer.
                if (listener != null) {
                    response.cancelled = true;
                    listener.onUrlResponse(response);
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** SPC (other sports) odds lookup. */
    public static ResultCode requestSpcOdds(Context context, String tourNo, String eventNo, String itemNo, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // Bare class-name key, shared with the other bare-key requests of the same caller.
        String requestKey = context.getClass().getName();
        String[] categoryKeys = new String[]{"IselNo", "CselChi", "Codds"};

        setRequestConfig("Sports", null, "SpcOdds", categoryKeys);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/spcOdds3.do?ctour_no=%s&igp_event_no=%s&iitem_no=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", tourNo, eventNo, itemNo), callback, callbackTags);
    }

    /** Fetch the goal alert settings. */
    public static ResultCode requestGoalAlert(Context context, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName().concat("_SendSoccerAlertGettingRequest_");
        // Here the key array goes into the category-keys slot, with record name and columns null.
        String[] categoryKeys = new String[]{"LsKey"};
        setRequestConfig("GoalAlert", categoryKeys, null, null);
        return sendRequest(context, requestKey, "https://" + "#FromServer#" + "/notification/getGoalAlert.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", callback, callbackTags);
    }

    /**
     * Request the odds (or second-level menu) of the sports section at the given index.
     *
     * @param context    context
     * @param index      section index into the odds tables
     * @param firstArg   first URL parameter
     * @param secondArg  second URL parameter
     * @param thirdArg   third URL parameter
     * @param leagueName league output name (index 6 only)
     * @param callback   completion callback
     */
    public static ResultCode requestOddsByIndex(Context context, int index, String firstArg, String secondArg, String thirdArg, String leagueName, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // Bare class-name key; record name and columns come from the index-aligned tables.
        String requestKey = context.getClass().getName();
        String recordName = oddsRequestNames[index];
        String[] columns = oddsColumnsByIndex[index];
        String url;
        // Each branch passes exactly as many values as the chosen URL has %s slots.
        if (index == 1) {
            url = String.format(oddsRequestUrls[index], firstArg, secondArg, thirdArg);
        } else if (index > 1 && index < 5) {
            url = String.format(oddsRequestUrls[index], firstArg, secondArg);
        } else if (index == 6) {
            // When FootballUtils.hasNonAscii reports true the name is encoded twice, so with UTF-8
            // an "é" becomes "%C3%A9" and then "%25C3%25A9".
            if (FootballUtils.hasNonAscii(leagueName)) {
                // non-ASCII text is encoded twice
                String encodedOnce = URLEncoder.encode(leagueName);
                leagueName = URLEncoder.encode(encodedOnce);
            }

            // The league name fills cleague_output_name and firstArg fills ls_key.
            url = String.format(oddsRequestUrls[index], leagueName, firstArg);
        } else {
            // Indices 0 and 5 take only firstArg.
            url = String.format(oddsRequestUrls[index], firstArg);
        }

        setRequestConfig("Sports", null, recordName, columns);
        return sendRequest(context, requestKey, url, callback, callbackTags);
    }

    /**
     * Read from the application object on every dispatch and handed to the request as the account
     * value.
     */
    public static String getAccountNumber() {
        return MangoPROApplication.getInstance2().getSessionKey();
    }

    /**
     * Also read on every dispatch and handed to the request as the token value.
     */
    public static String getTokenKey() {
        return MangoPROApplication.getInstance2().getPassword();
    }

    public static ResultCode requestFixtureTeammatch(Context context, int fixturesUrlIndex, String host, String matchDateTime, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // The key adds the host as passed in, before any encoding, so requests for different hosts
        // from the same class can run together.
        String className = context.getClass().getName();
        StringBuilder sb=new StringBuilder(className);
        sb.append("_").append(host);

        String[] recordNames = new String[]{"FixtureTeammatchMenuPrev", "FixtureTeammatchMenuCur", "FixtureTeammatchMenuNext"};
        // The same six columns are used for the previous, current and next lists.
        String[] columns = new String[]{"Cmatchdatetime", "Chost", "Cguest", "Cleaguealias", "CfullTime", "Cremark"};

        // Same double-encoding rule as the league name in requestOddsByIndex.
        if (FootballUtils.hasNonAscii(host)) {
            // non-ASCII text is encoded twice
            String encodedOnce = URLEncoder.encode(host);
            host = URLEncoder.encode(encodedOnce);
        }

        setRequestConfig("Sports", null, recordNames[fixturesUrlIndex], columns);
        // The current-list URL has a single %s, so String.format ignores matchDateTime for index
        // 1.
        return sendRequest(context, sb.toString(), String.format(urlsByIndex[fixturesUrlIndex], host, matchDateTime), callback, callbackTags);
    }

    /**
     * Request the first-level menu of the sports section at the given index.
     */
    public static ResultCode requestMenu(Context context, int index, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        // index 0 to 6 selects URL, record name and columns together.
        setRequestConfig("Sports", null, menuNames[index], menuColumnsByIndex[index]);
        return sendRequest(context, requestKey, menuUrls[index], callback, callbackTags);
    }

    public static void resetBusyMap() {
        // Only the first call clears the map; later calls do nothing, leaving flags of running
        // requests untouched.
        if (!initialized) {
            initialized = true;
            busyMap.clear();
        }
    }

    /** Return the parent activity of an embedded activity, otherwise the context itself. */
    public static Context unwrapParent(Context context) {
        // Non-Activity contexts are returned unchanged.
        if (context instanceof Activity) {
            Activity parent = ((Activity) context).getParent();
            // getParent() is null for a top-level activity, in which case the activity itself is
            // returned.
            if (parent != null) {
                context = parent;
            }
        }

        return context;
    }

    /** Fetch the fixtures league menu. */
    public static ResultCode requestFixtureLeagueMenu(Context context, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        // The single name Cleaguealias goes into the column slot of setRequestConfig.
        String[] categoryKeys = new String[]{"Cleaguealias"};

        setRequestConfig("Sports", null, "FixtureLeagueMenu", categoryKeys);
        return sendRequest(context, requestKey, "https://" + "#FromServer#" + "/iphone/sport/fixturesLeagueMenu.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", callback, callbackTags);
    }

    /** Fetch the fixture team menu for a given league alias. */
    public static ResultCode requestFixtureTeamMenu(Context context, String leagueAlias,
                                                       RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        String encodedAlias;
        // Non-ASCII aliases are encoded twice, the others are inserted as given.
        if (FootballUtils.hasNonAscii(leagueAlias)) {
            // non-ASCII text is encoded twice
            String encodedOnce = URLEncoder.encode(leagueAlias);
            encodedAlias = URLEncoder.encode(encodedOnce);
        } else {
            encodedAlias = leagueAlias;
        }

        String[] categoryKeys = new String[]{"Chost"};
        setRequestConfig("Sports", null, "FixtureTeamMenu", categoryKeys);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/fixtureTeamMenu.do?cleaguealias=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", encodedAlias), callback, callbackTags);
    }

    /** Query the sports system parameters. */
    public static ResultCode requestSyspar(Context context, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        // Syspar uses the bare class-name key, so it waits on any other bare-key request from the
        // same class.
        String[] columns = new String[]{"Daycode", "CrefDate", "TourFlag"};
        setRequestConfig("Sports", null, "Syspar", columns);
        return sendRequest(context, requestKey, "https://" + "#FromServer#" + "/iphone/sport/syspar.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", callback, callbackTags);
    }

    /** Send a request with the current request configuration. */
    public static ResultCode sendRequest(Context context, String requestKey, String requestUrl, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // All request methods funnel through here with a null type and false flag.
        return requestOdds(context, null, false, requestKey, requestUrl, callback, callbackTags);
    }

    /**
     * Generic async HTTP request executor.
     *
     * @param context      calling activity/context
     * @param type         not used
     * @param flag         not used
     * @param requestKey   per-request busy key
     * @param requestUrl   target URL
     * @param callback     result callback posted to the handler
     * @param callbackTags extra tag args: the first tag is the request sequence id
     */
    public static ResultCode requestOdds(Context context, Class type, boolean flag, String requestKey, String requestUrl, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // Seeding FALSE on first use lets the Boolean cast below unbox a real value instead of
        // null.
        if (!busyMap.containsKey(requestKey)) {
            busyMap.put(requestKey, Boolean.FALSE);
        }

        if (debugEnabled) {
            Logger2.debug("HttpAppInfo", requestKey + "-isCommunicating:" + busyMap.get(requestKey));
        }

        // A TRUE flag means a request with this key is still running; the transient fields are
        // discarded so they do not attach to the next request, while the four descriptor fields
        // stay as set.
        if ((Boolean) busyMap.get(requestKey)) {
            resetRequestState();
            pendingFlag = false;
            pendingValues = null;
            return ResultCode.SYSTEM_BUSY;
        }

        // Marked before execute so a second call with this key is rejected until the callback or a
        // failed start clears it.
        busyMap.put(requestKey, Boolean.TRUE);
        // The first tag becomes the sequence id; with no tags the fixed "SEQID" is used.
        String sequenceId = "SEQID";
        if (callbackTags != null && callbackTags.length > 0) {
            sequenceId = callbackTags[0];
        }

        RecallInfoRequest request = new RecallInfoRequest(context, sequenceId);
        // The static descriptor is copied into the request here, before resetRequestState clears
        // the transient part.
        request.setAccountAndToken(getAccountNumber(), getTokenKey());
        request.setValueAttributeNames(pendingValues);
        request.setFlatFields(pendingFlag);
        request.setRootConfig(category, categoryKeys, recordName, columnNames);
        request.setParseOptions(specialKey, extraKeys, extraValues, specialFlag);
        // Clearing after the copy keeps extra keys, special key, flat-field flag and value names
        // from leaking into the next request.
        resetRequestState();
        pendingFlag = false;
        pendingValues = null;

        // The wrapper callback captures requestKey and the caller's callback so it can release the
        // right flag and forward the result.
        ResultCode status = request.execute(requestUrl, new RecallInfoRequest.ResultCallback() {
            @Override
            public void onResult(final RecallInfoRequest.ResultData resultData) {
                // Released first, even when no callback was given, so the key becomes usable again
                // as soon as a response arrives.
                getBusyMap().put(requestKey, Boolean.FALSE); // mark request as no longer running

                if (callback == null) {
                    return;
                }

                // Delivery goes through AsyncExecutor to the shared Handler; any exception from
                // the caller's callback is logged and swallowed, so it does not escape the
                // delivery.
                Runnable notifier = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResult(resultData); // notify caller
                        } catch (Exception ex) {
                            Logger2.error("HttpAppInfo", "SendHttpRequest=>" + requestKey + "=>Exception: " + ex.toString());
                            ex.printStackTrace();
                        }
                    }
                };

                AsyncExecutor executor = AsyncExecutor.getInstance();
                executor.post(notifier, getHandler());
            }
        });
        if (debugEnabled) {
            Logger2.debug("HttpAppInfo", "SendHttpRequest=>" + requestKey + "=>" + busyMap.get(requestKey) + ",status=" + status);
        }

        // On a non-OK start the flag is released here, since otherwise the key would stay TRUE
        // unless the wrapper callback ran.
        if (status != ResultCode.OK) {
            busyMap.put(requestKey, Boolean.FALSE);
        }

        return status;
    }

    /** Goal detail for SPC sports. */
    public static ResultCode requestGoalDetailSpc(Context context, String matchDayCode, String matchNum, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        String[] columns = new String[]{"Cstatus", "CgoalTm", "ChostGoal", "CguestGoal", "Cplayer", "CredflagInd", "IitemNo", "CselChi", "CitemChi", "IselNo", "CrecordBelong"};
        // The constant pieces join into the single record name "GoalDetail,GoalDetailSpc".
        setRequestConfig("Sports", null, "GoalDetail,GoalDetail" + "Spc", columns);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/goalDetailSpc.do?cmatchdaycode=%s&imatchnum=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", matchDayCode, matchNum), callback, callbackTags);
    }

    /** HK goal detail for SPC sports. */
    public static ResultCode requestHkGoalDetail(Context context, String matchDayCode, String matchNum, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        String[] columns = new String[]{"Cstatus", "CgoalTm", "ChostGoal", "CguestGoal", "Cplayer", "CredflagInd", "IitemNo", "CselChi", "CitemChi", "IselNo", "CrecordBelong"};

        // The constant pieces join into the single record name "HkGoalDetail,HKGoalDetailSpc".
        setRequestConfig("Sports", null, "HkGoalDetail," + "HKGoalDetail" + "Spc", columns);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/hkGoalDetailSpc.do?cmatchdaycode=%s&imatchnum=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", matchDayCode, matchNum), callback, callbackTags);
    }

    public static ResultCode requestFgsOdds(Context context, String lsKey, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        String recordName = "FgsOdds";
        String[] columns = fgsOddsColumns;
        setRequestConfig("Sports", null, recordName, columns);
        // lsKey is inserted as given through String.format.
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/fgsOdds.do?ls_key=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", lsKey), callback, callbackTags);
    }

    public static ResultCode requestMiscNewsInfo(Context context, String appId, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName();
        String recordName = "MiscNewsInfo";
        String[] columns = {"Cmessage"};
        // Only app id "21" gets date and time columns; any other value, including null, gets just
        // Cmessage, and a null id is written as "null" in the URL.
        if ("21".equals(appId)) {
            columns = new String[]{"Cnewsdate", "Cnewstime", "Cmessage"};
        }

        setRequestConfig("Sports", null, recordName, columns);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/iphone/sport/miscNewsInfo.do?iapp_id=%s&account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", appId), callback, callbackTags);
    }

    /** Fetch horse alert list. */
    public static ResultCode requestHorseAlert(Context context, RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        String requestKey = context.getClass().getName().concat("_SendGetHorseAlertRequest_");
        String[] categoryKeys = new String[]{"Item"};
        // Set before setRequestConfig, like the other alert list request.
        setPendingFlag(true);
        setRequestConfig("HorseAlert", null, "HorseAlert", categoryKeys);
        return sendRequest(context, requestKey, "https://" + "#FromServer#" + "/notification/getHorseAlert.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#", callback, callbackTags);
    }

    /** Subscribe/unsubscribe horse alert. */
    public static ResultCode requestHorseAlertSetting(Context context, String item,
                                                         RecallInfoRequest.ResultCallback callback, String... callbackTags) {
        // The suffix separates this busy flag from the alert-list request of the same class.
        String requestKey = context.getClass().getName().concat("_SendHorseAlertSettingRequest_");
        String[] categoryKeys = new String[]{"Status"};

        // Only category keys are set; record name and columns are null.
        setRequestConfig("SetHorseAlert", categoryKeys, null, null);
        return sendRequest(context, requestKey, String.format("https://" + "#FromServer#" + "/notification/setHorseAlert.do?account=" + "#AccountNumber#" + "&token=" + "#TokenKey#&item=%s", item), callback, callbackTags);
    }

    /**
     * Send a WebView token validation request for the given URL.
     * Only one such request runs at a time; a busy request returns SYSTEM_BUSY.
     */
    public static ResultCode requestWebViewToken(Context context, String url, WebViewRequest.WebViewListener callback, String... callbackTags) {
        // One fixed key for every caller, so only one token request runs app-wide; clearBusyFor
        // matches by class-name prefix, which this key does not carry.
        if (!busyMap.containsKey("WebViewVaidToken")) {
            busyMap.put("WebViewVaidToken", Boolean.FALSE);
        }

        if (debugEnabled) {
            Logger2.debug("HttpAppInfo", "WebViewVaidToken-isCommunicating:" + busyMap.get("WebViewVaidToken"));
        }

        // Unlike requestOdds, the busy path leaves the static descriptor alone, since this request
        // does not use it.
        if (((Boolean) busyMap.get("WebViewVaidToken")).booleanValue()) {
            return ResultCode.SYSTEM_BUSY;
        }

        busyMap.put("WebViewVaidToken", Boolean.TRUE);
        // Same sequence-id rule as requestOdds: first tag, or "SEQID" when there are none.
        String sequenceId = "SEQID";
        if (callbackTags != null && callbackTags.length > 0) {
            sequenceId = callbackTags[0];
        }

        WebViewRequest request = new WebViewRequest(context, sequenceId);
        request.setAccountAndToken(getAccountNumber(), getTokenKey());

        // The wrapper keeps context, URL and tags so a retry from the dialog can resend the
        // identical request.
        ResultCode status = request.send(url, new WebViewTokenCallback(callback, context, url, callbackTags));

        if (debugEnabled) {
            Logger2.debug("HttpAppInfo", "SendHttpRequest=>WebViewVaidToken=>" + busyMap.get("WebViewVaidToken") + ",status=" + status);
        }

        // A failed start releases the fixed key so later token requests are not blocked.
        if (status != ResultCode.OK) {
            busyMap.put("WebViewVaidToken", Boolean.FALSE);
        }

        return status;
    }

    /** Releases the WebView token busy flag and passes the response to the listener on the handler. */
    private static class WebViewTokenCallback implements WebViewRequest.WebViewListener {
        /**
         * Held so the retry dialog can resend with the same listener, context, URL and tags.
         */
        private final WebViewRequest.WebViewListener listener;
        private final Context context;
        private final String url;
        private final String[] args;

        WebViewTokenCallback(WebViewRequest.WebViewListener cb, Context ctx, String u, String[] a) {
            this.listener = cb;
            this.context = ctx;
            this.url = u;
            this.args = a;
        }

        @Override
        public void onUrlResponse(final WebViewRequest.WebViewResponse resultData) {
            // Released before delivery, so the retry button in showRetryDialog can start a new
            // token request.
            getBusyMap().put("WebViewVaidToken", Boolean.FALSE); // mark request as no longer running

            // With no listener the response is dropped after the flag is released.
            if (listener == null) {
                return;
            }

            // Delivery runs on the shared Handler through AsyncExecutor, like requestOdds results.
            Runnable notifier = new ResultRunnable(resultData);
            AsyncExecutor executor = AsyncExecutor.getInstance();
            executor.post(notifier, getHandler());
        }

        /**
         * A non-static inner class, so run() reads the enclosing callback's listener, context, url
         * and args.
         */
        private class ResultRunnable implements Runnable {

            final WebViewRequest.WebViewResponse response;

            ResultRunnable(WebViewRequest.WebViewResponse resultData) {
                this.response = resultData;
            }

            @Override
            public void run() {
                try {
                    // "-1" is reported as "-9"
                    if ("-1".equals(response.code)) {
                        // Code "-1" is rewritten to "-9" with the matching message, so both codes
                        // reach the same handling below.
                        response.code = "-9";
                        response.message = ServiceRequest.getErrorMessage("-9");
                    }
                    // The dialog is shown only for code "-9" on a RaceBaseActivity whose resumed
                    // flag is true; in every other case, including "-9" on a paused activity, the
                    // listener receives the response directly.
                    if (context instanceof RaceBaseActivity && ((RaceBaseActivity) context).resumed
                            && "-9".equals(response.code)) { // let the user retry or cancel
                        showRetryDialog(response, context, url, listener, args);
                        return;
                    }

                    listener.onUrlResponse(response);
                } catch (Exception ex) {
                    Logger2.error("HttpAppInfo", "SendHttpRequest=>WebViewVaidToken=>Exception: " + ex.toString());
                }
            }
        }
    }
}
