/*
 * Runs a two-stage background refresh of race meeting data into MangoPROApplication's shared
 * dataCache and reports the outcome to one Listener. loadRaceInfos posts a RaceInfoTask after a
 * 200 ms delay. That task caches the current race info for each venue, and checkMultiRaceData then
 * decides whether the stored venue and meetingDate still match. If they do not, a MeetingDataTask
 * loads the race list for the chosen venue, selects a race in MeetingInfoActivity and ends through
 * finishLoading. init must run before loading, because the tasks use the context, titles and
 * listener it sets, and every step changes application-wide static state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.CurrentRaceInfoReqResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetingChangeManager {

    /**
     * NONE is passed on every failure path, and successful paths pass on the gameType given to
     * loadRaceInfos.
     */
    public enum GameType {
        HORSE_TYPE,
        FOOTBALL_TYPE,
        MARKSIX_TYPE,
        NONE
    }

    public interface Listener {
        void onFirstLoad(boolean z);
        void onResult(boolean checkAll, boolean notify, GameType gameType);
    }

    public SpinnerProgressDialog progressDialog;
    public Listener listener;
    /**
     * Created with the looper of the thread that first calls getInstance, and passed to
     * AsyncExecutor.postDelayed for both delayed task launches.
     */
    public Handler handler = new Handler();
    public Context context;
    public String firstTitle;
    public String secondTitle;
    /**
     * Used only for the MeetingDataTask post; loadRaceInfos writes 200 literally, so changing this
     * field leaves the first delay unchanged.
     */
    public final int delayMillis = 200;
    public static MeetingChangeManager instance;

    /**
     * Creates the shared instance on first call, and its listener and context are those from the
     * latest init.
     */
    public static MeetingChangeManager getInstance() {
        if (instance == null) {
            instance = new MeetingChangeManager();
        }
        return instance;
    }

    /**
     * Must precede loadRaceInfos: the tasks read the titles and listener set here, and a later
     * call replaces them for all following results.
     */
    public void init(Context context, Listener callback) {
        this.context = context;
        this.firstTitle = context.getString(R.string.MyHome_002);
        this.secondTitle = context.getString(R.string.MeetingInfo_004);
        this.progressDialog = new SpinnerProgressDialog(context, 0);
        this.listener = callback;
    }

    /**
     * The gameType travels through both tasks so that the final onResult reports it.
     */
    public void loadRaceInfos(GameType gameType) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                new RaceInfoTask(context,gameType).execute(new String[0]);
            }
        };

        AsyncExecutor.getInstance().postDelayed(task, this.handler, 200);
    }

    /**
     * First stage: its result list, possibly null, is passed to checkMultiRaceData when the task
     * completes.
     */
    public class RaceInfoTask extends BaseLoadingTask {

        public List<CurrentRaceInfoReqResult> raceInfos;
        public HashMap<String, Object> venueResults = new HashMap<>();
        public GameType gameType;

        public RaceInfoTask(Context context, GameType gameType) {
            super(context, firstTitle);
            this.gameType = gameType;
        }

        @Override
        public Void doInBackground(String... strs) {
            this.raceInfos = RaceDataLoader.loadCurrentRaceInfo(venueResults);
            if (this.raceInfos != null) {
                // The sorted order decides which entry checkMultiRaceData meets first for each
                // venue.
                Collections.sort(this.raceInfos);
                for (int i = 0; i < this.raceInfos.size(); i++) {
                    CurrentRaceInfoReqResult currentRaceInfoReqResult = this.raceInfos.get(i);
                    String venue = currentRaceInfoReqResult.getVenue();
                    // The venue map is cleared only when at least one result arrived, so a null or
                    // empty result keeps the previous cache; a later entry for the same venue
                    // overwrites an earlier one.
                    if (i == 0) {
                        MangoPROApplication.dataCache.currentRaceInfos.clear();
                    }
                    MangoPROApplication.dataCache.currentRaceInfos.put(venue, currentRaceInfoReqResult);
                }
            }
            return super.doInBackground(strs);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            checkMultiRaceData(this.raceInfos, this.gameType);
        }
    }

    /**
     * Example: with stored venue ST at date D1, the list [HV D2, ST D3] sets meetingDate to D3 and
     * reloads, while a list holding ST D1 ends with onResult(false, false, gameType) and no
     * reload. A null meetingDate or venue throws inside the try and ends like a null or empty
     * list, through finishLoading(NONE, true, false).
     */
    public final void checkMultiRaceData(List<CurrentRaceInfoReqResult> list, GameType gameType) {
        if (list != null && list.size() >= 1) {
            try {
                String meetingDate = MangoPROApplication.meetingDate;
                String currentVenue = MangoPROApplication.dataCache.venue;
                Map<String, String> venueDates = new LinkedHashMap<>();
                // venueMissing: the current venue is not in the list; reload: the meeting data has to be fetched again
                boolean venueMissing = true;
                boolean reload = true;
                for (int i = 0; i < list.size(); i++) {
                    CurrentRaceInfoReqResult currentRaceInfoReqResult = (CurrentRaceInfoReqResult) list.get(i);
                    String date = currentRaceInfoReqResult.getMeeting_date();
                    String venue = currentRaceInfoReqResult.getVenue();
                    if (meetingDate.equals(date) && currentVenue.equals(venue)) {
                        venueMissing = false;
                        reload = false;
                        break;
                    }
                    if (currentVenue.equals(venue)) {
                        MangoPROApplication.meetingDate = date;
                        venueMissing = false;
                        break;
                    }
                    // When the current venue is absent the loop runs to the end, so every listed
                    // venue's date is recorded here for the swap below.
                    venueDates.put(venue, date);
                }
                if (venueMissing) {
                    // Example: current venue "HV" with only an ST entry listed switches to ST and
                    // its date. A venue absent from venueDates yields a null meeting date. Other venues
                    // are kept and reloaded with the existing meeting date.
                    if (currentVenue.equals("HV")) {
                        String str = venueDates.get("ST");
                        MangoPROApplication.dataCache.venue = "ST";
                        MangoPROApplication.meetingDate = str;
                    } else if (currentVenue.equals("ST")) {
                        String str = venueDates.get("HV");
                        MangoPROApplication.dataCache.venue = "HV";
                        MangoPROApplication.meetingDate = str;
                    }
                }
                if (reload) {
                    // Read after the possible swap, so the task loads the switched venue.
                    final String selectedVenue = MangoPROApplication.dataCache.venue;
                    Runnable r2 = new Runnable() {
                        @Override
                        public void run() {
                            new MeetingDataTask(context, selectedVenue, gameType).execute(new String[0]);
                        }
                    };
                    AsyncExecutor.getInstance().postDelayed(r2, this.handler, this.delayMillis);
                    return;
                }
                // No reload is needed, so loading ends without clearing any cache and the listener
                // gets checkAll and notify both false.
                AppLifecycle.getInstance().setLoading(false);
                listener.onResult(false, false, gameType);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log("TAG", "multi-checkHorseData - exception: " + e.getMessage());
                finishLoading(GameType.NONE, true, false);
            }
        } else {
            finishLoading(GameType.NONE, true, false);
        }
    }

    /**
     * Second stage: it loads the race list for one venue at the current meetingDate, stores it in
     * dataCache.raceList and then picks the race to select.
     */
    public class MeetingDataTask extends BaseLoadingTask {

        public HashMap<String, Object> params = new HashMap<>();
        public String venue;
        public GameType gameType;

        public MeetingDataTask(Context context, String venue, GameType gameType) {
            super(context, secondTitle);
            this.venue = venue;
            this.gameType = gameType;
        }

        /**
         * MeetingDate is read from meetingDate when the task runs, so checkMultiRaceData's date
         * update must happen first. RaceNo is always "0".
         */
        public final void applyVenue(String str) {
            String str2 = MangoPROApplication.meetingDate;
            this.params.put("MeetingDate", str2);
            this.params.put("RaceNo", "0");
            this.params.put("Venue", str);
        }

        @Override
        public Void doInBackground(String... strs) {
            applyVenue(this.venue);
            List list = RaceDataLoader.loadRaceInfo(this.params);
            // A non-empty result replaces raceList, while a null or empty result clears the
            // existing list in place, so the size check after it sees zero.
            if (list != null && list.size() >= 1) {
                Collections.sort(list);
                MangoPROApplication.dataCache.raceList = list;
            } else if (MangoPROApplication.dataCache.raceList != null && MangoPROApplication.dataCache.raceList.size() > 0) {
                MangoPROApplication.dataCache.raceList.clear();
            }
            return super.doInBackground(strs);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                boolean beyondLastRace;
                // The venue is written back even when no races came back.
                MangoPROApplication.dataCache.venue = this.venue;
                if (MangoPROApplication.dataCache.raceList == null || MangoPROApplication.dataCache.raceList.size() <= 0) {
                    finishLoading(GameType.NONE, true, false);
                    return;
                }
                // A null or non-numeric raceNo throws NumberFormatException and ends with
                // GameType.NONE.
                int parseInt = Integer.parseInt(MangoPROApplication.dataCache.raceNo);
                // Example: with 10 races, raceNo 11 is beyond the last race and the venue's
                // current race is selected instead, while raceNo 10 is selected directly.
                if (parseInt > MangoPROApplication.dataCache.raceList.size()) {
                    beyondLastRace = true;
                } else {
                    beyondLastRace = false;
                }
                if (beyondLastRace) {
                    // Without a cached entry for this venue no race is selected, but finishLoading
                    // still reports notify true; a non-numeric current race falls to the
                    // NumberFormatException catch.
                    CurrentRaceInfoReqResult currentRaceInfoReqResult = (CurrentRaceInfoReqResult) MangoPROApplication.dataCache.currentRaceInfos.get(this.venue);
                    if (currentRaceInfoReqResult != null) {
                        MeetingInfoActivity.selectRace(Integer.parseInt(currentRaceInfoReqResult.getCurrent_race()));
                    }
                    finishLoading(this.gameType, true, true);
                    return;
                }
                MeetingInfoActivity.selectRace(parseInt);
                finishLoading(this.gameType, true, false);
            } catch (NumberFormatException e) {
                finishLoading(GameType.NONE, true, false);
            }
        }
    }

    /**
     * Each call in this class passes checkAll true, so the runner and race caches are always reset
     * and loading is switched off before the listener hears the result.
     */
    public final void finishLoading(GameType gameType, boolean checkAll, boolean notify) {
        if (notify || checkAll) {
            MangoPROApplication.dataCache.runners = new RunnerInfo[0];
            MangoPROApplication.dataCache.runnerItems.clear();
            MangoPROApplication.dataCache.raceItems.clear();
        }
        AppLifecycle.getInstance().setLoading(!checkAll);
        this.listener.onResult(checkAll, notify, gameType);
    }

    /**
     * The dialog is dismissed only while it is showing, and the reference is then dropped, so
     * later calls do nothing until init creates a new one.
     */
    public void dismissDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
