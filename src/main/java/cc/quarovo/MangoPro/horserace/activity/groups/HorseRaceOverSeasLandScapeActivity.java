/*
 * Shows the runners of one overseas race as a landscape table: a narrow left block of starter
 * numbers and horse names and a wide right block of runner details, each built by its own adapter
 * from runnerGroups. Each resume runs reloadData, which reads the race key from the shared data
 * cache. If runners for that key are cached, the table is rebuilt at once; otherwise it is cleared
 * and a LoadRaceTask rebuilds it when the task finishes. Price results arrive through
 * onPriceUpdate. They are written into the head cells stored in numberViews and secondaryViews and
 * compared with the previously saved values, and applyLaneColors recolors those cells after a
 * delay. The two scroll views are kept at the same vertical offset, and turning to portrait or
 * going back forwards to MainActivity.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLifecycle;
import unnamed.BaseFrameActivity;
import unnamed.ClothImageLoader;
import unnamed.FieldNames;
import unnamed.HorseBaseActivity;
import unnamed.ValueFormatter;
import unnamed.Logger2;
import unnamed.OrientationDetector;
import unnamed.RaceResultData;
import unnamed.RunnerDetailHolder;

public class HorseRaceOverSeasLandScapeActivity extends HorseBaseActivity
		implements TwoScrollView.ScrollViewListener, OrientationDetector.OrientationListener {

	public static String logTag = HorseRaceOverSeasLandScapeActivity.class
			.getSimpleName();

	public LinearLayoutForListView topListView;
	public LinearLayoutForListView bottomListView;

	// 需要同步滚动的两个自定义ScrollView
	public TwoScrollView topScrollView;
	public TwoScrollView bottomScrollView;

	/**
	 * Keyed by starter number, with one top head cell per group, taken from the group's first row.
	 * LinkedHashMap keeps insertion order, so values() lists cells in group order, which
	 * displayResult and applyLaneColors index by position. A repeated starter number replaces the
	 * cell but keeps its first position.
	 */
	public Map<String, TextView> numberViews = new LinkedHashMap<String, TextView>();
	/**
	 * Bottom head cells, filled in the same way and in the same order as numberViews.
	 */
	public Map<String, TextView> secondaryViews = new LinkedHashMap<String, TextView>();
	/**
	 * One silk ImageView per built detail row, in build order, with at most maxRunnersPerGroup per
	 * group; updateListener rebuilds the same row numbering to find each image.
	 */
	public List<ImageView> silkViews = new ArrayList<ImageView>();
	/**
	 * Last result per race key, so refreshList can redraw the head cells without waiting for a new
	 * update.
	 */
	public Map<String, RaceResultData> cachedResults = new LinkedHashMap<String, RaceResultData>();
	public LoadRaceTask loadTask;
	public List<List<RunnerInfo>> runnerGroups = new ArrayList<List<RunnerInfo>>();
	/**
	 * Both adapters cut each group to this many rows, and updateListener uses it to step through
	 * silkViews the same way.
	 */
	public final int maxRunnersPerGroup = 34;
	/**
	 * Row height in pixels; onCreate replaces the default of 25 with the horse_race_cell_height
	 * dimension.
	 */
	public int cellHeight = 25;

	public TopRowAdapter topAdapter;
	public DetailRowAdapter bottomAdapter;
	/**
	 * Each item container is tagged with its group position in TopRowAdapter, so the tag read here
	 * is the group index passed on as selectedIndex.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int groupIndex = (Integer) v.getTag();
			// Cleared first so repeated clicks do not pile up copies; all groups are then appended
			// in order as one flat list.
			MangoPROApplication.dataCache.selectedRunners.clear();
			int num = runnerGroups.size();
			if (num > 0) {
				for (int i = 0; i < num; i++) {
					List<RunnerInfo> tempGroup = runnerGroups.get(i);
					MangoPROApplication.dataCache.selectedRunners.addAll(tempGroup);
				}
			}

			RaceContentDetailSeasActivity.selectedIndex = groupIndex;
			Intent intent = new Intent(context,
					RaceContentDetailSeasActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// The same MainActivity statics are set before forwarding as in onNavigateUpClicked,
			// but here the holder is switched to the detail activity.
			MainActivity.ignoreNextResume = true;
			MainActivity.selectedTab = 0;
			RaceGroup.getCachedHolder().enforceSwitch(RaceContentDetailSeasActivity.class); 
			HorseRaceOverSeasLandScapeActivity.this.forwardActivity(MainActivity.class, intent);
		}
	};
	public ClothImageLoader loader;
	/**
	 * Runs when ClothImageLoader finishes: hides the loading dialog and puts each cached silk
	 * drawable into its row image. rowBase is the silkViews index of the current group's first
	 * row. With groups of 3 and 40 runners, group 0 uses indexes 0 to 2 and rowBase becomes 3;
	 * group 1 uses 3 to 36 for j below 34, and rowBase ends at 37.
	 */
	public ClothImageLoader.Callback updateListener = new ClothImageLoader.Callback() {
		@Override
		public void onFinished() {
			try {
				dismissLoading();
				if (silkViews.size() > 0) {
					int rowBase = 0;
					for (int i = 0; i < runnerGroups.size(); i++) {
						List<RunnerInfo> temp = runnerGroups.get(i);
						for (int j = 0; j < temp.size(); j++) {
							RunnerInfo tempRun = temp.get(j);
							int index = rowBase + j;
							// j below the cap matches the rows the adapter built, and the size
							// check skips rows that are not built yet.
							if (j < maxRunnersPerGroup && index < silkViews.size()) {
								ImageView silkView = silkViews.get(index);
								String imageName = tempRun.getSilk_graphic();
								// Rows whose drawable is still missing keep whatever image they
								// already show.
								Drawable drawable = (Drawable) MangoPROApplication.dataCache.silkDrawables
										.get(imageName);
								if (drawable != null && silkView != null) {
									silkView.setImageDrawable(drawable);
								}
							}
						}
						rowBase += Math.min(temp.size(), maxRunnersPerGroup);
					}
				}
			} catch (Exception ex) {
				Logger2.error(logTag, "update horse cloth exception!");
			}
		}
	};
	/**
	 * Set while one scroll view is being moved to match the other, so that move is not mirrored
	 * back.
	 */
	public boolean scrolling = false;

	public HorseRaceOverSeasLandScapeActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before bindHeaderViews and bindViews look up their views.
		super.onCreate(savedInstanceState);

		int id = R.layout.horserace_overseas_landscape;
		setContentView(id);
		bindHeaderViews();
		bindViews();
		initViews();
		applyLandscapeStatusBar();
		Resources resources = getResources();
		cellHeight = resources.getDimensionPixelOffset(R.dimen.horse_race_cell_height);
	}

	@Override
	public void onPause() {
		// The win item is released, not only suspended, so the portrait card can take it again.
		sendMessage("horse_sid_win" + screenId);
		super.onPause();
		if (loader != null) {
			loader.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadData();
	}

	/**
	 * The groups come from fillRunnerGaps. The map entry that reloadData checks only decides
	 * whether a load is needed.
	 */
	public void reloadRunnerGroups() {
		runnerGroups = BaseFrameActivity.fillRunnerGaps();
	}

	private void reloadData() {
		showLoadingDialog();
		// screenId is reassigned from the cache first, because every later step (lookup, cached
		// results, saved values, subscription) is keyed by it.
		screenId = MangoPROApplication.dataCache.raceKey;
		List<List<RunnerInfo>> raceInfo = MangoPROApplication.dataCache.overseasRunnerMap
				.get(screenId);
		if (raceInfo != null) {
			reloadRunnerGroups();
			refreshList(true);
		} else {
			// With the cell maps emptied, displayResult writes nothing while loading, so results
			// cannot land in the previous race's cells.
			numberViews.clear();
			secondaryViews.clear();
			topListView.removeAllViews();
			bottomListView.removeAllViews();
			Runnable loadRunnable = new Runnable() {
				@Override
				public void run() {
					loadData(false);
				}
			};
			// A cache miss loads with ignoreDelay false; the task's onPostExecute then rebuilds
			// the table.
			taskRunner.post(loadRunnable, handler);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onNavigateUpClicked();
	}

	private void cancelLoadTask() {
		// Only a task that is still running is cancelled. Its dialog is dismissed only while the
		// activity is not destroyed.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
			if (!this.isDestroyed())
				loadTask.dismissDialog();
		}
	}

	/**
	 * Writes one text into every head cell, with black text on colorPrimary for top cells and on
	 * white for bottom cells. refreshList calls it with "" when no result is cached for the race.
	 */
	private void setLaneTexts(String text) {
		List<TextView> list = new ArrayList<TextView>(numberViews.values());
		int size = list.size();
		TextView view = null;
		for (int i = 0; i < size; i++) {
			view = list.get(i);
			view.setTextColor(Color.BLACK);
			view.setText(text);
			view.setBackgroundColor(colorPrimary);
		}
		list = new ArrayList<TextView>(secondaryViews.values());
		size = list.size();
		view = null;
		for (int i = 0; i < size; i++) {
			view = list.get(i);
			view.setTextColor(Color.BLACK);
			view.setText(text);
			view.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Only the first runner of the first group and of the last group are checked. If either silk
	 * is missing from the cache, one loader is started for all of them. Any exception, such as an
	 * empty first group, is swallowed and no loader starts.
	 */
	private void preloadSilks() {
		try {
			if (runnerGroups != null) {
				if (runnerGroups.size() > 0) {
					String first = runnerGroups.get(0).get(0).getSilk_graphic();
					String last = runnerGroups.get(runnerGroups.size() - 1)
							.get(0).getSilk_graphic();
					if (MangoPROApplication.dataCache.silkDrawables
							.get(first) == null
							|| MangoPROApplication.dataCache.silkDrawables
									.get(last) == null) {
						loader = new ClothImageLoader(getDialogContext(),true,
								updateListener);
						loader.execute();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * A new task is created on each call, because an AsyncTask instance can be executed only once.
	 */
	private void loadData(boolean ignoreDelay) {
		loadTask = new LoadRaceTask(this, ignoreDelay);
		loadTask.execute();
	}

	private void bindViews() {
		topListView = findViewById(R.id.top_listview);
		bottomListView = findViewById(R.id.bottom_listview);
		topScrollView = findViewById(R.id.top_scroll_view);
		bottomScrollView = findViewById(R.id.bottom_scroll_view);

		topScrollView.setScrollViewListener(this);
		bottomScrollView.setScrollViewListener(this);
		setFieldNames(FieldNames.landscapeFields);
	}

	/**
	 * Fills one detail row. The silk image is set only when already cached; otherwise
	 * updateListener sets it after the loader finishes.
	 */
	private void fillRunnerRowContent(RunnerDetailHolder runner,
			LinearLayout linearLayout, RunnerInfo runnerInfo) {
		String imageName = runnerInfo.getSilk_graphic();
		Drawable drawable = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(imageName);
		if (drawable != null) {
			runner.silkImage.setImageDrawable(drawable);
		}

		// A null or "None" barrier draw shows as "-".
		String barrierDraw = runnerInfo.getBarrier_draw();
		runner.barrierText.setText(null == barrierDraw
				|| "None".equals(barrierDraw) ? "-"
				: barrierDraw);

		runner.jockeyText.setText(runnerInfo.getJockey_cname());

		String allowance = null;

		// The allowance shown is the regular one unless it is "0", in which case the freelance one
		// is used, and "" if that is also "0". For example, allowance "0" and freelance "3" shows
		// "3"; "None" from either source becomes "".
		if ("0".equals(runnerInfo.getAllowance())) {
			if ("0".equals(runnerInfo.getFreelance_allowance())) {
				allowance = "";
			} else {
				allowance = runnerInfo.getFreelance_allowance();
			}
		} else {
			allowance = runnerInfo.getAllowance();
		}
		if ("None".equals(allowance)) {
			allowance = "";
		}
		// The color 0xff298c08 is set only for a non-empty allowance, so an empty one keeps the
		// inflated layout's default color.
		if (!"".equals(allowance) && allowance != null) {
			runner.allowanceText.setTextColor(0xff298c08);
		}
		runner.allowanceText.setText(allowance);

		runner.trainerText.setText(runnerInfo.getTrainer_cname());

		runner.weightText.setText(runnerInfo.getHandicap_weight());

		// This diff and the rating and horse weight diffs follow one rule: text starting with "+"
		// turns red and anything else gets 0xff298c08. formatDiff turns "0" and "-" into "-0", so
		// "+2" is red while "0" shows "-0" in the other color.
		String handicap_weight_diff = formatDiff(runnerInfo
				.getHandicap_weight_diff());
		runner.weightDiffText.setText(handicap_weight_diff);
		boolean handicap_weight_diff_status = runner.weightDiffText.getText().toString()
				.trim().startsWith("+");
		TextView displayView = runner.weightDiffText;
		if (handicap_weight_diff_status) {
			displayView.setTextColor(Color.RED);
		} else {
			displayView.setTextColor(0xff298c08);
		}

		runner.ratingText.setText(runnerInfo.getRating());

		String vRatingDiff = formatDiff(runnerInfo.getRating_diff());
		runner.ratingDiffText.setText(vRatingDiff);

		boolean vRatingDiff_status = runner.ratingDiffText.getText().toString().trim()
				.startsWith("+");
		TextView displayRatingView = runner.ratingDiffText;
		if (vRatingDiff_status) {
			displayRatingView.setTextColor(Color.RED);
		} else {
			displayRatingView.setTextColor(0xff298c08);
		}

		runner.ageText.setText(runnerInfo.getAge());
		runner.horseWeightText.setText(runnerInfo.getHorse_weight());

		String horse_wgt_diff = formatDiff(runnerInfo.getHorse_wgt_diff());
		runner.horseWeightDiffText.setText(horse_wgt_diff);

		boolean wgt_status = runner.horseWeightDiffText.getText().toString().trim()
				.startsWith("+");
		TextView displayWgtView = runner.horseWeightDiffText;
		if (wgt_status) {
			displayWgtView.setTextColor(Color.RED);
		} else {
			displayWgtView.setTextColor(0xff298c08);
		}

		// for equip and country code
		runner.gearText.setText(runnerInfo.getEquipment());
		runner.countryText.setText(runnerInfo.getHorse_country_tc());
	}

	/**
	 * Returns "-0" for "0" or "-" and every other value unchanged, null included.
	 */
	private String formatDiff(String diffValue) {
		if ("0".equals(diffValue) || "-".equals(diffValue)) {
			diffValue = "-0";
		}
		return diffValue;
	}

	/**
	 * Runs the shared race load, then rebuilds the groups and calls refreshList(false), which
	 * subscribes to prices instead of scheduling another load.
	 */
	public class LoadRaceTask extends RaceDataTask {
		public LoadRaceTask(Context context, boolean ignoreDelay) {
			super(context, ignoreDelay);
		}

		@Override
		public Void doInBackground(String... arg0) {
			return super.doInBackground(arg0);
		}

		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			reloadRunnerGroups();
			refreshList(false);
		}

		/**
		 * Called when the user backs out during loading: cancels the task if it is still running,
		 * then leaves the screen.
		 */
		@Override
		public void onBack() {
			if (this.getStatus() == Status.RUNNING) {
				this.cancel(true);
			}
			HorseRaceOverSeasLandScapeActivity.this.onBackPressed();
		}
	}

	/**
	 * The result map is keyed by running index: the first winFields.length keys feed the top cells
	 * and the next placeFields.length keys feed the bottom cells. If there were 14 win fields,
	 * bottom cells would read keys 14 and up. A value differing from the saved list gets a yellow
	 * background. currentSaved becomes the saved list for the next comparison; it gets "" for
	 * positions without a cell and nothing for null values.
	 */
	private void displayResult(RaceResultData result) {
		if (result != null) {
			Map<Integer, String> map = result.valuesByIndex;
			int index = 0;
			TextView view = null;
			List<String> currentSaved = new ArrayList<String>();
			List<String> pre = MangoPROApplication.dataCache.savedResults.get(screenId);
			boolean priorExists = pre == null ? false : true;
			if (map != null && map.size() > 0) {
				if (numberViews.size() > 0 && secondaryViews.size() > 0) {
					List<TextView> list = new ArrayList<TextView>(
							numberViews.values());
					for (int i = 0; i < FieldNames.winFields.length; i++) {
						String number = map.get(index);
						if (i < list.size()) {
							view = list.get(i);
							if (number != null) {
								if (priorExists && i < pre.size()) {
									String orig = pre.get(i);
									if (!number.equals(orig)) {
										view.setBackgroundResource(R.color.yellow_bgcolor);
									}
								}
								// The top cell at position index is blanked once index reaches
								// runnerCount. For example, a count of 2 shows positions 0
								// and 1 and blanks the rest.
								if (MangoPROApplication.dataCache.runnerCount <= index) {
									view.setText("");
								} else {
									view.setText(number);
									ValueFormatter.getInstance().apply(
											"", number, view);
								}
								currentSaved.add(number);
							}
						} else {
							currentSaved.add("");
						}
						index++;
					}
					list = new ArrayList<TextView>(secondaryViews.values());
					// Counts bottom cells actually filled, so blanking against runnerCount starts
					// from zero here instead of from the win-field offset held in index.
					int deadHead = 0;
					for (int i = 0; i < FieldNames.placeFields.length; i++) {
						String number = map.get(index);
						if (i < list.size()) {
							view = list.get(i);
							if (number != null) {
								if (priorExists && index < pre.size()) {
									String orig = pre.get(index);
									if (!number.equals(orig)) {
										view.setBackgroundResource(R.color.yellow_bgcolor);
									}
								}
								if (MangoPROApplication.dataCache.runnerCount <= deadHead) {
									view.setText("");
								} else {
									view.setText(number);
									ValueFormatter.getInstance().apply(
											"", number, view);
								}
								deadHead++;
								currentSaved.add(number);
							}
						} else {
							currentSaved.add("");
						}
						index++;
					}
				}
			}
			// Both caches are updated even when the map is empty; the saved list is then empty and
			// the next result marks nothing as changed.
			cachedResults.put(screenId, result);
			MangoPROApplication.dataCache.savedResults.put(screenId, currentSaved);

			// colorize lanes
			Runnable laneRunnable = new Runnable() {
				@Override
				public void run() {
					applyLaneColors(result);
				}
			};
			// Lane colors run 600 ms later and set a background on every head cell, so the yellow
			// change mark is replaced after that delay.
			taskRunner.postDelayed(laneRunnable, handler, 600);
		}
	}

	/**
	 * Each of the four strings holds one digit per cell position, and only "1" marks a cell. For
	 * top cells, the winHfIndex position gets red with white text, then a winDrop50 flag gives
	 * colorSecondary, then a winDrop20 flag gives colorTertiary, and otherwise colorPrimary.
	 * Bottom cells follow the same order with the pla fields and white by default. With winDrop50
	 * "010" and winDrop20 "110", position 0 is tertiary, 1 is secondary and 2 is primary.
	 */
	private void applyLaneColors(RaceResultData currentResult) {
		char[] ca = null;
		int ca_len = 0;
		// A null string leaves its length at 0, so no position is flagged from it.
		if (null != currentResult.winDrop20) {
			ca = currentResult.winDrop20.toCharArray();
			ca_len = ca.length;
		}
		char[] ia = null;
		int ia_len = 0;
		if (null != currentResult.winDrop50) {
			ia = currentResult.winDrop50.toCharArray();
			ia_len = ia.length;
		}
		char[] cd = null;
		int cd_len = 0;
		if (null != currentResult.plaDrop20) {
			cd = currentResult.plaDrop20.toCharArray();
			cd_len = cd.length;
		}
		char[] id = null;
		int id_len = 0;
		if (null != currentResult.plaDrop50) {
			id = currentResult.plaDrop50.toCharArray();
			id_len = id.length;
		}
		int ca_dead_heat = currentResult.winHfIndex;
		int cd_dead_heat = currentResult.plaHfIndex;
		List<TextView> topViews = new ArrayList<TextView>(numberViews.values());
		List<TextView> bottomViews = new ArrayList<TextView>(
				secondaryViews.values());
		TextView tempView = null;
		// The count comes from the top cells, and the bottom cell at the same position is read
		// with the same i.
		for (int i = 0; i < topViews.size(); i++) {
			tempView = topViews.get(i);
			tempView.setTextColor(Color.BLACK);
			tempView = bottomViews.get(i);
			tempView.setTextColor(Color.BLACK);
			// Separate try blocks let a bad character or missing cell in the top half still leave
			// the bottom half colored, and the reverse.
			try {
				if (ca_dead_heat == i) {
					topViews.get(i).setBackgroundColor(Color.RED);
					tempView = topViews.get(i);
					tempView.setTextColor(Color.WHITE);
				} else if (i < ia_len
						&& Integer.parseInt(String.valueOf(ia[i])) == 1) {
					tempView = topViews.get(i);
					tempView.setBackgroundColor(colorSecondary);
					tempView.setTextColor(Color.WHITE);
				} else if (i < ca_len
						&& Integer.parseInt(String.valueOf(ca[i])) == 1) {
					tempView = topViews.get(i);
					tempView.setBackgroundColor(colorTertiary);
					tempView.setTextColor(Color.WHITE);
				} else {
					tempView = topViews.get(i);
					tempView.setBackgroundColor(colorPrimary);
				}
			} catch (Exception ex) {
				Logger2.warn(logTag, "数据传送出错1" + ex.toString());
			}
			try {
				if (cd_dead_heat == i) {
					bottomViews.get(i).setBackgroundColor(Color.RED);
					tempView = bottomViews.get(i);
					tempView.setTextColor(Color.WHITE);
				} else if (i < id_len
						&& Integer.parseInt(String.valueOf(id[i])) == 1) {
					tempView = bottomViews.get(i);
					tempView.setBackgroundColor(colorSecondary);
					tempView.setTextColor(Color.WHITE);
				} else if (i < cd_len
						&& Integer.parseInt(String.valueOf(cd[i])) == 1) {
					tempView = bottomViews.get(i);
					tempView.setBackgroundColor(colorTertiary);
					tempView.setTextColor(Color.WHITE);
				} else {
					tempView = bottomViews.get(i);
					tempView.setBackgroundColor(Color.WHITE);
				}
			} catch (Exception ex) {
				Logger2.warn(logTag, "數據傳輸出錯2" + ex.toString());
			}
		}
	}

	@Override
	public void onPriceUpdate(RaceResultData result) {
		final RaceResultData data = result;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				displayResult(data);
			}
		};
		taskRunner.post(runnable, handler);
	}

	
	public void onGroupSelected(int groupId) {
		return;
	}

	/**
	 * getView inflates a fresh block on every call and does not reuse convertView. Each block
	 * holds up to maxRunnersPerGroup rows of starter number and horse name, each followed by a
	 * one-pixel divider. Only the first row of a group registers the head result cells and shows
	 * the starter number.
	 */
	public class TopRowAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public LayoutInflater rowInflater;

		public TopRowAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			rowInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return runnerGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return runnerGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// If inflation fails, the convertView passed in is returned unchanged.
				convertView = inflater.inflate(
						R.layout.horserace_overseas_race_list_item_left_new,
						null);
			} catch (Exception ex) {
				return convertView;
			}
			try {

				ViewGroup topRaceLayout = (LinearLayout) convertView;

				int runnerSize = runnerGroups.get(position).size();

				// 最多34把馬
				if (maxRunnersPerGroup <= runnerSize) {
					runnerSize = maxRunnersPerGroup;
				}

				for (int i = 0; i < runnerSize; i++) {

					View runner = rowInflater.inflate(R.layout.cell_horserace,
							null);
					ViewGroup row = (LinearLayout) runner;
					row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));

					topRaceLayout.addView(row);

					RunnerInfo info = runnerGroups.get(position).get(i);

					TextView tv_barder = (TextView) runner
							.findViewById(R.id.horserace_list_item_overseas_content_horse_no);

					TextView hrName = (TextView) runner
							.findViewById(R.id.horserace_list_item_overseas_content_horse_name);

					if (i == 0) {
						TextView numView = (TextView) runner
								.findViewById(R.id.horserace_list_item_content_race_result_top_head);
						numberViews.put(info.getStarter_no(), numView);
						TextView secondView = (TextView) runner
								.findViewById(R.id.horserace_list_item_content_race_result_btm_head);
						secondaryViews.put(info.getStarter_no(), secondView);
						tv_barder.setText(info.getStarter_no());
					}
					View overseaItemLayout = runner
							.findViewById(R.id.horserace_list_item_overseas_item_container);
					overseaItemLayout.setOnClickListener(clickListener);
					overseaItemLayout.setTag(position);

					hrName.setText(info.getHorse_cname());
					// Scratched runners get light gray text, reserve runners get light gray
					// backgrounds, and all others get blue numbers with black names. Any exception
					// in the loop ends it, and the rows built so far are returned.
					if (info.getScratch().equals("1")) {
						tv_barder.setTextColor(Color.LTGRAY);
						hrName.setTextColor(Color.LTGRAY);
					} else if (info.getReserve().equals("1")) {

						tv_barder.setBackgroundColor(Color.LTGRAY);
						hrName.setBackgroundColor(Color.LTGRAY);

					} else {
						tv_barder.setTextColor(Color.BLUE);
						hrName.setTextColor(Color.BLACK);
					}
					View bottomLine = new View(
							HorseRaceOverSeasLandScapeActivity.this.context);
					bottomLine.setBackgroundResource(R.color.table_line_color);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);

					bottomLine.setLayoutParams(params);

					((ViewGroup) convertView).addView(bottomLine);

				}
				// Block ids run 1, 2, … by group position.
				int id = position + 1;
				convertView.setId(id);
			} catch (Exception ex) {

			}
			return convertView;
		}
	}

	/**
	 * Builds the detail block for each group the same way as TopRowAdapter, with a holder per row
	 * filled by fillRunnerRowContent. This getView has no try block, so any exception is passed to
	 * the caller.
	 */
	public class DetailRowAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public LayoutInflater rowInflater;

		public DetailRowAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			rowInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return runnerGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return runnerGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = inflater.inflate(
					R.layout.horserace_overseas_race_list_item_right_new, null);
			ViewGroup topRaceLayout = (LinearLayout) convertView;

			int runnerSize = runnerGroups.get(position).size();

			// 最多34把馬
			if (maxRunnersPerGroup <= runnerSize) {
				runnerSize = maxRunnersPerGroup;
			}

			for (int i = 0; i < runnerSize; i++) {
				RunnerDetailHolder Runner = new RunnerDetailHolder();
				RunnerInfo info = runnerGroups.get(position).get(i);

				View runner = rowInflater.inflate(
						R.layout.cell_horserace_detail, null);
				LinearLayout row = (LinearLayout) runner;
				row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));

				topRaceLayout.addView(row);

				Runner.silkImage = (ImageView) row
						.findViewById(R.id.horserace_list_item_overseas_content_horse_icon);
				Runner.barrierText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_barrier_no);
				Runner.jockeyText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_jockey_name);
				Runner.allowanceText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_air);
				Runner.trainerText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_coach_name);
				Runner.weightText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_weight);
				Runner.weightDiffText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_weight_changed);
				Runner.ratingText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_rating);
				Runner.ratingDiffText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_rating_changed);
				Runner.ageText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_age);
				Runner.horseWeightText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_horse_weight);
				Runner.horseWeightDiffText = (TextView) row
						.findViewById(R.id.horserace_list_item_content_horse_weight_changed);
				Runner.gearText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_content_gear);
				Runner.countryText = (TextView) row
						.findViewById(R.id.horserace_list_item_overseas_trainer_location_code);
				// Images are appended in build order, which is the order updateListener relies on.
				silkViews.add(Runner.silkImage);
				fillRunnerRowContent(Runner, row, info);
				View bottomLine = new View(
						HorseRaceOverSeasLandScapeActivity.this.context);
				bottomLine.setBackgroundResource(R.color.table_line_color);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);

				bottomLine.setLayoutParams(params);

				((ViewGroup) convertView).addView(bottomLine);
			}
			return convertView;
		}
	}

	/**
	 * The win pool is subscribed only for a race key longer than two characters.
	 */
	private void requestDetails() {
		if (screenId != null && screenId.length() > 2) {
			subscribeWinPool(screenId);
		}
	}

	/**
	 * The first call creates and sets both adapters; later calls rebind the existing ones through
	 * bindLinearLayout. The cached result is then drawn, or all head cells are blanked. A true
	 * flag, used when runners were cached, schedules a fresh load 600 ms later; false, used after
	 * a load, subscribes to prices directly.
	 */
	private void refreshList(boolean takeInitialDelay) {
		// silkViews is cleared first, because DetailRowAdapter appends one silk image per row as
		// the rows are built again. The result cell maps are cleared for the same reason.
		silkViews.clear();
		numberViews.clear();
		secondaryViews.clear();
		if (topAdapter == null) {
			topAdapter = new TopRowAdapter(this);
			topListView.setAdapter(topAdapter);
		} else {
			topListView.bindLinearLayout();
		}

		if (bottomAdapter == null) {
			bottomAdapter = new DetailRowAdapter(this);
			bottomListView.setAdapter(bottomAdapter);
		} else {
			bottomListView.bindLinearLayout();
		}
		RaceResultData currentResult = cachedResults.get(screenId);
		if (currentResult != null) {
			displayResult(currentResult);
		} else {
			setLaneTexts("");
		}

		if (takeInitialDelay) {
			Runnable loadRunnable = new Runnable() {
				@Override
				public void run() {
					loadData(true);
				}
			};
			taskRunner.postDelayed(loadRunnable, handler, 600);
		} else {
			requestDetails();
		}
		preloadSilks();
	}

	/**
	 * Only the vertical offset is copied, and x is always set to 0. If the other view reports its
	 * own scroll during scrollTo, the flag makes that nested call return at once.
	 */
	@Override
	public void onScrollChanged(TwoScrollView whichScrollView, int x, int y,
			int oldx, int oldy) {
		if (scrolling) {
			return;
		}
		scrolling = true;
		TwoScrollView other = null;
		TwoScrollView topView = topScrollView;
		TwoScrollView bottomView = bottomScrollView;
		if (whichScrollView == topView) {
			other = bottomView;
			other.scrollTo(0, y);
		} else if (whichScrollView == bottomView) {
			other = topView;
			other.scrollTo(0, y);
		}
		scrolling = false;
		return;
	}

	@Override
	public void onOrientationChanged(OrientationDetector.Orientation to) {
		if (AppLifecycle.getInstance().isRotationEnabled()==true && to == OrientationDetector.Orientation.PORTRAIT) {
			onNavigateUpClicked();
		}

	}

	@Override
	public void refreshData() {
		cancelLoadTask();
		reloadData();
	}

	@Override
	public Context getDialogContext() {
		return getParent();
	}

	@Override
	public void onNavigateUpClicked() {
		MangoPROApplication.defaultEnabled = true;
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		MainActivity.ignoreNextResume = true;
		MainActivity.selectedTab = 0;
		RaceGroup.getCachedHolder().enforceSwitch(HorseRaceOverSeasActivity.class);
		this.forwardActivity(MainActivity.class, intent);
	}

}
