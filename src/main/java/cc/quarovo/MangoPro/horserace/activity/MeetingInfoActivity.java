/*
 * Runs the meeting screen of the horse racing section: a row of venue tabs built from current race
 * info, and under it the race list of the selected venue, from which a tap sends the chosen race
 * to MainActivity. onResume derives the venue from dataCache.meetingKey and starts VenueLoadTask.
 * Its result feeds updateTabButtons, which selects a tab; selectTabButton rewrites meetingKey and
 * calls refreshRaceList. That either reuses a cached list or runs RaceLoadTask, whose completion
 * goes through updateMeetingInfo into loadRaceList. State is shared through static fields and
 * MangoPROApplication.dataCache, so the order of these steps decides which race number and
 * position are current.
 */
package cc.quarovo.MangoPro.horserace.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceOverSeasActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.QQPActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.QQPGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.QQPOseasActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;
import cc.quarovo.MangoPro.horserace.helper.MeetingYoutubeFloatingHelper;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.CurrentRaceInfoReqResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;
import cc.quarovo.MangoPro.view.AdWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLifecycle;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.BaseLoadingTask;
import unnamed.DeviceInfo2;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.HorseBaseActivity;
import unnamed.HorseClothDbHelper;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.NetworkMonitor;
import unnamed.RaceBaseActivity;
import unnamed.RaceDataLoader;
import unnamed.RaceRowHolder;


/**
 * Activity that also receives network change callbacks; its only reaction is to reload the ad view
 * while resumed.
 */
public class MeetingInfoActivity extends HorseBaseActivity implements NetworkMonitor.NetworkListener {
    public static String logTag = "TAG";
    /**
     * The array is replaced in onCreate with seven or three slots. Slots start null and are filled
     * lazily by findViewById in updateTabButtons.
     */
    public Button[] tabButtons = new Button[7];
    /**
     * Parallel to tabButtons: id i belongs to slot i, so both arrays must keep the same length. It
     * is static and reassigned on every onCreate.
     */
    public static int[] tabButtonIds;
    public ImageButton navigateButton;
    public TextView headerText;
    public View loadingView;
    /**
     * Static so that selectTabButton can clear the selected state of the previous tab before
     * marking the new one; resetState sets it back to null.
     */
    public static Button selectedTabButton;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at the instance being
     * destroyed, so an older instance going away does not erase a newer one.
     */
    public static MeetingInfoActivity instance;
    /**
     * One-based race number of the current race; the adapter paints the post time of the matching
     * row red, and updateMeetingInfo raises any value of zero or below to 1.
     */
    public static int selectedRaceNo;
    public ListView raceListView;
    public RaceListAdapter raceAdapter;
    /**
     * Venue code used as the key into raceListsByVenue, currentRaceInfos and selectedRaceNos. It
     * stays "ST" until onResume parses meetingKey or a tab tag replaces it.
     */
    public String selectedVenue = "ST";
    public TextView emptyText;
    /**
     * Maps a venue code to its sorted list of RaceInfo. RaceLoadTask writes it from its background
     * thread while the UI thread reads it, hence the synchronized wrapper.
     */
    public Map raceListsByVenue = Collections.synchronizedMap(new HashMap());
    /**
     * Maps a venue code to the last race number tapped in that venue's list (boxed Integer); the
     * adapter gives that row the highlighted background.
     */
    public static HashMap selectedRaceNos = new HashMap();
    /**
     * While false, updateMeetingInfo schedules one automatic click of the navigate button after a
     * load; the click sets it true, and only resetState clears it again.
     */
    public static boolean raceInitDone = false;
    /**
     * VenueItem entries in the order of the sorted venue response, rebuilt by each VenueLoadTask;
     * entry i labels tab slot i.
     */
    public static List venueTabs = new ArrayList();
    /**
     * Index of the tab to select next. VenueLoadTask sets it to the position of selectedVenue,
     * selectTabButton reads it back from the button's content description, and updateTabButtons
     * clamps it to the last slot.
     */
    public static int selectedTabIndex;
    public VenueLoadTask venueTask;
    public RaceLoadTask raceTask;
    public HorseClothDbHelper refreshController;
    /**
     * Lets selectRace write dataCache.selectedPosition only for the first race it matches;
     * onDestroy sets it back to true.
     */
    public static boolean firstRaceSelection = true;
    /**
     * Set in onCreate; updateMeetingInfo copies selectedRaceNo - 1 into selectedPosition only
     * while it is true, then clears it.
     */
    public boolean firstLoad = false;
    /**
     * First visible row, kept by the scroll listener and restored in loadRaceList.
     */
    public int scrollPosition = 0;
    /**
     * Makes clearPendingData raise the race-list-changed flag only once; VenueLoadTask resets it
     * to false when a response with a non-null first entry arrives.
     */
    public boolean needsRefresh = false;
    /**
     * Armed by resetState and consumed by onRestart or onResume, which then finish the activity.
     */
    public static boolean finishOnRestart = false;
    public AdWebView adView;
    public MessageDialog messageDialog;

    /**
     * Empties the static venue tabs and the per-venue tapped race numbers; resetState calls it.
     */
    public static void clearCaches() {
        venueTabs.clear();
        selectedRaceNos.clear();
    }

    /**
     * Clears the shared dataCache and every static selection field, and arms finishOnRestart so a
     * live instance finishes on its next onRestart or onResume.
     */
    public static void resetState() {
        MangoPROApplication.dataCache.clear();
        selectedRaceNo = 0;
        raceInitDone = false;
        selectedTabIndex = 0;
        selectedTabButton = null;
        finishOnRestart = true;
        clearCaches();
    }

    public static MeetingInfoActivity getInstance() {
        return instance;
    }

