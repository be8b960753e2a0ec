/*
 * Shows the detailed result of one race, chosen by the static
 * ShangSaiPaiCaiActivity.selectedItemId: up to fourteen placing rows, a dividend table and a list
 * of every runner. Each onResume clears the shown data and starts a chain of requests (placings,
 * dividends, full results, bookmarks, then horse images), where each callback starts the next step
 * and refreshViews draws everything at the end. Steps share the activity's result lists and the
 * application-wide dataCache maps. In horseImages a null value marks a horse code with no drawable
 * yet, and horseBookmarks decides row colours. A non-"0" response code from any of the first three
 * steps ends the chain with a message.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.HorseShangSaiPaiCaiItemBean;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.Http.bean.dto.LastPlacingResult;
import cc.quarovo.MangoPro.Http.bean.dto.LastRaceFullResult;
import cc.quarovo.MangoPro.Http.bean.dto.LastRaceResult;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.ApiClient;
import unnamed.AsyncExecutor;
import unnamed.BaseFrameActivity;
import unnamed.BookmarkForm;
import unnamed.ClothImageLoader;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.FormatUtils;
import unnamed.HorseApi;
import unnamed.HorseBookmarkDialog;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class ShangSaiPaiCai_ItemActivity extends BaseFrameActivity {

    /**
     * Tag for the debug logs written by the request callbacks and fillPlacingRows.
     */
    private static String logTag = ShangSaiPaiCai_ItemActivity.class.getSimpleName();

    private TextView titleView;
    private LinearLayout  dividendContainer;
    private LinearLayout  resultContainer;
    private ListView resultList;
    private RaceResultAdapter resultAdapter;
    private HorseBookmarkDialog dialog;
    /**
     * Raw lists filled by the request chain: placings and dividend rows are cleared in onResume,
     * and full results are cleared when their own request succeeds.
     */
    private List placingResults = new ArrayList();
    private List raceResults = new ArrayList();
    /**
     * The adapter holds this same list object, so notifyDataSetChanged shows new contents without
     * handing the adapter a new list.
     */
    private List fullResults        = new ArrayList();
    /**
     * Built lazily; slot i shows placingResults.get(i) and uses the row whose id is
     * placingRowIds[i].
     */
    private PlacingHolder[] placingHolders   = new PlacingHolder[14];
    /**
     * Row ids in display order, one per placing slot, which caps the placing area at fourteen
     * rows.
     */
    final static private int[] placingRowIds =
            new int[]{R.id.sspc_item_row1, R.id.sspc_item_row2, R.id.sspc_item_row3,
                    R.id.sspc_item_row4, R.id.sspc_item_row5, R.id.sspc_item_row6,
                    R.id.sspc_item_row7, R.id.sspc_item_row8, R.id.sspc_item_row9,
                    R.id.sspc_item_row10, R.id.sspc_item_row11, R.id.sspc_item_row12,
                    R.id.sspc_item_row13, R.id.sspc_item_row14};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hr_shangsaipaicai_itemdetail);
        bindHeaderViews();

        this.titleView = findViewById(R.id.HR_title_text);
        this.dividendContainer = findViewById(R.id.sspc_item_dividend_container);
        this.resultContainer = findViewById(R.id.sspc_item_result_container);

        View scrollView = findViewById(R.id.race_result_sv);
        scrollView.setScrollbarFadingEnabled(true);

        this.resultList = findViewById(R.id.sspc_item_result_listview);
        this.resultAdapter = new RaceResultAdapter(this, fullResults);
        resultList.setAdapter(resultAdapter);
        resultList.setFocusable(false);
        // Only the first four rows get holders here. Rows from index 4 up are built in
        // fillPlacingRows when a race has more placings, and clearPlacingRows hides them again.
        initPlacingHolders(0, 4);
    }

    /**
     * Views are looked up from the activity layout, so setContentView must have run first.
     */
    private void initPlacingHolders(int startIndex, int endIndex) {
        // Stops at endIndex and skips any slot that already has a holder.
        // Holders are therefore built as a run from startIndex. endIndex must not exceed 14, the
        // number of row ids.
        for (int s = startIndex; s < endIndex; s++) {
            if (placingHolders[s] != null) continue;
            LinearLayout horseRow = findViewById(placingRowIds[s]);
            placingHolders[s] = new PlacingHolder();
            placingHolders[s].positionView = (TextView)horseRow.findViewById(R.id.sspc_item_position_text);
            placingHolders[s].horseNoView = (TextView)horseRow.findViewById(R.id.sspc_item_horse_no_text);
            placingHolders[s].horseImage = (ImageView)horseRow.findViewById(R.id.sspc_item_horse_icon);
            placingHolders[s].horseNameView = (TextView)horseRow.findViewById(R.id.sspc_item_horse_name_text);
            placingHolders[s].jockeyNameView = (TextView)horseRow.findViewById(R.id.sspc_item_jockey_text);
            placingHolders[s].trainerNameView = (TextView)horseRow.findViewById(R.id.sspc_item_trainer_text);
        }
    }

    private void showDividends() {
        // Codes that get a bet-type label on the first row of each run of equal codes. A code not
        // listed here gets an empty label.
        final String[] specialDividendBets = new String[]{
                "WIN", "PLA", "QIN", "QPL", "FCT", "TCE", "TRI",
                "F-F", "QTT", "DBL", "D-T", "TBL", "T-T", "6UP",
                "JKC", "TNC", "CWA", "CWB", "CWC"
        };
        List specialBets = new ArrayList();
        Collections.addAll(specialBets, specialDividendBets);
        // Sorts with the results' own ordering. The label check below compares each row only with
        // the previous one, so a code is labelled once per consecutive run.
        Collections.sort(raceResults);

        // add dividends to container
        String prevDividendCode = "";
        String code = "";
        String dividend = "";
        String combination = "";
        // "--" is a sentinel that only the first composite-win label replaces. The "組合獨贏" heading can be prefixed
        // only while it still holds, so at most one composite-win label ever carries it.
        String extraCode = "--";  // label prefix for the first composite win (CWA/CWB/CWC) code
        // Set to a newline only on the row whose label carries the heading. That shifts that row's
        // combination and dividend down to match.
        String newLineCode = "";
        int size = raceResults.size();
        // Trace for codes WIN, CWA, CWB: WIN leaves extraCode at "--" and shows just its name. CWA
        // switches it to the heading, so that row shows heading plus name with newLineCode "\n".
        // CWB finds extraCode changed and resets it to "", so it and every later label show the
        // name only.
        for (int i = 0; i < size; i++) {
            LastRaceResult result = (LastRaceResult)raceResults.get(i);
            code = result.getCode();
            combination = result.getCombination();
            LinearLayout row = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.hr_shangsaipaicai_dividend, null);
            TextView dividendCodeView = row.findViewById(R.id.hr_sspc_dividend_code);
            TextView combinationView = row.findViewById(R.id.hr_sspc_dividend_player);
            TextView dividendView = row.findViewById(R.id.hr_sspc_dividend_dividend);
            newLineCode = "";
            // A repeated code, or one outside the list, leaves the label view as inflated.
            if (specialBets.contains(code) && !prevDividendCode.equals(code)) {
                if (("CWA".equals(code) || "CWB".equals(code) || "CWC".equals(code)) && extraCode.equals("--")) {
                    extraCode = "組合獨贏\n";
                }
                else if (!extraCode.equals("--")) {
                    extraCode = "";
                }
                dividendCodeView.setText((extraCode.equals("--") ? "" : extraCode) + FormatUtils.getBetTypeName(code));

                // Only the heading prefix is longer than 2 characters ("組合獨贏\n" is 5, the others
                // are "" or "--"). The extra newline pushes the combination and dividend down one line
                // so they line up with the second line of the two-line label.
                if (extraCode.length() > 2) {
                    newLineCode = "\n";
                }
            }

            dividend = result.getDividend();
            // A missing dividend or one of "0" is shown as a blank cell.
            if (dividend == null || dividend.equals("0")) {
                dividend = "";
            }

            // Composite-win rows take the newline prefix on the combination. Other rows never have
            // newLineCode set, because only the composite-win branch adds the heading.
            if ("CWA".equals(code) || "CWB".equals(code) || "CWC".equals(code)) {
                combinationView.setText(newLineCode + combination);
            }
            else {
                combinationView.setText(combination);
            }
            dividendView.setText(newLineCode + dividend);

            // Rows at even index (the first, third, and so on) get the shaded background, and odd
            // rows keep the layout's own.
            if (i % 2 == 0) {
                row.setBackgroundResource(R.color.E8EBD8);
            }
            dividendContainer.addView(row);
            // Remembered so the next row with the same code is not labelled again.
            prevDividendCode = code;
        }
    }

    /**
     * Runs only at the end of the request chain, either from loadHorseImages when there are no
     * full results or from the image loader callback.
     */
    private void refreshViews() {
        fillPlacingRows();

        // With no dividend rows the whole dividend block is hidden instead of shown empty.
        if (raceResults.size() > 0) {
            dividendContainer.setVisibility(View.VISIBLE);
            showDividends();
        }
        else {
            dividendContainer.setVisibility(View.GONE);
        }
        // Undoes the hiding done in loadPlacingResults at the start of a reload.
        resultContainer.setVisibility(View.VISIBLE);
        resultAdapter.notifyDataSetChanged();
        FootballUtils.setListViewHeight(resultList, 0);
    }

    /**
     * With no placings it returns at once, so the rows keep the dashes written by
     * clearPlacingRows.
     */
    private void fillPlacingRows() {
        int size = placingResults.size();
        if (size > 0) {
            // Builds holders for rows beyond the first four; slots 0 to 3 already exist from
            // onCreate and are skipped.
            initPlacingHolders(4, size);
        }
        else {
            return;
        }
        try {
            for (int i = 0; i < size; i++) {
                LastPlacingResult result = (LastPlacingResult)placingResults.get(i);
                // Shows the row again, since clearPlacingRows hides rows from index 4 up.
                placingHolders[i].positionView.setText(result.getPos());
                placingHolders[i].horseNoView.setText(result.getHorseNo());
                placingHolders[i].horseNameView.setText(result.getHorseName());
                placingHolders[i].jockeyNameView.setText(result.getJockeyName());
                placingHolders[i].trainerNameView.setText(result.getTrainerName());
                ((LinearLayout)placingHolders[i].positionView.getParent()).setVisibility(View.VISIBLE);
                String horseCode = result.getHorseCode();
                Drawable image = null;
                // Uses a cached drawable when present. Otherwise it leaves the image empty and
                // records the code with a null value, the same marker loadHorseImages puts in
                // before starting the image loader.
                image = (Drawable)MangoPROApplication.dataCache.horseImages.get(horseCode);
                if (image != null) {
                    placingHolders[i].horseImage.setImageDrawable(image);
                }
                else {
                    if (!MangoPROApplication.dataCache.horseImages.containsKey(horseCode)) {
                        MangoPROApplication.dataCache.horseImages.put(horseCode, null);
                    }
                }
            }
        }
        catch (Exception e) {
            Logger2.debug(logTag, "exception=" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstLoad(boolean state) {
    }

    // loads placing results, then dividends, full results, bookmarks and horse images in turn
    private void loadPlacingResults() {
        if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
        showLoadingDialog();

        // clear current display
        clearPlacingRows();
        dividendContainer.removeAllViews();
        resultContainer.setVisibility(View.GONE);

        String url = HorseApi.getInstance().getPlacingResultUrl(String.valueOf(ShangSaiPaiCaiActivity.selectedItemId));

        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseShangSaiPaiCaiItemBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseShangSaiPaiCaiItemBean bean) {
                Logger2.debug(logTag, "onResponse: " + response + ", " + bean);

                // A response that arrives after the activity stopped being resumed is dropped and
                // the chain stops here. Later steps do not make this check.
                if (!ShangSaiPaiCai_ItemActivity.this.resumed) {
                    return;
                }

                // Code "0" means success. An empty or null bean still moves on to the next step,
                // leaving placingResults empty.
                if ("0".equals(response.getCode())) {
                    if (bean != null) {
                        if (bean.getLastPlacingResults() != null && bean.getLastPlacingResults().size() > 0) {
                            placingResults.addAll(bean.getLastPlacingResults());
                        }
                    }

                    loadRaceResults();
                }
                else {
                    // On failure the chain stops, so the loading dialog must be closed here.
                    dismissLoading();
                    if (response.getMessage() != null) {
                        showMessage(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Second step: appends dividend rows for the same race id into raceResults, which onResume
     * emptied.
     */
    private void loadRaceResults() {
        String url = HorseApi.getInstance().getRaceResultUrl(String.valueOf(ShangSaiPaiCaiActivity.selectedItemId));

        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseShangSaiPaiCaiItemBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseShangSaiPaiCaiItemBean bean) {
                Logger2.debug(logTag, "onResponse: " + response + ", " + bean);
                if ("0".equals(response.getCode())) {
                    if (bean != null) {
                        if (bean.getLastRaceResults() != null && bean.getLastRaceResults().size() > 0) {
                            List results = bean.getLastRaceResults();
                            int size = results.size();
                            for (int i = 0; i < size; i++) {
                                LastRaceResult result = (LastRaceResult)results.get(i);
                                raceResults.add(result);
                            }
                        }
                    }
                    loadFullResults();
                }
                else {
                    dismissLoading();
                    if (response.getMessage() != null) {
                        showMessage(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Third step: replaces the full runner list and sorts it with the results' own ordering before
     * the adapter shows it.
     */
    private void loadFullResults() {
        String url = HorseApi.getInstance().getFullResultUrl(String.valueOf(ShangSaiPaiCaiActivity.selectedItemId));

        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseShangSaiPaiCaiItemBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseShangSaiPaiCaiItemBean bean) {
                Logger2.debug(logTag, "onResponse: " + response + ", " + bean);
                if ("0".equals(response.getCode())) {
                    fullResults.clear();
                    if (bean != null) {
                        if (bean.getLastRaceFullResults() != null && bean.getLastRaceFullResults().size() > 0) {
                            List results = bean.getLastRaceFullResults();
                            int size = results.size();
                            for (int i = 0; i < size; i++) {
                                LastRaceFullResult result = (LastRaceFullResult)results.get(i);
                                fullResults.add(result);
                            }
                            Collections.sort(fullResults);
                        }
                    }
                    loadBookmarks();
                }
                else {
                    dismissLoading();
                    if (response.getMessage() != null) {
                        showMessage(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fourth step: reloads the whole bookmark map shared through dataCache, keyed by horse code,
     * which the adapter reads for row colours.
     */
    private void loadBookmarks() {
        String url = HorseApi.getInstance().getBookmarkListUrl();

        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseBookmarkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseBookmarkBean bean) {
                Logger2.debug("TAG", "onResponse: " + response + ", " + bean);
                if ("0".equals(response.getCode())) {
                    // Any exception, such as a null bean, is swallowed. The map may then stay
                    // cleared or be partly filled, and the chain still continues.
                    try {
                        MangoPROApplication.dataCache.horseBookmarks.clear();
                        for (HorseBookmark bookmark : bean.getHorseBookmark()) {
                            MangoPROApplication.dataCache.horseBookmarks.put(bookmark.getHorseCode(), bookmark);
                        }
                    }
                    catch (Exception ex) {

                    }
                }
                else {
                    if (response.getMessage() != null) {
                        showMessage(response.getMessage());
                    }
                }
                // Called for both success and failure, so a bookmark error never keeps the results
                // from being shown.
                loadHorseImages();
            }
        });
    }

    /**
     * Last step: with no runners it finishes at once. Otherwise it adds a null marker for each
     * runner's horse code not yet in the cache and starts the ClothImageLoader, whose callback
     * ends the chain.
     */
    private void loadHorseImages() {
        if (fullResults.isEmpty()) {
            dismissLoading();
            refreshViews();
            return;
        }

        for (Object fullResult : fullResults) {
            LastRaceFullResult racingCard = (LastRaceFullResult)fullResult;
            String horseCode = racingCard.getHorseCode();
            if (!MangoPROApplication.dataCache.horseImages.containsKey(horseCode)) {
                MangoPROApplication.dataCache.horseImages.put(horseCode, null);
            }
        }

        ClothImageLoader horseImageLoader =
                new ClothImageLoader(this.getDialogContext(), false, loadCallback);
        horseImageLoader.execute();
    }

    /**
     * Runs when the image loader finishes: it closes the loading dialog, puts the cached drawables
     * on the placing rows, then draws all views.
     */
    ClothImageLoader.Callback loadCallback = new ClothImageLoader.Callback() {
        @Override
        public void onFinished() {
            dismissLoading();
            applyHorseImages();
            refreshViews();
        }
    };

    /**
     * Only placings whose horse code now has a drawable are touched; others keep what
     * fillPlacingRows set. A missing holder is built before use, from that slot up to the number
     * of placings.
     */
    private void applyHorseImages() {
        for (int i = 0; i < placingResults.size(); i++) {
            LastPlacingResult result = (LastPlacingResult)placingResults.get(i);

            String horseCode = result.getHorseCode();

            Drawable image = (Drawable)MangoPROApplication.dataCache.horseImages.get(horseCode);
            if (image != null) {
                if (placingHolders[i] == null) {
                    initPlacingHolders(i, placingResults.size());
                }
                placingHolders[i].horseImage.setImageDrawable(image);
            }
        }
    }

    @Override
    public void onResume() {
        checkOnResume = false;
        super.onResume();
        // Marks tab 2 as selected in MainActivity's shared static field while this screen is
        // shown.
        MainActivity.selectedTab = 2;
        // A bookmark dialog left open from a row click is closed before the data reloads.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        titleView.setText(MangoPROApplication.dataCache.raceTitle);
        EventLogger.logHrMoreLastResultsDetails(this, MangoPROApplication.dataCache.raceTitle);

        // Every resume discards the previous placings and dividends and runs the full request
        // chain again.
        placingResults.clear();
        raceResults.clear();
        loadPlacingResults();
    }

    /**
     * Resets each built row to dashes with no image, stopping at the first slot without a holder.
     * Rows 0 to 3 stay visible as placeholders, and rows from index 4 up are hidden until
     * fillPlacingRows shows them.
     */
    private void clearPlacingRows() {
        int size = placingHolders.length;
        for (int i = 0; i < size; i++) {
            if (placingHolders[i] == null) {
                break;
            }
            else if (placingHolders[i].positionView == null) {
                break;
            }
            placingHolders[i].positionView.setText("-");
            placingHolders[i].horseNoView.setText("-");
            placingHolders[i].horseImage.setBackgroundDrawable(null);
            placingHolders[i].horseImage.setImageDrawable(null);
            placingHolders[i].horseNameView.setText("---");
            placingHolders[i].jockeyNameView.setText("---");
            placingHolders[i].trainerNameView.setText("---");
            if (i >= 4) {
                ((LinearLayout) placingHolders[i].positionView.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the sorted full results, reading horse images and bookmarks from dataCache at draw
     * time, so notifyDataSetChanged picks up cache changes too.
     */
    public class RaceResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List results;

        public RaceResultAdapter(Context c, List results) {
            this.inflater = LayoutInflater.from(c);
            this.results = results;
        }

        @Override
        public int getCount() {
            return this.results.size();
        }

        @Override
        public Object getItem(int position) {
            return this.results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder;
            View view;
            // Views are recycled: a new row stores its holder as the view tag, and a recycled row
            // reads it back.
            if (convertView == null) {
                view = inflater.inflate(R.layout.shangsai_paicai_result_row, null);
                holder = new ResultViewHolder();

                holder.positionView = view.findViewById(R.id.racing_card_finalpos_text);
                holder.horseImage = view.findViewById(R.id.racing_card_horse_icon);
                holder.rowView = view.findViewById(R.id.racing_card_row);
                holder.horseNameView = view.findViewById(R.id.racing_card_horsename_text);
                holder.barrierDrawView = view.findViewById(R.id.racing_card_barrierdraw_text);
                holder.jockeyNameView = view.findViewById(R.id.racing_card_jockeyname_text);
                holder.trainerNameView = view.findViewById(R.id.racing_card_trainername_text);

                view.setTag(holder);
            }
            else {
                view = convertView;
                holder = (ResultViewHolder)view.getTag();
            }

            final LastRaceFullResult result = (LastRaceFullResult)results.get(position);
            // position
            holder.positionView.setText(result.getFinalPos());

            // image
            final String horseCode = result.getHorseCode();
            Drawable image = (Drawable)MangoPROApplication.dataCache.horseImages.get(horseCode);
            if (image != null) {
                holder.horseImage.setImageDrawable(image);
            }
            else {
                // Clearing the image matters for recycled rows, which would otherwise keep the
                // previous horse's picture.
                holder.horseImage.setImageDrawable(null);
            }

            final HorseBookmark bookmark = (HorseBookmark)MangoPROApplication.dataCache.horseBookmarks.get(horseCode);

            // row background
            int color = position % 2;
            View rowView = holder.rowView;
            // Row colour alternates by position. A bookmarked horse then replaces it with the
            // colour for the bookmark's label code.
            if (color == 0) {
                rowView.setBackgroundResource(R.color.E5E4E2);
            }
            else {
                rowView.setBackgroundResource(R.color.E8EBD8);
            }
            if (bookmark != null) {
                rowView.setBackgroundResource(FormatUtils.getColorRes(bookmark.getLabelCode()));
            }

            // name
            holder.horseNameView.setText(result.getHorseNameTc());

            // barrier/draw
            holder.barrierDrawView.setText(result.getBarrierDraw());

            // jockey
            holder.jockeyNameView.setText(result.getJockeyNameTc());

            // trainer
            holder.trainerNameView.setText(result.getTrainerNameTc());

            // name click opens the bookmark dialog
            holder.horseNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog is created on each click and kept in the field so onResume can
                    // dismiss it.
                    dialog = new HorseBookmarkDialog(ShangSaiPaiCai_ItemActivity.this, getDialogContext());
                    // A horse with no bookmark opens the dialog with only its code and name. A
                    // bookmarked horse opens it filled from a form copied from the stored
                    // bookmark.
                    if (bookmark == null) {
                        dialog.setHorseCode(horseCode);
                        dialog.setListener(new RefreshCallback());
                        dialog.setTitleText(result.getHorseNameTc());
                        dialog.show();
                    }
                    else {
                        BookmarkForm form = new BookmarkForm();
                        form.setHorseCode(bookmark.getHorseCode());
                        form.setLabelCode(bookmark.getLabelCode());
                        form.setEnableNotification(bookmark.getEnableNotification());
                        form.setNotes(bookmark.getNotes());
                        form.setHorseCname(bookmark.getHorseCname());
                        dialog.setBookmark(form, new RefreshCallback());
                        dialog.show();
                    }
                }
            });

            // The whole item and the horse-name cell also alternate by position. These settings
            // come after the row background and do not depend on bookmarks.
            if (color == 0) {
                view.setBackgroundResource(R.color.E5E4E2);
                holder.horseNameView.setBackgroundResource(2131231125);
            }
            else {
                view.setBackgroundResource(R.color.E8EBD8);
                holder.horseNameView.setBackgroundResource(2131231118);
            }

            return view;
        }

        public class ResultViewHolder {
            View rowView;
            TextView positionView;
            ImageView horseImage;
            TextView horseNameView;
            TextView barrierDrawView;
            TextView jockeyNameView;
            TextView trainerNameView;
        }
    }

    /**
     * Called by the bookmark dialog after a change. It redraws the full-result list through the
     * activity's task runner and handler, without sending any of the chain's requests again.
     */
    private class RefreshCallback implements HorseBookmarkDialog.BookmarkListener {
        @Override
        public void onChanged() {
            Runnable finishTask = new Runnable() {

                @Override
                public void run() {
                    resultContainer.setVisibility(View.VISIBLE);
                    resultAdapter.notifyDataSetChanged();
                    FootballUtils.setListViewHeight(resultList, 0);
                }
            };
            AsyncExecutor executor = ShangSaiPaiCai_ItemActivity.this.taskRunner;
            executor.post(finishTask, ShangSaiPaiCai_ItemActivity.this.handler);
        }
    }

    /**
     * The views of one placing row, found once and reused across reloads.
     */
    private class PlacingHolder {
        TextView positionView;
        TextView horseNoView;
        ImageView horseImage;
        TextView horseNameView;
        TextView jockeyNameView;
        TextView trainerNameView;
    }

    /**
     * Navigation for this screen is handled by the helper cached in MoreGroup.
     */
    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }
}
