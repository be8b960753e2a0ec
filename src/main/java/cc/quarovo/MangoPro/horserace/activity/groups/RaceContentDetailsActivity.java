/*
 * Shows one swipeable detail page per runner of the race cached in MangoPROApplication.dataCache,
 * with four tabs (result, history, proven, morning) that decide which of four layouts each page
 * shows. RaceDetailsHelper observes RaceDetailsViewModel and calls
 * onRaceDetailsHistoryListChanged, which sends the SOAP half of each UiState to onSoapDataChanged
 * and handles the history half itself; both push the state into RacePagerAdapter, whose bindPage
 * rebuilds the pages. bindPage fills a RacePageHolder for each page and stores that page's
 * RaceContentLayouts by position, and updateContentVisibility then hides every layout but the
 * selected tab's. Replay videos come from a two-step request chain (video links, then barrier
 * trials) guarded by currentRequestId before RaceVideoDialog is filled. The static
 * currentPagePosition and sortIndex outlive the activity, and onBackPressed resets them during
 * teardown.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cc.quarovo.MangoPro.Http.bean.HorseChengChaoBean;
import cc.quarovo.MangoPro.Http.bean.HorseVideoLinkBean;
import cc.quarovo.MangoPro.Http.bean.dto.BarrierTrial;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.Http.bean.dto.VideoLink;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.adapter.PastMarkAdapter;
import cc.quarovo.MangoPro.horserace.activity.groups.more.HorsePastmarkActivity;
import cc.quarovo.MangoPro.horserace.helper.MorningExerciseNativeHelper;
import cc.quarovo.MangoPro.horserace.helper.MorningExerciseWebHelper;
import cc.quarovo.MangoPro.horserace.helper.RaceDetailsHelper;
import cc.quarovo.MangoPro.horserace.model.RacingHistoryBean;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.Detail;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.horserace.data.HorseRepository;
import cc.quarovo.MangoPro.horserace.viewmodel.HorseViewModelFactory;
import cc.quarovo.MangoPro.horserace.viewmodel.RaceDetailsViewModel;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.AppLifecycle;
import unnamed.BaseFrameActivity;
import unnamed.BookmarkForm;
import unnamed.ClothImageLoader;
import unnamed.DeviceInfo2;
import unnamed.EventLogger;
import unnamed.GuideDialogHelper;
import unnamed.HorseApi;
import unnamed.HorseBookmarkDialog;
import unnamed.HttpXmlInfoLoader;
import unnamed.LimitedPopupDialog;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RaceVideoDialog;
import unnamed.ScrollFitHelper;
import unnamed.VideoLinkItem;
import unnamed.HorseHistoryFetcher;

/**
 * 賽事馬匹詳情頁面：結果、往績、分段時間、晨操
 */
public class RaceContentDetailsActivity extends BaseFrameActivity implements RaceDetailsHelper.RaceDetailsHandle {
    /**
     * Log tag used by every Logger2 call in this class and its inner classes.
     */
    public static String TAG = "RaceContentDetailsActivity";
    /**
     * Static, so the selected runner index outlives this instance. onPause saves it from the
     * pager, and initViewPager, setupPager and onResume restore it with setCurrentItem.
     * onBackPressed resets it to 0. The bookmark, sort and video paths also use it to index
     * dataCache.runners.
     */
    public static int currentPagePosition; // 當前頁面位置
    /**
     * Static sort column, stored as a decimal string from "0" to "8". It is the position of the
     * tapped button in the nine-button list that bindPage and updateSortButtonsDisplay build in
     * the same order, and it is appended to history bean names before sorting. onBackPressed
     * resets it to "0".
     */
    public static String sortIndex = "0"; // 往績排序欄位

    /**
     * These four values serve both as the tab tags set in initTabButtons and as the values of
     * selectedBtnId. Every switch on selectedBtnId relies on the tags being exactly 1 to 4.
     */
    private static final int LOADING_TYPE_RESULT = 1;     // 結果按鈕
    private static final int LOADING_TYPE_HISTORY = 2;    // 往績按鈕
    private static final int LOADING_TYPE_PROVEN = 3;     // 分段時間按鈕
    private static final int LOADING_TYPE_MORNING = 4;    // 晨操按鈕

    // ==================== [1. View & Adapter 相關] ====================
    public ClothImageLoader silkImageLoader; // 畫像圖片下載器
    /**
     * Sort button found in the history header of the most recently bound page. bindPage puts it at
     * index 1 of the sort button list, and the usage guide anchors to it.
     */
    public TextView sortButton; // 排序按鈕
    public RaceDetailViews currentDetailViews; // 當前頁面右邊賽事部份
    /**
     * History list last bound by bindPage or last sorted by dataRankListener. One field serves all
     * pages, so it holds whichever page was handled most recently.
     */
    public List historyList; // 往績數據列表
    public Button resultButton;
    public Button historyButton;
    public Button provenButton;
    public Button morningButton;
    public Button trackworkVideoButton;
    public ViewPager2 viewPager;
    public RacePagerAdapter pagerAdapter; // ViewPager2 適配器
    /**
     * Set by onPageSelected when the morning tab is open but the pager is still moving.
     * onPageScrollStateChanged clears it and loads the morning content once the scroll state
     * returns to 0.
     */
    public boolean pendingMorningLoad; // 頁面停止滑動後才載入晨操
    /**
     * Indexed by pager position. bindPage creates it with 14 slots and stores each bound page's
     * layouts, and tab switches loop over it to update every stored page. It is set to null
     * whenever the adapter is dropped.
     */
    public RaceContentLayouts[] contentLayouts; // 內容區域佈局陣列
    /**
     * Compared with currentGuideKey in bindPage: the history usage guide shows only while the two
     * differ. Showing it copies currentGuideKey into this field and into AppLifecycle.
     */
    public String savedGuideKey;
    public String currentGuideKey;
    public Drawable sortActiveDrawable; // 排序按鈕圖標
    public Drawable sortNormalDrawable;

    // ==================== [2. ViewModel] ====================
    public RaceDetailsViewModel viewModel;
    /**
     * Connects the ViewModel's updates to this activity through the RaceDetailsHandle callbacks;
     * wired in onCreate.
     */
    public RaceDetailsHelper raceDetailsHelper;

    /**
     * 等待loading畫面
     */
    public AlertDialog errorDialog;
    /**
     * Shared loading dialog for the result, history and proven tabs. updateLoadingDialog shows or
     * hides it from selectedBtnId and the two loading flags.
     */
    public LoadingDialog loadingDialog;
    /**
     * Separate dialog for the native morning-exercise loader, shown and dismissed through
     * morningHost and the tab listener.
     */
    public LoadingDialog chenCaoLoadingDialog;
    /**
     * Covers the video link and barrier trial request chain until one of that chain's callbacks
     * dismisses it.
     */
    public LoadingDialog videoLoadingDialog;

    /**
     * Current tab, one of the LOADING_TYPE values. updateContentVisibility turns any other value
     * back into LOADING_TYPE_RESULT.
     */
    public int selectedBtnId = LOADING_TYPE_RESULT;
    /**
     * Latest ViewPager2 scroll state, where 0 is idle. onPageSelected uses it to postpone morning
     * loading until a swipe ends.
     */
    public int scrollState = 0;
    /**
     * One runner reference shared by all pages. bindPage overwrites it for every page it binds,
     * and the bookmark and video paths set it from currentPagePosition. The trials request reads
     * its horse code.
     */
    public RunnerInfo currentRunner = null;
    /**
     * Left margin in pixels for bookmark label views, read once from a dimension resource in
     * onCreate.
     */
    public int bookmarkMargin = 0; // 視圖左邊距
    public final MorningExerciseNativeHelper morningNativeHelper = new MorningExerciseNativeHelper();
    /**
     * Token for the video request chain. GetRaceReplayerDataFromHttpServer sets it to the current
     * time, and each callback compares the id it captured, so only the newest chain acts on a
     * response.
     */
    public long currentRequestId = 0L; // 請求ID
    public boolean isSoapDataLoading = false; //結果、分段時間資料是否載入中
    public boolean isHistoryDataLoading = false; //往績資料是否載入中
    /**
     * Set by onBackPressed and cleared in onResume. Posted runnables and data callbacks check it
     * so that work queued before leaving does not touch views.
     */
    public boolean isExiting = false; //是否正在退出
    public boolean isInBackground = false;
    /**
     * 是否需要調整佈局為滾動模式
     */
    public boolean isCompactLayout = false;
    // LayoutListener 映射，避免重複創建
    public Map layoutListeners = new HashMap<>();
    /**
     * Lets loadSilkImage run only one ClothImageLoader at a time; onSilkLoaded clears it.
     */
    public boolean isSilkLoading = false;

    /**
     * Maps a pager position to that page's morning layout for MorningExerciseWebHelper. Returns
     * null when contentLayouts is missing, the index is outside the array, or that slot has not
     * been bound yet.
     */
    public final MorningExerciseWebHelper.LayoutProvider morningLayoutProvider = new MorningExerciseWebHelper.LayoutProvider() {
        @Override
        public ViewGroup getMorningExerciseLayout(int index) {
            if (contentLayouts != null && index >= 0 && index < contentLayouts.length) {
                RaceContentLayouts layouts = contentLayouts[index];
                if (layouts != null) {
                    return layouts.morningLayout;
                }
            }
            return null;
        }
    };