    /**
     * Scans dataCache.raceList for the entry whose race_no parses to raceNo and copies its details
     * into dataCache. Nothing changes when the list is null or empty, raceNo is negative or no
     * entry matches; a non-numeric race_no or runner count throws to the caller. Example: venue
     * "ST", race "3" gives raceIndex "2" and raceKey "ST-3". The caller must set
     * dataCache.raceList first.
     */
    public static void selectRace(int raceNo) {
        List raceList = MangoPROApplication.dataCache.raceList;

        if (raceList != null && raceList.size() >= 1 && raceNo >= 0) {
            for (Object obj : raceList) {
                RaceInfo race = (RaceInfo) obj;
                int num = Integer.parseInt(race.getRace_no());
                if (num == raceNo) {
                    AppState cache = MangoPROApplication.dataCache;
                    // The index comes from the race number, not from the list position, so it
                    // equals the list row only when races are numbered 1, 2, 3 and so on in order.
                    int index = num - 1;
                    cache.raceIndex = String.valueOf(index);
                    // Only the first match since onDestroy stores the position here; later calls
                    // keep the position set by a list tap or by updateMeetingInfo.
                    if (firstRaceSelection) {
                        cache.selectedPosition = index;
                        firstRaceSelection = false;
                    }
                    cache.postTime = race.getSch_post_time();
                    MangoPROApplication.dataCache.distance = race.getDistance();
                    MangoPROApplication.dataCache.raceNo = race.getRace_no();
                    MangoPROApplication.dataCache.runnerCount = Integer.parseInt(race.getNo_of_runners());
                    MangoPROApplication.dataCache.raceKey = race.getVenue() + "-" + race.getRace_no();
                    MangoPROApplication.dataCache.raceClass = race.getClass_cname();
                    MangoPROApplication.dataCache.trackInfo = race.getTrack_type_c() + " " + race.getRace_course();
                    MangoPROApplication.dataCache.ratingRange = race.getRating_range();
                    break;
                }
            }
        }
    }

    /**
     * Returns the parent activity when this one is embedded in a parent, otherwise the activity
     * itself; loadVenues hands it to VenueLoadTask.
     */
    private Context getHostContext() {
        return getParent() == null ? this : getParent();
    }

    /**
     * A user tap passes update=false, so a cached list for the venue is shown without a new
     * request; updateTabButtons passes true to force a reload.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MeetingInfoActivity.this.selectTabButton(v, false);
        }
    };

    /**
     * Shows the loading view and hides the header; updateHeader reverses both once a non-empty
     * race list exists.
     */
    private void bindViews() {
        loadingView = findViewById(2131296358);
        loadingView.setVisibility(View.VISIBLE);

        headerText = findViewById(2131298499);
        headerText.setVisibility(View.GONE);
    }

