/*
 * Shows a race's runners as two side-by-side scrolling tables: horse numbers and names on the
 * left, runner details on the right, kept vertically in step by onScrollChanged. reloadRaces
 * either builds the tables from runner groups already held in the shared dataCache, or runs
 * RaceDataLoadTask to load the race card, group it by starter number and store it before building.
 * refreshLists rebuilds the rows through the two adapters, which register the first cell of each
 * group in starterNoViews and detailStarterViews. applyRaceData and colorRows then write price
 * values into those cells by position and color them. Silk images come from a shared drawable
 * cache, which ClothImageLoader fills when entries are missing.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLifecycle;
import unnamed.BaseFrameActivity;
import unnamed.ClothImageLoader;
import unnamed.FieldNames;
import unnamed.Logger2;
import unnamed.OrientationDetector;
import unnamed.BaseLoadingTask;
import unnamed.RaceDataLoader;
import unnamed.RaceResultData;
import unnamed.RunnerDetailHolder;
import unnamed.ValueFormatter;

/**
 * @description 賽事馬匹詳情裏面同時有马匹编号|马匹名字和马匹信息 列表录的滑动条是同步；
 */
public class HorseRaceOverSeasActivity extends HorseRaceBaseActivity implements
        TwoScrollView.ScrollViewListener, OrientationDetector.OnOrientationListener {

	public static String TAG2 = HorseRaceOverSeasActivity.class.getSimpleName();
	/**
	 * Held so cancelRaceLoad can stop it; every loadRaceData call replaces it with a new task.
	 */
	public RaceDataLoadTask raceLoadTask;
	/**
	 * One inner list per starter row, in display order; both adapters, the click listener and the
	 * silk callback walk it in this same order.
	 */
	public List<List<RunnerInfo>> runnerGroups;
	public HorseListAdapter horseListAdapter;
	public TwoScrollView leftScrollView;
	public TwoScrollView rightScrollView;
	public LinearLayoutForListView horseListView;
	public LinearLayoutForListView detailListView;
	/**
	 * Per-group cap on drawn cells; the detail adapter applies the same limit as the literal 34,
	 * and the silk callback applies it so its flat count lines up with silkViews.
	 */
	public final int maxRunners = 34;
	/**
	 * Cell height in pixels, 25 until onCreate replaces it with getDimensionOffset.
	 */
	public int rowHeight;
	public RunnerDetailAdapter detailAdapter;
	public View.OnClickListener horseClickListener;
	/**
	 * Maps a starter number to the first left cell of its group. A LinkedHashMap keeps
	 * first-insertion order, so values() follow row order, which applyRaceData and colorRows index
	 * by position; re-putting a key keeps its old slot, so reloadRaces clears the map before rows
	 * are rebuilt.
	 */
	public Map<String, TextView> starterNoViews;
	/**
	 * Same keying and ordering as starterNoViews, for the first right-hand cell of each group.
	 */
	public Map<String, TextView> detailStarterViews;
	/**
	 * Silk ImageViews in the order the detail adapter creates cells, across all groups;
	 * refreshLists clears it before rebuilding.
	 */
	public List<ImageView> silkViews;
	public ClothImageLoader silkLoadTask;
	public ClothImageLoader.Callback silkLoadCallback;
	/**
	 * Last price data per screenId, so refreshLists can repaint values right after it rebuilds the
	 * rows.
	 */
	public Map<String, RaceResultData> raceDataCache;
	/**
	 * Set while one scroll view is being moved to match the other.
	 */
	public boolean isSyncingScroll;

	public HorseRaceOverSeasActivity() {
		starterNoViews = new LinkedHashMap<String, TextView>();
		detailStarterViews = new LinkedHashMap<String, TextView>();
		silkViews = new ArrayList<ImageView>();
		raceDataCache = new LinkedHashMap<String, RaceResultData>();
		runnerGroups = new ArrayList<List<RunnerInfo>>();
		rowHeight = 25;

		horseClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The tag is the flat cell position set by HorseListAdapter, counted across all
				// groups from 0 after resetCounter.
				int index = ((Integer) v.getTag()).intValue();
				// The runners and the chosen position reach the detail screen through the shared
				// cache and a static field, not intent extras. The list is flattened in group
				// order, so groups [[a,b],[c]] give [a,b,c], and a tap on c's cell carries index
				// 2.
				MangoPROApplication.dataCache.selectedRunners.clear();
				int row = runnerGroups.size();
				if (row > 0) {
					for (int rowIndex = 0; rowIndex < row; rowIndex++) {
						List<RunnerInfo> runnerList = (List<RunnerInfo>) runnerGroups
								.get(rowIndex);
						MangoPROApplication.dataCache.selectedRunners.addAll(runnerList);
					}

				}
				RaceContentDetailSeasActivity.selectedIndex = index;
				Intent intent = new Intent(context,
						RaceContentDetailSeasActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				forwardActivity(RaceContentDetailSeasActivity.class, intent);
			}
		};

		silkLoadCallback = new ClothImageLoader.Callback() {

			@Override
			public void onFinished() {
				// Runs when the loader finishes; a missing drawable leaves that image as it was,
				// and any exception is only logged.
				try {
					dismissLoading();
					if (silkViews.size() > 0) {
						int listCount = runnerGroups.size();
						int subCount = 0;
						int flatIndex = 0;
						// Walks the groups in the same order and with the same per-group cap that
						// RunnerDetailAdapter used when filling silkViews, so flatIndex names the
						// matching view; group sizes 2 and 1 map to views 0, 1 and then 2.
						for (int i = 0; i < listCount; i++) {
							List<RunnerInfo> runnerList = (List<RunnerInfo>) runnerGroups
									.get(i);
							subCount = Math.min(runnerList.size(), maxRunners);
							for (int j = 0; j < subCount; j++) {
								RunnerInfo runner = (RunnerInfo) runnerList
										.get(j);
								int index = flatIndex++;
								if (index < silkViews.size()) {

									ImageView imageView = (ImageView) silkViews
											.get(index);
									String silkGraphic = runner
											.getSilk_graphic();
									Drawable d = (Drawable) MangoPROApplication.dataCache
											.silkDrawables.get(silkGraphic);
									if ((d != null) && (imageView != null)) {
										imageView.setImageDrawable(d);
									}
								}
							}
						}
					}

				} catch (Exception ex) {
					Logger2.warn(TAG2, "update horse cloth exception!");
				}

			}

		};

		isSyncingScroll = false;
	}

	private void openLandscapeActivity() {
		MangoPROApplication.defaultEnabled = false;
		Intent intent = new Intent(this,
				HorseRaceOverSeasLandScapeActivity.class);

		// REORDER_TO_FRONT brings an existing landscape instance forward instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		forwardActivity(HorseRaceOverSeasLandScapeActivity.class, intent);
	}

	private void cancelRaceLoad() {
		// Only a running task is cancelled, and its dialog is dismissed only while the activity is
		// not destroyed.
		if ((raceLoadTask != null) && (raceLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			raceLoadTask.cancel(true);
			if (!isDestroyed()) {
				raceLoadTask.dismissDialog();
			}
		}

	}

	/**
	 * Puts the same text in every registered cell and restores the plain look that colorRows falls
	 * back to: black text, colorPrimary on the left, white on the right. refreshLists passes an
	 * empty string when no price data is cached.
	 */
	private void resetCellText(String text) {
		List<TextView> list1 = new ArrayList<TextView>(starterNoViews.values());
		int size = list1.size();
		for (int i = 0; i < size; i++) {
			TextView raceStartNo = (TextView) list1.get(i);
			raceStartNo.setTextColor(Color.BLACK);
			raceStartNo.setText(text);
			raceStartNo.setBackgroundColor(colorPrimary);

		}
		List<TextView> list2 = new ArrayList<TextView>(
				detailStarterViews.values());
		size = list2.size();
		for (int i = 0; i < size; i++) {
			TextView detailStartNo = (TextView) list2.get(i);
			detailStartNo.setTextColor(Color.BLACK);
			detailStartNo.setText(text);
			detailStartNo.setBackgroundColor(Color.WHITE);

		}
	}

	private void loadRaceData(boolean flag) {
		// A new task is made each time, because an AsyncTask can execute only once; flag is passed
		// on to BaseLoadingTask.
		raceLoadTask = new RaceDataLoadTask(getDialogContext(), flag);
		raceLoadTask.execute(new String[0]);
	}

	private void bindViews() {
		horseListView = ((LinearLayoutForListView) findViewById(R.id.race_content_info_list));
		detailListView = findViewById(R.id.horse_detail_content_info_list);
		leftScrollView = ((TwoScrollView) findViewById(R.id.horse_race_number_scorllview));
		rightScrollView = ((TwoScrollView) findViewById(R.id.horse_detail_content_info_scrollview));

		// Both views report to onScrollChanged, which mirrors one view onto the other.
		leftScrollView.setScrollViewListener(this);
		rightScrollView.setScrollViewListener(this);

		setFieldNames(FieldNames.landscapeFields);
	}

	/**
	 * Colors the cell at position i. The cell at winHfIndex (left) or plaHfIndex (right) turns red
	 * with white text. Otherwise a '1' at position i of winDrop20/plaDrop20 gives colorSecondary,
	 * else a '1' in winDrop50/plaDrop50 gives colorTertiary, else the default color. A null or
	 * short string skips its test for that i. For example, winHfIndex 2 with winDrop20 "0100"
	 * makes left cell 2 red and cell 1 colorSecondary.
	 */
	private void colorRows(RaceResultData rData) {
		char[] gearArray = (char[]) null;
		int gearLen = 0;
		if (rData.winDrop50 != null) {
			gearArray = rData.winDrop50.toCharArray();
			gearLen = gearArray.length;
		}
		char[] speedArray = (char[]) null;
		int speedLen = 0;
		if (rData.winDrop20 != null) {
			speedArray = rData.winDrop20.toCharArray();
			speedLen = speedArray.length;
		}
		char[] croachArray = (char[]) null;
		int croachLen = 0;
		if (rData.plaDrop50 != null) {
			croachArray = rData.plaDrop50.toCharArray();
			croachLen = croachArray.length;
		}
		char[] crawlArray = (char[]) null;
		int crawlLen = 0;
		if (rData.plaDrop20 != null) {
			crawlArray = rData.plaDrop20.toCharArray();
			crawlLen = crawlArray.length;
		}

		int vp = rData.winHfIndex;
		int vi = rData.plaHfIndex;

		List<TextView> starterList = new ArrayList<TextView>(
				starterNoViews.values());
		List<TextView> detailList = new ArrayList<TextView>(
				detailStarterViews.values());

		int starterSize = starterList.size();
		for (int i = 0; i < starterSize; i++) {
			TextView starterView = (TextView) starterList.get(i);
			starterView.setTextColor(Color.BLACK);
			// detailList is read with the left list's positions, so both maps are expected to hold
			// one entry per group in the same order.
			TextView detailView = (TextView) detailList.get(i);
			detailView.setTextColor(Color.BLACK);

			try {
				// A non-digit character makes parseInt throw; the catch logs it and the cell keeps
				// black text and its earlier background. Left and right cells have separate try
				// blocks, so a failure on one side does not stop the other.
				if (vp == i) {
					starterView.setBackgroundColor(Color.RED);
					starterView.setTextColor(Color.WHITE);
				} else if ((i < speedLen)
						&& (Integer.parseInt(String.valueOf(speedArray[i])) == 1)) {
					starterView.setBackgroundColor(colorSecondary);
					starterView.setTextColor(Color.WHITE);
				} else if ((i < gearLen)
						&& (Integer.parseInt(String.valueOf(gearArray[i])) == 1)) {
					starterView.setBackgroundColor(colorTertiary);
					starterView.setTextColor(Color.WHITE);
				} else {
					starterView.setBackgroundColor(colorPrimary);
				}

			} catch (Exception ex) {
				Logger2.error(TAG2, "数据传送出错1" + ex.toString());
			}
			try {
				if (vi == i) {
					detailView.setBackgroundColor(Color.RED);
					detailView.setTextColor(Color.WHITE);
				} else if ((i < crawlLen)
						&& (Integer.parseInt(String.valueOf(crawlArray[i])) == 1)) {
					detailView.setBackgroundColor(colorSecondary);
					detailView.setTextColor(Color.WHITE);
				} else if ((i < croachLen)
						&& (Integer.parseInt(String.valueOf(croachArray[i])) == 1)) {
					detailView.setBackgroundColor(colorTertiary);
					detailView.setTextColor(Color.WHITE);
				} else {
					detailView.setBackgroundColor(Color.WHITE);
				}
			} catch (Exception ex) {
				Logger2.error(TAG2, "數據傳輸出錯2" + ex.toString());
			}
		}
	}

	@Override
	public void onFirstLoad(boolean isRefresh) {
		reloadRaces();
	}

	public final void reloadRaces() {
		// Cleared first because the adapters register their cells again on rebuild; stale views
		// would otherwise keep their positions.
		starterNoViews.clear();
		detailStarterViews.clear();
		resetState();
		// screenId keys every per-race cache used here: runner groups, price data and last grid
		// values.
		screenId = MangoPROApplication.dataCache.raceKey;
		List<List<RunnerInfo>> lastRaceData = MangoPROApplication.dataCache.overseasRunnerMap
				.get(screenId);
		// With no runner list stored for screenId, the lists are emptied and the data is loaded on
		// the worker thread.
		if (lastRaceData != null) {
			// Cached runners are shown at once, and refreshLists(true) then schedules a fresh load
			// 600 ms later.
			loadRunnerGroups();
			refreshLists(true);
		} else {
			horseListView.removeAllViews();
			detailListView.removeAllViews();
			Runnable refreshTask = new Runnable() {
				public void run() {
					HorseRaceOverSeasActivity.this.loadRaceData(false);
				}
			};
			taskRunner.post(refreshTask, handler);
		}

	}

	/**
	 * Checks only the first runner of the first and last groups. If either silk is missing from
	 * the shared cache, the loader starts and silkLoadCallback later fills silkViews. Any
	 * exception, such as one from an empty group, is swallowed and no load starts.
	 */
	public final void prefetchSilks() {
		try {
			if ((runnerGroups != null) && (runnerGroups.size() > 0)) {
				String headSilk = ((RunnerInfo) ((List<RunnerInfo>) runnerGroups
						.get(0)).get(0)).getSilk_graphic();
				String tailSilk = ((RunnerInfo) ((List<RunnerInfo>) runnerGroups
						.get(runnerGroups.size() - 1)).get(0)).getSilk_graphic();
				Drawable d1 = (Drawable) MangoPROApplication.dataCache.silkDrawables
						.get(headSilk);
				Drawable d2 = (Drawable) MangoPROApplication.dataCache.silkDrawables
						.get(tailSilk);
				if ((d1 == null) || (d2 == null)) {
					silkLoadTask = new ClothImageLoader(getDialogContext(),
							true, silkLoadCallback);
					silkLoadTask.execute(new Void[0]);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Fills one detail cell from a runner. Each diff value passes through formatDiff and turns red
	 * when it starts with '+', otherwise it takes the fixed color also used for a non-empty
	 * allowance. So "+3" is red, while "0" becomes "-0" and takes the fixed color.
	 */
	public final void bindDetailRow(RunnerDetailHolder holder,
			LinearLayout cellLayout, RunnerInfo runner) {
		// 加载马匹服装的图片
		String silkGraphic = runner.getSilk_graphic();
		Drawable d = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(silkGraphic);
		if (d != null) {
			holder.silkImage.setImageDrawable(d);
		}

		// 取得该位流水的信息，放入表格中
		String barrierDraw = runner.getBarrier_draw();
		if ((barrierDraw == null) || ("None".equals(barrierDraw))) {
			barrierDraw = "-";
		}

		holder.barrierDraw.setText(barrierDraw);
		holder.jockey.setText(runner.getJockey_cname());
		String allowance = "";
		// The regular allowance is shown unless it is "0"; in that case the freelance allowance is
		// shown unless it is also "0". "None" from either source shows as empty.
		if ("0".equals(runner.getAllowance())) {
			if ("0".equals(runner.getFreelance_allowance())) {
				allowance = "";
			} else {
				allowance = runner.getFreelance_allowance();
			}
		} else {
			allowance = runner.getAllowance();
		}

		if ("None".equals(allowance)) {
			allowance = "";
		}
		// An empty allowance leaves the text color unchanged.
		if (!("".equals(allowance)) && (allowance != null)) {
			holder.allowance.setTextColor(-14054392);
		}

		holder.allowance.setText(allowance);
		holder.trainer.setText(runner.getTrainer_cname());

		holder.handicapWeight.setText(runner.getHandicap_weight());

		String handicap_weight_diff = formatDiff(runner
				.getHandicap_weight_diff());
		holder.weightDiff.setText(handicap_weight_diff);

		// The sign is read back from the TextView text after trimming, so leading spaces cannot
		// hide a '+'.
		boolean startWithAdd = holder.weightDiff.getText().toString().trim()
				.startsWith("+");
		// 根據正負數對字體顏色顯示不同的顏色
		if (startWithAdd) {
			holder.weightDiff.setTextColor(Color.RED);
		} else {
			holder.weightDiff.setTextColor(-14054392);
		}

		holder.rating.setText(runner.getRating());

		String rating_diff = formatDiff(runner.getRating_diff());
		holder.ratingDiff.setText(rating_diff);

		boolean firstStart = holder.ratingDiff.getText().toString().trim()
				.startsWith("+");
		// 根據正負數對字體顏色顯示不同的顏色
		if (firstStart) {
			holder.ratingDiff.setTextColor(Color.RED);
		} else {
			holder.ratingDiff.setTextColor(-14054392);
		}

		holder.age.setText(runner.getAge());

		holder.horseWeight.setText(runner.getHorse_weight());
		String horse_wgt_diff = formatDiff(runner.getHorse_wgt_diff());
		holder.horseWeightDiff.setText(horse_wgt_diff);

		boolean horseStart = holder.horseWeightDiff.getText().toString().trim()
				.startsWith("+");
		// 根據正負數對字體顏色顯示不同的顏色
		if (horseStart) {
			holder.horseWeightDiff.setTextColor(Color.RED);
		} else {
			holder.horseWeightDiff.setTextColor(-14054392);
		}

		holder.equipment.setText(runner.getEquipment());

		holder.country.setText(runner.getHorse_country_tc());
	}

	/**
	 * Keys of valuesByIndex run on across both loops: winFields.length keys feed the left cells,
	 * then placeFields.length keys feed the right cells. With 10 win names, the first right cell
	 * reads key 10. displayList gets one entry per name, with "" where a key or cell is absent,
	 * and it replaces the stored last values used for the flash check.
	 */
	public final void applyRaceData(final RaceResultData rData) {
		if (rData != null) {

			Map<Integer, String> gridRK = (Map<Integer, String>) rData.valuesByIndex;
			List<String> displayList = new ArrayList<String>();

			List<String> lastData = (List<String>) MangoPROApplication.dataCache.lastGridValues
					.get(screenId);
			int lastSize = 0;
			if (lastData != null) {
				lastSize = lastData.size();
			}

			// With no values or no registered cells, nothing is written, but an empty displayList
			// is still stored, so the next update has nothing to compare against and flashes no
			// cell.
			if ((gridRK != null) && (gridRK.size() > 0)
					&& (starterNoViews.size() > 0)
					&& (detailStarterViews.size() > 0)) {
				String[] YJRK_arr = FieldNames.winFields;
				int index = 0;

				List<TextView> lList = new ArrayList<TextView>(
						starterNoViews.values());
				String value1 = null;
				TextView starter = null;
				for (int i = 0; i < YJRK_arr.length; i++) {
					value1 = (String) gridRK.get(Integer.valueOf(index++));
					if (i < lList.size()) {
						starter = (TextView) lList.get(i);
						if (value1 != null) {
							// A value that differs from the last one at the same key gets the
							// flash background. colorRows, posted 600 ms later, sets a background
							// color over it, so the flash lasts about that long.
							if ((lastSize > 0) && (lastSize > i)) {
								String lastData2 = (String) lastData.get(index
										- 1);
								if (!value1.equals(lastData2)) {
									starter.setBackgroundResource(R.drawable.change_horse_flash_bg);
								}
							}
							// Starter cells are cut off by key position against runnerCount. Detail
							// cells below are cut off by how many detail values were filled.
							if (MangoPROApplication.dataCache.runnerCount <= index - 1) {
								// With runnerCount 8, left cells 8 and above are blanked, though
								// their values still go into displayList.
								starter.setText("");
							} else {
								starter.setText(value1);
								ValueFormatter.getInstance().apply("", value1, starter);
							}
							displayList.add(value1);
						} else {
							displayList.add("");
						}
					} else {
						displayList.add("");
					}
				}

				String[] YJRK_arr2 = FieldNames.placeFields;
				TextView detailStarter = null;
				// 已填入的格子数，超过上限的格子不显示内容
				int shownCount = 0;
				List<TextView> detailList = new ArrayList<TextView>(
						detailStarterViews.values());
				for (int i = 0; i < YJRK_arr2.length; i++) {
					value1 = (String) gridRK.get(Integer.valueOf(index++));
					if (i < detailList.size()) {
						detailStarter = (TextView) detailList.get(i);
						if (value1 != null) {
							if ((lastSize > 0) && (lastSize > index - 1)) {
								String lastData2 = (String) lastData.get(index
										- 1);
								if (!value1.equals(lastData2)) {
									detailStarter
											.setBackgroundResource(R.drawable.change_horse_flash_bg);
								}
							}
							// shownCount rises only for cells that had a value, so a null key does
							// not use up a runnerCount slot. With runnerCount 2 and the second key
							// null, the first and third values are shown.
							if (MangoPROApplication.dataCache.runnerCount <= shownCount) {
								detailStarter.setText("");
							} else {
								detailStarter.setText(value1);

								ValueFormatter.getInstance().apply("", value1, detailStarter);
							}

							shownCount++;
							displayList.add(value1);
						} else {
							displayList.add("");
						}
					} else {
						displayList.add("");
					}
				}
			}

			// Stored even when no cell was written, so refreshLists can repaint it after it
			// rebuilds the rows.
			raceDataCache.put(screenId, rData);
			MangoPROApplication.dataCache.lastGridValues.put(screenId, displayList);

			Runnable doToTask = new Runnable() {
				public void run() {
					HorseRaceOverSeasActivity.this.colorRows(rData);
				}

			};
			taskRunner.postDelayed(doToTask, handler, 600);
		}
	}

	public final void requestRaceDetail() {
		// Ids of two characters or fewer are not subscribed.
		if ((screenId != null) && (screenId.length() > 2)) {
			subscribeWinPool(screenId);
		}
	}

	/**
	 * silkViews is cleared because the detail adapter appends to it while rebuilding, and the left
	 * adapter's counter is reset so click tags start again from 0. Rows must exist before
	 * applyRaceData, which writes into the cells they register. After a refresh, a network reload
	 * follows in 600 ms; after a load (isRefresh false), the win pool is subscribed instead, so a
	 * finished load does not schedule another load.
	 */
	public final void refreshLists(boolean isRefresh) {
		silkViews.clear();

		if (horseListAdapter == null) {
			horseListAdapter = new HorseListAdapter(this);
			horseListAdapter.resetCounter();
			horseListView.setAdapter(horseListAdapter);
		} else {
			horseListAdapter.resetCounter();
			horseListView.bindLinearLayout();
		}

		if (detailAdapter == null) {
			detailAdapter = new RunnerDetailAdapter(this);
			detailListView.setAdapter(detailAdapter);
		} else {
			detailListView.bindLinearLayout();
		}

		final RaceResultData rData = (RaceResultData) raceDataCache
				.get(screenId);
		if (rData != null) {
			applyRaceData(rData);
		} else {
			resetCellText("");
		}

		// 如果是刷新数据时，则延迟再加载一次数据
		// 如果是初始加载数据，则立刻同步一次详细状态。
		if (isRefresh) {
			Runnable delayLoadTask = new Runnable() {
				public void run() {
					HorseRaceOverSeasActivity.this.loadRaceData(true);
				}

			};
			taskRunner.postDelayed(delayLoadTask, handler, 600);
		} else {
			requestRaceDetail();
		}
		prefetchSilks();
	}

	private String formatDiff(String val) {
		if (("0".equals(val)) || ("-".equals(val))) {
			// Zero and a bare dash both read as "-0", which the '+' test in bindDetailRow treats
			// as not positive.
			return "-0";
		}

		return val;
	}

	public void loadRunnerGroups() {
		// Replaces the list object the adapters read, so refreshLists must follow for the rows to
		// show it.
		runnerGroups = BaseFrameActivity
				.fillRunnerGaps();
	}

	/**
	 * applyRaceData touches views, so it always runs on handler whatever thread delivers the
	 * data.
	 */
	@Override
	public void onPriceUpdate(final RaceResultData rData) {
		Runnable updateTask = new Runnable() {
			public void run() {
				HorseRaceOverSeasActivity.this.applyRaceData(rData);
			}

		};
		taskRunner.post(updateTask, handler);
	}

	@Override
	public void onScrollChanged(TwoScrollView scrollView, int l, int t,
			int oldl, int oldt) {
		// scrollTo on the other view fires this listener again; the flag makes that nested call
		// return, so the two views do not bounce. Only the vertical offset t is copied, and the
		// horizontal offset is pinned to 0.
		if (isSyncingScroll) {
			return;
		}
		isSyncingScroll = true;
		TwoScrollView tempLeftView = leftScrollView;
		TwoScrollView tempRightView = rightScrollView;
		if (scrollView == tempLeftView) {
			tempRightView.scrollTo(0, t);
		} else if (scrollView == tempRightView) {
			tempLeftView.scrollTo(0, t);
		}
		isSyncingScroll = false;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View toolbar = null;
		// The layout must be set before bindViews and bindHeaderViews look up their views.
		setContentView(R.layout.race_day_detail_sync_soll_info_activity);
		initScrollbars();
		bindViews();
		bindHeaderViews();

		View vImgView = findViewById(R.id.tipFlag);
		vImgView.setScrollbarFadingEnabled(true);

		toolbar = findViewById(R.id.top_navbar_rotate);
		toolbar.setVisibility(View.VISIBLE);
		toolbar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				HorseRaceOverSeasActivity.this.openLandscapeActivity();
			}
		});
		// Rows built after this use the measured height instead of the constructor's 25.
		rowHeight = getDimensionOffset();
	}

	public void onDestroy() {
		super.onDestroy();
		cancelRaceLoad();
	}

	public void onPause() {
		super.onPause();
		// Background work stops when the screen leaves; onResume reloads.
		if (silkLoadTask != null) {
			silkLoadTask.cancel();
		}
		cancelRaceLoad();
	}

	public void onResume() {
		super.onResume();
		// When either check returns true, the reload is skipped.
		if (checkLoginAndShowWelcome()) {
			return;
		}

		if (hasActiveHelper()) {
			return;
		}

		reloadRaces();
	}

	@Override
	public void onRefresh() {
		// A running load is stopped before reloadRaces starts another.
		cancelRaceLoad();
		reloadRaces();
	}

	public class RunnerDetailAdapter extends BaseAdapter {
		public LayoutInflater rowInflater;
		public LayoutInflater cellInflater;

		public RunnerDetailAdapter(Context context) {
			rowInflater = LayoutInflater.from(context);
			cellInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return runnerGroups.size();
		}

		public Object getItem(int position) {
			return runnerGroups.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh row on every call without using convertView, and stacks up to 34 cells,
		 * each followed by a 1-pixel divider. Only the first cell registers its starter TextView
		 * in detailStarterViews, while every cell's silk image is appended to silkViews; the
		 * position-based updates and the silk callback depend on both.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			RunnerInfo runnerInfo = null;
			View rowView = rowInflater.inflate(
					R.layout.race_day_detail_sync_soll_info_item_activity, null);
			ViewGroup cellsLayout = (LinearLayout) rowView;
			int runnerCount = ((List<RunnerInfo>) runnerGroups.get(position))
					.size();
			if (34 <= runnerCount) {
				runnerCount = 34;
			}

			for (int i = 0; i < runnerCount; i++) {
				RunnerDetailHolder holder = new RunnerDetailHolder();

				runnerInfo = (RunnerInfo) ((List<RunnerInfo>) runnerGroups
						.get(position)).get(i);
				LinearLayout cellLayout = null;
				cellLayout = (LinearLayout) cellInflater.inflate(
						R.layout.race_day_detail_eachs_horse_detail_item_activity,
						null);

				// -1 is MATCH_PARENT width, paired with the fixed rowHeight.
				cellLayout
						.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
				cellsLayout.addView(cellLayout);

				if (i == 0) {
					holder.starterNo = ((TextView) cellLayout
							.findViewById(R.id.each_horse_detail_horse_num));
					detailStarterViews.put(runnerInfo.getStarter_no(),
							holder.starterNo);
				}

				holder.silkImage = ((ImageView) cellLayout
						.findViewById(R.id.each_horse_horse_outside));
				holder.barrierDraw = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_chugeweizhi));
				holder.jockey = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_jockey));
				holder.allowance = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_allowan));
				holder.trainer = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_train));
				holder.handicapWeight = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_weight));
				holder.weightDiff = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_weight_differ));
				holder.rating = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_horse_score));
				holder.ratingDiff = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_horse_score_differ));
				holder.age = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_horse_age));
				holder.horseWeight = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_weight_horse));
				holder.horseWeightDiff = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_weight_horse_differ));
				holder.equipment = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_horse_shaoxie));
				holder.country = ((TextView) cellLayout
						.findViewById(R.id.each_horse_horse_horse_city));

				silkViews.add(holder.silkImage);
				bindDetailRow(holder, cellLayout, runnerInfo);
				View splitLine = new View(HorseRaceOverSeasActivity.this.context);
				splitLine.setBackgroundResource(R.drawable.tip_line);
				splitLine.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
				((ViewGroup) rowView).addView(splitLine);
			}

			return rowView;
		}
	}

	public class HorseListAdapter extends BaseAdapter {
		public LayoutInflater rowInflater;
		public LayoutInflater cellInflater;
		public int cellIndex = 0;

		public HorseListAdapter(Context context) {
			this.rowInflater = LayoutInflater.from(context);
			this.cellInflater = LayoutInflater.from(context);
		}

		public void resetCounter() {
			cellIndex = 0;
		}

		public int getCount() {
			return runnerGroups.size();
		}

		public Object getItem(int position) {
			return runnerGroups.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A failed inflate returns convertView unchanged. Cells are capped at maxRunners. The
		 * first cell registers its starter view and shows the starter number, and each cell's
		 * image view gets the click listener, tagged with the running cellIndex. An exception
		 * part-way through returns the row with the cells built so far.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = null;
			try {
				rowView = rowInflater.inflate(
						R.layout.horse_number_list_item_activity, null);
			} catch (Exception ex) {
				return convertView;
			}
			try {
				ViewGroup cellsLayout = (LinearLayout) rowView;
				int size = ((List<RunnerInfo>) runnerGroups.get(position))
						.size();
				if (maxRunners <= size)
					size = maxRunners;
				for (int i = 0; i < size; i++) {
					LinearLayout cellLayout = null;
					cellLayout = (LinearLayout) cellInflater.inflate(
							R.layout.horse_number_view_item_activity, null);
					cellLayout
							.setLayoutParams(new LinearLayout.LayoutParams(-1,
									rowHeight));
					cellsLayout.addView(cellLayout);
					RunnerInfo runnerInfo = (RunnerInfo) ((List<RunnerInfo>) runnerGroups
							.get(position)).get(i);

					TextView raceStartNo = cellLayout.findViewById(R.id.each_horse_number);

					TextView horseCname = cellLayout.findViewById(R.id.each_horse_name);

					if (i == 0) {
						TextView starter = (TextView) cellLayout
								.findViewById(R.id.race_start_no);

						starterNoViews.put(runnerInfo.getStarter_no(), starter);
						raceStartNo.setText(runnerInfo.getStarter_no());
					}
					View scrollView = cellLayout.findViewById(R.id.each_horse_tyleimg);
					scrollView.setOnClickListener(horseClickListener);
					scrollView.setTag(Integer.valueOf(cellIndex));

					cellIndex += 1;
					horseCname.setText(runnerInfo.getHorse_cname());
					// The values are compared with "1"; a null from either getter throws, and the
					// outer catch ends the row there.
					if (runnerInfo.getScratch().equals("1")) {
						// A scratched runner gets gray text, and a reserve runner gets a gray background.
						raceStartNo.setTextColor(Color.LTGRAY);
						horseCname.setTextColor(Color.LTGRAY);
					} else if (runnerInfo.getReserve().equals("1")) {
						raceStartNo.setBackgroundColor(Color.LTGRAY);
						horseCname.setBackgroundColor(Color.LTGRAY);
					} else {
						raceStartNo.setTextColor(Color.BLUE);
						horseCname.setTextColor(Color.BLACK);
					}

					View splitLine = new View(HorseRaceOverSeasActivity.this.context);
					splitLine.setBackgroundResource(R.drawable.tip_line);
					splitLine.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
					((ViewGroup) rowView).addView(splitLine);
				}
				// Row ids start at 1 for position 0.
				rowView.setId(position + 1);

				return rowView;
			} catch (Exception ex) {
			}
			return rowView;
		}
	}

	public class RaceDataLoadTask extends BaseLoadingTask {
		public RaceDataLoadTask(Context context, boolean flag) {
			super(context, "", flag);
		}

		/**
		 * Runs off the UI thread and writes only the shared cache; onPostExecute rebuilds the rows
		 * on the UI thread. Starter numbers 1, 2, 1 give groups [[first, third], [second]].
		 */
		public Void doInBackground(String... params) {
			Map paramMap = new HashMap();
			paramMap.put("MeetingDate", MangoPROApplication.meetingDate);
			paramMap.put("RaceNo", MangoPROApplication.dataCache.raceNo);
			paramMap.put("Venue", MangoPROApplication.dataCache.venue);
			List<RunnerInfo> data = RaceDataLoader.loadRaceCard(paramMap);
			// Horses sharing a starter number form one group, in the order they arrive. A failed
			// load stores nothing, so the next reload asks again.
			if (data != null) {
				Map<String, List<RunnerInfo>> groups = new LinkedHashMap<String, List<RunnerInfo>>();
				for (RunnerInfo runner : data) {
					if (!groups.containsKey(runner.getStarter_no())) {
						groups.put(runner.getStarter_no(), new ArrayList<RunnerInfo>());
					}
					groups.get(runner.getStarter_no()).add(runner);
				}
				MangoPROApplication.dataCache.overseasRunnerMap.put(screenId,
						new ArrayList<List<RunnerInfo>>(groups.values()));
			}
			return super.doInBackground(params);
		}

		/**
		 * Runs even when nothing was stored, in which case loadRunnerGroups reads whatever the
		 * cache already holds; per AsyncTask, it is not reached after a cancel.
		 */
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			loadRunnerGroups();
			refreshLists(false);
		}

		/**
		 * A running load is cancelled before leaving, so its result is not applied to a closing
		 * screen.
		 */
		public void onBack() {
			if (getStatus() == AsyncTask.Status.RUNNING) {
				cancel(true);
			}
			HorseRaceOverSeasActivity.this.onBackPressed();
		}
	}

	@Override
	public void onOrientationChanged(OrientationDetector.Orientation orientation) {
		AppLifecycle lifecycle = AppLifecycle.getInstance();
		// Opens the landscape screen only when rotation is enabled and the detector reports
		// LANDSCAPE; other orientations do nothing.
		if (lifecycle.isRotationEnabled())
			if (orientation == OrientationDetector.Orientation.LANDSCAPE) {
				openLandscapeActivity();
			}

	}
}