    /**
     * Callbacks that MorningExerciseNativeHelper uses to reach this activity: dialogs, list
     * dividers, back navigation, analytics and a page refresh after trackwork data loads.
     */
    public final MorningExerciseNativeHelper.Host morningHost = new MorningExerciseNativeHelper.Host() {
        @Override
        public void addListDivider(RecyclerView view) {
            if (view != null) {
                view.addItemDecoration(createDivider());
            }
        }

        @Override
        public void dismissChenCaoLoading() {
            dismissChenCaoLoadingDialog();
        }

        @Override
        public Context getAppContext() {
            // Returns the dialog context as well, so both context getters hand the helper the same
            // context.
            return RaceContentDetailsActivity.this.getDialogContext();
        }

        @Override
        public Context getDialogContext() {
            return RaceContentDetailsActivity.this.getDialogContext();
        }

        @Override
        public Activity getOwnerActivity() {
            return RaceContentDetailsActivity.this;
        }

        @Override
        public void logTrackworksAnalytics(String horseName) {
            // Logs the trackworks event with the date, venue and race number taken from the shared
            // data cache.
            AppState entry = MangoPROApplication.dataCache;
            EventLogger.logHrHorseTrackworks(RaceContentDetailsActivity.this, entry.date, entry.venue, entry.raceNo, horseName);
        }

        @Override
        public void onChenCaoBackPressed() {
            RaceContentDetailsActivity.this.onBackPressed();
        }

        @Override
        public void onTrackworkLoaded(String horseCode) {
            // Finds the first page whose runner has the loaded horse code and rebinds only that
            // page, so its morning layout picks up the new data. Nothing happens when no runner
            // matches.
            if (pagerAdapter != null && viewPager != null) {
                AppState entry = MangoPROApplication.dataCache;
                if (entry != null && entry.runners != null) {
                    int index = -1;
                    // The loop is bounded by getItemCount, which equals runners.length whenever
                    // runners exist, so the array index stays in range.
                    for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
                        RunnerInfo info = MangoPROApplication.dataCache.runners[i];
                        if (info != null && horseCode.equals(info.getHorse_code())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        pagerAdapter.notifyItemChanged(index);
                    }
                }
            }
        }

        @Override
        public void showChenCaoLoading() {
            try {
                // The dialog is created once and reused. Cancelling it, for example with the back
                // key, leaves the page through onBackPressed.
                if (chenCaoLoadingDialog == null) {
                    chenCaoLoadingDialog = new LoadingDialog(RaceContentDetailsActivity.this.getDialogContext());
                    chenCaoLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            RaceContentDetailsActivity.this.onBackPressed();
                        }
                    });
                }
                // Shown only while the morning tab is selected, so a load that started before the
                // user changed tab does not cover another tab.
                if (chenCaoLoadingDialog != null && !chenCaoLoadingDialog.isShowing()
                        && selectedBtnId == LOADING_TYPE_MORNING) {
                    chenCaoLoadingDialog.show();
                }
            } catch (Exception e) {
                // Failures are logged and swallowed so the helper's loading flow continues.
                Logger2.e(TAG, "showChenCaoLoading: " + e.getMessage());
            }
        }
    };

    /**
     * 切換tab
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Starts from the view id, then the Integer tag set in initTabButtons replaces it,
                // so for the four tab buttons the tag decides.
                selectedBtnId = v.getId();
                if (v.getTag() instanceof Integer) {
                    selectedBtnId = Integer.parseInt(v.getTag().toString());
                }

                // Each case gives the chosen tab the selected background and resets the others.
                // The history and proven cases also log analytics for currentRunner.
                switch (selectedBtnId) {
                    case LOADING_TYPE_RESULT: // 結果
                        resultButton.setBackgroundResource(2131231135);
                        historyButton.setBackgroundResource(2131231136);
                        provenButton.setBackgroundResource(2131231136);
                        morningButton.setBackgroundResource(2131231138);
                        break;
                    case LOADING_TYPE_HISTORY: // 往績
                        Logger2.d(TAG, "\u9ede\u64ca\u5f80\u7e3e\u6a19\u7c64");
                        // Reads the ViewModel's current UiState to decide whether to show, wait
                        // for, or request history.
                        RaceDetailsViewModel.UiState uiState = viewModel.getUiState().getValue();
                        Logger2.d(TAG, "state: " + uiState.isHistoryData());
                        // 檢查是否已有往績數據
                        if (uiState.isHistoryData()) {
                            // History already loaded: make sure the adapter exists, then rebind
                            // all pages so the history layouts receive their lists.
                            setupPager();
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                            }
                        } else if (uiState.getLoading()) {
                            // 沒有數據但正在加載中
                            Logger2.d(TAG, "\u9ede\u64ca\u5f80\u7e3e\u6a19\u7c64 - \u7121\u6578\u64da\u4f46\u6b63\u5728\u52a0\u8f09");
                        } else {
                            // The previous history request failed, so any open retry dialog is
                            // closed before asking again; the new result decides whether a dialog
                            // reappears.
                            if (uiState.getErrorMessage() != null) {
                                Logger2.d(TAG, "\u9ede\u64ca\u5f80\u7e3e\u6a19\u7c64 - \u6aa2\u6e2c\u5230\u932f\u8aa4\u72c0\u614b\uff0c\u81ea\u52d5\u91cd\u8a66\u8acb\u6c42");
                                if (errorDialog != null && errorDialog.isShowing()) {
                                    errorDialog.dismiss();
                                    errorDialog = null;
                                }
                            }
                            // 沒有數據且沒在加載，開始請求
                            viewModel.getDetailsHistoryData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
                        }
                        // Analytics are logged only when a runner is known; currentRunner is
                        // whichever runner was bound or selected last.
                        if (currentRunner != null) {
                            AppState entry = MangoPROApplication.dataCache;
                            EventLogger.logHrHorseHistory(RaceContentDetailsActivity.this, entry.date,
                                    entry.venue, entry.raceNo, currentRunner.getHorse_cname());
                        }
                        // 更新按鈕選中狀態
                        historyButton.setBackgroundResource(2131231137);
                        resultButton.setBackgroundResource(2131231134);
                        provenButton.setBackgroundResource(2131231136);
                        morningButton.setBackgroundResource(2131231138);
                        break;
                    case LOADING_TYPE_PROVEN: // 分段時間
                        if (currentRunner != null) {
                            AppState entry = MangoPROApplication.dataCache;
                            EventLogger.logHrHorseDetails(RaceContentDetailsActivity.this, entry.date,
                                    entry.venue, entry.raceNo, currentRunner.getHorse_cname());
                        }
                        provenButton.setBackgroundResource(2131231137);
                        resultButton.setBackgroundResource(2131231134);
                        historyButton.setBackgroundResource(2131231136);
                        morningButton.setBackgroundResource(2131231138);
                        break;
                    case LOADING_TYPE_MORNING: // 晨操
                        // The morning tab needs bound pages to find its layout, so the adapter is
                        // created here if it is missing.
                        if (pagerAdapter == null) {
                            setupPager();
                        }
                        morningButton.setBackgroundResource(2131231139);
                        resultButton.setBackgroundResource(2131231134);
                        historyButton.setBackgroundResource(2131231136);
                        provenButton.setBackgroundResource(2131231136);
                        break;
                    default:
                        break;
                }

                // The loading dialog is re-evaluated for the new tab. For example, switching from
                // history while it loads to morning hides it, because the morning tab maps to
                // false.
                updateLoadingDialog();
                // In native mode the morning loader has its own dialog. Leaving the morning tab
                // hides it, and returning while a native task is still running shows it again.
                if (!MorningExerciseWebHelper.useWebView()) {
                    if (selectedBtnId != LOADING_TYPE_MORNING) {
                        dismissChenCaoLoadingDialog();
                    } else if (morningNativeHelper.isTaskRunning()
                            && chenCaoLoadingDialog != null && !chenCaoLoadingDialog.isShowing()) {
                        chenCaoLoadingDialog.show();
                    }
                }

                // Every stored page gets its layouts toggled, not only the visible one, so pages
                // reached later by swiping already show the right tab.
                if (contentLayouts != null) {
                    for (RaceContentLayouts layouts : contentLayouts) {
                        updateContentVisibility(layouts);
                    }
                }

                // Runs last so the morning layout is already visible when content is bound into
                // it.
                if (selectedBtnId == LOADING_TYPE_MORNING) {
                    showMorningExercise();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    /**
     * RacePageHolder created by the latest bindPage call. The posted guide runnable in bindPage
     * reads this field at the time it runs.
     */
    public RacePageHolder currentPageHolder = null;

    /**
     * 排序點擊
     */
    public View.OnClickListener dataRankListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped button carries its sort index in its content description and the page's
            // history list in its tag; bindPage sets both.
            try {
                // 更新全局排序狀態
                sortIndex = v.getContentDescription().toString();

                // Acts only when the visible page has a history RecyclerView and the tag holds a
                // non-empty list.
                RacePageHolder page = getCurrentPageData();
                if (page != null && page.pastmarkList != null) {
                    historyList = (List) v.getTag();
                    if (historyList != null && !historyList.isEmpty()) {
                        RunnerInfo horseInfo;
                        // The runner comes from the static page position after a range check; an
                        // out-of-range position skips the sort.
                        if (MangoPROApplication.dataCache.runners != null && currentPagePosition >= 0
                                && currentPagePosition < MangoPROApplication.dataCache.runners.length) {
                            horseInfo = MangoPROApplication.dataCache.runners[currentPagePosition];
                        } else {
                            horseInfo = null;
                        }
                        if (horseInfo != null) {
                            String horse_number = horseInfo.getHorse_code();

                            // A copy is sorted, so the list held in the button tags keeps its
                            // order.
                            List newdata = new ArrayList<>(historyList);
                            // Each name is cut to the part before its first underscore and given
                            // the new index as a suffix. For example, "ABC_2" with sortIndex "5"
                            // becomes "ABC_5", and "ABC" also becomes "ABC_5".
                            for (RacingHistoryBean h : (List<RacingHistoryBean>) newdata) {
                                String hname = h.getHorseName();
                                if (hname.contains("_")) {
                                    hname = hname.split("_")[0];
                                }
                                h.setHorseName(hname + "_" + sortIndex);
                            }

                            // Collections.sort uses the beans' natural ordering. After the rewrite
                            // above, every bean carries the same sort index.
                            Collections.sort(newdata);
                            // 更新數據到 UiState 中，保持數據結構一致
                            RaceDetailsViewModel.UiState uiState = viewModel.getUiState().getValue();
                            // Replaces this horse's entry in the UiState history map, which is
                            // keyed by horse code, so later rebinds read the sorted copy.
                            if (uiState.getHistoryDataMap() != null) {
                                uiState.getHistoryDataMap().put(horse_number, newdata);
                                Logger2.d(TAG, "dataRankListener: \u5df2\u5c07\u6392\u5e8f\u5f8c\u7684\u6578\u64da\u4fdd\u5b58\u56dehistoryDataMap\uff0chorseCode: " + horse_number);
                            }
                            // Points the shared field at the sorted copy.
                            historyList = newdata;

                            // Refreshes the current page's past-mark adapter, then redraws the
                            // sort icons so the tapped button shows the active icon.
                            RecyclerView.Adapter adapter = page.pastmarkAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            updateSortButtonsDisplay();
                            // setUiState rebinds every page. bindPage reads the list back from
                            // historyDataMap, so the rebuilt adapter receives the sorted copy
                            // stored above.
                            if (pagerAdapter != null) {
                                RaceDetailsViewModel.UiState state = viewModel.getUiState().getValue();
                                pagerAdapter.setUiState(state);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, "dataRankListener error: " + e.getMessage());
            }
        }
    };

    /**
     * 選擇馬匹需要通知點擊
     */
    public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The same listener serves the notify CheckBox and the two bookmark rows. Only a
            // CheckBox click has a checked state to manage here.
            CheckBox checkBox = null;
            if (v instanceof CheckBox) {
                checkBox = (CheckBox) v;
            }

            // A logged-out user gets the limit popup, and the checkbox is unchecked because the
            // click has already toggled it.
            if (!AppLifecycle.getInstance().isLoggedIn()) {
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                new LimitedPopupDialog(getTopContext()).show();
                return;
            }
            // The dialog is created before the runner check; if no runner is found it is never
            // shown.
            HorseBookmarkDialog dialog = new HorseBookmarkDialog(RaceContentDetailsActivity.this, getDialogContext());
            // The runner comes from the static page position, not from the last bound page, so it
            // matches the page the user tapped.
            if (MangoPROApplication.dataCache.runners != null && currentPagePosition >= 0
                    && currentPagePosition < MangoPROApplication.dataCache.runners.length) {
                currentRunner = MangoPROApplication.dataCache.runners[currentPagePosition];
            } else {
                currentRunner = null;
            }

            if (currentRunner == null) {
                return;
            }

            String horseCode = currentRunner.getHorse_code();
            // Bookmarks are looked up in the shared cache by horse code, and the dialog's mode
            // depends on whether one exists.
            HorseBookmark horseBookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(horseCode);
            // No bookmark yet: clear the toggle and open the dialog in create mode with only the
            // horse code and name set.
            if (horseBookmark == null) {
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                dialog.setHorseCode(horseCode);
                dialog.setListener(new BookmarkDialogCallback());
                dialog.setTitleText(currentRunner.getHorse_cname());
                dialog.show();
                return;
            }
            if (checkBox != null) {
                // The click toggled the box, so it is restored from the stored bookmark as the page
                // shows it: checked unless "0". Any change is made through the dialog.
                if (!"0".equals(horseBookmark.getEnableNotification())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
            // Existing bookmark: every stored field is copied into a form so the dialog opens
            // pre-filled for editing.
            BookmarkForm form = new BookmarkForm();
            form.setHorseCode(horseBookmark.getHorseCode());
            form.setLabelCode(horseBookmark.getLabelCode());
            form.setEnableNotification(horseBookmark.getEnableNotification());
            form.setNotes(horseBookmark.getNotes());
            form.setHorseCname(horseBookmark.getHorseCname());
            // Both paths register a BookmarkDialogCallback, which redraws the current page's
            // labels when the dialog reports a change.
            dialog.setBookmark(form, new BookmarkDialogCallback());
            dialog.show();
        }
    };

    /**
     * Reused replay dialog. showVideoDialog creates it once, and onDestroy dismisses and drops it.
     */
    public RaceVideoDialog videoDialog = null; // 錄影重播結果

    /**
     * 分享按鈕點擊
     */
    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title string is passed as the first argument. The button's tag, when set, is the
            // underscore-separated share key passed as the third.
            String title = getString(2131952128);
            if (v.getTag() != null) {
                showVideoDialog(title, false, v.getTag().toString());
            }
        }
    };

    /**
     * 點擊開啟往績
     */
    public View.OnClickListener pastmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the horse name; a missing or empty tag opens nothing.
            if (v.getTag() != null) {
                String horse_name = v.getTag().toString();
                if (!TextUtils.isEmpty(horse_name)) {
                    Intent intent = new Intent(RaceContentDetailsActivity.this, HorsePastmarkActivity.class);
                    intent.putExtra("HORSENAME", horse_name);
                    // REORDER_TO_FRONT brings an existing past-mark activity forward instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    forwardActivity(HorsePastmarkActivity.class, intent);
                }
            }
        }
    };

    /**
     * Filled by SendRaceReplayRequest and cleared at the start of each request chain. Each element
     * is cast to VideoLink when read.
     */
    public List videoLinks = new ArrayList<>(); // 回放影片連結
    /**
     * Cleared and refilled by GetChengChaoDataFromHttpServer. Each element is cast to BarrierTrial
     * when read.
     */
    public List barrierTrials = new ArrayList<>(); // 試閘列表

    public View.OnClickListener trackworkVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trackwork mode with no share key, so showVideoDialog starts a fresh request chain on
            // every tap.
            String title = getString(2131952131);
            showVideoDialog(title, true, null);
        }
    };

    /**
     * 設定tab
     */
    private void initTabButtons() {
        // The four tab buttons must exist, because the tag and listener calls below use them
        // without checks; the trackwork video button is optional.
        resultButton = findViewById(2131296432);
        historyButton = findViewById(2131296445);
        provenButton = findViewById(2131296447);
        morningButton = findViewById(2131296440);
        // Tags 1 to 4 match the LOADING_TYPE constants that tabClickListener reads back.
        resultButton.setTag(1);
        historyButton.setTag(2);
        provenButton.setTag(3);
        morningButton.setTag(4);
        // All four tabs share one listener, which branches on the tag.
        resultButton.setOnClickListener(tabClickListener);
        historyButton.setOnClickListener(tabClickListener);
        provenButton.setOnClickListener(tabClickListener);
        morningButton.setOnClickListener(tabClickListener);

        // updateContentVisibility shows this button only on the morning tab.
        Button button = findViewById(2131296441);
        trackworkVideoButton = button;
        if (button != null) {
            button.setOnClickListener(trackworkVideoClickListener);
        }
    }

    /**
     * 顯示增減數值，負數以顏色區分
     */
    private void setDiffText(String text, TextView view) {
        // Writes a rating or weight change into the given view; a missing view is ignored.
        if (view == null) {
            return;
        }
        // Null shows as empty text. Exactly "0" becomes "-0", which passes the negative test
        // below, so a zero change is drawn in the highlight colour.
        if (text == null) {
            text = "";
        } else if (text.equals("0")) {
            text = "-0";
        }
        // The first call stores the view's original colours in its tag, so later calls can restore
        // them after setTextColor has replaced them.
        if (!(view.getTag() instanceof ColorStateList)) {
            view.setTag(view.getTextColors());
        }
        // Only text of two or more characters starting with '-' is recoloured. "-3" and "-0" get
        // the fixed colour; "-" alone, "+3" and "5" get the stored colours back.
        if (!"".equals(text) && text.length() >= 2 && text.charAt(0) == '-') {
            view.setTextColor(-14054392);
        } else {
            view.setTextColor((ColorStateList) view.getTag());
        }
        view.setText(text);
    }

    /**
     * Null-safe reset used by the RacePageHolder clear methods.
     */
    private void clearText(TextView tv) {
        if (tv != null) {
            tv.setText("");
        }
    }

    /**
     * 因應左右表格不等高問題，調整結果佈局的高度
     */
    private void adjustResultLayout() {
        // The flag is reset first, so on this path only the switch into compact mode can happen;
        // LayoutListener handles switching back.
        isCompactLayout = false;
        RacePageHolder racePageHolder = getCurrentPageData();
        if (racePageHolder != null && racePageHolder.scrollContainer != null) {
            // Works on the visible page's result scroll container, so nothing happens before that
            // page is laid out.
            LinearLayout contentLayout = racePageHolder.scrollContainer.findViewById(2131297348);
            if (contentLayout != null) {
                Rect contentLayoutRect = new Rect();
                // Uses the on-screen visible height in pixels, so the result depends on the
                // current layout and scroll position.
                contentLayout.getGlobalVisibleRect(contentLayoutRect);
                // For example, a visible height of 900 px is below 1300, so the scroll view is
                // locked and each row is set to 40 dp. A height of 1500 px leaves the layout
                // unchanged here.
                boolean isShort = contentLayoutRect.height() < 1300;
                if (isShort && !isCompactLayout) {
                    ScrollFitHelper.lockScroll((ScrollView) racePageHolder.scrollContainer);
                    setChildHeights(contentLayout, 40);
                    isCompactLayout = true;
                    return;
                }
                if (!isShort && isCompactLayout) {
                    ScrollFitHelper.unlockScroll((ScrollView) racePageHolder.scrollContainer);
                    resetChildHeights(contentLayout);
                    isCompactLayout = false;
                }
            }
        }
    }

    /**
     * Finds a cached silk drawable for the runner. Returns null when the runner, cache or map is
     * missing, or when no key matches.
     */
    public final Drawable findSilkDrawable(RunnerInfo horseInfo) {
        Drawable result = null;

        // A null result makes bindPage call loadSilkImage.
        if (horseInfo == null || MangoPROApplication.dataCache == null ||
                MangoPROApplication.dataCache.silkDrawables == null) {
            return result;
        }

        // Both the horse code and the silk graphic name are tried, raw and trimmed, and the
        // trimmed forms also with ".gif" and ".png" appended.
        String horse_code = horseInfo.getHorse_code();
        String silk_graphic = horseInfo.getSilk_graphic();

        String trimmed_horse_code = horse_code != null ? horse_code.trim() : null;
        String trimmed_silk_graphic = silk_graphic != null ? silk_graphic.trim() : null;

        // 優先順序查找
        String[] keysToCheck = {
                horse_code,
                trimmed_horse_code,
                silk_graphic,
                trimmed_silk_graphic,
                trimmed_horse_code != null ? trimmed_horse_code + ".gif" : null,
                trimmed_horse_code != null ? trimmed_horse_code + ".png" : null,
                trimmed_silk_graphic != null ? trimmed_silk_graphic + ".gif" : null,
                trimmed_silk_graphic != null ? trimmed_silk_graphic + ".png" : null
        };

        // Keys are tried in array order and the first non-null drawable wins. Empty keys are
        // skipped, and null entries left by loadSilkImage count as misses. For a horse code " A12
        // " the order is " A12 ", "A12", the two silk names, "A12.gif", "A12.png", then the
        // trimmed silk name with each extension.
        for (String key : keysToCheck) {
            if (!TextUtils.isEmpty(key)) {
                Drawable drawable = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(key);
                if (drawable != null) {
                    result = drawable;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Starts both loads for the current meeting date and race: SOAP details and history. Results
     * arrive through onRaceDetailsHistoryListChanged.
     */
    public final void requestDetailsData() {
        viewModel.getDetailsInformationData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
        viewModel.getDetailsHistoryData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
    }

    /**
     * 處理結果、分段時間（SOAP）資料狀態變化
     */
    public final void onSoapDataChanged(RaceDetailsViewModel.UiState state) {
        // The flag is copied first because updateLoadingDialog and updateContentVisibility read
        // this field, not the state.
        isSoapDataLoading = state.getSoapDataLoading();
        Logger2.d(TAG, new StringBuilder("\u8cc7\u6599\uff08SOAP\uff09\u72c0\u614b\u8b8a\u5316 - loading: ")
                .append(state.getSoapDataLoading()).append(", hasSoapData: ")
                .append(state.getDetailsMap() != null ? Integer.valueOf(state.getDetailsMap().size()) : null)
                .append(", hasError: ").append(state.getSoapDataError() != null).append(", selectedBtnId: ")
                .append(selectedBtnId).toString());
        // Re-evaluates the dialog at once so the result and proven tabs reflect the new loading
        // flag.
        updateLoadingDialog();
        // Error branch: build the pager if needed, show it with the error state on the result or
        // proven tab, then clear the information part of the UiState and stop.
        if (state.getSoapDataError() != null) {
            Logger2.e(TAG, "SOAP\u6578\u64da\u8f09\u5165\u932f\u8aa4: " + state.getSoapDataError());
            if (pagerAdapter == null) {
                setupPager();
            }
            // Only the two tabs fed by SOAP data react visibly to an error or to arriving data;
            // the history and morning tabs keep their current display.
            if (selectedBtnId == LOADING_TYPE_RESULT || selectedBtnId == LOADING_TYPE_PROVEN) {
                if (pagerAdapter != null && contentLayouts != null) {
                    pagerAdapter.setUiState(state);
                    if (viewPager != null) {
                        viewPager.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Clearing the information part of the state keeps this same error from being handled
            // again on the next update.
            viewModel.resetUiStateInformation();
            return;
        }
        // Success branch: a details map is present.
        if (state.getDetailsMap() != null) {
            Logger2.d(TAG, "SOAP\u6578\u64da\u8f09\u5165\u6210\u529f");
            // Creates the adapter if missing, otherwise pushes the ViewModel's current state; the
            // line after it pushes the state received here.
            initViewPager();
            if (pagerAdapter != null && contentLayouts != null) {
                pagerAdapter.setUiState(state);
                if (selectedBtnId == LOADING_TYPE_RESULT || selectedBtnId == LOADING_TYPE_PROVEN) {
                    if (viewPager != null) {
                        // Posted so visibility is applied after the pager has laid out its pages;
                        // the checks inside skip the work if the activity has started leaving.
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isExiting && !isFinishing() && !isDestroyed()
                                        && pagerAdapter != null && contentLayouts != null) {
                                    for (RaceContentLayouts layouts : contentLayouts) {
                                        if (layouts != null) {
                                            updateContentVisibility(layouts);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } else if (!state.getSoapDataLoading() && state.getSoapDataError() == null) {
            // Loading finished with neither data nor error: the pager is still built and shown, so
            // runner info appears with empty details.
            if (pagerAdapter == null) {
                setupPager();
            }
            if (pagerAdapter != null && contentLayouts != null) {
                pagerAdapter.setUiState(state);
                if (selectedBtnId == LOADING_TYPE_RESULT || selectedBtnId == LOADING_TYPE_PROVEN) {
                    if (viewPager != null) {
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isExiting && !isFinishing() && !isDestroyed()
                                        && pagerAdapter != null && contentLayouts != null) {
                                    for (RaceContentLayouts layouts : contentLayouts) {
                                        if (layouts != null) {
                                            updateContentVisibility(layouts);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Created once from the dialog context and reused by updateLoadingDialog.
     */
    public final void initLoadingDialog() {
        // 建立一次即可
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getDialogContext());
            // Cancelling the loading dialog, for example with the back key, leaves the page
            // through onBackPressed.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Logger2.d(TAG, "RaceContentDetailsLoadingDialog\u88ab\u53d6\u6d88\uff0c\u8abf\u7528onBackPressed()");
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 檢查馬匹資料是否屬於當前場次
     */
    public final boolean isRaceChanged() {
        // Reports whether the cached runners belong to a different race than dataCache.raceNo.
        AppState entry = MangoPROApplication.dataCache;
        if (entry != null) {
            RunnerInfo[] horseInfos = entry.runners;
            if (horseInfos != null && horseInfos.length >= 1) {
                String raceNumber = entry.raceNo;
                // Only the first runner with a non-empty horse code is compared. For example,
                // raceNo "3" with that runner's race_no "2" returns true.
                for (RunnerInfo hgh : horseInfos) {
                    if (hgh != null && !TextUtils.isEmpty(hgh.getHorse_code())) {
                        return !TextUtils.equals(raceNumber, hgh.getRace_no());
                    }
                }
            }
        }
        // No cache, no runners, or no runner with a horse code also count as changed, and that
        // makes onResume reload the race.
        return true;
    }

    /**
     * 錯誤對話框點選重試，重新請求資料
     */
    public final void onErrorRetry(DialogInterface dialog, int which) {
        // Retry always repeats the history request; the SOAP request is repeated only when no
        // details have arrived yet.
        viewModel.getDetailsHistoryData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);

        // 如果基礎數據為空，也需要重新請求
        if (viewModel.getUiState().getValue().getDetailsMap() == null) {
            viewModel.getDetailsInformationData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
        }

        // The reference is dropped so showRetryErrorDialog builds a new dialog next time.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /**
     * 錯誤對話框點選取消，回到上一頁
     */
    public final void onErrorCancel(DialogInterface dialog, int which) {
        // The whole UiState is cleared before leaving, so a later visit starts without this error.
        viewModel.resetUiState();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // Leaving goes through onBackPressed, which runs the full teardown.
        onBackPressed();
    }

    /**
     * Rebinds every page; onSilkLoaded uses it once silk images arrive.
     */
    public final void refreshPager() {
        RecyclerView.Adapter detailAdapter = pagerAdapter;
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty; this activity does nothing extra on first load.
     */
    @Override
    public void onFirstLoad(boolean connected) {
    }

    /**
     * 畫像下載完成，透過UI Thread更新
     */
    public final void onSilkLoaded() {
        // Clearing the flag lets the next missing silk start another loader.
        isSilkLoading = false;
        // Refreshes only while the activity is alive. The rebind lets findSilkDrawable pick up the
        // downloaded images.
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> refreshPager());
        }
    }

    @Override
    public void onRacesLoaded() {
        // The runner array is rebuilt first so that setupPager and the two requests see the newly
        // loaded race.
        RaceBaseActivity.buildRunnerArray();
        setupPager();
        requestDetailsData();
    }

    /**
     * Only WebView mode has a web page to pause; native mode needs nothing here.
     */
    public final void pauseMorningWebView() {
        if (MorningExerciseWebHelper.useWebView()) {
            MorningExerciseWebHelper.pauseCurrent(viewPager, morningLayoutProvider);
        }
    }

    /**
     * 設定 ViewPager
     */
    public final void initViewPager() {
        // Without a pager there is nothing to set up.
        if (viewPager == null) {
            return;
        }

        // First call: create and attach the adapter, restore the saved page, show the pager and
        // return. Later calls only push state.
        if (pagerAdapter == null) {
            pagerAdapter = new RacePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            // The saved position is applied only when in range. For example, position 5 with 8
            // runners is restored; position 9 is not.
            if (currentPagePosition >= 0 && currentPagePosition < pagerAdapter.getItemCount()) {
                viewPager.setCurrentItem(currentPagePosition, false);
            }
            viewPager.setVisibility(View.VISIBLE);
            return;
        }
        // 使用 ViewModel 的 UiState 更新現有適配器
        RaceDetailsViewModel.UiState uiState = viewModel.getUiState().getValue();
        // setUiState rebinds every page with the latest state.
        pagerAdapter.setUiState(uiState);
    }

    /**
     * 顯示當前頁面的晨操內容
     */
    public final void showMorningExercise() {
        // Loads morning content for the page the pager shows, and only while the morning tab is
        // selected.
        if (selectedBtnId == LOADING_TYPE_MORNING) {
            if (viewPager == null) return;
            // The pager's current item, not the static position, selects the runner, and the
            // runners array is range-checked first.
            int currentItem = viewPager.getCurrentItem();
            AppState entry = MangoPROApplication.dataCache;
            if (entry == null || entry.runners == null) return;
            if (currentItem < 0 || currentItem >= entry.runners.length) return;
            RunnerInfo runner = entry.runners[currentItem];
            if (runner == null) return;
            // The layout may be null when that page has not been bound yet; it is passed on as is.
            ViewGroup resltHolder = morningLayoutProvider.getMorningExerciseLayout(currentItem);
            MorningExerciseWebHelper.applyUiMode(resltHolder);
            // WebView mode loads only runners with a starter number and logs analytics here;
            // native mode logs through the helper's own callback.
            if (MorningExerciseWebHelper.useWebView()) {
                if (!TextUtils.isEmpty(runner.getStarter_no())) {
                    MorningExerciseWebHelper.loadCurrent(selectedBtnId, viewPager, morningLayoutProvider, runner);
                    AppState currentEntry = MangoPROApplication.dataCache;
                    EventLogger.logHrHorseTrackworks(this, currentEntry.date, currentEntry.venue, currentEntry.raceNo,
                            runner.getHorse_cname());
                }
            } else {
                bindMorningExercise(runner, resltHolder);
            }
        }
    }

    /**
     * Binds cached native trackwork data into the page, or asks the helper to fetch it.
     */
    public final void bindMorningExercise(RunnerInfo runner, ViewGroup resltHolder) {
        if (runner == null || resltHolder == null) return;
        String horseCode = runner.getHorse_code();
        // bindOrNeedRequest returns true when it could bind at once. On false, the header and list
        // are looked up in the layout and a request is made.
        boolean fastOk = morningNativeHelper.bindOrNeedRequest(resltHolder, horseCode, getDialogContext(), morningHost);
        if (!fastOk) {
            LinearLayout exerciseHeader = MorningExerciseNativeHelper.findHeader(resltHolder);
            androidx.recyclerview.widget.RecyclerView exerciseBody = MorningExerciseNativeHelper.findList(resltHolder);
            String horseCname = runner.getHorse_cname();
            morningNativeHelper.requestIfNeeded(horseCode, exerciseHeader, exerciseBody, horseCname, morningHost);
        }
    }

    /**
     * Undoes setChildHeights by setting every direct LinearLayout child back to WRAP_CONTENT.
     */
    public final void resetChildHeights(LinearLayout linearLayout) {
        int count = linearLayout.getChildCount();
        View view;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < count; i++) {
            view = linearLayout.getChildAt(i);
            // 只修改直接子 View (LinearLayout)
            if (view instanceof LinearLayout) {
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 格式化日期字串
     */
    public final String formatDate(String dttime, String fmt1, String fmt2) {
        // Null or empty input returns empty text without parsing.
        if (dttime == null || "".equals(dttime)) {
            return "";
        }
        // Parses with the first pattern and formats with the second. A parse error is logged and
        // returns empty text, which bindPage treats as having no last race.
        DateFormat format1 = new SimpleDateFormat(fmt1);
        try {
            Date mDate = format1.parse(dttime);
            return new SimpleDateFormat(fmt2).format(mDate);
        } catch (Exception e1) {
            Logger2.e(TAG, e1.toString());
            return "";
        }
    }

    /**
     * 建立 RecyclerView 的分隔線裝飾器
     */
    public final DividerItemDecoration createDivider() {
        // Each call returns a new vertical divider, and callers remove older decorations first so
        // dividers do not stack.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // If the drawable resource is not found, the default divider drawable stays in place.
        Drawable dividerDrawable = androidx.core.content.ContextCompat.getDrawable(this, 2131231445);
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
        }
        return divider;
    }

    /**
     * Sets every direct LinearLayout child to a fixed height given in dp.
     */
    public final void setChildHeights(LinearLayout linearLayout, int length) {
        int count = linearLayout.getChildCount();
        // Converts dp to pixels as length times display density, truncated. For 40 dp this gives
        // 105 px at density 2.625 and 80 px at density 2.0.
        int screenScale = (int) (length * linearLayout.getResources().getDisplayMetrics().density);
        View view;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < count; i++) {
            view = linearLayout.getChildAt(i);
            // 只修改直接子 View (LinearLayout)
            if (view instanceof LinearLayout) {
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = screenScale;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 為結果佈局註冊 LayoutListener，替換已有的監聽
     */
    public final void attachLayoutListener(View layoutView) {
        // Registers one global layout listener per result content layout. Rebinding the same page
        // replaces the old listener instead of adding a second one.
        if (layoutView != null) {
            // The compact flag is shared by all pages, so each new registration starts from the
            // normal state.
            isCompactLayout = false;
            ScrollView scrollView = (ScrollView) layoutView;
            LinearLayout contentLayout = layoutView.findViewById(2131297348);
            if (contentLayout != null) {
                // Listeners are keyed by the content layout view. The previous one is removed from
                // its observer only while that observer is still alive.
                ViewTreeObserver.OnGlobalLayoutListener existingListener =
                        (ViewTreeObserver.OnGlobalLayoutListener) layoutListeners.get(contentLayout);
                if (existingListener != null) {
                    ViewTreeObserver observer = contentLayout.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(existingListener);
                    }
                    layoutListeners.remove(contentLayout);
                }

                // The new listener holds weak references, so the map and the observer do not keep
                // the activity or views reachable through it.
                LayoutListener newListener = new LayoutListener(this, contentLayout, scrollView);
                layoutListeners.put(contentLayout, newListener);
                contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(newListener);
            }
        }
    }

    /**
     * 顯示賽事錄影popup
     */
    public final void showVideoDialog(String url, boolean isTrackWorksMovie, String isShareURL) {
        // A dialog that is already open is closed before it is reused with new contents.
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }

        // An exception while preparing the dialog shows a toast with a fixed message instead of
        // propagating.
        try {
            // 重用現有的對話框實例
            if (videoDialog == null) {
                videoDialog = new RaceVideoDialog(getDialogContext());
            }

            // The first argument is the title text chosen by the caller, and the flag switches the
            // dialog between trackwork and race replay views.
            videoDialog.setRaceText(url);
            videoDialog.setGroupView(isTrackWorksMovie);

            // A share key is split on "_", and its first three parts fill the date, group and race
            // number in that order.
            if (isShareURL != null) {
                String[] ids = isShareURL.split("_");

                videoDialog.setDateText(ids[0]);
                videoDialog.setGroupText(ids[1]);
                videoDialog.setRaceNumber(ids[2]);
            } else {
                // Without a share key, the runner comes from the static page position and also
                // becomes currentRunner, whose horse code the trials request reads.
                RunnerInfo info = MangoPROApplication.dataCache.runners[currentPagePosition];
                currentRunner = info;
                if (info != null) {
                    videoDialog.setRaceNumber(info.getRace_no());
                }
            }

            // A fresh request chain runs when there is no share key or the dialog has no items.
            // onResume clears the items whenever the dialog is not showing, which forces a new
            // fetch the next time.
            if (isShareURL == null || videoDialog.items.isEmpty()) {
                GetRaceReplayerDataFromHttpServer(isTrackWorksMovie);
            } else {
                //若對話框要顯示晨操影片，需先擷取影片網址
                if (isTrackWorksMovie) {
                    updateChengChaoListDate();
                } else {
                    updateRaceRepaleListDate();
                }
                // With items present, the list is rebuilt from the stored links or trials and then
                // shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 數據已經存在，直接準備對話框然後顯示
                        videoDialog.showDialog(null, true);
                        videoDialog.refresh();
                    }
                });
            }
        } catch (Exception ex) {
            Toast.makeText(this, getString(2131951777), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the video loading dialog, creating it on first use.
     */
    public final void showVideoLoadingDialog() {
        try {
            if (videoLoadingDialog == null) {
                videoLoadingDialog = new LoadingDialog(getDialogContext());
                // Cancelling the video loader leaves the page through onBackPressed.
                videoLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger2.d(TAG, "\u8996\u983bRaceContentDetailsLoadingDialog\u88ab\u53d6\u6d88\uff0c\u8abf\u7528onBackPressed()");
                        onBackPressed();
                    }
                });
            }
            // 只有在未顯示時才顯示
            if (!videoLoadingDialog.isShowing()) {
                videoLoadingDialog.show();
                Logger2.d(TAG, "\u986f\u793a\u8996\u983bloadingDialog");
            }
        } catch (Exception e) {
            Logger2.e(TAG, "\u986f\u793a\u8996\u983bloadingDialog\u6642\u767c\u751f\u7570\u5e38: " + e.getMessage());
        }
    }

    /**
     * 以試閘資料建立晨操影片列表並顯示
     */
    public final void updateChengChaoListDate() {
        // Works only while the activity is resumed and not exiting; otherwise it only logs.
        if (!isExiting && resumed) {
            // The shared link map is filled from videoLinks only when it is empty, so existing
            // entries are kept.
            boolean empty = RaceVideoDialog.raceLinks.isEmpty();
            if (empty) {
                for (int i = 0; i < videoLinks.size(); i++) {
                    VideoLink link = (VideoLink) videoLinks.get(i);
                    RaceVideoDialog.raceLinks.put(link.getName(), link.getLink());
                }
            }
            // The list is rebuilt from scratch, with one trackwork item for each non-null barrier
            // trial.
            videoDialog.items.clear();
            if (barrierTrials.size() > 0) {
                for (int i = 0; i < barrierTrials.size(); i++) {
                    BarrierTrial trial = (BarrierTrial) barrierTrials.get(i);
                    if (trial != null) {
                        VideoLinkItem item = new VideoLinkItem(getDialogContext());
                        item.nameView = new TextView(getDialogContext());
                        // The item name is the trial's work date and group number joined by "_".
                        item.nameView.setText(trial.getWorkDate() + "_" + trial.getGrpNo());
                        // The venue is lower-cased; a null venue leaves the item's venue unset.
                        if (trial.getVenue() != null) {
                            item.venue = trial.getVenue().toLowerCase();
                        }
                        item.isTrackwork = true;
                        videoDialog.items.add(item);
                    }
                }
            }
            // Shown on the UI thread after checking state again, because a response can arrive
            // after the user left. A dialog already showing is not reopened.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isExiting && resumed) {
                        if (videoDialog != null && !videoDialog.isShowing()) {
                            videoDialog.showDialog(null, true);
                            videoDialog.refresh();
                        }
                        return;
                    }
                    Logger2.d(TAG, "updateChengChaoListDate runOnUiThread: Activity\u5df2\u9000\u51fa\u6216\u4e0d\u6d3b\u8e8d\uff0c\u4e0d\u986f\u793aplayerPopup");
                }
            });
            return;
        }
        Logger2.d(TAG, "updateChengChaoListDate: Activity\u5df2\u9000\u51fa\u6216\u4e0d\u6d3b\u8e8d\uff0c\u4e0d\u986f\u793aplayerPopup");
    }

    /**
     * 請求當前馬匹的試閘資料
     */
    public final void GetChengChaoDataFromHttpServer(final boolean isTrackWorksMovie, final long requestId) {
        // Step two of the chain: requests barrier trials for currentRunner's horse code. A null or
        // empty code ends the chain with an error message.
        String horseCode = currentRunner.getHorse_code();
        if (horseCode != null && !"".equals(horseCode)) {
            // Cleared before the request, so the response replaces the old trials rather than
            // adding to them.
            barrierTrials.clear();
            String url = HorseApi.getInstance().getChengChaoUrl(horseCode);
            new HttpXmlInfoLoader(null).requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseChengChaoBean>() {
                @Override
                public void onResult(ApiClient.ApiResponse status, HorseChengChaoBean bean) {
                    Logger2.d(TAG, "GetChengChaoDataFromHttpServer onResponse: requestId=" + requestId
                            + ", currentRequestId=" + currentRequestId);
                    // 忽略過期請求的回調
                    if (requestId != currentRequestId) {
                        Logger2.d(TAG, "GetChengChaoDataFromHttpServer\u56de\u8abf: \u8acb\u6c42\u5df2\u904e\u671f\uff0c\u5ffd\u7565\u8655\u7406\u3002requestId: "
                                + requestId + ", currentRequestId: " + currentRequestId);
                        return;
                    }
                    Logger2.d(TAG, "onResponse: " + status + ", " + bean);
                    // The loading dialog is dismissed on every response from the current chain,
                    // before the resumed check.
                    dismissVideoLoadingDialog();
                    // A response that arrives while the activity is not resumed is dropped once
                    // the dialog is closed.
                    if (resumed) {
                        // Code "0" means success. Trials are added only when the list is
                        // non-empty, and the dialog is built even when there are none.
                        if ("0".equals(status.getCode())) {
                            if (bean != null && bean.getBarrierTrials() != null && bean.getBarrierTrials().size() > 0) {
                                barrierTrials.addAll(bean.getBarrierTrials());
                            }
                            // The caller's flag picks which list is built: trackwork items from
                            // trials, or replay items from links.
                            if (isTrackWorksMovie) {
                                updateChengChaoListDate();
                                return;
                            }
                            updateRaceRepaleListDate();
                            return;
                        }
                        // Any other code shows the server message when one is given.
                        if (status.getMessage() != null) {
                            showMessage(status.getMessage());
                        }
                    }
                }
            });
            return;
        }
        // Missing horse code: close the loader and show the generic failure message.
        dismissVideoLoadingDialog();
        showMessage(getString(2131951777));
    }

    /**
     * 根據當前選中的按鈕決定 loading dialog 狀態
     */
    public final void updateLoadingDialog() {
        // Decides from the selected tab whether the shared loading dialog should be visible.
        try {
            boolean shouldShowLoading;
            // Result and proven share the SOAP flag, history uses its own flag, and morning or any
            // other id maps to false because morning has a separate dialog.
            switch (selectedBtnId) {
                case LOADING_TYPE_RESULT:
                    shouldShowLoading = isSoapDataLoading;
                    break;
                case LOADING_TYPE_HISTORY:
                    shouldShowLoading = isHistoryDataLoading;
                    break;
                case LOADING_TYPE_PROVEN:
                    shouldShowLoading = isSoapDataLoading;
                    break;
                default:
                    shouldShowLoading = false;
                    break;
            }

            // Showing or dismissing is skipped when the dialog is already in the wanted state, so
            // repeated calls are harmless.
            if (shouldShowLoading) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                    Logger2.d(TAG, "\u986f\u793aloadingDialog - selectedBtnId: " + selectedBtnId
                            + ", isSoapDataLoading: " + isSoapDataLoading
                            + ", isHistoryDataLoading: " + isHistoryDataLoading);
                }
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    Logger2.d(TAG, "\u96b1\u85cfloadingDialog - selectedBtnId: " + selectedBtnId
                            + ", isSoapDataLoading: " + isSoapDataLoading
                            + ", isHistoryDataLoading: " + isHistoryDataLoading);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "updateLoadingDialog error: " + e.getMessage());
        }
    }

    /**
     * 請求賽事錄影
     */
    public final void GetRaceReplayerDataFromHttpServer(boolean isTrackWorksMovie) {
        // 每次創建新的請求標識符
        long newRequestId = System.currentTimeMillis();
        // The time-based id replaces the previous chain's token. For example, if chain 1000 is
        // still running when chain 1500 starts, the callbacks of chain 1000 see a different
        // currentRequestId and return.
        currentRequestId = newRequestId;
        Logger2.d(TAG, "GetRaceReplayerDataFromHttpServer: \u751f\u6210\u65b0\u7684\u8996\u983b\u8acb\u6c42\u6a19\u8b58\u7b26: " + newRequestId);

        // Links from the previous chain are dropped before the new request.
        videoLinks.clear();

        // The dialog stays up until a callback of this chain dismisses it.
        showVideoLoadingDialog();
        SendRaceReplayRequest(isTrackWorksMovie, newRequestId);
    }

    /**
     * Switches the history list and the no-data text of one page.
     */
    public final void updatePastmarkViewVisibility(View view, RacePageHolder page, boolean showList, boolean showNoData) {
        RecyclerView recyclerView = page.pastmarkList;
        if (recyclerView != null) {
            // Hiding the list also detaches its adapter, so a hidden list keeps no adapter.
            if (showList) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setAdapter(null);
                page.pastmarkList.setVisibility(View.GONE);
            }
        } else {
            Logger2.w(TAG, "updatePastmarkViewVisibility: RecyclerView \u70ba null\uff0c\u7121\u6cd5\u66f4\u65b0\u986f\u793a\u72c0\u614b");
        }
        // The outer list layout is made visible in every case; only the no-data text follows the
        // flag.
        if (view != null) {
            LinearLayout listLayout = view.findViewById(2131297291);
            TextView noDataView = view.findViewById(2131298367);
            if (noDataView != null) {
                noDataView.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            }
            if (listLayout != null) {
                listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 請求影片連結
     */
    public final void SendRaceReplayRequest(final boolean isTrackWorksMovie, final long requestId) {
        // When session.lockedScreen is set, the chain stops here and the loader is closed.
        if (session.lockedScreen) {
            dismissVideoLoadingDialog();
            return;
        }
        String url = HorseApi.getInstance().getVideoLinkUrl();
        // Step one of the chain: fetch all video links.
        new HttpXmlInfoLoader(null).requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseVideoLinkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse status, HorseVideoLinkBean bean) {
                Logger2.d(TAG, "onResponse: requestId=" + requestId + ", currentRequestId=" + currentRequestId);
                // 忽略過期請求的回調
                if (requestId != currentRequestId) {
                    Logger2.d(TAG, "SendRaceReplayRequest\u56de\u8abf: \u8acb\u6c42\u5df2\u904e\u671f\uff0c\u5ffd\u7565\u8655\u7406\u3002requestId: "
                            + requestId + ", currentRequestId: " + currentRequestId);
                    return;
                }
                Logger2.d(TAG, "onResponse: " + status + ", " + bean);
                // A response that arrives while the activity is not resumed only closes the
                // loader.
                if (!resumed) {
                    dismissVideoLoadingDialog();
                    return;
                }
                // A code other than "0" ends the chain and shows the server message, if any.
                if (!"0".equals(status.getCode())) {
                    dismissVideoLoadingDialog();
                    if (status.getMessage() != null) {
                        showMessage(status.getMessage());
                    }
                    return;
                }
                // With at least one link, the links are stored and the trials request runs with
                // the same id, so the stale check still applies to it.
                if (bean != null && bean.getVideoLinks() != null && bean.getVideoLinks().size() >= 1) {
                    videoLinks.addAll(bean.getVideoLinks());
                    GetChengChaoDataFromHttpServer(isTrackWorksMovie, requestId);
                    return;
                }
                // No links: close the loader and show the no-data message.
                dismissVideoLoadingDialog();
                showMessage(getString(2131952400));
            }
        });
    }

    /**
     * 以影片連結建立賽事回放列表並顯示
     */
    public final void updateRaceRepaleListDate() {
        // Builds the race replay list from videoLinks; nothing is shown when that list is empty.
        if (!isExiting && resumed) {
            if (videoLinks.size() > 0) {
                videoDialog.items.clear();
                // The shared link map is rebuilt from scratch on this path.
                RaceVideoDialog.raceLinks.clear();
                for (int i = 0; i < videoLinks.size(); i++) {
                    VideoLink link = (VideoLink) videoLinks.get(i);
                    // Every link is stored in the shared map by name, including the two names
                    // excluded from the list below.
                    RaceVideoDialog.raceLinks.put(link.getName(), link.getLink());
                    // Links named "TrackworkVideo" and "BarrierTrials" stay only in the map. Every
                    // other link becomes a replay item with code, resolution, name and link views.
                    if (!"TrackworkVideo".equals(link.getName()) && !"BarrierTrials".equals(link.getName())) {
                        VideoLinkItem item = new VideoLinkItem(getDialogContext());
                        item.codeView = new TextView(getDialogContext());
                        item.codeView.setText(link.getCode());
                        item.resolutionView = new TextView(getDialogContext());
                        item.resolutionView.setText(link.getResolution());
                        item.nameView = new TextView(getDialogContext());
                        item.nameView.setText(link.getName());
                        item.linkView = new TextView(getDialogContext());
                        item.linkView.setText(link.getLink());
                        item.isTrackwork = false;
                        videoDialog.items.add(item);
                    }
                }
                // Shown on the UI thread after checking again that the activity is resumed and not
                // exiting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isExiting && resumed) {
                            if (videoDialog != null && !videoDialog.isShowing()) {
                                videoDialog.showDialog(null, true);
                                videoDialog.refresh();
                            }
                            return;
                        }
                        Logger2.d(TAG, "updateRaceRepaleListDate runOnUiThread: Activity\u5df2\u9000\u51fa\u6216\u4e0d\u6d3b\u8e8d\uff0c\u4e0d\u986f\u793aplayerPopup");
                    }
                });
            }
            return;
        }
        Logger2.d(TAG, "updateRaceRepaleListDate: Activity\u5df2\u9000\u51fa\u6216\u4e0d\u6d3b\u8e8d\uff0c\u4e0d\u986f\u793aplayerPopup");
    }

    /**
     * Shows a retry-or-cancel dialog for a history error, and does nothing while one is already
     * showing.
     */
    public void showRetryErrorDialog(String errorMessage) {
        try {
            // A dialog that exists but is hidden is dismissed and replaced.
            if (errorDialog == null || !errorDialog.isShowing()) {
                // 釋放舊的對話框實例
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
                builder.setTitle(getString(2131952187));
                builder.setMessage(errorMessage);
                // Not cancelable, so only the two buttons close it: retry calls onErrorRetry and
                // cancel calls onErrorCancel.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(2131952439),
                        (dialog, which) -> onErrorRetry(dialog, which));
                builder.setNegativeButton(getString(2131951741),
                        (dialog, which) -> onErrorCancel(dialog, which));
                errorDialog = builder.create();
                errorDialog.show();
                // Button colours are set after show(), once the dialog's buttons exist.
                if (errorDialog != null) {
                    Button positiveButton = errorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = errorDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (positiveButton != null) {
                        positiveButton.setTextColor(getResources().getColor(2131099710));
                    }
                    if (negativeButton != null) {
                        negativeButton.setTextColor(getResources().getColor(2131099710));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "\u986f\u793a\u932f\u8aa4\u5c0d\u8a71\u6846\u6642\u767c\u751f\u7570\u5e38: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 更新排序按鈕顯示，不重新設置適配器
    public final void updateSortButtonsDisplay() {
        // Redraws the nine sort icons in the visible page's history header without rebinding any
        // adapter.
        try {
            if (pagerAdapter != null && viewPager != null) {
                // The pager's current item selects the page's layouts from contentLayouts. An
                // out-of-range position, an unbound slot or an empty history layout skips the
                // update.
                int currentPosition = viewPager.getCurrentItem();

                RaceContentLayouts[] contentLayoutsArray = contentLayouts;
                if (contentLayoutsArray != null && currentPosition < contentLayoutsArray.length) {

                    RaceContentLayouts layouts = contentLayoutsArray[currentPosition];
                    if (layouts != null && layouts.historyLayout != null && layouts.historyLayout.getChildCount() > 0) {
                        View childCache = layouts.historyLayout.getChildAt(0);
                        if (childCache != null) {
                            TextView btn245 = childCache.findViewById(2131297245);
                            TextView btn244 = childCache.findViewById(2131297244);
                            TextView btn246 = childCache.findViewById(2131297246);
                            TextView btn296 = childCache.findViewById(2131297296);
                            TextView btn298 = childCache.findViewById(2131297298);
                            TextView btn295 = childCache.findViewById(2131297295);
                            TextView btn294 = childCache.findViewById(2131297294);
                            TextView btn297 = childCache.findViewById(2131297297);
                            TextView btn299 = childCache.findViewById(2131297299);
                            // This order must match the list in bindPage, because position i is
                            // the index stored in each button's content description. The second
                            // entry, btn296, is the same view that bindPage stores as sortButton.
                            List btnArray = new ArrayList<>();
                            btnArray.add(btn244);
                            btnArray.add(btn296);
                            btnArray.add(btn246);
                            btnArray.add(btn245);
                            btnArray.add(btn295);
                            btnArray.add(btn294);
                            btnArray.add(btn299);
                            btnArray.add(btn298);
                            btnArray.add(btn297);

                            //設置按鈕Icon
                            if (sortActiveDrawable == null || sortNormalDrawable == null) {
                                // setCompoundDrawables draws nothing without bounds, so both icons
                                // get bounds from their minimum size when they are loaded.
                                sortActiveDrawable = getResources().getDrawable(2131231140);
                                sortActiveDrawable.setBounds(0, 0, sortActiveDrawable.getMinimumWidth(), sortActiveDrawable.getMinimumHeight());
                                sortNormalDrawable = getResources().getDrawable(2131231141);
                                sortNormalDrawable.setBounds(0, 0, sortNormalDrawable.getMinimumWidth(), sortNormalDrawable.getMinimumHeight());
                            }
                            for (int i = 0; i < btnArray.size(); i++) {
                                TextView btn = (TextView) btnArray.get(i);
                                if (btn != null) {
                                    // Every button first gets the normal icon, then the one whose
                                    // position equals sortIndex gets the active icon; for
                                    // sortIndex "3" that is btn245.
                                    String index = "" + i;
                                    btn.setCompoundDrawables(null, null, sortNormalDrawable, null);
                                    if (sortIndex.equals(index))
                                        btn.setCompoundDrawables(null, null, sortActiveDrawable, null);
                                    //可以點選
                                    btn.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "updateSortButtonsDisplay error: " + e.getMessage());
        }
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return RaceGroup.getCachedHolder();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh also closes every dialog, stops running requests and resets the ViewModel
        // state.
        cancelAllLoadingDialogs();
    }

    @Override
    public void onBackPressed() {
        // Teardown starts by closing the replay dialog and resetting the static sort index to "0".
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
        sortIndex = "0";

        // Set before anything else, so callbacks and posted runnables that arrive during teardown
        // skip their work.
        isExiting = true;
        // The SOAP request is cancelled and the native morning task is stopped.
        if (viewModel != null) {
            Logger2.d(TAG, "onBackPressed: \u5f37\u5236\u505c\u6b62SOAP\u8acb\u6c42");
            viewModel.cancelSoapDataRequest();
        }
        morningNativeHelper.cancelCurrent();

        // A history request still in flight has its loading state reset.
        if (viewModel != null && viewModel.getUiState().getValue().getLoading()) {
            Logger2.d(TAG, "onBackPressed: \u7acb\u5373\u53d6\u6d88\u6b63\u5728\u57f7\u884c\u7684\u5f80\u7e3e\u6578\u64da\u8acb\u6c42");
            viewModel.resetLoadingState();
        }
        // Closes every dialog and resets the whole UiState.
        cancelAllLoadingDialogs();
        // Listener removal and pool cleanup run before contentLayouts is cleared below, because
        // cleanupRecyclerViewResources walks that array.
        removeLayoutListeners();
        cleanupRecyclerViewResources(); // 清理 ViewPool，防止記憶體洩漏
        morningNativeHelper.clearCache();

        // 清理 ViewPager2 Adapter，防止記憶體洩漏
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // Dropping the adapter and layouts and resetting the static page makes the next visit
        // start at the first runner.
        contentLayouts = null;
        pagerAdapter = null;
        currentPagePosition = 0;

        // The MangoPROApplication flag picks which race list activity to return to; both routes
        // use the same reorder flags.
        if (MangoPROApplication.defaultEnabled) {
            Intent intent = new Intent(this, HorseRaceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            forwardActivity(HorseRaceActivity.class, intent);
            return;
        }
        Intent intent = new Intent(this, HorseRaceLandScapeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        forwardActivity(HorseRaceLandScapeActivity.class, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493108);

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this, new HorseViewModelFactory(getApplication(), this, new HorseRepository(new HorseHistoryFetcher()))).get(RaceDetailsViewModel.class);
        raceDetailsHelper = new RaceDetailsHelper();
        raceDetailsHelper.setRaceDetailsHandle(this);
        // Observation starts once the ViewModel exists, and updates then arrive through
        // onRaceDetailsHistoryListChanged.
        raceDetailsHelper.observeRaceDetailsData(viewModel, viewModel);

        bindHeaderViews();

        viewPager = findViewById(2131296568);
        // Hidden until data arrives; onSoapDataChanged, setupPager and onResume make it visible.
        viewPager.setVisibility(View.INVISIBLE);
        // The stored guide version and the app version are read once here, and bindPage compares
        // them.
        savedGuideKey = AppLifecycle.getInstance().getGuideVersion();
        currentGuideKey = DeviceInfo2.getAppVersion();
        // The dimension is converted to pixels once and reused as every bookmark label's margin.
        bookmarkMargin = (int) getResources().getDimension(2131165414);
        // Created here so updateLoadingDialog has a dialog to show from the first data update.
        initLoadingDialog();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 0 is idle. A morning load postponed during a swipe runs once the pager
                // settles on the morning tab.
                scrollState = state;
                if (state == 0 && pendingMorningLoad && selectedBtnId == LOADING_TYPE_MORNING) {
                    pendingMorningLoad = false;
                    showMorningExercise();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // 避免重複處理相同位置
                if (position == currentPagePosition) {
                    return;
                }

                Logger2.d(TAG, "onPageSelected: \u4f4d\u7f6e\u8b8a\u5316 " + currentPagePosition + " -> " + position);
                // The static position is updated here, so the bookmark, sort and video paths use
                // the page now shown.
                currentPagePosition = position;

                // 更新所有頁面的內容顯示
                if (contentLayouts != null) {
                    for (RaceContentLayouts layout : contentLayouts) {
                        if (layout != null) {
                            updateContentVisibility(layout);
                        }
                    }
                }

                // On the history tab, the new page's adapter is refreshed so its list redraws.
                if (selectedBtnId == LOADING_TYPE_HISTORY) {
                    RacePageHolder racePageHolder = getCurrentPageData();
                    if (racePageHolder != null) {
                        RecyclerView.Adapter adapter = racePageHolder.pastmarkAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                //切換下一頁後，顯示晨操畫面
                if (selectedBtnId == LOADING_TYPE_MORNING) {
                    // Loading while the pager is still moving is postponed to
                    // onPageScrollStateChanged.
                    if (scrollState == 0) {
                        showMorningExercise();
                    } else {
                        pendingMorningLoad = true; // 等待滑動停止後再載入
                    }
                }

                // Posted so the result layout is measured after the new page has been laid out.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedBtnId == LOADING_TYPE_RESULT) {
                            adjustResultLayout();
                        }
                    }
                });
            }
        });

        findViewById(2131298403).setVisibility(View.GONE);

        //顯示back button
        ImageButton bkBtn = findViewById(2131296411);
        // The back button calls onBackPressed, so it runs the same teardown as the system back
        // key.
        bkBtn.setVisibility(View.VISIBLE);
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //切換tab
        initTabButtons();
    }

    @Override
    public void onDestroy() {
        // Both cleanup calls run while viewPager and contentLayouts are still set, because both
        // methods read them.
        removeLayoutListeners();
        cleanupRecyclerViewResources();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        pagerAdapter = null;
        contentLayouts = null;
        if (sortActiveDrawable != null) {
            sortActiveDrawable = null;
        }
        if (sortNormalDrawable != null) {
            sortNormalDrawable = null;
        }
        Map map = layoutListeners;
        if (map != null) {
            map.clear();
        }
        morningNativeHelper.clearCache();
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
        videoDialog = null;
        // A running silk loader is cancelled and its flag cleared.
        if (silkImageLoader != null) {
            silkImageLoader.cancel();
            silkImageLoader = null;
        }
        isSilkLoading = false;
        // All three loading dialogs are closed and dropped before the base class tears down the
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        dismissChenCaoLoadingDialog();
        chenCaoLoadingDialog = null;
        dismissVideoLoadingDialog();
        videoLoadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The morning web page is paused before the base class pause.
        pauseMorningWebView();
        super.onPause();
        if (viewPager != null) {
            // Saves the shown page to the static position so that onResume can restore it.
            currentPagePosition = viewPager.getCurrentItem();
        }
    }

    //顯示於RaceDetailsHelper中的ViewModel LiveData
    @Override
    public void onRaceDetailsHistoryListChanged(RaceDetailsViewModel.UiState uiState) {
        // Posted to the UI thread because it touches views; the check inside repeats the exit
        // guard at the time it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 再次檢查Activity狀態，防止在runOnUiThread期間Activity已關閉
                if (!isExiting && !isFinishing() && !isDestroyed()) {
                    // The SOAP half counts as changed while loading, when details or an error
                    // exist, or when this activity still has its loading flag set but the state no
                    // longer loads. For example, flag true with state loading false, no map and no
                    // error still reaches onSoapDataChanged, which clears the flag and hides the
                    // dialog.
                    boolean isSoapDataChange = uiState.getSoapDataLoading() ||
                            uiState.getDetailsMap() != null ||
                            uiState.getSoapDataError() != null ||
                            (isSoapDataLoading && !uiState.getSoapDataLoading());

                    // The same test for history: loading, a history map, an error, or the end of a
                    // load this activity was waiting for.
                    boolean isHistoryDataChange = uiState.getLoading() ||
                            uiState.getHistoryDataMap() != null ||
                            uiState.getErrorMessage() != null ||
                            (isHistoryDataLoading && !uiState.getLoading());
                    Logger2.d(TAG, "isSoapDataChange: " + isSoapDataChange + ", isHistoryDataChange: " + isHistoryDataChange);
                    // One update can change both halves; the SOAP half is handled first.
                    if (isSoapDataChange) {
                        onSoapDataChanged(uiState);
                    }
                    if (isHistoryDataChange) {
                        Logger2.d(TAG, new StringBuilder("\u5f80\u7e3e\u6578\u64da\u72c0\u614b\u8b8a\u5316 - loading: ")
                                .append(uiState.getLoading()).append(", hasHistoryData: ").append(uiState.getHistoryDataMap())
                                .append(", hasError: ").append(uiState.getErrorMessage() != null)
                                .append(", selectedBtnId: ").append(selectedBtnId).toString());

                        // 更新往績加載狀態
                        isHistoryDataLoading = uiState.getLoading();

                        // 立即更新 Loading Dialog 狀態
                        updateLoadingDialog();

                        // 檢查錯誤狀態
                        if (selectedBtnId == LOADING_TYPE_HISTORY && uiState.getErrorMessage() != null) {
                            // Only the history tab shows the retry dialog. On other tabs the error
                            // stays in the state, and bindPage hides the list.
                            String ruError = uiState.getErrorMessage();
                            Logger2.e(TAG, "\u5f80\u7e3e\u6578\u64da\u8f09\u5165\u932f\u8aa4: " + ruError);
                            showRetryErrorDialog(ruError);
                            // Clearing the history part keeps the same error from opening the
                            // dialog again. The return also skips the adapter update for this
                            // state.
                            viewModel.resetUiStateHistory();
                            return; // 有錯誤時不繼續處理
                        }

                        // History can arrive before SOAP data, so the pager may need to be created
                        // here.
                        if (pagerAdapter == null) {
                            Logger2.d(TAG, "\u5f80\u7e3e\u6578\u64da\u8fd4\u56de\uff0cViewPager\u672a\u521d\u59cb\u5316\uff0c\u7acb\u5373\u521d\u59cb\u5316\u4e26\u986f\u793a");
                            setupPager();
                        }

                        // When history is present, the pager is shown and the sort icons are
                        // redrawn.
                        if (uiState.isHistoryData()) {
                            if (viewPager != null && viewPager.getVisibility() != View.VISIBLE) {
                                viewPager.setVisibility(View.VISIBLE);
                            }
                            updateSortButtonsDisplay();
                        }

                        // 更新適配器狀態
                        if (pagerAdapter != null) {
                            // Rebinds every page with the new state.
                            pagerAdapter.setUiState(uiState);
                        }
                    }
                    return;
                }
                Logger2.d(TAG, "Activity\u5df2\u9000\u51fa\uff0c\u4e0d\u57f7\u884c\u5f8c\u7e8c\u8655\u7406");
            }
        });
    }

    @Override
    public void onResume() {
        isInBackground = false;
        // While the replay dialog is showing, resume only clears the exit flag and refreshes
        // morning content, so nothing reloads behind the dialog.
        if (videoDialog != null) {
            if (videoDialog.isShowing()) {
                super.onResume();
                isExiting = false;
                if (selectedBtnId == LOADING_TYPE_MORNING) {
                    showMorningExercise();
                }
                return;
            }
            // A dialog that is not showing loses its items, so the next showVideoDialog starts a
            // new request chain.
            videoDialog.items.clear();
        }
        super.onResume();
        // When hasActiveHelper() returns true, the rest of resume is skipped.
        if (hasActiveHelper()) {
            return;
        }
        isExiting = false;
        // The pager stays hidden until one of the paths below shows it.
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
        // 場次已改變，重新載入馬匹資料
        if (isRaceChanged()) {
            // Race changed: drop the adapter, layouts and current runner, then start a
            // RaceDataTask.
            if (viewPager != null) {
                viewPager.setAdapter(null);
            }
            pagerAdapter = null;
            contentLayouts = null;
            currentRunner = null;
            new RaceDataTask(getDialogContext()).execute(new String[0]);
            return;
        }
        // Same race with runners: reuse or create the adapter, restore the page and refresh the
        // data.
        RunnerInfo[] runners = MangoPROApplication.dataCache.runners;
        if (runners != null && runners.length >= 1) {
            if (pagerAdapter == null) {
                pagerAdapter = new RacePagerAdapter(this);
                if (viewPager != null) {
                    viewPager.setAdapter(pagerAdapter);
                }
            }
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                // The static position is restored only when it differs from the pager's item and
                // is in range.
                if (currentItem != currentPagePosition && currentPagePosition >= 0
                        && currentPagePosition < pagerAdapter.getItemCount()) {
                    viewPager.setCurrentItem(currentPagePosition, false);
                }
                viewPager.setVisibility(View.VISIBLE);
            }
            if (selectedBtnId == LOADING_TYPE_MORNING) {
                showMorningExercise();
            }
            // Each request starts only if it is not already running; a running history request
            // ends resume here.
            RaceDetailsViewModel.UiState value = viewModel.getUiState().getValue();
            if (value.getSoapDataLoading()) {
                Logger2.d(TAG, "onResume: SOAP\u8acb\u6c42\u6b63\u5728\u904b\u884c\u4e2d\uff0c\u4e0d\u91cd\u8907\u767c\u8d77");
            } else {
                viewModel.getDetailsInformationData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
            }
            if (value.getLoading()) {
                Logger2.d(TAG, "onResume: \u5f80\u7e3ehttp\u8acb\u6c42\u6b63\u5728\u904b\u884c\u4e2d\uff0c\u4e0d\u91cd\u8907\u767c\u8d77");
                return;
            }
            // A visible retry dialog is closed before history is requested again.
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            viewModel.getDetailsHistoryData(MangoPROApplication.meetingDate, MangoPROApplication.dataCache.raceNo);
            return;
        }
        // No runners cached: start a RaceDataTask.
        new RaceDataTask(getDialogContext()).execute(new String[0]);
    }

    /**
     * Closes every dialog, stops the morning task and the SOAP request, and resets the whole
     * UiState; exceptions are logged.
     */
    public final void cancelAllLoadingDialogs() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            dismissChenCaoLoadingDialog();

            morningNativeHelper.cancelCurrent();

            dismissVideoLoadingDialog();

            // 取消錯誤對話框
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
                errorDialog = null;
            }

            // 重置 ViewModel 狀態並強制停止所有請求
            if (viewModel != null) {
                viewModel.cancelSoapDataRequest();
            }
            if (viewModel != null) {
                viewModel.resetUiState();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "cancelAllLoadingDialogs error: " + e.getMessage());
        }
    }

    // 根據選中的tab更新內容區域顯示
    public final void updateContentVisibility(RaceContentLayouts layouts) {
        // Shows only the selected tab's layout within one page's layouts and hides the other
        // three.
        if (layouts == null) return;

        // The trackwork video button appears only on the morning tab, and refreshHelper is posted
        // to run after this change.
        if (trackworkVideoButton != null) {
            if (selectedBtnId == LOADING_TYPE_MORNING) {
                trackworkVideoButton.setVisibility(View.VISIBLE);
            } else {
                trackworkVideoButton.setVisibility(View.GONE);
            }
            trackworkVideoButton.post(new Runnable() {
                @Override
                public void run() {
                    refreshHelper();
                }
            });
        }

        // empty holds the SOAP loading flag; while it is set, the result and proven layouts stay
        // hidden.
        boolean empty = isSoapDataLoading;
        RacePageHolder racePageHolder = getCurrentPageData();
        if (racePageHolder != null && racePageHolder.runnerInfoLayout != null) {
            // The current page's runner info block is hidden only on the result or proven tab
            // while SOAP data loads; the other tabs always show it.
            if (selectedBtnId == LOADING_TYPE_RESULT || selectedBtnId == LOADING_TYPE_PROVEN) {
                if (empty) {
                    racePageHolder.runnerInfoLayout.setVisibility(View.GONE);
                } else {
                    racePageHolder.runnerInfoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                racePageHolder.runnerInfoLayout.setVisibility(View.VISIBLE);
            }
        }
        switch (selectedBtnId) {
            case LOADING_TYPE_RESULT:
                if (!empty) {
                    layouts.resultLayout.setVisibility(View.VISIBLE);
                } else {
                    layouts.resultLayout.setVisibility(View.GONE);
                }
                layouts.historyLayout.setVisibility(View.GONE);
                layouts.provenLayout.setVisibility(View.GONE);
                layouts.morningLayout.setVisibility(View.GONE);
                break;
            case LOADING_TYPE_HISTORY:
                layouts.resultLayout.setVisibility(View.GONE);
                layouts.historyLayout.setVisibility(View.VISIBLE);
                layouts.provenLayout.setVisibility(View.GONE);
                layouts.morningLayout.setVisibility(View.GONE);
                break;
            case LOADING_TYPE_PROVEN:
                if (!empty) {
                    layouts.provenLayout.setVisibility(View.VISIBLE);
                } else {
                    layouts.provenLayout.setVisibility(View.GONE);
                }

                layouts.resultLayout.setVisibility(View.GONE);
                layouts.historyLayout.setVisibility(View.GONE);
                layouts.morningLayout.setVisibility(View.GONE);
                break;
            case LOADING_TYPE_MORNING:
                layouts.resultLayout.setVisibility(View.GONE);
                layouts.historyLayout.setVisibility(View.GONE);
                layouts.provenLayout.setVisibility(View.GONE);
                layouts.morningLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown id falls back to the result tab and is stored, so later switches see
                // a valid id.
                selectedBtnId = LOADING_TYPE_RESULT;
                if (!empty) {
                    layouts.resultLayout.setVisibility(View.VISIBLE);
                } else {
                    layouts.resultLayout.setVisibility(View.GONE);
                }
                layouts.historyLayout.setVisibility(View.GONE);
                layouts.provenLayout.setVisibility(View.GONE);
                layouts.morningLayout.setVisibility(View.GONE);
                break;
        }

        // Sort icons are redrawn after every call, so they follow sortIndex whichever page was
        // updated.
        updateSortButtonsDisplay();
    }

    /**
     * Detaches each registered layout listener from its observer while that observer is alive,
     * then empties the map.
     */
    public final void removeLayoutListeners() {
        Map map = layoutListeners;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) layoutListeners.entrySet()) {
                View key = (View) entry.getKey();
                ViewTreeObserver.OnGlobalLayoutListener value = (ViewTreeObserver.OnGlobalLayoutListener) entry.getValue();
                if (key != null && value != null) {
                    ViewTreeObserver viewTreeObserver = key.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(value);
                    }
                }
            }
            layoutListeners.clear();
        }
    }

    /**
     * 清理 RecyclerView 的 ViewPool，防止記憶體洩漏
     */
    public final void cleanupRecyclerViewResources() {
        // Detaches each page's history list adapter and empties its view pool, then empties the
        // pager's own pool; errors are logged.
        try {
            // 清理 contentLayouts 中所有 RecyclerView 的 ViewPool
            if (contentLayouts != null) {
                for (RaceContentLayouts layouts : contentLayouts) {
                    if (layouts != null && layouts.historyLayout != null) {
                        RecyclerView recyclerView =
                                (RecyclerView) layouts.historyLayout.findViewById(2131297844);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(null);

                            RecyclerView.RecycledViewPool recycledViewPool =
                                    recyclerView.getRecycledViewPool();
                            if (recycledViewPool != null) {
                                recycledViewPool.clear();
                            }
                        }
                    }
                }
            }

            // 清理 ViewPager2 內部的 RecyclerView Pool
            if (viewPager != null) {
                try {
                    // ViewPager2 keeps its pages in an internal RecyclerView, its first child, and
                    // this cast relies on that.
                    RecyclerView recyclerView =
                            (RecyclerView) viewPager.getChildAt(0);
                    if (recyclerView != null) {
                        RecyclerView.RecycledViewPool recycledViewPool =
                                recyclerView.getRecycledViewPool();
                        if (recycledViewPool != null) {
                            recycledViewPool.clear();
                        }
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, "\u6e05\u7406 ViewPager2 ViewPool \u6642\u51fa\u932f: " + e.getMessage());
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, "cleanupRecyclerViewResources \u51fa\u932f: " + e.getMessage());
        }
    }

    @Override
    public boolean usesCustomFrame() {
        return true;
    }

    /**
     * Exceptions from dismiss are logged so that callers on teardown paths carry on.
     */
    public final void dismissChenCaoLoadingDialog() {
        try {
            if (chenCaoLoadingDialog != null && chenCaoLoadingDialog.isShowing()) {
                chenCaoLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "dismissChenCaoLoadingDialog: " + e.getMessage());
        }
    }

    public final void dismissVideoLoadingDialog() {
        try {
            if (videoLoadingDialog != null && videoLoadingDialog.isShowing()) {
                videoLoadingDialog.dismiss();
                Logger2.d(TAG, "\u95dc\u9589\u8996\u983bloadingDialog");
            }
        } catch (Exception e) {
            Logger2.e(TAG, "\u95dc\u9589\u8996\u983bloadingDialog\u6642\u767c\u751f\u7570\u5e38: " + e.getMessage());
        }
    }

    /**
     * Marks a missing silk for download and starts a loader unless one is already running.
     */
    public final void loadSilkImage(RunnerInfo hgh) {
        if (hgh == null || MangoPROApplication.dataCache == null || MangoPROApplication.dataCache.silkDrawables == null) {
            return;
        }

        String horseCode = hgh.getHorse_code();
        if (TextUtils.isEmpty(horseCode)) {
            return;
        }

        // An unseen horse code gets a null entry, which findSilkDrawable treats as a miss until
        // the loader fills it.
        if (!MangoPROApplication.dataCache.silkDrawables.containsKey(horseCode)) {
            MangoPROApplication.dataCache.silkDrawables.put(horseCode, null); // 標記為正在下載
        }

        // 只有在沒有其他下載任務在運行時才開始新的下載
        if (!isSilkLoading) {
            isSilkLoading = true;
            // The loader calls onSilkLoaded when done, which clears the flag and rebinds the
            // pages.
            silkImageLoader = new ClothImageLoader(getDialogContext(), false, () -> onSilkLoaded());
            silkImageLoader.execute(new Void[0]);
        }
    }

    /**
     * Works like initViewPager but also needs at least one cached runner; with none it does
     * nothing.
     */
    public final void setupPager() {
        if (viewPager == null) return;
        RunnerInfo[] runners = MangoPROApplication.dataCache.runners;
        if (runners == null || runners.length < 1) return;

        // First call creates and attaches the adapter and restores the saved page; later calls
        // push the latest ViewModel state.
        if (pagerAdapter == null) {
            pagerAdapter = new RacePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            if (currentPagePosition >= 0 && currentPagePosition < pagerAdapter.getItemCount()) {
                viewPager.setCurrentItem(currentPagePosition, false);
            }
            viewPager.setVisibility(View.VISIBLE);
            return;
        }
        // 使用 ViewModel 的 UiState 更新現有適配器
        RaceDetailsViewModel.UiState uiState = viewModel.getUiState().getValue();
        pagerAdapter.setUiState(uiState);
    }

    /**
     * 取得當前頁面的 RacePageHolder
     */
    public final RacePageHolder getCurrentPageData() {
        // Returns the holder of the page the pager shows, or null when that page's view is not
        // laid out or carries no holder tag.
        try {
            if (viewPager != null && pagerAdapter != null) {
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition >= 0 && currentPosition < pagerAdapter.getItemCount()) {
                    // 使用 ViewPager2 內部的 RecyclerView
                    RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                    if (recyclerView != null) {
                        // Item views are tagged with their RacePageHolder in bindPage.
                        View itemView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
                        if (itemView != null && itemView.getTag() instanceof RacePageHolder) {
                            return (RacePageHolder) itemView.getTag();
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.e(TAG, "getCurrentPageData error: " + e.getMessage());
            return null;
        }
    }

    // ViewPager2 頁面持有者類
    public class RacePageHolder {
        /**
         * Points to the result layout; set in bindDetailViews and used by adjustResultLayout.
         */
        public ViewGroup scrollContainer; // 馬匹內容 ScrollView 容器
        public RaceRunnerViews runnerViews = null; // 左邊賽事部份
        public RaceDetailViews detailViews = null; // 右邊賽事部份
        public ViewGroup runnerInfoLayout = null;
        public RaceContentLayouts contentLayouts = null; // 內容區域視圖組
        /**
         * Found in the history header during bindPage; stays null until history is bound.
         */
        public RecyclerView pastmarkList = null; // 往績列表（RecyclerView）
        public PastMarkAdapter pastmarkAdapter = null; // 往績 Adapter

        /**
         * Empties the right-side text views and resets the bookmark labels to the base size with
         * the shared margin.
         */
        public void clearDetailViews() {
            clearText(detailViews.trainer);
            clearText(detailViews.equipment);
            clearText(detailViews.horseCode);
            clearText(detailViews.age);
            clearText(detailViews.country);
            clearText(detailViews.sex);
            clearText(detailViews.colour);
            clearText(detailViews.placings);
            clearText(detailViews.recentStarts);
            clearText(detailViews.totalStakes);
            clearText(detailViews.seasonStakes);
            clearText(detailViews.sire);
            clearText(detailViews.dam);
            clearText(detailViews.sameSire);
            clearText(detailViews.owner);
            clearText(detailViews.notes);

            // Every label gets this base size. bindPage and BookmarkDialogCallback then give the
            // bookmarked label the icon-size params.
            int bookmarkSize = (int) RaceContentDetailsActivity.this.getResources().getDimension(2131165376);
            LinearLayout.LayoutParams bookmarkiconParams = new LinearLayout.LayoutParams(bookmarkSize, bookmarkSize);
            bookmarkiconParams.leftMargin = bookmarkMargin;
            for (int i = 0; i < detailViews.bookmarkLabels.length; i++) {
                detailViews.bookmarkLabels[i].setLayoutParams(bookmarkiconParams);
            }

            // Starts unchecked; bindPage checks it again when a bookmark has notification enabled.
            detailViews.notifyCheckBox.setChecked(false);
        }

        public void clearRunnerViews() {
            clearText(runnerViews.starterNo);
            clearText(runnerViews.horseName);
            clearText(runnerViews.jockeyName);
            runnerViews.silkImage.setImageDrawable(null);
            clearText(runnerViews.barrierDraw);
            clearText(runnerViews.rating);
            clearText(runnerViews.ratingDiff);
            // The season start rating shows a lone "/" until a detail fills it as "/" plus the
            // value.
            runnerViews.seasonStartRating.setText("/");
            clearText(runnerViews.handicapWeight);
            clearText(runnerViews.handicapWeightDiff);
            clearText(runnerViews.horseWeight);
            clearText(runnerViews.horseWeightDiff);
        }

        /**
         * Finds the right-side views inside the result layout, so contentLayouts.resultLayout must
         * already be set.
         */
        public void bindDetailViews() {
            scrollContainer = contentLayouts.resultLayout;
            ViewGroup horse_title = scrollContainer.findViewById(2131296554);
            ViewGroup horse_info1 = scrollContainer.findViewById(2131296556);
            ViewGroup horse_info2 = scrollContainer.findViewById(2131296557);
            ViewGroup horse_info3 = scrollContainer.findViewById(2131296558);
            ViewGroup horse_info4 = scrollContainer.findViewById(2131296559);
            ViewGroup horse_info5 = scrollContainer.findViewById(2131296560);
            ViewGroup horse_info6 = scrollContainer.findViewById(2131296561);
            ViewGroup horse_info7 = scrollContainer.findViewById(2131296562);
            ViewGroup markLayout = scrollContainer.findViewById(2131296563);
            ViewGroup notetextLayout = scrollContainer.findViewById(2131296555);

            detailViews.trainer = horse_title.findViewById(2131298428);
            detailViews.equipment = horse_title.findViewById(2131296649);

            detailViews.horseCode = horse_info1.findViewById(2131296386);
            detailViews.age = horse_info1.findViewById(2131297312);
            detailViews.sex = horse_info1.findViewById(2131297340);

            detailViews.country = horse_info2.findViewById(2131297313);
            detailViews.colour = horse_info2.findViewById(2131297314);
            detailViews.recentStarts = horse_info2.findViewById(2131297337);

            detailViews.placings = horse_info3.findViewById(2131297317);

            detailViews.totalStakes = horse_info4.findViewById(2131297336);
            detailViews.seasonStakes = horse_info4.findViewById(2131297316);

            detailViews.sire = horse_info5.findViewById(2131297333);
            detailViews.dam = horse_info5.findViewById(2131297329);

            detailViews.sameSire = horse_info6.findViewById(2131297537);
            detailViews.owner = horse_info7.findViewById(2131297332);

            // Both the bookmark row and the notes row open the bookmark dialog through the same
            // listener.
            markLayout.setOnClickListener(bookmarkClickListener);
            notetextLayout.setOnClickListener(bookmarkClickListener);

            // Five label views in a fixed order. bindPage and BookmarkDialogCallback map the label
            // codes "RE", "OR", "YE", "GR" and "GY" to indices 0 to 4 of this array.
            int[] bookmarksIds = {2131297236, 2131297235, 2131297238, 2131297231, 2131297230};
            detailViews.bookmarkLabels = new TextView[5];
            for (int i = 0; i < detailViews.bookmarkLabels.length; i++) {
                detailViews.bookmarkLabels[i] = markLayout.findViewById(bookmarksIds[i]);
            }

            // The notify CheckBox also uses bookmarkClickListener, which resets its state from the
            // stored bookmark.
            detailViews.notifyCheckBox = markLayout.findViewById(2131297232);
            detailViews.notifyCheckBox.setOnClickListener(bookmarkClickListener);
            detailViews.notes = notetextLayout.findViewById(2131297182);
        }

        /**
         * Finds the left-side runner views inside the runner info layout.
         */
        public void bindRunnerViews() {
            runnerViews.starterNo = runnerInfoLayout.findViewById(2131297319);
            runnerViews.horseName = runnerInfoLayout.findViewById(2131297330);
            runnerViews.jockeyName = runnerInfoLayout.findViewById(2131297318);
            runnerViews.silkImage = runnerInfoLayout.findViewById(2131297335);
            runnerViews.barrierDraw = runnerInfoLayout.findViewById(2131297342);
            runnerViews.rating = runnerInfoLayout.findViewById(2131297326);
            runnerViews.ratingDiff = runnerInfoLayout.findViewById(2131297328);
            runnerViews.seasonStartRating = runnerInfoLayout.findViewById(2131297327);
            runnerViews.handicapWeight = runnerInfoLayout.findViewById(2131297322);
            runnerViews.handicapWeightDiff = runnerInfoLayout.findViewById(2131297323);
            runnerViews.horseWeight = runnerInfoLayout.findViewById(2131297344);
            runnerViews.horseWeightDiff = runnerInfoLayout.findViewById(2131297345);
        }
    }

    /**
     * 馬匹詳情頁面 Adapter
     */
    public class RacePagerAdapter extends RecyclerView.Adapter {
        /**
         * Adapter-level sort icons used by bindPage, separate from the activity's copies used by
         * updateSortButtonsDisplay.
         */
        public Drawable sortActiveIcon; // 排序按鈕圖標
        public Drawable sortNormalIcon;
        /**
         * Icon-size params shared by every page for the bookmarked label; its margin is set again
         * before each use.
         */
        public LinearLayout.LayoutParams bookmarkParams;
        /**
         * 當前 ViewModel 數據狀態
         */
        public RaceDetailsViewModel.UiState uiState = null;
        public LayoutInflater inflater; // 佈局填充器
        public Context context;

        /**
         * Keeps the inflater and context for inflating pages, building past-mark adapters and
         * creating layout managers.
         */
        public RacePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * 綁定 RacePageHolder 到新頁面
         */
        public void bindPage(PageViewHolder holder, int pagerPosition) {
            try {
                // Binding needs cached runners and a position below the item count.
                if (MangoPROApplication.dataCache == null || MangoPROApplication.dataCache.runners == null) return;
                if (pagerPosition < 0 || pagerPosition >= getItemCount()) return;
                // Created with 14 slots. A page at position 14 or above is bound but not stored,
                // because the store at the end checks the array length.
                if (contentLayouts == null) {
                    contentLayouts = new RaceContentLayouts[14];
                }
                if (getItemCount() < 1) return;

                // Each bind builds a new holder for this page's views, and that holder also
                // becomes currentPageHolder.
                View view1 = holder.itemView;

                currentPageHolder = new RacePageHolder();
                currentPageHolder.runnerInfoLayout = view1.findViewById(2131297512);
                currentPageHolder.runnerViews = new RaceRunnerViews();
                currentPageHolder.detailViews = new RaceDetailViews();
                currentPageHolder.contentLayouts = new RaceContentLayouts();
                currentPageHolder.contentLayouts.resultLayout = (ViewGroup) view1.findViewById(2131297514); //結果

                // Attaching here replaces any earlier listener on this page's result content, so
                // rebinds do not stack listeners.
                attachLayoutListener(currentPageHolder.contentLayouts.resultLayout);

                currentPageHolder.contentLayouts.provenLayout = (ViewGroup) view1.findViewById(2131297517); //分段時間
                currentPageHolder.contentLayouts.historyLayout = (ViewGroup) view1.findViewById(2131297516); //往績
                currentPageHolder.contentLayouts.morningLayout = (ViewGroup) view1.findViewById(2131297515); //晨操

                // The morning layout takes its UI mode from the web helper before anything is
                // drawn into it.
                MorningExerciseWebHelper.applyUiMode(currentPageHolder.contentLayouts.morningLayout);

                currentPageHolder.contentLayouts.historyLayout.setScrollbarFadingEnabled(true);
                currentPageHolder.contentLayouts.morningLayout.setScrollbarFadingEnabled(true);

                //調用綁定方法
                currentPageHolder.bindRunnerViews();
                // Detail views are looked up inside the result layout that was set just above.
                currentPageHolder.bindDetailViews();

                // 初始化按鈕圖標
                if (sortActiveIcon == null) {
                    // The sort icons are loaded once per adapter, with the bounds that
                    // setCompoundDrawables needs.
                    Drawable drawable = getResources().getDrawable(2131231140);
                    sortActiveIcon = drawable;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), sortActiveIcon.getMinimumHeight());
                }
                if (sortNormalIcon == null) {
                    Drawable drawable = getResources().getDrawable(2131231141);
                    sortNormalIcon = drawable;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), sortNormalIcon.getMinimumHeight());
                }

                //設定icon size
                if (bookmarkParams == null) {
                    // Icon size for the bookmarked label, computed once.
                    int bookmarkicnSize = (int) getResources().getDimension(2131165387);
                    bookmarkParams = new LinearLayout.LayoutParams(bookmarkicnSize, bookmarkicnSize);
                }

                // getCurrentPageData finds this holder through the item view's tag.
                view1.setTag(currentPageHolder);

                RaceRunnerViews racePageHolder = currentPageHolder.runnerViews;
                // currentDetailViews refers to the page bound last.
                currentDetailViews = currentPageHolder.detailViews;
                RaceContentLayouts layouts = currentPageHolder.contentLayouts;

                if (currentPageHolder.runnerInfoLayout != null) {
                    boolean loading = isSoapDataLoading;
                    // Runner info is hidden only on the result or proven tab while SOAP data
                    // loads.
                    if ((selectedBtnId != LOADING_TYPE_RESULT && selectedBtnId != LOADING_TYPE_PROVEN) || !loading) {
                        currentPageHolder.runnerInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        currentPageHolder.runnerInfoLayout.setVisibility(View.GONE);
                    }
                }

                // 清空所有顯示
                currentPageHolder.clearRunnerViews();
                // Clearing first means no value from a recycled page survives when a field is
                // missing below.
                currentPageHolder.clearDetailViews();

                // The shared currentRunner is set to this page's runner; a null runner leaves the
                // page cleared.
                currentRunner = MangoPROApplication.dataCache.runners[pagerPosition];
                if (currentRunner == null) {
                    return;
                }

                racePageHolder.starterNo.setText(currentRunner.getStarter_no());
                String horseCode = currentRunner.getHorse_code();
                racePageHolder.horseName.setText(currentRunner.getHorse_cname());
                racePageHolder.jockeyName.setText(currentRunner.getJockey_cname());

                // 獲取馬匹的畫像 Drawable
                Drawable silkDrawable = findSilkDrawable(currentRunner);
                // A missing silk starts a download, and onSilkLoaded rebinds so the image appears
                // once it is cached.
                racePageHolder.silkImage.setImageDrawable(silkDrawable);
                if (silkDrawable == null) {
                    loadSilkImage(currentRunner);
                }
                racePageHolder.barrierDraw.setText(currentRunner.getBarrier_draw());
                racePageHolder.rating.setText(currentRunner.getRating());
                // The three change values go through setDiffText, which colours negative values.
                setDiffText(currentRunner.getRating_diff(), racePageHolder.ratingDiff);
                racePageHolder.handicapWeight.setText(currentRunner.getHandicap_weight());
                setDiffText(currentRunner.getHandicap_weight_diff(), racePageHolder.handicapWeightDiff);
                racePageHolder.horseWeight.setText(currentRunner.getHorse_weight());
                setDiffText(currentRunner.getHorse_wgt_diff(), racePageHolder.horseWeightDiff);
                currentDetailViews.trainer.setText(currentRunner.getTrainer_cname());
                currentDetailViews.equipment.setText(currentRunner.getEquipment());
                currentDetailViews.horseCode.setText(horseCode);
                currentDetailViews.age.setText(currentRunner.getAge());

                // 使用 UiState 獲取詳細資訊
                RaceDetailsViewModel.UiState currentState = uiState;
                // The adapter's own state is preferred. It falls back to the ViewModel's current
                // state and then to a new empty state, so the code below always has a state.
                if (currentState == null) {
                    currentState = viewModel.getUiState().getValue();
                }
                // 防止 currentState 仍為 null
                if (currentState == null) {
                    currentState = new RaceDetailsViewModel.UiState();
                }
                // Details are looked up by horse code; a missing map or entry takes the empty
                // branch below.
                Map<String, Detail> detailsMap = currentState.getDetailsMap();
                Detail detail = (detailsMap != null) ? detailsMap.get(horseCode) : null;

                View report = null;
                // The history header is the first child of the history layout. Without it no list
                // or sort buttons are bound.
                if (layouts.historyLayout != null && layouts.historyLayout.getChildCount() > 0) {
                    report = layouts.historyLayout.getChildAt(0);
                }
                if (report != null) {
                    currentPageHolder.pastmarkList = report.findViewById(2131297844);
                    sortButton = report.findViewById(2131297296);
                }
                // The comment view sits in the proven layout and ends up visible in both branches,
                // showing either the race comments or the no-data message.
                TextView commentView = layouts.provenLayout.findViewById(2131298383);
                TextView rating_recordhead = racePageHolder.seasonStartRating;

                if (detail != null) {
                    rating_recordhead.setText("/" + detail.getSeason_start_rating());
                    currentDetailViews.country.setText(detail.getCountry());
                    currentDetailViews.sex.setText(detail.getSex());
                    currentDetailViews.colour.setText(detail.getColour());
                    currentDetailViews.placings.setText(detail.getNo_of_1_2_3_starts());
                    currentDetailViews.recentStarts.setText(detail.getStarts_in_past_10_race());
                    currentDetailViews.totalStakes.setText(detail.getTotal_stakes());
                    currentDetailViews.seasonStakes.setText(detail.getSeason_stakes());
                    currentDetailViews.sire.setText(detail.getSire());
                    currentDetailViews.dam.setText(detail.getDam());
                    String sameSire = detail.getSame_sire();
                    currentDetailViews.sameSire.setText(sameSire);
                    currentDetailViews.owner.setText(detail.getOwner());

                    String raceDate = detail.getLast_race_date();
                    if (RaceBaseActivity.debugEnabled) {
                        Logger2.d("ss_time", raceDate);
                    }

                    // formatDate reformats the last race date; an empty result, whether missing or
                    // unparsable, selects the no-data message.
                    String race_ss_date = formatDate(raceDate, "yyyymmdd", "dd/mm/yyyy");
                    String comments = detail.getComments();
                    String desc = detail.getDescription();
                    // The description line is added only when non-empty, as an HTML line ending
                    // with a break.
                    String horseComment = desc != null && !"".equals(desc)
                            ? "\u8cfd\u4e8b\u5831\u544a\uff1a" + desc + "<br/>" : "";
                    String lastRaceText;
                    // Otherwise the text joins the date, the comments and the optional description
                    // with HTML breaks and is rendered by Html.fromHtml.
                    if ("".equals(race_ss_date)) {
                        lastRaceText = getString(2131952400);
                    } else {
                        lastRaceText = "\u4e0a\u8cfd\u65e5\u671f\uff1a" + race_ss_date
                                + "<br/>\u4e0a\u8cfd\u8a55\u8a9e\uff1a" + comments + "<br/><br/>" + horseComment;
                    }
                    if (!"".equals(lastRaceText)) {
                        commentView.setText(Html.fromHtml(lastRaceText));
                        commentView.setVisibility(View.VISIBLE);
                    } else {
                        commentView.setText(getString(2131952400));
                        commentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No detail for this horse: every detail field is emptied and the comment view
                    // shows the no-data message.
                    rating_recordhead.setText("");
                    currentDetailViews.country.setText("");
                    currentDetailViews.sex.setText("");
                    currentDetailViews.colour.setText("");
                    currentDetailViews.placings.setText("");
                    currentDetailViews.recentStarts.setText("");
                    currentDetailViews.totalStakes.setText("");
                    currentDetailViews.seasonStakes.setText("");
                    currentDetailViews.sire.setText("");
                    currentDetailViews.dam.setText("");
                    currentDetailViews.sameSire.setText("");
                    currentDetailViews.owner.setText("");
                    commentView.setText(getString(2131952400));
                    commentView.setVisibility(View.VISIBLE);
                }

                // 更新往績數據
                Map<String, List<RacingHistoryBean>> horseHistoryMap = currentState.getHistoryDataMap();
                // History is looked up by horse code in the state's map and is null when the map
                // or the entry is missing.
                historyList = horseHistoryMap != null ? horseHistoryMap.get(horseCode) : null;

                // hasDataLoaded is just the inverse of the loading flag, so "error and not loaded"
                // below means an error reported while still loading.
                final boolean hasDataLoaded = !currentState.getLoading();
                Logger2.d(TAG, new StringBuilder("\u8655\u7406\u5f80\u7e3e\u6578\u64da\u986f\u793a - horseCode: ")
                        .append(horseCode).append(", historyDataMap\u4e0d\u70ba\u7a7a: ")
                        .append(horseHistoryMap != null).append(", \u8a72\u99ac\u5f80\u7e3e\u6578\u91cf: ")
                        .append(historyList != null ? historyList.size() : 0)
                        .append(", hasDataLoaded: ").append(hasDataLoaded).append(", \u6709\u932f\u8aa4: ")
                        .append(currentState.getErrorMessage()).toString());

                final boolean hasErrorForThisRun = currentState.getErrorMessage() != null;
                final String errorMessage = hasErrorForThisRun ? currentState.getErrorMessage() : null;
                final boolean isHistoryLoading = currentState.getLoading();

                // Four cases in order: error while loading, loading, no list, list present. Only
                // the first one that matches runs.
                if (hasErrorForThisRun && !hasDataLoaded) {
                    // 有錯誤且沒有成功載入數據時，顯示錯誤狀態
                    Logger2.e(TAG, "\u986f\u793a\u5f80\u7e3e\u932f\u8aa4\u72c0\u614b - horseCode: " + horseCode + ", \u932f\u8aa4: " + errorMessage);
                    updatePastmarkViewVisibility(report, currentPageHolder, false, false);
                } else if (isHistoryLoading) {
                    // While loading, the list is hidden and the no-data text stays off.
                    updatePastmarkViewVisibility(report, currentPageHolder, false, false);
                } else if (historyList == null || historyList.size() <= 0) {
                    // 沒有資料 → 顯示 no data
                    if (hasDataLoaded) {
                        // The no-data text shows only after loading has finished. The sort buttons
                        // below are disabled and their tags cleared, so dataRankListener cannot
                        // sort a stale list.
                        updatePastmarkViewVisibility(report, currentPageHolder, false, true);
                    }

                    if (report != null) {
                        TextView btn245 = report.findViewById(2131297245);
                        TextView btn244 = report.findViewById(2131297244);
                        TextView btn246 = report.findViewById(2131297246);
                        TextView btn298 = report.findViewById(2131297298);
                        TextView btn295 = report.findViewById(2131297295);
                        TextView btn294 = report.findViewById(2131297294);
                        TextView btn297 = report.findViewById(2131297297);
                        TextView btn299 = report.findViewById(2131297299);

                        // Same nine-button order as updateSortButtonsDisplay, with sortButton at
                        // index 1.
                        List<TextView> btnList = new ArrayList<>();
                        btnList.add(btn244);
                        btnList.add(sortButton);
                        btnList.add(btn246);
                        btnList.add(btn245);
                        btnList.add(btn295);
                        btnList.add(btn294);
                        btnList.add(btn299);
                        btnList.add(btn298);
                        btnList.add(btn297);

                        for (int i = 0; i < btnList.size(); i++) {
                            TextView btn = btnList.get(i);
                            if (btn != null) {
                                btn.setTag(null);
                                btn.setEnabled(false);
                                String index = "" + i;
                                //設置按鈕Icon
                                if (sortActiveIcon == null || sortNormalIcon == null) {
                                    // Icons are loaded here too if missing, so they exist before
                                    // setCompoundDrawables.
                                    Drawable drawable = getResources().getDrawable(2131231140);
                                    sortActiveIcon = drawable;
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), sortActiveIcon.getMinimumHeight());
                                    Drawable drawable1 = getResources().getDrawable(2131231141);
                                    sortNormalIcon = drawable1;
                                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), sortNormalIcon.getMinimumHeight());
                                }
                                btn.setCompoundDrawables(null, null, sortNormalIcon, null);
                                if (sortIndex.equals(index)) {
                                    btn.setCompoundDrawables(null, null, sortActiveIcon, null);
                                }
                            }
                        }
                    }
                } else {
                    // Same rewrite as dataRankListener: base name plus "_" plus sortIndex. Null
                    // names are left alone.
                    for (RacingHistoryBean bean : (List<RacingHistoryBean>) historyList) {
                        String name = bean.getHorseName();
                        if (name != null) {
                            if (name.contains("_")) {
                                name = name.split("_")[0];
                            }
                            bean.setHorseName(name + "_" + sortIndex);
                        }
                    }
                    // The list from the state map is sorted in place, so the map entry is
                    // reordered too.
                    Collections.sort(historyList);
                    // The runner's getHorse_cname value, held in horse_number, is passed to the
                    // adapter both in its constructor and as the running number.
                    String horse_number = currentRunner.getHorse_cname();

                    // Any previous adapter is detached first so the list holds only the new one.
                    if (currentPageHolder.pastmarkAdapter != null && currentPageHolder.pastmarkList != null) {
                        currentPageHolder.pastmarkList.setAdapter(null);
                        currentPageHolder.pastmarkAdapter = null;
                    }

                    //清除内存佔用
                    if (currentPageHolder.pastmarkList != null) {
                        // Empties the view pool and limits view type 0 to 3 recycled views.
                        RecyclerView.RecycledViewPool recycledViewPool =
                                currentPageHolder.pastmarkList.getRecycledViewPool();
                        if (recycledViewPool != null) {
                            recycledViewPool.clear();
                            recycledViewPool.setMaxRecycledViews(0, 3);
                        }
                    }

                    currentPageHolder.pastmarkAdapter = new PastMarkAdapter(
                            context,
                            historyList,
                            horse_number,
                            shareClickListener,
                            pastmarkClickListener);
                    currentPageHolder.pastmarkAdapter.setRunningNumber(horse_number);

                    // A layout manager is set only once per list.
                    if (currentPageHolder.pastmarkList.getLayoutManager() == null) {
                        currentPageHolder.pastmarkList.setLayoutManager(new LinearLayoutManager(context));
                    }

                    // 移除所有已有的 decorator，避免重複添加
                    while (currentPageHolder.pastmarkList.getItemDecorationCount() > 0) {
                        currentPageHolder.pastmarkList.removeItemDecorationAt(0);
                    }
                    // All decorations were removed just above, so exactly one divider remains
                    // after each bind.
                    currentPageHolder.pastmarkList.addItemDecoration(createDivider());
                    currentPageHolder.pastmarkList.setAdapter(currentPageHolder.pastmarkAdapter);
                    // List shown, no-data text hidden.
                    updatePastmarkViewVisibility(report, currentPageHolder, true, false);

                    // 未顯示過使用指引時顯示
                    if (!savedGuideKey.equals(currentGuideKey)) {
                        // Posted so the first row exists. The guide needs that row's title view
                        // and the history tab still selected.
                        currentPageHolder.pastmarkList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPageHolder.pastmarkList != null
                                        && currentPageHolder.pastmarkList.getLayoutManager() != null) {
                                    View horseCodeItemView = currentPageHolder.pastmarkList.getLayoutManager().findViewByPosition(0);
                                    if (horseCodeItemView != null) {
                                        TextView horse_title = horseCodeItemView.findViewById(2131298323);
                                        if (horse_title != null && selectedBtnId == LOADING_TYPE_HISTORY) {
                                            // With a sort button, the guide is posted once more
                                            // and anchored to both views; otherwise it is anchored
                                            // to the row title only. Either way the current
                                            // version is saved, so the guide does not show again
                                            // for this version.
                                            if (sortButton != null) {
                                                sortButton.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (selectedBtnId == LOADING_TYPE_HISTORY) {
                                                            GuideDialogHelper.showGuideDialog(getTopContext(), horse_title, sortButton);
                                                            AppLifecycle.getInstance().setGuideVersion(currentGuideKey);
                                                            savedGuideKey = currentGuideKey;
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                            GuideDialogHelper.showGuideDialog(getTopContext(), horse_title, null);
                                            AppLifecycle.getInstance().setGuideVersion(currentGuideKey);
                                            savedGuideKey = currentGuideKey;
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // Enables the nine sort buttons: each gets its icon, its position as content
                    // description, the page's list as tag, and dataRankListener.
                    if (report != null) {
                        TextView btn245 = report.findViewById(2131297245);
                        TextView btn244 = report.findViewById(2131297244);
                        TextView btn246 = report.findViewById(2131297246);
                        TextView btn298 = report.findViewById(2131297298);
                        TextView btn295 = report.findViewById(2131297295);
                        TextView btn294 = report.findViewById(2131297294);
                        TextView btn297 = report.findViewById(2131297297);
                        TextView btn299 = report.findViewById(2131297299);

                        List<TextView> btnList = new ArrayList<>();
                        btnList.add(btn244);
                        btnList.add(sortButton);
                        btnList.add(btn246);
                        btnList.add(btn245);
                        btnList.add(btn295);
                        btnList.add(btn294);
                        btnList.add(btn299);
                        btnList.add(btn298);
                        btnList.add(btn297);

                        for (int i = 0; i < btnList.size(); i++) {
                            TextView btn = btnList.get(i);
                            if (btn != null) {
                                String index = "" + i;
                                btn.setCompoundDrawables(null, null, sortNormalIcon, null);
                                if (sortIndex.equals(index)) {
                                    btn.setCompoundDrawables(null, null, sortActiveIcon, null);
                                }
                                // dataRankListener reads this index back as the new sortIndex, for
                                // example "4" for btn295.
                                btn.setContentDescription(index);
                                // The tag is the list bound to this page, which dataRankListener
                                // copies and sorts.
                                btn.setTag(historyList);
                                btn.setEnabled(true);
                                btn.setOnClickListener(dataRankListener);
                            }
                        }
                    }
                }

                // A cached bookmark for this horse enlarges the matching label and restores the
                // notify state and notes; an unknown label code enlarges nothing.
                HorseBookmark horseBookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(horseCode);
                if (horseBookmark != null) {
                    bookmarkParams.leftMargin = bookmarkMargin;
                    if ("RE".equals(horseBookmark.getLabelCode())) {
                        currentDetailViews.bookmarkLabels[0].setLayoutParams(bookmarkParams);
                    } else if ("OR".equals(horseBookmark.getLabelCode())) {
                        currentDetailViews.bookmarkLabels[1].setLayoutParams(bookmarkParams);
                    } else if ("YE".equals(horseBookmark.getLabelCode())) {
                        currentDetailViews.bookmarkLabels[2].setLayoutParams(bookmarkParams);
                    } else if ("GR".equals(horseBookmark.getLabelCode())) {
                        currentDetailViews.bookmarkLabels[3].setLayoutParams(bookmarkParams);
                    } else if ("GY".equals(horseBookmark.getLabelCode())) {
                        currentDetailViews.bookmarkLabels[4].setLayoutParams(bookmarkParams);
                    }
                    // Notification counts as enabled for any value other than "0", including null.
                    currentDetailViews.notifyCheckBox.setChecked(!"0".equals(horseBookmark.getEnableNotification()));
                    currentDetailViews.notes.setText(horseBookmark.getNotes());
                }

                // 顯示晨操內容
                if (layouts.morningLayout != null) {
                    MorningExerciseWebHelper.applyUiMode(layouts.morningLayout);
                    // Morning content loads only for the page the pager shows while the morning
                    // tab is selected, so off-screen pages start no loads.
                    if (selectedBtnId == LOADING_TYPE_MORNING
                            && viewPager != null
                            && pagerPosition == viewPager.getCurrentItem()) {
                        // WebView mode loads the runner into the layout's web view; native mode
                        // binds or requests trackwork data.
                        if (MorningExerciseWebHelper.useWebView()) {
                            MorningExerciseWebHelper.load(MorningExerciseWebHelper.findIn(layouts.morningLayout), currentRunner);
                        } else {
                            bindMorningExercise(currentRunner, layouts.morningLayout);
                        }
                    }
                }

                //將新的content更新或加入陣列
                if (contentLayouts != null && pagerPosition < contentLayouts.length) {
                    // Stores this page's layouts at its position, then updates the visibility of
                    // every stored page.
                    contentLayouts[pagerPosition] = layouts;
                    for (RaceContentLayouts layout : contentLayouts) {
                        if (layout != null) {
                            updateContentVisibility(layout);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during binding is logged, and the page stays as far as binding
                // got.
                Logger2.e(TAG, "Recovery failed: " + e.getMessage());
            }
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every page is inflated from the same layout; bindPage fills it.
            View view = inflater.inflate(2131493109, parent, false);
            return new PageViewHolder(view);
        }

        /**
         * 使用最新的 UiState 數據更新適配器並重新綁定視圖
         */
        public void setUiState(RaceDetailsViewModel.UiState state) {
            // Storing the state and notifying rebinds every page, so each call redraws all bound
            // pages with this state.
            uiState = state;
            notifyDataSetChanged();
        }

        /**
         * Page count equals the number of cached runners, or zero when there are none.
         */
        @Override
        public int getItemCount() {
            RunnerInfo[] runners = MangoPROApplication.dataCache.runners;
            if (runners != null && runners.length >= 1) {
                return runners.length;
            }
            return 0;
        }

        /**
         * The position doubles as the item id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPage((PageViewHolder) holder, position);
        }

        /**
         * Plain holder; the page's views live in the RacePageHolder stored in the item view's tag.
         */
        public class PageViewHolder extends RecyclerView.ViewHolder {
            public PageViewHolder(View view) {
                super(view);
            }
        }
    }

    // 內容佈局 - 結果、往績、分段時間、晨操
    public class RaceContentLayouts {
        /**
         * One set per page, filled by bindPage and stored in contentLayouts at that page's
         * position.
         */
        public ViewGroup resultLayout; // 結果
        public ViewGroup historyLayout; // 往績
        public ViewGroup provenLayout; // 分段時間
        public ViewGroup morningLayout; // 晨操
    }

    // 右邊賽事部份
    public class RaceDetailViews {
        public TextView trainer; // 練馬師
        public TextView equipment; // 裝備
        public TextView horseCode; // 烙號
        public TextView age; // 年齡
        public TextView country; // 進口地
        public TextView sex; // 性別
        public TextView colour; // 毛色
        public TextView placings; // 頭馬/亞軍/季軍
        public TextView recentStarts; // 賽績
        public TextView totalStakes; // 賽馬總獎金
        public TextView seasonStakes; // 今季獎金
        public TextView sire; // 父系
        public TextView dam; // 母系
        public TextView sameSire; // 同父系
        public TextView owner; // 馬主
        public TextView[] bookmarkLabels; // 馬匹標籤
        public CheckBox notifyCheckBox; // 馬匹通知
        public TextView notes; // 註記
    }

    /**
     * Redraws the current page's bookmark views after the bookmark dialog reports a change.
     */
    public class BookmarkDialogCallback implements HorseBookmarkDialog.BookmarkListener {
        @Override
        public void onChanged() {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Reads the bookmark for currentRunner's horse code from the shared cache; the
                    // page redrawn is the one the pager shows.
                    if (currentRunner != null) {
                        String horseCode = currentRunner.getHorse_code();
                        HorseBookmark horseBookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(horseCode);
                        RacePageHolder racePageHolder = getCurrentPageData();
                        if (racePageHolder != null) {
                            RaceDetailViews labelViews = racePageHolder.detailViews;
                            if (labelViews != null) {
                                // All five labels go back to the base size, and the notes and
                                // checkbox are cleared first, so a deleted bookmark leaves the row
                                // empty.
                                int bookmarkSize = (int) getResources().getDimension(2131165376);
                                LinearLayout.LayoutParams bookmarkParams = new LinearLayout.LayoutParams(bookmarkSize, bookmarkSize);
                                bookmarkParams.leftMargin = bookmarkMargin;
                                for (int i = 0; i < labelViews.bookmarkLabels.length; i++) {
                                    labelViews.bookmarkLabels[i].setLayoutParams(bookmarkParams);
                                }
                                labelViews.notes.setText("");
                                labelViews.notifyCheckBox.setChecked(false);

                                // An existing bookmark enlarges the label matching its code and
                                // restores the notify state and notes, with the same code mapping
                                // as bindPage.
                                if (horseBookmark != null) {
                                    int bookmarkiconSize = (int) getResources().getDimension(2131165387);
                                    LinearLayout.LayoutParams bookmarkiconParams =
                                            new LinearLayout.LayoutParams(bookmarkiconSize, bookmarkiconSize);
                                    bookmarkiconParams.leftMargin = bookmarkMargin;
                                    if ("RE".equals(horseBookmark.getLabelCode())) {
                                        labelViews.bookmarkLabels[0].setLayoutParams(bookmarkiconParams);
                                    } else if ("OR".equals(horseBookmark.getLabelCode())) {
                                        labelViews.bookmarkLabels[1].setLayoutParams(bookmarkiconParams);
                                    } else if ("YE".equals(horseBookmark.getLabelCode())) {
                                        labelViews.bookmarkLabels[2].setLayoutParams(bookmarkiconParams);
                                    } else if ("GR".equals(horseBookmark.getLabelCode())) {
                                        labelViews.bookmarkLabels[3].setLayoutParams(bookmarkiconParams);
                                    } else if ("GY".equals(horseBookmark.getLabelCode())) {
                                        labelViews.bookmarkLabels[4].setLayoutParams(bookmarkiconParams);
                                    }
                                    labelViews.notifyCheckBox.setChecked(!"0".equals(horseBookmark.getEnableNotification()));
                                    labelViews.notes.setText(horseBookmark.getNotes());
                                }
                            }
                        }
                    }
                }
            };

            /*更新UI在UI thread*/
            taskRunner.post(task, handler);
        }
    }

    // 跑馬資訊 ui - 左邊賽事部份
    public class RaceRunnerViews {
        public TextView starterNo; // 馬號
        public TextView horseName; // 馬匹名字
        public TextView jockeyName; // 騎師名字
        public ImageView silkImage; // 馬匹畫像
        public TextView barrierDraw; // 檔位
        public TextView rating; // 評分
        public TextView ratingDiff; // 評分增減
        public TextView seasonStartRating; // 季初評分
        public TextView handicapWeight; // 負磅
        public TextView handicapWeightDiff; // 負磅增減
        public TextView horseWeight; // 排位體重
        public TextView horseWeightDiff; // 排位體重增減
    }

    /**
     * 因應左右表格不等高問題，重新設置wrap_content 和 40dp的兩種狀況
     */
    public static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Weak references, so this listener, held by the view tree and the listener map, does not
         * keep the activity or views reachable.
         */
        private final WeakReference<RaceContentDetailsActivity> activityRef;
        private final WeakReference<LinearLayout> contentLayoutRef;
        private final WeakReference<ScrollView> scrollViewRef;

        public LayoutListener(RaceContentDetailsActivity activity, LinearLayout contentLayout, ScrollView scrollView) {
            this.activityRef = new WeakReference<>(activity);
            this.contentLayoutRef = new WeakReference<>(contentLayout);
            this.scrollViewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void onGlobalLayout() {
            // A reference that has already been cleared ends the callback.
            RaceContentDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            LinearLayout contentLayout = contentLayoutRef.get();
            if (contentLayout == null) {
                return;
            }
            Rect contentLayoutRect = new Rect();
            contentLayout.getGlobalVisibleRect(contentLayoutRect);

            // Same 1300 px threshold as adjustResultLayout. The shared isCompactLayout flag makes
            // each switch happen once per change. For example, a height of 900 px locks scrolling
            // and sets 40 dp rows, and a later height of 1500 px unlocks scrolling and restores
            // WRAP_CONTENT.
            boolean isShort = contentLayoutRect.height() < 1300;

            if (isShort && !activity.isCompactLayout) {
                ScrollFitHelper.lockScroll(scrollViewRef.get());
                activity.setChildHeights(contentLayout, 40);
                activity.isCompactLayout = true;
            } else if (!isShort && activity.isCompactLayout) {
                ScrollFitHelper.unlockScroll(scrollViewRef.get());
                activity.resetChildHeights(contentLayout);
                activity.isCompactLayout = false;
            }
        }
    }
}