    /**
     * Views are bound after setContentView, the tab arrays are sized before any updateTabButtons
     * call, and refreshController exists before checkLocalDataChange reads it. Without a network
     * connection only the error is shown; with one, loading does not start here but in onResume.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(2131493069);
        instance = this;
        bindHeaderViews();
        firstLoad = true;
        // Used by showErrorDialog to show its dialog and by updateMeetingInfo for the delayed
        // navigate click.
        handler = new Handler();
        // trueFlag selects seven tab slots, otherwise three; updateTabButtons walks both arrays
        // with the same index.
        if (MangoPROApplication.trueFlag) {
            tabButtons = new Button[7];
            tabButtonIds = new int[]{2131296415, 2131296416, 2131296417, 2131296418, 2131296419, 2131296420, 2131296421};
        } else {
            tabButtons = new Button[3];
            tabButtonIds = new int[]{2131296415, 2131296416, 2131296417};
        }

        refreshController = new HorseClothDbHelper(getDialogContext());
        adView = findViewById(2131296340);
        bindViews();
        setupListViews();
        setupClickListeners();
        if (!DeviceInfo2.isNetworkAvailable(context)) {
            showNetworkError(null);
        } else {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug(logTag, "MangoPROApplication.dataCache.meetingKey.="
                        + MangoPROApplication.dataCache.meetingKey + "]");
            }

        }
    }

    /**
     * Running load tasks are cancelled so their onPostExecute does not reach this instance's
     * views; any exception from super, the tasks or the ad release is only printed.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (instance == this) {
                instance = null;
            }
            // Lets the next selectRace store selectedPosition again.
            firstRaceSelection = true;
            cancelVenueTask();
            cancelRaceTask();
            if (adView != null) {
                adView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets any open message dialog and cancels both running loads; only a
     * NullPointerException is caught and printed.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            if (messageDialog != null) {
                messageDialog.dismiss();
                messageDialog = null;
            }
            cancelVenueTask();
            cancelRaceTask();
            if (adView != null) {
                adView.pauseWebView();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes finishOnRestart set by resetState. The ad web view is initialised again because
     * onStop released it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (finishOnRestart) {
            finishOnRestart = false;
            finish();
        }
        if (adView != null) {
            adView.initWebView(this);
        }
    }

    /**
     * With no network, shows the error and loads nothing. Otherwise it derives the venue from
     * meetingKey, starts the venue load, docks the video player and resumes the ad. When
     * MainActivity has no instance, docking is posted to the main looper so it runs after this
     * callback returns.
     */
    @Override
    public void onResume() {
        if(finishOnRestart) {
            finishOnRestart = false;
            finish();
        }
        if (!DeviceInfo2.isNetworkAvailable(context)) {
            super.onResume();
            showNetworkError(null);
        } else {
            // A "-" separator is normalised to ",". If the first field is longer than two
            // characters it is taken as the date and the venue is the second field. Otherwise the
            // first field is treated as the venue code. Opened from the home menu, the key is the
            // home info's latest meeting, which the menu keeps in meetingDate.
            if("".equals(MangoPROApplication.dataCache.meetingKey) && MangoPROApplication.meetingDate != null)
                MangoPROApplication.dataCache.meetingKey = MangoPROApplication.meetingDate;
            // Example: "<date>-HV-5" becomes "<date>,HV,5" and gives venue HV, while "ST,3" gives
            // venue ST.
            if(MangoPROApplication.dataCache.meetingKey != null) {
                if(MangoPROApplication.dataCache.meetingKey.contains("-"))
                    MangoPROApplication.dataCache.meetingKey = MangoPROApplication.dataCache.meetingKey.replaceAll("-", ",");
                String[] dataSplit = MangoPROApplication.dataCache.meetingKey.split(",");
                // A key without a comma leaves selectedVenue at its previous value.
                if (dataSplit != null && dataSplit.length > 1) {
                    if (dataSplit[0].length() > 2) {
                        selectedVenue = dataSplit[1];
                        MangoPROApplication.dataCache.venue = selectedVenue;
                    } else {
                        selectedVenue = dataSplit[0];
                        MangoPROApplication.dataCache.venue = selectedVenue;
                    }
                }
            }

            if (RaceBaseActivity.debugEnabled)
                Logger2.debug("TAG", "meeting onResume: " + MangoPROApplication.dataCache.meetingKey + "," + MangoPROApplication.meetingDate);
            // Starts before super.onResume; with an empty meetingKey loadVenues calls
            // finishAndNavigate(true) and loads nothing.
            loadVenues();
            super.onResume();
            if (MainActivity.instance != null) {
                MeetingYoutubeFloatingHelper.dockPlayerToMeetingInfoIfNeeded(this);
            } else {
                final MeetingInfoActivity activity = this;
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    activity.dockYoutubePlayer();
                });
            }
            EventLogger.logHrMeeting(this);
            if (adView != null) {
                adView.resumeWebView();
            }
        }
    }

    /**
     * Target of the runnable posted from onResume when MainActivity has no instance yet.
     */
    public final void dockYoutubePlayer() {
        MeetingYoutubeFloatingHelper.dockPlayerToMeetingInfoIfNeeded(this);
    }

    @Override
    public void onStart() {
        statusBarPending = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            if (adView != null) adView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The navigate button opens the race at dataCache.selectedPosition. It stores the selected
     * venue's cached list as dataCache.raceList, reads the row from the list view, applies
     * selectRace and the formatted meeting date, then forwards to MainActivity. An absent list or
     * an out-of-range position raises inside the try, so the stack trace is printed and nothing is
     * opened.
     */
    public final void setupClickListeners() {
        navigateButton = findViewById(2131298404);
        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MangoPROApplication.dataCache.raceList = (List) MeetingInfoActivity.this.raceListsByVenue.get(MeetingInfoActivity.this.selectedVenue);
                    RaceInfo raceInfo = (RaceInfo) MeetingInfoActivity.this.raceListView.getItemAtPosition(MangoPROApplication.dataCache.selectedPosition);
                    int raceNo = Integer.parseInt(raceInfo.getRace_no());
                    // Example: "<date>,ST,4,Notification" splits into four fields, so the marker
                    // is removed, leaving "<date>,ST,4"; it is also removed when nothing was
                    // tapped yet for this venue.
                    if (MeetingInfoActivity.selectedRaceNos.get(MeetingInfoActivity.this.selectedVenue) == null || MangoPROApplication.dataCache.meetingKey.split(",").length > 3) {
                        MangoPROApplication.dataCache.meetingKey = MangoPROApplication.dataCache.meetingKey.replace(",Notification", "");
                    }

                    // Must follow the raceList assignment above because selectRace searches
                    // dataCache.raceList.
                    MeetingInfoActivity.selectRace(raceNo);
                    MangoPROApplication.dataCache.meetingDate = FormatUtils.formatRaceDate(raceInfo.getMeeting_date());
                    MeetingInfoActivity.this.navigateToMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Drops every cached race list and hands control to finishAndNavigate(true).
        ImageButton refreshButton = findViewById(2131298401);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingInfoActivity.this.raceListsByVenue.clear();
                MeetingInfoActivity.this.finishAndNavigate(true);
            }
        });
    }

    /**
     * The list click copies the tapped race into dataCache and opens it; the scroll listener
     * remembers the first visible row for loadRaceList.
     */
    public final void setupListViews() {
        raceListView = findViewById(2131297623);
        emptyText = findViewById(2131297745);
        raceListView.setScrollbarFadingEnabled(true);
        raceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, final View view, final int position, long id) {
                // Only with trueFlag does a tap store the row as selectedPosition; otherwise the
                // position set by selectRace or updateMeetingInfo stays.
                if (MangoPROApplication.trueFlag)
                    MangoPROApplication.dataCache.selectedPosition = position;
                Logger2.debug("TAG", "listViewHandle: " + MeetingInfoActivity.this.selectedVenue + ", " + MeetingInfoActivity.selectedRaceNo);
                RaceInfo race = (RaceInfo) MeetingInfoActivity.this.raceListView.getItemAtPosition(position);
                int raceNo = Integer.parseInt(race.getRace_no());
                if (RaceBaseActivity.debugEnabled)
                    Logger2.debug("TAG", " item clickvenue=" + MeetingInfoActivity.this.selectedVenue + ",raceNo: " + raceNo + ",mDate: " + MangoPROApplication.meetingDate);

                // A key with more than three fields carries the ",Notification" marker, which is
                // dropped once the user picks a race.
                if (MangoPROApplication.dataCache.meetingKey.split(",").length > 3)
                    MangoPROApplication.dataCache.meetingKey = MangoPROApplication.dataCache.meetingKey.replace(",Notification", "");
                // Set before selectRace, which searches dataCache.raceList for the tapped race
                // number.
                MangoPROApplication.dataCache.raceList = (List) MeetingInfoActivity.this.raceListsByVenue.get(MeetingInfoActivity.this.selectedVenue);
                MangoPROApplication.dataCache.meetingDate = FormatUtils.formatRaceDate(race.getMeeting_date());
                MeetingInfoActivity.selectRace(raceNo);
                MeetingInfoActivity.this.navigateToMain();
                // Recorded after navigation is started; notifyDataSetChanged then redraws the rows
                // so the tapped one gets the highlighted background.
                selectedRaceNos.put(MeetingInfoActivity.this.selectedVenue, raceNo);
                if (MeetingInfoActivity.this.raceAdapter != null)
                    MeetingInfoActivity.this.raceAdapter.notifyDataSetChanged();
            }
        });
        raceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollPosition = firstVisibleItem;
            }
        });
    }

    /**
     * Runs VenueLoadTask when meetingKey is non-empty, passing whether the selected venue already
     * has a cached race list as the task's flag; an empty key calls finishAndNavigate(true)
     * instead.
     */
    public final void loadVenues() {
        if (MangoPROApplication.dataCache.meetingKey.length() > 0) {
            boolean hasCachedRaces = raceListsByVenue.get(selectedVenue) != null;
            venueTask = new VenueLoadTask(getHostContext(), hasCachedRaces);
            venueTask.execute();
        } else {
            finishAndNavigate(true);
        }
    }

    /**
     * Builds "code_date", for example "HV_<date>", and compares it with the key AppLifecycle keeps
     * for that venue. On a difference it stores the new key; for S venues it calls
     * clearPendingData, and for HV and ST it clears the race-list-changed flag (when
     * refreshController exists) and dataCache race data. Equal keys and unknown codes change
     * nothing. It is called from VenueLoadTask's background thread.
     */
    public final void checkLocalDataChange(final String venueCode, String venueDate) {
        String tempCode = venueCode + "_" + venueDate;
        if (RaceBaseActivity.debugEnabled)
            Logger2.debug("TAG", "meeting checkLoalDataChange: " + tempCode);
        // With trueFlag, S3 to S5 are recognised as well; the other branch handles only S1, S2, HV
        // and ST.
        if (MangoPROApplication.trueFlag) {
            if ("S1".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS1Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS1Key(tempCode);
                    return;
                }
            } else if ("S2".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS2Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS2Key(tempCode);
                    return;
                }
            } else if ("S3".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS3Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS3Key(tempCode);
                    return;
                }
            } else if ("S4".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS4Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS4Key(tempCode);
                    return;
                }
            } else if ("S5".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS5Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS5Key(tempCode);
                    return;
                }
            } else if ("HV".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getHvKey())) {
                    if (this.refreshController != null) {
                        AppLifecycle.getInstance().setRaceListChanged(false);
                    }
                    AppLifecycle.getInstance().setHvKey(tempCode);
                    MangoPROApplication.dataCache.clearRaceData();
                    return;
                }
            } else if ("ST".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getStKey())) {
                    if (this.refreshController != null) {
                        AppLifecycle.getInstance().setRaceListChanged(false);
                    }
                    AppLifecycle.getInstance().setStKey(tempCode);
                    MangoPROApplication.dataCache.clearRaceData();
                    return;
                }
            }
        } else {
            if ("S1".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS1Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS1Key(tempCode);
                    return;
                }
            } else if ("S2".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getS2Key())) {
                    clearPendingData();
                    AppLifecycle.getInstance().setS2Key(tempCode);
                    return;
                }
            } else if ("HV".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getHvKey())) {
                    if (this.refreshController != null) {
                        AppLifecycle.getInstance().setRaceListChanged(false);
                    }
                    AppLifecycle.getInstance().setHvKey(tempCode);
                    MangoPROApplication.dataCache.clearRaceData();
                    return;
                }
            } else if ("ST".equals(venueCode)) {
                if (!tempCode.equals(AppLifecycle.getInstance().getStKey())) {
                    if (this.refreshController != null) {
                        AppLifecycle.getInstance().setRaceListChanged(false);
                    }
                    AppLifecycle.getInstance().setStKey(tempCode);
                    MangoPROApplication.dataCache.clearRaceData();
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Only a RUNNING task is cancelled; pending or finished tasks are left as they are.
     */
    public final void cancelVenueTask() {
        if (venueTask != null && venueTask.getStatus() == AsyncTask.Status.RUNNING) {
            venueTask.cancel(true);
            // dismissDialog is called only while the activity still exists.
            if (!isDestroyed())
                venueTask.dismissDialog();
        }
    }

    /**
     * selectTabButton calls this, so a slow load for the previous venue is cancelled before a new
     * venue is chosen.
     */
    public final void cancelRaceTask() {
        if (this.raceTask != null && this.raceTask.getStatus() == AsyncTask.Status.RUNNING) {
            raceTask.cancel(true);
            if (!isDestroyed())
                raceTask.dismissDialog();
        }
    }

    /**
     * Resets every slot to blank, disabled and untagged, with its index as content description;
     * selectTabButton parses that description back into selectedTabIndex. It then fills the first
     * min(venues, slots) slots with venue code and name and selects selectedTabIndex with
     * update=true. Example: four venues and seven slots enable slots 0 to 3 and leave 4 to 6
     * blank. No venues shows the error dialog.
     */
    public final void updateTabButtons() {
        int i;
        if (MangoPROApplication.trueFlag) {
            if (venueTabs.size() > 0) {
                try {
                    for (i = 0; i < tabButtons.length; i++) {
                        if (tabButtons[i] == null) {
                            tabButtons[i] = findViewById(tabButtonIds[i]);
                        }
                        if (tabButtons[i] != null) {
                            tabButtons[i].setText("");
                            tabButtons[i].setEnabled(false);
                            tabButtons[i].setTag(null);
                            tabButtons[i].setContentDescription(i + "");
                            // Only slots below the venue count are made visible here; the others
                            // keep the visibility the layout gave them.
                            if (i < venueTabs.size())
                                tabButtons[i].setVisibility(View.VISIBLE);
                        }
                    }
                    int len = venueTabs.size() > tabButtons.length ? tabButtons.length
                            : venueTabs.size();
                    for (i = 0; i < len; i++) {
                        // A null entry leaves its slot blank and disabled, though the click
                        // listener is still attached.
                        if (venueTabs.get(i) != null) {
                            tabButtons[i].setTag(((VenueItem) venueTabs.get(i)).venueCode);
                            tabButtons[i].setText(((VenueItem) venueTabs.get(i)).venueName);
                            tabButtons[i].setSelected(false);
                            tabButtons[i].setEnabled(true);
                        }

                        tabButtons[i].setOnClickListener(tabClickListener);
                    }
                    // Example: selectedTabIndex 8 with seven slots selects slot 6. If the chosen
                    // slot is blank its tag is null, so selectTabButton keeps the previous
                    // selectedVenue.
                    if (selectedTabIndex >= tabButtons.length) {
                        selectTabButton(tabButtons[tabButtons.length - 1], true);
                    } else {
                        selectTabButton(tabButtons[selectedTabIndex], true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.error(logTag,
                            "CurrentRaceInfoReqResultS=" + ex.toString());
                }
            } else {
                // 显示错误提醒
                showErrorDialog();
            }
        } else {
            // Without trueFlag every slot is reset before checking for venues, and visibility is
            // never changed.
            for (i = 0; i < tabButtons.length; i++) {
                if (tabButtons[i] == null) {
                    tabButtons[i] = findViewById(tabButtonIds[i]);
                }
                if (tabButtons[i] != null) {
                    tabButtons[i].setText("");
                    tabButtons[i].setEnabled(false);
                    tabButtons[i].setTag(null);
                    tabButtons[i].setContentDescription(i + "");
                }
            }
            if (venueTabs.size() > 0) {
                try {
                    int len = venueTabs.size() > tabButtons.length ? tabButtons.length
                            : venueTabs.size();
                    for (i = 0; i < len; i++) {
                        if (venueTabs.get(i) != null) {
                            tabButtons[i].setTag(((VenueItem) venueTabs.get(i)).venueCode);
                            tabButtons[i].setText(((VenueItem) venueTabs.get(i)).venueName);
                            tabButtons[i].setSelected(false);
                            tabButtons[i].setEnabled(true);
                        }
                        tabButtons[i].setOnClickListener(tabClickListener);
                    }
                    if (selectedTabIndex >= tabButtons.length) {
                        selectTabButton(tabButtons[tabButtons.length - 1], true);
                    } else {
                        selectTabButton(tabButtons[selectedTabIndex], true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.error(logTag,
                            "CurrentRaceInfoReqResultS=" + ex.toString());
                }
            } else {
                // 显示错误提醒
                showErrorDialog();
            }
        }
    }

    /**
     * Called when RaceLoadTask finishes for the selected venue. With a notification key (more than
     * three fields), the third field is the race, empty meaning 0. Otherwise the venue's current
     * race wins, and the key's third field is the fallback, empty meaning the previous value.
     * Example: "<date>,HV,5,Notification" gives 5. Any exception, including a key with fewer than
     * three fields or a non-numeric value, shows the error dialog and stops.
     */
    public final void updateMeetingInfo() {
        CurrentRaceInfoReqResult currentRaceInfo = (CurrentRaceInfoReqResult) MangoPROApplication
                .dataCache.currentRaceInfos.get(selectedVenue);
        if (currentRaceInfo != null) {
            try {
                if (RaceBaseActivity.debugEnabled)
                    Logger2.debug("TAG", "updateMeetingInfo: " + MangoPROApplication.dataCache.meetingKey + "," + selectedVenue + "," + MangoPROApplication.meetingDate);
                String[] dataSplit = MangoPROApplication.dataCache.meetingKey.split(",");
                if (dataSplit.length > 3) {
                    selectedRaceNo = Integer.parseInt(dataSplit[2].length() == 0 ? "0" : dataSplit[2]);
                } else {
                    String currentRace = currentRaceInfo.getCurrent_race();

                    if (currentRace == null || "".equals(currentRace)) {
                        selectedRaceNo = dataSplit[2].length() == 0 ? MeetingInfoActivity.selectedRaceNo : Integer.parseInt(dataSplit[2]);
                    } else {
                        selectedRaceNo = Integer.parseInt(currentRace);
                    }
                }

                // selectedPosition is zero-based, so race 5 gives position 4; it is set only on
                // the first load of this instance.
                if (selectedRaceNo > 0 && firstLoad)
                    MangoPROApplication.dataCache.selectedPosition = selectedRaceNo - 1;
                firstLoad = false;
                MangoPROApplication.dataCache.venue = selectedVenue;
            } catch (Exception e) {
                Logger2.error(logTag, "CurrentInof\u6570\u636e\u4f20\u8f93\u9519\u8bef\uff01\uff01");
                showErrorDialog();
                return;
            }
            // Raised to 1 so loadRaceList and the adapter always work with a real race number.
            if (selectedRaceNo <= 0) {
                selectedRaceNo = 1;
            }
            loadRaceList();

            // Clicks the navigate button once, 500 ms after the list is shown, opening the race at
            // dataCache.selectedPosition.
            if (!raceInitDone) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateButton.performClick();
                        raceInitDone = true;
                    }
                }, 500);
            }
        }
    }

    /**
     * Shows the cached list of the selected venue, or the empty state when it is missing or empty.
     * The list is positioned on row raceNo - 1, so race 5 selects row 4. The race-list-changed
     * flag is cleared and the header filled. setSelectionFromTop runs last, so the remembered
     * scroll row takes precedence.
     */
    private void loadRaceList() {
        List races = (List) raceListsByVenue.get(selectedVenue);
        if (races != null && races.size() >= 1) {
            // Falls back to the first race's number when no race is chosen.
            if (selectedRaceNo == 0) {
                selectedRaceNo = Integer
                        .parseInt(((RaceInfo) races.get(0)).getRace_no());
            }
            raceAdapter = new RaceListAdapter(context, races, selectedVenue);
            raceListView.setAdapter(raceAdapter);
            showList();
            ListView listView = raceListView;
            int raceNo = selectedRaceNo;
            listView.setSelection(raceNo == 0 ? raceNo : raceNo - 1);
            AppLifecycle.getInstance().setRaceListChanged(false);
            updateHeader();
            raceListView.setSelectionFromTop(scrollPosition, 0);
        } else {
            showEmptyState();
            return;
        }
    }

    /**
     * Moves the selected state to the tapped button, takes the venue from its tag and the tab
     * index from its content description, and rebuilds meetingKey as "meetingDate,venue,raceNo"
     * before refreshing the list. Example: date D, venue HV, current race 4 gives "D,HV,4".
     */
    public final void selectTabButton(View btn, boolean update) {
        cancelRaceTask();
        if (selectedTabButton != null) {
            selectedTabButton.setSelected(false);
        }

        selectedTabButton = (Button) btn;
        btn.setSelected(true);

        if (btn.getTag() != null) {
            selectedVenue = (String) btn.getTag();
            MangoPROApplication.dataCache.venue = selectedVenue;
        }
        selectedTabIndex = Integer.parseInt(btn.getContentDescription()
                .toString());
        String temp = "";
        String[] dataSplit = MangoPROApplication.dataCache.meetingKey.split(",");
        // A notification key keeps its race number and the ",Notification" marker. Otherwise the
        // venue's current race info, when present, supplies the meeting date and a non-empty
        // current race.
        if (dataSplit.length > 3) {
            selectedRaceNo = dataSplit[2].length() == 0 ? selectedRaceNo : Integer.parseInt(dataSplit[2]);
            temp = ",Notification";
        } else {
            CurrentRaceInfoReqResult info = (CurrentRaceInfoReqResult) MangoPROApplication.dataCache.currentRaceInfos.get(selectedVenue);
            if (info != null) {
                MangoPROApplication.meetingDate = info.getMeeting_date();
                String currentRace = info.getCurrent_race();
                if (currentRace != null && currentRace.length() > 0) {
                    selectedRaceNo = Integer.parseInt(currentRace);
                }
            }
        }
        MangoPROApplication.dataCache.meetingKey = MangoPROApplication.meetingDate + "," + selectedVenue + "," + selectedRaceNo + temp;
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug("TAG", "tab button change: " + MangoPROApplication.dataCache.meetingKey);
        }
        refreshRaceList(update);
    }

    /**
     * The header uses the first race's meeting date and venue plus the number of races; for ten
     * races FormatUtils.formatRaceNumber receives 10. With no races nothing changes, so the
     * loading view stays visible.
     */
    public final void updateHeader() {
        List races = (List) raceListsByVenue.get(selectedVenue);
        if (races != null && races.size() > 0) {
            RaceInfo raceInfo = (RaceInfo) races.get(0);
            String date = FormatUtils.formatRaceDate(raceInfo.getMeeting_date());
            String venue = FormatUtils.getVenueName(raceInfo.getVenue());
            String raceCount = FormatUtils.formatRaceNumber(races.size());
            headerText.setText(date + " " + venue + " " + raceCount);

            loadingView.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the overseas or local race and QQP activities. If MainActivity's tab 0 or 1 has a
     * cached group holder, that group is cleared and switched to the matching screen. The intent
     * uses FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing MainActivity is brought forward rather
     * than started again.
     */
    public final void navigateToMain() {
        Class race = HorseRaceActivity.class;
        Class qqp = QQPActivity.class;
        if (BaseFrameActivity.isOverseasMeeting()) {
            race = HorseRaceOverSeasActivity.class;
            qqp = QQPOseasActivity.class;
        }

        if (MainActivity.selectedTab == 0 && RaceGroup.getCachedHolder() != null) {
            RaceGroup.getCachedHolder().clearActivities();
            RaceGroup.getCachedHolder().enforceSwitch(race);
        }

        if (MainActivity.selectedTab == 1 && QQPGroup.getCachedHelper() != null) {
            QQPGroup.getCachedHelper().clearActivities();
            QQPGroup.getCachedHelper().enforceSwitch(qqp);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity.ignoreNextResume = false;
        forwardActivity(MainActivity.class, intent);
    }

    /**
     * Hides the empty text and shows the list.
     */
    public final void showList() {
        emptyText.setVisibility(View.GONE);
        raceListView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a cancelable dialog whose positive button dismisses it and calls
     * finishAndNavigate(true). It is shown through handler.post, and any exception while showing
     * is swallowed. The new dialog replaces messageDialog, which onPause dismisses.
     */
    public final void showErrorDialog() {
        messageDialog = new MessageDialog(getDialogContext());
        messageDialog.setCancelable(true);
        messageDialog.setTitle(getString(2131952187));
        messageDialog.setMessage(getString(2131952455));
        messageDialog.setPositiveButton(getString(2131951776),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        MeetingInfoActivity.this.finishAndNavigate(true);
                    }
                });
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    messageDialog.show();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Ad reloads happen only while the activity is resumed.
     */
    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType type, NetworkInfo state) {
        if (resumed) {
            if (this.adView != null) {
                this.adView.reload();
            }
        }
    }

    /**
     * With update true or no cached list, it starts RaceLoadTask; the list is shown through
     * updateMeetingInfo when that finishes. hideContent is true only for a cached non-empty list;
     * when false, the list is made INVISIBLE so it keeps its space while loading. Otherwise a
     * cached non-empty list is shown at once without a request, and a cached empty one gives the
     * empty state. Example: update false with five cached races builds the adapter and selects row
     * selectedRaceNo - 1.
     */
    public final void refreshRaceList(boolean update) {
        List races = (List) raceListsByVenue.get(selectedVenue);
        boolean hideContent = races != null && races.size() > 0;
        if (update || races == null) {
            if (!hideContent) {
                emptyText.setVisibility(View.GONE);
                raceListView.setVisibility(View.INVISIBLE);
            }
            raceTask = new RaceLoadTask(context, hideContent);
            raceTask.execute();
            return;
        }
        if (hideContent) {
            updateHeader();
            if (selectedRaceNo == 0) {
                selectedRaceNo = Integer.parseInt(((RaceInfo) races.get(0)).getRace_no());
            }
            raceAdapter = new RaceListAdapter(context, races, selectedVenue);
            raceListView.setAdapter(raceAdapter);
            showList();
            ListView listView = raceListView;
            int raceNo = selectedRaceNo;
            listView.setSelection(raceNo == 0 ? raceNo : raceNo - 1);
            return;
        }
        showEmptyState();
    }

    /**
     * Detaches the adapter and shows the empty text in place of the list.
     */
    public final void showEmptyState() {
        raceListView.setAdapter(null);
        raceListView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Raises the race-list-changed flag once per refresh cycle, and only when refreshController
     * exists; dataCache.cachedData is cleared on every call.
     */
    public final void clearPendingData() {
        if (refreshController != null && !needsRefresh) {
            needsRefresh = true;
            AppLifecycle.getInstance().setRaceListChanged(true);
        }
        MangoPROApplication.dataCache.cachedData.clear();
    }

    /**
     * Fetches the current race info of all venues in the background. venueTabs is cleared first,
     * so it is empty while the request runs. Results are sorted by their natural order; results
     * with a non-empty venue code become tabs, and every result is stored in currentRaceInfos
     * under its venue code. onPostExecute rebuilds the tabs on the UI thread; onBack cancels the
     * task and leaves the activity.
     */
    public class VenueLoadTask extends BaseLoadingTask {
        public HashMap requestParams;

        public VenueLoadTask(Context context, boolean silent) {
            super(context, "", silent);
            this.requestParams = new HashMap();
        }

        @Override
        public Void doInBackground(String... params) {
            MeetingInfoActivity.venueTabs.clear();
            List venueData = RaceDataLoader.loadCurrentRaceInfo(requestParams);

            if (venueData != null && venueData.size() > 0) {
                // A null first entry adds no tabs, so updateTabButtons then shows the error
                // dialog.
                if (venueData.get(0) != null) {

                    MeetingInfoActivity.this.needsRefresh = false;

                    Collections.sort(venueData);

                    for (int i = 0; i < venueData.size(); i++) {
                        CurrentRaceInfoReqResult info = (CurrentRaceInfoReqResult) venueData.get(i);
                        String venueCode = info.getVenue();
                        VenueItem vo = new VenueItem();
                        vo.venueCode = venueCode;

                        if (venueCode != null && venueCode.length() > 0) {
                            // i counts all results, including those skipped for an empty code, so
                            // it can run ahead of the tab position.
                            if (MeetingInfoActivity.this.selectedVenue.equals(venueCode))
                                MeetingInfoActivity.selectedTabIndex = i;

                            checkLocalDataChange(venueCode, info.getMeeting_date());

                            vo.venueName = FormatUtils.getVenueName(venueCode);

                            MeetingInfoActivity.venueTabs.add(vo);
                            Logger2.debug("TAG", "CurrentRaceInfoReqResultS: " + MeetingInfoActivity.venueTabs.size());
                        }
                        MangoPROApplication.dataCache.currentRaceInfos.put(venueCode, info);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MeetingInfoActivity.this.updateTabButtons();
        }

        @Override
        public void onBack() {
            if (getStatus() == Status.RUNNING)
                cancel(true);
            MeetingInfoActivity.this.onBackPressed();
        }
    }

    /**
     * Loads the race list of the venue selected when the task starts, using the meeting date from
     * that venue's current race info. The old list is removed before storing the sorted new one,
     * so a null result leaves no cached list and loadRaceList shows the empty state. Both storage
     * and onPostExecute check that selectedVenue still equals the requested venue, so a result
     * that arrives after a tab switch is dropped.
     */
    public class RaceLoadTask extends BaseLoadingTask {
        public HashMap requestParams;

        public RaceLoadTask(Context context, boolean quiet) {
            super(context, "", quiet);
            this.requestParams = new HashMap();
        }

        @Override
        public Void doInBackground(String... params) {
            CurrentRaceInfoReqResult currentRaceInfo = (CurrentRaceInfoReqResult) MangoPROApplication.dataCache.currentRaceInfos
                    .get(selectedVenue);
            if (currentRaceInfo != null) {
                // The date also feeds the meetingKey that selectTabButton builds.
                MangoPROApplication.meetingDate = currentRaceInfo
                        .getMeeting_date();
                fillRequestParams();
                List raceList = RaceDataLoader.loadRaceInfo(requestParams);
                String requestedVenue = (String) requestParams.get("Venue");
                if (selectedVenue.equals(requestedVenue)) {
                    raceListsByVenue.remove(requestedVenue);

                    if (raceList != null) {
                        Collections.sort(raceList);
                        raceListsByVenue.put(requestedVenue, raceList);
                    }
                }
            }
            return null;
        }

        public final void fillRequestParams() {
            requestParams.put("MeetingDate",
                    MangoPROApplication.meetingDate);
            requestParams.put("RaceNo", "0");
            requestParams.put("Venue", selectedVenue);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (selectedVenue.equals(requestParams.get("Venue"))) {
                MeetingInfoActivity.this.updateMeetingInfo();
            }
        }

        @Override
        public void onBack() {
            if (getStatus() == Status.RUNNING)
                cancel(true);
            MeetingInfoActivity.this.onBackPressed();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Label of one venue tab: the code goes into the button tag, the name into its text.
     */
    public class VenueItem {
        public String venueCode = "";
        public String venueName = "";
    }

    /**
     * Renders the race rows of one venue. venueKey is fixed when the adapter is built and selects
     * the entry of selectedRaceNos used for highlighting.
     */
    public class RaceListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int highlightColor;
        public List races;
        /**
         * Alternating row backgrounds: even positions use the first, odd positions the second.
         */
        public int[] rowBackgrounds = new int[]{2131231474, 2131231126};
        public String venueKey;

        public RaceListAdapter(Context ctx, List races, String venueKey) {
            this.inflater = LayoutInflater.from(ctx);
            this.races = races;
            this.highlightColor = MeetingInfoActivity.this.getResources()
                    .getColor(2131099813);
            this.venueKey = venueKey;
        }

        @Override
        public int getCount() {
            return races.size();
        }

        @Override
        public Object getItem(int position) {
            return races.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its RaceRowHolder tag. The post time is red for
         * selectedRaceNo, read when the row is drawn, and highlightColor otherwise. The venue's
         * tapped race gets the highlighted background, with its text views no longer mirroring the
         * parent state and marked selected. Other rows get the alternating background and mirror
         * the parent. Both branches set every flag so a recycled row does not keep the previous
         * row's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            RaceRowHolder holder;
            if (view == null) {
                holder = new RaceRowHolder();
                view = inflater.inflate(2131493070, null);
                holder.raceNoText = view.findViewById(2131297997);
                holder.classText = view.findViewById(2131297532);
                holder.courseText = view.findViewById(2131297526);
                holder.goingText = view.findViewById(2131297640);
                holder.distanceText = view.findViewById(2131297642);
                holder.ratingText = view.findViewById(2131297641);
                holder.postTimeText = view.findViewById(2131297930);
                view.setTag(holder);
            } else {
                holder = (RaceRowHolder) view.getTag();
            }
            RaceInfo race = (RaceInfo) races.get(position);
            holder.raceNoText.setText(race.getRace_no());
            holder.classText.setText(race.getClass_cname());
            holder.courseText.setText(race.getTrack_type_c() + " " + race.getRace_course());
            holder.goingText.setText(race.getGoing_c());

            String distanceLabel = FormatUtils.appendMeter(race.getDistance());

            holder.distanceText.setText(distanceLabel);
            holder.ratingText.setText(race.getRating_range());
            holder.postTimeText.setText(FormatUtils.formatHHMM(race.getSch_post_time()));
            view.setId(position);
            int currentRaceNo = Integer.parseInt(race.getRace_no());
            if (selectedRaceNo == currentRaceNo) {
                holder.postTimeText.setTextColor(Color.RED);
            } else {
                holder.postTimeText.setTextColor(highlightColor);
            }

            // The stored value is an autoboxed Integer, so the cast unboxes it for the comparison;
            // a venue with no tapped race takes the else branch.
            if (MeetingInfoActivity.selectedRaceNos.get(venueKey) != null &&
                    (int) MeetingInfoActivity.selectedRaceNos.get(venueKey) == currentRaceNo) {
                view.setBackgroundResource(2131231127);
                holder.raceNoText.setDuplicateParentStateEnabled(false);
                holder.classText.setDuplicateParentStateEnabled(false);
                holder.courseText.setDuplicateParentStateEnabled(false);
                holder.goingText.setDuplicateParentStateEnabled(false);
                holder.distanceText.setDuplicateParentStateEnabled(false);
                holder.ratingText.setDuplicateParentStateEnabled(false);
                holder.raceNoText.setSelected(true);
                holder.classText.setSelected(true);
                holder.courseText.setSelected(true);
                holder.goingText.setSelected(true);
                holder.distanceText.setSelected(true);
                holder.ratingText.setSelected(true);
            } else {
                view.setBackgroundResource(this.rowBackgrounds[position % 2]);
                holder.raceNoText.setDuplicateParentStateEnabled(true);
                holder.classText.setDuplicateParentStateEnabled(true);
                holder.classText.setDuplicateParentStateEnabled(true);
                holder.courseText.setDuplicateParentStateEnabled(true);
                holder.goingText.setDuplicateParentStateEnabled(true);
                holder.distanceText.setDuplicateParentStateEnabled(true);
                holder.ratingText.setDuplicateParentStateEnabled(true);
                holder.raceNoText.setSelected(false);
                holder.classText.setSelected(false);
                holder.courseText.setSelected(false);
                holder.goingText.setSelected(false);
                holder.distanceText.setSelected(false);
                holder.ratingText.setSelected(false);
                view.setSelected(false);
            }
            return view;
        }
    }
}
