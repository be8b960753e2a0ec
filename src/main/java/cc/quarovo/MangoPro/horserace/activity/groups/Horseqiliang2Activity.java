/*
 * Shows jockey and trainer data for each race of the meeting, with one panel per mode and mode
 * buttons to switch between them. A mode click drops the previous streams, then either reuses the
 * static lists in HorseqiliangActivity or requests them from the server. Each list is bound
 * through its adapter, and the first row is clicked by code. A row click rebuilds the per-race
 * rows below and fills the header: from per-jockey detail rows in jockey mode, or from the TNC
 * stream in trainer mode. WINPAY updates for each race are cached in lastWinData on the handler
 * and painted onto the cells registered in jockeyCells or trainerCells, then highlighted after a
 * delay.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.more.QiShiWangActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import com.lightstreamer.client.ItemUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.Globals;
import unnamed.RaceBaseActivity;
import unnamed.FieldNames;
import unnamed.FieldSchema;
import unnamed.FormData;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

/**
 * Acts as its own WINPAY listener through onItemUpdate; the TNC stream uses the separate
 * itemListener field instead.
 */
public class Horseqiliang2Activity extends BaseFrameActivity implements ItemListener {
	// 打印日志用的TAG
	public String logTag = "Horseqiliang2Activity";
	// 记录当前选中骑师索引（未选中为-1）
	public int selectedJockeyIndex = -1;
	// 记录当前选中练马师索引（未选中为-1）
	public int selectedTrainerIndex = -1;
	// 保存骑师行视图映射，便于高亮控制
	public Map jockeyCells = new HashMap();
	// 保存练马师行视图映射，便于高亮控制
	public Map trainerCells = new HashMap();
	// 记录当前场次数量
	public int raceCount = 0;
	// TNC 订阅是否活跃标记
	public boolean tncSubscribed = false;
	// 骑师详细数据（按骑师名称）
	public HashMap jockeyRowData;
	// 当前选中练马师名称
	public String selectedName = "";
	// 各场最近一次 WINPAY 数据
	public HashMap lastWinData = new HashMap();
	// TNC 数据（按名称）
	public HashMap winPoolData;

	// 各场单元格上次显示的值，用于比较变化
	public Map jockeyLastValues = new HashMap();

	// 记录每场订阅名标识
	public String[] raceKeys;
	/**
	 * Title text, switched between the jockey and trainer strings by modeToggleListener.
	 */
	public TextView titleView;
	public TextView headerTextView;
	/**
	 * Left-hand jockey name list; JockeyAdapter gives the child at index n the id n and a FormData
	 * tag, which the row click listener relies on.
	 */
	public LinearLayoutForListView jockeyListView;
	/**
	 * Left-hand trainer name list, built the same way by TrainerAdapter.
	 */
	public LinearLayoutForListView trainerListView;
	/**
	 * Per-race rows for the selected jockey, rebuilt by showJockeyRaces and shown only in jockey
	 * mode.
	 */
	public LinearLayoutForListView jockeyRaceListView;
	/**
	 * Per-race rows for the selected trainer, rebuilt by showTrainerRaces and shown only in
	 * trainer mode.
	 */
	public LinearLayoutForListView trainerRaceListView;
	/**
	 * The single TNC subscription; itemListener reads its field schema to decode updates, so
	 * nothing is decoded until subscribeTnc has built it.
	 */
	public ItemSubscription tncSubscription;
	// 标志是否已经请求过各场次骑师细节，避免重复请求
	public boolean racesRequested = false;
	// 标记是否已自动选中过第一行，避免重复自动选择
	public boolean firstRowAutoSelected = false;
	/**
	 * The button of the active mode is disabled and the other enabled, so only a switch to the
	 * other mode can be tapped.
	 */
	public Button jockeyButton;
	public Button trainerButton;
	public TextView raceLabel;
	public TextView selectedRaceName;//当前选中的骑師/練馬師名稱
	/**
	 * Header value views, filled by showJockeyDetail or showWinPool and reset by
	 * clearHeaderValues.
	 */
	public TextView currentOddsView;
	public TextView totalPointView;
	public TextView ridesView;
	/**
	 * Container of the header views; made visible whenever a mode is chosen.
	 */
	public RelativeLayout headerLayout;

	@Override
	public boolean usesCustomFrame() {
		return true;
	}

	@Override
	// Activity 首次创建阶段：初始化数据结构/绑定视图/注册事件
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: bindViews must run before the listeners are attached, since they use the
		// bound buttons and lists, and both data maps must exist before any request result
		// arrives. No data is loaded here; onResume starts the first load by clicking a mode
		// button.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horse_jockey_trainer);
		jockeyRowData = new HashMap();
		winPoolData = new HashMap();
		bindViews();
		JockeyAdapter jockeyAdapter = new JockeyAdapter(this);
		TrainerAdapter trainerAdapter = new TrainerAdapter(this);
		jockeyButton.setOnClickListener(modeToggleListener);
		trainerButton.setOnClickListener(modeToggleListener);

		readIntentExtras();
		initClickListeners();

		jockeyListView.setOnItemClickListener(jockeyRowClickListener);
		jockeyListView.setAdapter(jockeyAdapter);
		trainerListView.setOnItemClickListener(trainerRowClickListener);
		trainerListView.setAdapter(trainerAdapter);
	}

	//骑师/练马师 按钮
	public View.OnClickListener modeToggleListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both branches reset the header and switch panels, but they drop different streams.
			// Jockey mode drops WINPAY and TNC and clears selectedName. Trainer mode drops only
			// WINPAY, because displayTrainerPanel then needs TNC. The shared flag
			// HorseqiliangActivity.isJockeyMode, read by createRequest and applyWinData, is set
			// before the panel is shown.
			Button button = Horseqiliang2Activity.this.jockeyButton;
			if (v == button) {
				Horseqiliang2Activity.this.titleView.setText(R.string.jockey);
				Horseqiliang2Activity.this.headerTextView.setText(R.string.jockey2);
				Horseqiliang2Activity.this.jockeyButton.setEnabled(false);
				Horseqiliang2Activity.this.trainerButton.setEnabled(true);
				Horseqiliang2Activity.this.jockeyButton.setBackgroundResource(R.drawable.caches);
				Horseqiliang2Activity.this.trainerButton.setBackgroundResource(R.drawable.topmenu_btn_nor);
				// The display method subscribes WINPAY again for every race, so the existing
				// WINPAY subscriptions are removed before it runs.
				Horseqiliang2Activity.this.unsubscribeJockeys();
				Horseqiliang2Activity.this.unsubscribeTnc();
				HorseqiliangActivity.isJockeyMode = true;
				Horseqiliang2Activity.this.selectedName = "";
				Horseqiliang2Activity.this.raceLabel.setText(Horseqiliang2Activity.this.getString(R.string.jockeyName) + ":");
				Horseqiliang2Activity.this.clearHeaderValues();
				Horseqiliang2Activity.this.displayJockeyPanel();

				Horseqiliang2Activity.this.headerLayout.setVisibility(View.VISIBLE);
			} else {
				if (v == Horseqiliang2Activity.this.trainerButton) {
					Horseqiliang2Activity.this.titleView.setText(R.string.horsename2);
					Horseqiliang2Activity.this.headerTextView.setText(R.string.trainer2);
					Horseqiliang2Activity.this.jockeyButton.setEnabled(true);
					Horseqiliang2Activity.this.trainerButton.setEnabled(false);
					Horseqiliang2Activity.this.jockeyButton.setBackgroundResource(R.drawable.topmenu_btn_sel);
					Horseqiliang2Activity.this.trainerButton.setBackgroundResource(R.drawable.caches_sel);
					Horseqiliang2Activity.this.raceLabel.setText(Horseqiliang2Activity.this.getString(2131952097) + ":");
					Horseqiliang2Activity.this.clearHeaderValues();

					Horseqiliang2Activity.this.headerLayout.setVisibility(View.VISIBLE);
					Horseqiliang2Activity.this.unsubscribeJockeys();
					HorseqiliangActivity.isJockeyMode = false;
					Horseqiliang2Activity.this.displayTrainerPanel();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// When AppState.skipResume is set, nothing here runs, so the streams stay as onPause left
		// them.
		if (AppState.skipResume) {
			return;
		}

		// Intent extras may replace raceKeys and always overwrite raceCount, with 0 when the
		// "race" extra is missing.
		readIntentExtras();
		if (hasActiveHelper()) {
			return;
		}

		// Example: launched without a "race" extra, raceCount is 0, so the keys are rebuilt from
		// dataCache.raceList.
		if (raceCount == 0 || raceKeys == null || raceKeys.length <= 0) {
			raceCount = this.loadRaceKeys();
		}

		// Clears the previous selection before the mode button rebuilds the panel.
		selectedJockeyIndex = -1;
		selectedTrainerIndex = -1;
		selectedName = "";
		// performClick runs modeToggleListener, which drops the streams, switches panels, loads or
		// reuses the list and subscribes again.
		if (HorseqiliangActivity.isJockeyMode) {
			jockeyButton.performClick();
		} else {
			trainerButton.performClick();
		}
	}

	@Override
	public void onPause() {
		// Drops the WINPAY and TNC streams while the screen is paused; onResume restores them
		// through the mode button click.
		super.onPause();
		this.unsubscribeJockeys();
		unsubscribeTnc();
	}

	/**
	 * 首次加载
	 */
	@Override
	public void onFirstLoad(boolean clearSelection) {
		// With clearSelection true, the shared dataCache.cachedItems is emptied as well.
		if (clearSelection) {
			selectedJockeyIndex = -1;
			selectedTrainerIndex = -1;
			MangoPROApplication.dataCache.cachedItems.clear();
		}
		// Clears the shared lists and the request flag. The next panel display then goes through
		// loadData, and fetchJockeyDetails sends fresh per-jockey requests.
		HorseqiliangActivity.jockeyList.clear();
		HorseqiliangActivity.trainerList.clear();
		racesRequested = false;
		jockeyRowData.clear();
		winPoolData.clear();
		this.selectedJockeyIndex = -1;
		this.selectedTrainerIndex = -1;
		this.selectedName = "";

		// 重新加载 raceKeys
		raceCount = this.loadRaceKeys();
		// 复现 onResume 的选择逻辑
		if (HorseqiliangActivity.isJockeyMode) {
			jockeyButton.performClick();
		} else {
			trainerButton.performClick();
		}
	}

	@Override
	public ActivitySwitcher createNavigator() {
		// Caches the QISHIWANG extra in isQiShiWang for onBackPressed and the switch button. The
		// navigator returned is MoreGroup's helper when the flag is set and RaceGroup's holder
		// otherwise.
		isQiShiWang = false;
		Intent intent = this.getIntent();
		if (intent != null) {
			isQiShiWang = intent.getBooleanExtra("QISHIWANG", false);
		}
		if (isQiShiWang) {
			return MoreGroup.getCachedHelper();
		}
		return RaceGroup.getCachedHolder();
	}

	/**
	 * Set by createNavigator; true only when the launching intent carried QISHIWANG set to true.
	 */
	public boolean isQiShiWang = false;

	@Override
	public void onBackPressed() {
		// With the flag set, back reorders QiShiWangActivity to the front. It passes ROW_ID 2 if
		// HorseqiliangActivity.isFirstRowMode is set and 1 otherwise. Without the flag, goBack
		// handles navigation.
		if (isQiShiWang) {
			Intent intent = new Intent(this, QiShiWangActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			if (HorseqiliangActivity.isFirstRowMode) {
				intent.putExtra("ROW_ID", 2);
			} else {
				intent.putExtra("ROW_ID", 1);
			}
			forwardActivity(QiShiWangActivity.class, intent);
			return;
		}
		goBack();
	}

	// ========== 视图初始化 ==========
	// ========== 内部方法 ==========

	// 绑定布局中的控件引用，并设置默认文案
	public final void bindViews() {
		// The value views are looked up inside headerLayout, so it must be found first.
		headerLayout = findViewById(R.id.layout_britishlevels);
		raceLabel = this.headerLayout.findViewById(R.id.text1);
		selectedRaceName = this.headerLayout.findViewById(R.id.text2);
		currentOddsView = this.headerLayout.findViewById(R.id.u045);
		totalPointView = this.headerLayout.findViewById(R.id.u046);
		ridesView = this.headerLayout.findViewById(R.id.u065);
		jockeyListView = findViewById(R.id.jockeylView);
		trainerListView = findViewById(R.id.trainerView);
		jockeyRaceListView = findViewById(R.id.jockeyRacesView);
		trainerRaceListView = findViewById(R.id.trainerRacesView);

		jockeyButton = findViewById(R.id.buttonJockeyGroups);
		trainerButton = findViewById(R.id.buttonTrainerGroups);
		titleView = findViewById(R.id.item4);
		headerTextView = findViewById(R.id.trainers);

		// Jockey label by default; modeToggleListener rewrites it for each mode.
		raceLabel.setText(this.getString(R.string.jockeyName) + ":");
	}

	// 返回按钮与切换页面按钮
	public final void initClickListeners() {
		// Back control: empties the shared jockey and trainer lists before leaving, so the panels
		// request them again on the next display.
		findViewById(2131298404).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HorseqiliangActivity.jockeyList.clear();
				HorseqiliangActivity.trainerList.clear();
				Horseqiliang2Activity.this.onBackPressed();
			}
		});
		findViewById(2131296481).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switch control: brings HorseqiliangActivity to the front and passes isQiShiWang
				// on to it.
				Intent intent = new Intent(Horseqiliang2Activity.this, HorseqiliangActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("QISHIWANG", Horseqiliang2Activity.this.isQiShiWang);
				Horseqiliang2Activity.this.forwardActivity(HorseqiliangActivity.class, intent);
			}
		});
	}

	// 从 Intent 读取额外参数（订阅项、场次数量等）
	public final void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// Only a non-null array replaces raceKeys, so keys built earlier by loadRaceKeys
			// survive an intent without them.
			if (intent.getStringArrayExtra("subscribeItems") != null) {
				raceKeys = intent.getStringArrayExtra("subscribeItems");
			}

			raceCount = intent.getIntExtra("race", 0);
		}
	}

	// 根据全局场次信息生成每场的订阅名（场地-场次）
	public final int loadRaceKeys() {
		// Builds one key per race from the venue, a dash and the race number; for example venue
		// "X" and race 3 give "X-3". These keys name the WINPAY items and index jockeyCells,
		// trainerCells, jockeyLastValues and lastWinData. With an empty race list it returns 0 and
		// leaves raceKeys unchanged.
		int size = MangoPROApplication.dataCache.raceList.size();
		if (size == 0) {
			return 0;
		}
		raceKeys = new String[size];
		for (int i = 0; i < size; i++) {
			RaceInfo info = (RaceInfo) MangoPROApplication.dataCache.raceList.get(i);
			raceKeys[i] = info.getVenue() + "-" + info.getRace_no();
		}
		return MangoPROApplication.dataCache.raceList.size();
	}

	// 构建 TNC 订阅字段名称数组（prefix1 至 prefix21）
	public final String[] buildItemNames(String prefix) {
		// Produces 21 names numbered from 1; for example "SelNo" gives "SelNo1" to "SelNo21".
		// subscribeTnc and its decoding loop rely on this fixed count.
		String[] names = new String[21];

		for (int i = 0; i < 21; i++) {
			names[i] = prefix + (i + 1);
		}

		return names;
	}

	// 展示骑师面板：切换列表显隐、请求数据并订阅赢盘
	public final void displayJockeyPanel() {

		jockeyListView.setVisibility(View.VISIBLE);
		jockeyRaceListView.setVisibility(View.VISIBLE);

		trainerListView.setVisibility(View.GONE);
		trainerRaceListView.setVisibility(View.GONE);

		// The cached list is reused only when it is non-empty and the list view already has rows.
		// Otherwise loadData goes through createRequest and onRequestResult, which then fetches
		// details and selects the first row itself.
		if (HorseqiliangActivity.jockeyList.size() > 0 && jockeyListView.getChildAt(0) != null) {
			// Sends nothing if details were already requested, but still resets the auto-select
			// flag.
			this.fetchJockeyDetails();

			selectFirstJockey();
		} else {
			loadData();
		}
		// WINPAY is subscribed right away, even before the list arrives; updates land in
		// lastWinData and are replayed when the race rows are built.
		this.subscribeWinPools();
	}

	// 展示练马师面板：切换列表显隐、订阅 TNC 并订阅赢盘
	public final void displayTrainerPanel() {
		jockeyListView.setVisibility(View.GONE);
		jockeyRaceListView.setVisibility(View.GONE);

		trainerListView.setVisibility(View.VISIBLE);
		trainerRaceListView.setVisibility(View.VISIBLE);

		// TNC supplies the trainer header values, so it is subscribed before the first row is
		// clicked; on the load path, onRequestResult does both instead.
		if (HorseqiliangActivity.trainerList.size() > 0 && trainerListView.getChildAt(0) != null) {
			subscribeTnc();
			selectFirstTrainer();
		} else {
			loadData();
		}

		this.subscribeWinPools();
	}

	@Override
	public ResultCode createRequest() {
		// Requests type 0 with tag "Jockeysrides" in jockey mode, and type 1 with tag
		// "trainersentries" otherwise. The tag is how onRequestResult tells the responses apart.
		if (HorseqiliangActivity.isJockeyMode) {
			ApiRequests.requestJockeysTrainersEntries(context, this, 0, "Jockeysrides");
		} else {
			ApiRequests.requestJockeysTrainersEntries(context, this, 1, "trainersentries");
		}
		return ResultCode.OK;
	}

	// 处理服务器返回：骑师列表、练马师列表或单个骑师的详细数据
	@Override
	public void onRequestResult(RecallInfoRequest.ResultData result) {
		// Any code other than "0" is shown as a message, and the rest of the method, including the
		// auto-select check, is skipped.
		if (!result.code.equals("0")) {
			showMessage(result.message);
			return;
		}
		if (result.tag.equals("Jockeysrides")) {
			// The result replaces the shared static list before its size is checked, so an empty
			// result also leaves jockeyList empty.
			if ((HorseqiliangActivity.jockeyList = result.items).size() <= 0) {
				showLoadError();
				return;
			}
			HorseqiliangActivity.sortJockeys();
			// UI work is posted to handler in this order: the loading indicator is dismissed,
			// detail requests are started, rows are bound from the adapter, and then the first row
			// is clicked.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					Horseqiliang2Activity.this.dismissLoading();
					Horseqiliang2Activity.this.fetchJockeyDetails();
					if (Horseqiliang2Activity.this.jockeyListView != null) {
						Horseqiliang2Activity.this.jockeyListView.bindLinearLayout();
						Horseqiliang2Activity.this.selectFirstJockey();
					}
				}
			};
			taskRunner.post(r, handler);
		} else if (result.tag.equals("trainersentries")) {
			if ((HorseqiliangActivity.trainerList = result.items).size() <= 0) {
				showLoadError();
				return;
			}
			HorseqiliangActivity.sortTrainers();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					Horseqiliang2Activity.this.dismissLoading();
					// TNC is subscribed before the rows are bound, so the first trainer's header
					// can fill once stream data arrives.
					Horseqiliang2Activity.this.subscribeTnc();
					if (Horseqiliang2Activity.this.trainerListView != null) {
						Horseqiliang2Activity.this.trainerListView.bindLinearLayout();
						Horseqiliang2Activity.this.selectFirstTrainer();
					}
				}
			};
			taskRunner.post(r, handler);
		} else {
			// Any other tag is a per-jockey detail response sent by fetchJockeyDetails. Only its
			// first row is used, stored in jockeyRowData under its name column, whose index
			// ApiRequests.jkcIndexMap gives under "SelCname". A missing index or a short row
			// throws and is only logged.
			List rows = result.rows;
			if (rows != null && rows.size() > 0) {
				String[] dataArray = (String[]) rows.get(0);
				try {
					int nameIndex = (Integer) ApiRequests.jkcIndexMap.get("SelCname");
					String name = dataArray[nameIndex];
					if (name != null && name.length() > 0) {
						if (Globals.debugEnabled) {
							Logger2.debug(this.logTag, "selCname==" + dataArray[nameIndex]);
						}
						jockeyRowData.put(dataArray[nameIndex], dataArray);
					}
				} catch (Exception e) {
					Logger2.error(this.logTag, e.toString());
				}
			}
		}
		// 首位骑师的数据到达后自动选中一次
		if (!firstRowAutoSelected && HorseqiliangActivity.isJockeyMode && !jockeyRowData.isEmpty()) {
			// The first row was clicked before its detail existed, so its header kept the
			// placeholders. When the detail keyed by that row's shown name arrives, the first row
			// is clicked again, at most once per fetchJockeyDetails call. Details for other
			// jockeys do not trigger this.
			View firstRow = this.jockeyListView.getChildAt(0);
			if (firstRow != null) {
				TextView nameView = firstRow.findViewById(R.id.item4);
				if (nameView != null && jockeyRowData.containsKey(nameView.getText().toString())) {
					firstRowAutoSelected = true;
					selectFirstJockey();
				}
			}
		}
	}

	// 为每位骑师请求详细数据（仅请求一次）
	public final void fetchJockeyDetails() {
		// The auto-select flag is reset on every call, even when no requests are sent. Requests go
		// out once per load, guarded by racesRequested, which onFirstLoad clears.
		this.firstRowAutoSelected = false;
		if (!this.racesRequested && HorseqiliangActivity.jockeyList.size() > 0) {
			for (Object o : HorseqiliangActivity.jockeyList) {
				FormData jockeyInfor = (FormData) o;
				Map jockeyInfroMap = jockeyInfor.getParams();
				String jk_value = (String) jockeyInfroMap.get("JockeyCname");
				if (jk_value != null && jk_value.length() > 0) {
					try {
						// The name is percent-encoded twice; for example a space becomes "+" after
						// the first pass and "%2B" after the second. If encoding throws, the value
						// as far as it got is still sent.
						jk_value = URLEncoder.encode(jk_value, "UTF-8");
						jk_value = URLEncoder.encode(jk_value, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The tag carries the encoded name and matches neither list tag, so every
					// response lands in the detail branch of onRequestResult.
					ApiRequests.requestJockeyRidesJkc(context, this, jk_value, "getHkjcAllData" + jk_value);
				}
			}
			this.racesRequested = true;
		}
	}

	// 根据服务器返回数据构建练马师分组，将各场赛事展平
	public final void showTrainerRaces(FormData formData) {
		// Rebuilds the trainer's race rows from scratch. Entries are grouped by trimmed RaceNo,
		// then races 1 to raceCount are walked in order. A race with entries gets one row per
		// entry, and a race without any gets a row holding only its label. Each entry's odds view
		// is registered in trainerCells under the race key, with "Win" plus its StarterNo as the
		// cell key.
		this.trainerRaceListView.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout linearLayout = null;
		List alltrain_race = new ArrayList();
		TrainerGroup group = new TrainerGroup();
		Map allRaces = group.getRows();
		Map formParams = formData.getParams();
		String traincname = (String) formParams.get("TrainerCname");
		group.setTrainerName(traincname);
		List race_items = formData.getEntries();

		for (Object race : race_items) {
			FormData.Entry entry = (FormData.Entry) race;
			Map itmes = entry.getValues();
			String raceno = (String) itmes.get("RaceNo");
			// Entries with an empty RaceNo are left out of every group.
			if (!"".equals(raceno)) {
				List list_race_items = null;
				if (allRaces.get(raceno.trim()) != null) {
					list_race_items = (List) allRaces.get(raceno.trim());
				} else {
					list_race_items = new ArrayList();
				}

				list_race_items.add(entry);
				allRaces.put(raceno.trim(), list_race_items);
			}
		}

		// Only one group is built here, so the loop below runs once.
		alltrain_race.add(group);

		for (Object o : alltrain_race) {
			TrainerGroup trainergroup = (TrainerGroup) o;
			Map row = trainergroup.getRows();
			List counts = new ArrayList();

			for (Object listraceitems : row.values()) {
				int count = ((List) listraceitems).size();
				counts.add(count);
			}

			// After sorting, the last count is the largest number of entries in any race; for
			// example races with 1, 3 and 2 entries give 3. With no grouped entries the group is
			// skipped, and the list stays empty with nothing replayed.
			Collections.sort(counts);
			if (counts.size() <= 0) {
				continue;
			}

			trainergroup.setCount((Integer) counts.get(counts.size() - 1));
			int evennumpos = 0;

			// Groups are looked up by race number as a string, so index 0 matches the key "1".
			for (int i = 0; i < this.raceCount; ++i) {
				Map race_itmes_cells = null;
				// An existing cell map for the race is reused and added to, not replaced.
				if (this.trainerCells.get(this.raceKeys[i]) == null) {
					race_itmes_cells = new HashMap();
				} else {
					race_itmes_cells = (Map) this.trainerCells.get(this.raceKeys[i]);
				}

				this.trainerCells.put(this.raceKeys[i], race_itmes_cells);
				List races = (List) row.get("" + (i + 1));
				if (races != null) {
					int size = races.size();

					for (int j = 0; j < size; ++j) {
						linearLayout = (LinearLayout) inflater.inflate(R.layout.horse_item, (ViewGroup) null);
						int cellbgindex = 0;
						// evennumpos counts every row across all races, so backgrounds alternate
						// over the whole list, not per race. The chosen colour is also stored in
						// the cell holder so it can be restored after a flash.
						if (evennumpos % 2 != 0) {
							cellbgindex = R.color.double_rows;
						} else {
							cellbgindex = R.color.all_bg_color;
						}

						linearLayout.setBackgroundResource(cellbgindex);
						++evennumpos;
						TextView race1 = linearLayout.findViewById(R.id.race);
						TextView race2 = linearLayout.findViewById(R.id.race2);
						TextView jockeys = linearLayout.findViewById(R.id.jockeys);
						TextView trainers = linearLayout.findViewById(R.id.trainers);
						TextView winPool = linearLayout.findViewById(R.id.winPool);
						TextView actualweight = linearLayout.findViewById(R.id.actualweight);
						FormData.Entry entry = (FormData.Entry) races.get(j);
						Map entrymap = entry.getValues();
						// A border line is drawn under each entry of a race except its last, which
						// groups that race's rows.
						if (j < size - 1) {
							View view = linearLayout.findViewById(R.id.border);
							view.setBackgroundColor(-6052957);
						}

						// Only the first row of a race shows its label. A RaceNo that fails to
						// parse or falls outside raceLabels is logged and leaves the label blank.
						if (j == 0) {
							try {
								race1.setText(this.raceLabels[Integer.parseInt((String) entrymap.get("RaceNo"))]);
							} catch (Exception e) {
								Logger2.error(this.logTag, e.toString() + "setTrainUI()");
							}
						}

						race2.setText((String) entry.getValues().get("StarterNo"));
						jockeys.setText((String) entry.getValues().get("HorseName"));
						trainers.setText((String) entry.getValues().get("JockeySname"));
						String POS = (String) entry.getValues().get("Pos");
						actualweight.setText(POS);
						// A finishing position of exactly "1" is drawn in red.
						if (POS != null && POS.length() > 0 && POS.equals("1")) {
							actualweight.setTextColor(Color.RED);
						}

						RaceCellHolder raceCellHolder = new RaceCellHolder(winPool, cellbgindex);
						// The cell key equals a WINPAY field name that applyWinData reads from
						// each update; for example StarterNo "5" gives "Win5".
						race_itmes_cells.put("Win" + (String) entry.getValues().get("StarterNo"), raceCellHolder);
						this.trainerRaceListView.addView(linearLayout);
					}
				} else {
					linearLayout = (LinearLayout) inflater.inflate(R.layout.horse_item, (ViewGroup) null);
					TextView race = linearLayout.findViewById(R.id.race);
					race.setText(this.raceLabels[i + 1]);
					linearLayout.setBackgroundResource(evennumpos % 2 != 0 ? R.color.double_rows : R.color.all_bg_color);
					++evennumpos;
					this.trainerRaceListView.addView(linearLayout);
				}
			}

			// Replays each race's last WINPAY row onto the new cells, so they show values without
			// waiting for the next update. Failures are logged per race.
			for (int i = 0; i < this.raceCount; ++i) {
				try {
					RowData rowData = (RowData) this.lastWinData.get(this.raceKeys[i]);
					if (rowData != null && rowData.values != null && rowData.values.size() > 0) {
						this.applyWinData(this.raceKeys[i], rowData);
					}
				} catch (Exception e) {
					Logger2.error(this.logTag, e.toString() + "map_old_windata tra");
				}
			}
		}
	}

	// 选中骑师列表首项：尝试模拟点击以复用点击逻辑
	public final void selectFirstJockey() {
		// Resets all rows to the base colour and the index to -1 first, so the simulated click
		// always passes the repeat check in jockeyRowClickListener.
		clearRowBackgrounds(this.jockeyListView);
		this.selectedJockeyIndex = -1;
		if (this.jockeyListView != null && this.jockeyListView.getChildCount() > 0) {
			// 触发第一行点击以复用点击逻辑
			View jockey = this.jockeyListView.getChildAt(0);
			if (jockey != null) {
				jockey.performClick();
			}
		}
	}

	// 选中练马师列表首项，并清空旧选择
	public final void selectFirstTrainer() {
		// Also clears selectedName, so the TNC listener stops refreshing the header until the
		// click sets a new name.
		clearRowBackgrounds(this.trainerListView);
		this.selectedTrainerIndex = -1;
		this.selectedName = "";
		if (this.trainerListView != null && this.trainerListView.getChildCount() > 0) {
			// 触发第一行点击以复用点击逻辑
			View trainer = this.trainerListView.getChildAt(0);
			if (trainer != null) {
				trainer.performClick();
			}
		}
	}

	// 骑师单行点击：更新右侧统计与高亮状态
	public View.OnClickListener jockeyRowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Row ids are adapter positions, so the id is also the child index; a click on the row
			// already selected does nothing.
			int rowId = view.getId();
			if (selectedJockeyIndex != rowId) {
				// The previous row is reset to the base colour only while its index is still
				// within the current children.
				if (selectedJockeyIndex != -1 && jockeyListView != null && selectedJockeyIndex >= 0 && selectedJockeyIndex < jockeyListView.getChildCount()) {
					View oldSelectedChild = jockeyListView.getChildAt(selectedJockeyIndex);
					if (oldSelectedChild != null) {
						oldSelectedChild.setBackgroundResource(R.color.double_rows);
					}
				}

				clearHeaderValues();
				// A row without a FormData tag is still highlighted, but the race list and header
				// stay unchanged.
				if (view.getTag() != null) {
					FormData jockeyInfor = (FormData) view.getTag();
					showJockeyRaces(jockeyInfor);
					showJockeyDetail(view);
				}

				selectedJockeyIndex = rowId;
				view.setBackgroundResource(R.color.heart_green);
			}
		}
	};

	// 练马师单行点击：刷新赛事列表与右侧数据
	public View.OnClickListener trainerRowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int rowId = view.getId();
			// 避免重复点击同一行
			if (selectedTrainerIndex != rowId) {
				// 清理上一行背景状态
				if (selectedTrainerIndex != -1
						&& trainerListView != null
						&& selectedTrainerIndex >= 0
						&& selectedTrainerIndex < trainerListView.getChildCount()) {
					View oldSelectedChild = trainerListView.getChildAt(selectedTrainerIndex);
					if (oldSelectedChild != null) {
						oldSelectedChild.setBackgroundResource(R.color.double_rows);
					}
				}

				clearHeaderValues();
				if (view.getTag() != null) {
					// 展示该练马师的赛事列表
					showTrainerRaces((FormData) view.getTag());
					// 更新右侧详细信息面板
					showTrainerDetail(view);
				}

				selectedTrainerIndex = rowId;
				view.setBackgroundResource(R.color.heart_green);
			}
		}
	};

	// 点击骑师行查看实时赔率/详情的统一入口
	public final void showJockeyDetail(View row) {
		// Looks up the detail row by the name shown in the row, so the header fills only after the
		// matching response has arrived. Until then it keeps the placeholders from
		// clearHeaderValues. Column positions come from ApiRequests.jkcIndexMap, and rides show as
		// scheduled over remaining, for example "8/3".
		TextView tx = row.findViewById(R.id.item4);
		if (tx != null) {
			if (Globals.debugEnabled) {
				Logger2.debug(this.logTag, "tx.getText()==" + tx.getText() + " size : " + this.jockeyRowData.size());
			}

			String[] dataArray = (String[]) this.jockeyRowData.get(tx.getText().toString());
			if (dataArray != null) {
				this.selectedRaceName.setText(this.cleanText(dataArray[(Integer) ApiRequests.jkcIndexMap.get("SelCname")]));
				this.currentOddsView.setText(this.cleanText(dataArray[(Integer) ApiRequests.jkcIndexMap.get("CurrentOdds")]));
				this.totalPointView.setText(this.cleanText(dataArray[(Integer) ApiRequests.jkcIndexMap.get("TotalPoint")]));
				this.ridesView.setText(this.cleanText(dataArray[(Integer) ApiRequests.jkcIndexMap.get("SchRides")]) + "/" + this.cleanText(dataArray[(Integer) ApiRequests.jkcIndexMap.get("RemainRides")]));
			}
		}
	}

	// 记录选中的练马师名称并显示其 TNC 数据
	public final void showTrainerDetail(View v) {
		TextView nameView = v.findViewById(R.id.item4); // 获取练马师名称视图
		if (nameView == null) {
			return;
		}
		String name = nameView.getText() == null ? "" : nameView.getText().toString(); // 名称文本
		this.selectedName = name; // 记录选中名称
		this.showWinPool(name);
	}

	// 显示指定名称的 TNC 数据
	public final void showWinPool(String name) {
		if (name == null || name.length() == 0) {
			return;
		}

		// Each entry is the five-element array built by itemListener: name, current odds, total
		// points, scheduled rides and remaining rides. A name not yet in the TNC data leaves the
		// header as it is.
		String[] winpay_array = (String[]) this.winPoolData.get(name); // 取该名称的数据
		if (winpay_array != null) {
			this.selectedRaceName.setText(this.cleanText(winpay_array[0]));
			this.currentOddsView.setText(this.cleanText(winpay_array[1]));
			this.totalPointView.setText(this.cleanText(winpay_array[2]));
			this.ridesView.setText(this.cleanText(winpay_array[3]) + "/" + this.cleanText(winpay_array[4]));
		}
	}

	
	/**
	 * Does nothing here.
	 */
	public void onPageSelected(int page) {
	}

	// WINPAY 订阅项更新回调：合并各字段数据后触发 UI 刷新
	@Override
	public void onItemUpdate(String itmeInd, int itemPos, String itemName, ItemUpdate itemUpdate) {
		// Copies every WINPAY field of the update into a fresh RowData and passes it to
		// cacheWinData; itmeInd serves as the race key for lastWinData and the cell maps.
		int length = FieldNames.WIN_PAY_FIELDS.length;
		RowData rowData = new RowData();
		for (int i = 0; i < length; i++) {
			String key = FieldNames.WIN_PAY_FIELDS[i];
			String value = itemUpdate.getValue(key);
			rowData.values.put(key, value);
		}
		cacheWinData(itmeInd, rowData);
	}

	// 将获取到的 WINPAY 数据刷新到对应骑师/练马师单元格上
	public final void applyWinData(final String key, final RowData rowData) {
		// Only the cell map of the current mode is painted, so data for the hidden panel is kept
		// only in lastWinData until its rows are rebuilt. A race with no registered cells is
		// skipped.
		Map map_cells;
		if (HorseqiliangActivity.isJockeyMode) {
			map_cells = this.jockeyCells;
		} else {
			map_cells = this.trainerCells;
		}

		if (map_cells.get(key) != null && ((Map) map_cells.get(key)).size() > 0) {
			final Map cells = (Map) map_cells.get(key); // 取得该场的单元格集合
			Set rect = cells.keySet(); // 当前场次的列键集合
			Map data = rowData.values;
			Map map_old_cell;
			if (this.jockeyLastValues.get(key) != null) {
				map_old_cell = (Map) this.jockeyLastValues.get(key);
			} else {
				map_old_cell = new HashMap();
			}
			String new_value_item = "";

			// For each cell key, such as "Win5", the field of the same name sets the text, and a
			// value that differs from the one last stored for this race flashes the cell. Example:
			// stored "4.5" and new "5.0" flash the cell. An absent field leaves both the text and
			// the stored value untouched.
			for (String keyRid : (Set<String>) rect) {
				new_value_item = "";
				if (data.get(keyRid) != null) {
					new_value_item = (String) data.get(keyRid);
					((RaceCellHolder) cells.get(keyRid)).view.setText(new_value_item); // 设置赔率文本
				}

				// 数值变化时闪烁
				if (map_old_cell != null && map_old_cell.get(keyRid) != null && !"".equals(new_value_item)) {
					if (!new_value_item.equals(map_old_cell.get(keyRid))) {
						((RaceCellHolder) cells.get(keyRid)).view.setBackgroundResource(R.color.flash);
					}
				}

				if (data.get(keyRid) != null) {
					map_old_cell.put(keyRid, new_value_item);
				}
			}

			//更新数据源
			this.jockeyLastValues.put(key, map_old_cell);
			//判断items中需要高亮显示的数据
			Runnable r = new Runnable() {
				@Override
				public void run() {
					Horseqiliang2Activity.this.highlightWinners(cells, rowData, key);
				}
			};
			// highlightWinners runs after 600 ms, so the flash colour stays visible that long
			// before backgrounds are restored and marks are applied.
			taskRunner.postDelayed(r, handler, 600);
		}
	}

	// 恢复单元格样式，再按 WinDrop20/WinDrop50/Win_HF 标记高亮
	public final void highlightWinners(Map cells, RowData rowData, String key) {
		// First sets every cell back to black text on its stored background, which also ends any
		// flash. Marks are then applied in a fixed order, each overriding the colours before it:
		// WinDrop20 in bright blue, WinDrop50 in crimson, and the horse named by Win_HF in red.
		Map data = rowData.values; // 获取字段 -> 值的映射

		for (String keyRid : (Set<String>) cells.keySet()) {
			if (cells.get(keyRid) != null) {
				TextView tx = ((RaceCellHolder) cells.get(keyRid)).view;
				tx.setTextColor(Color.BLACK); // 恢复文字颜色
				tx.setBackgroundResource(((RaceCellHolder) cells.get(keyRid)).backgroundRes); // 恢复背景
			}
		}

		String fifthElement = (String) data.get("WinDrop20"); // 每位一个马号，1 表示需要高亮
		if (fifthElement != null && fifthElement.length() > 0) {
			// Character i refers to horse i+1; for example "0010" marks only Win3. Non-digit
			// characters throw and are skipped by the empty catch.
			char[] chrs = fifthElement.toCharArray();
			for (int i = 0; i < chrs.length; ++i) {
				try {
					int index = Integer.parseInt(String.valueOf(chrs[i]));
					if (index == 1) {
						if (cells.get("Win" + (i + 1)) != null) {
							TextView element = ((RaceCellHolder) cells.get("Win" + (i + 1))).view;
							if (element != null) {
								element.setBackgroundResource(R.color.bright_blue);
								element.setTextColor(Color.WHITE);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		// Same encoding as WinDrop20; a horse marked in both ends up crimson because this pass
		// runs second.
		fifthElement = (String) data.get("WinDrop50");
		if (fifthElement != null && fifthElement.length() > 0) {
			char[] chrs = fifthElement.toCharArray();
			for (int i = 0; i < chrs.length; ++i) {
				try {
					int index = Integer.parseInt(String.valueOf(chrs[i]));
					if (index == 1) {
						if (cells.get("Win" + (i + 1)) != null) {
							TextView element = ((RaceCellHolder) cells.get("Win" + (i + 1))).view;
							if (element != null) {
								element.setBackgroundResource(R.color.crimson);
								element.setTextColor(Color.WHITE);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		String winHorseKey = (String) data.get("Win_HF"); // 马号

		if (winHorseKey != null && winHorseKey.length() > 0) {
			// Example: Win_HF "7" gives the key "Win7", and that cell turns red last, over any
			// drop colour.
			winHorseKey = "Win" + winHorseKey; // 构建对应的列键
			if (cells.get(winHorseKey) != null) {
				TextView tx = ((RaceCellHolder) cells.get(winHorseKey)).view;
				if (tx != null) {
					tx.setBackgroundColor(Color.RED); // 以红底白字高亮
					tx.setTextColor(Color.WHITE);
				}
			}
		}
	}

	// 订阅各场 HORSEWINPAY 数据
	public final void subscribeWinPools() {
		List tncsubsription = new ArrayList(); // 订阅项

		List winpayListenerSubs = new ArrayList(); // 订阅监听
		List winpayListenerIDs = new ArrayList(); // 记录每场对应的 ID，与订阅项下标对应

		// Nothing is subscribed while raceKeys is null. The three lists stay index-aligned, with one
		// subscription, one ID and one listener per race.
		if (this.raceKeys == null) {
			return;
		}
		for (String rID : this.raceKeys) {
			ItemSubscription itemSubscription = new ItemSubscription("HORSEWINPAY"); // 构建赢盘订阅项
			itemSubscription.addItem(rID); // 使用对应场次 ID 命名
			itemSubscription.setFields(FieldNames.WIN_PAY_FIELDS);
			tncsubsription.add(itemSubscription);
			winpayListenerIDs.add(rID); // 与 subs 下标对应
			winpayListenerSubs.add(this); // 当前 Activity 作为监听器
		}

		// Tries once, and on failure asks the session to connect and tries exactly once more. The
		// outcome is only logged, with no further retry.
		boolean subed = this.subscribeItems(winpayListenerIDs, tncsubsription, winpayListenerSubs);
		if (!subed) {
			if (Globals.debugEnabled) {
				Logger2.debug(this.logTag, "isConnectStatus = " + subed + " retry...");
			}
			session.connectIfNeeded();
			subed = this.subscribeItems(winpayListenerIDs, tncsubsription, winpayListenerSubs);
		}
		if (Globals.debugEnabled) {
			Logger2.debug(this.logTag, "isConnectStatus = " + subed);
		}
	}

	// 展示骑师相关赛程列表，解析各场赔率并更新 UI
	public final void showJockeyRaces(FormData formData) {

		// Builds exactly one row per race, 1 to raceCount. Entries are consumed in order through
		// currentRaceIndex, so they must be in ascending RaceNo order: a row is filled only when
		// the next unused entry's RaceNo equals that race. Example: entries for races 2 and 5 with
		// six races fill rows 2 and 5 and leave 1, 3, 4 and 6 empty.
		this.jockeyRaceListView.removeAllViews();
		List entries = formData.getEntries(); // 实际赛程列表
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout linearLayout = null;
		int currentRaceIndex = 0;
		int num = 0;

		for (int i = 0; i < this.raceCount; ++i) {
			linearLayout = (LinearLayout) inflater.inflate(R.layout.horse_item, (ViewGroup) null);
			TextView race_te = linearLayout.findViewById(R.id.race);
			TextView race2_te = linearLayout.findViewById(R.id.race2);
			TextView jockeys_te = linearLayout.findViewById(R.id.jockeys);
			TextView trainers_te = linearLayout.findViewById(R.id.trainers);
			TextView winPool_te = linearLayout.findViewById(R.id.winPool);
			TextView actualweight_te = linearLayout.findViewById(R.id.actualweight);
			int bgindex = 0;
			// num counts rows so backgrounds alternate, and the colour is stored in the cell
			// holder so it can be restored after a flash.
			if (num % 2 != 0) {
				bgindex = R.color.double_rows;
			} else {
				bgindex = R.color.all_bg_color;
			}

			linearLayout.setBackgroundResource(bgindex);
			++num;
			Map allRace_items = (Map) this.jockeyCells.get(this.raceKeys[i]);
			if (allRace_items == null) {
				allRace_items = new HashMap();
			}

			if (currentRaceIndex < entries.size()) {
				Map values = ((FormData.Entry) entries.get(currentRaceIndex)).getValues();
				String raceno = (String) values.get("RaceNo");
				if (raceno.equals("" + (i + 1))) {
					String starterno = (String) values.get("StarterNo");
					race2_te.setText(starterno);
					jockeys_te.setText((String) values.get("HorseName"));
					trainers_te.setText((String) values.get("TrainerSname"));
					String POS = (String) values.get("Pos");
					actualweight_te.setText(POS);
					if (POS != null && POS.length() > 0 && POS.equals("1")) {
						actualweight_te.setTextColor(Color.RED);
					}

					++currentRaceIndex;
					//将赔率和背景色作为一个对象，以便于后面取数据
					RaceCellHolder raceCellHolder = new RaceCellHolder(winPool_te, bgindex);
					allRace_items.put("Win" + starterno, raceCellHolder);
				}
			}

			try {
				// raceLabels starts real labels at index 1, so race index 0 shows "一場". With more
				// than 24 races the lookup throws and is logged.
				race_te.setText(this.raceLabels[i + 1]);
			} catch (Exception e) {
				Logger2.error(this.logTag, "setJockeyUI()" + e.toString());
			}

			// The map is stored under the race key even when it is empty; applyWinData skips empty
			// maps.
			this.jockeyCells.put(this.raceKeys[i], allRace_items);
			this.jockeyRaceListView.addView(linearLayout);

			// Replays the race's last cached WINPAY row onto the cells just registered.
			try {
				RowData rowData = (RowData) lastWinData.get(this.raceKeys[i]);
				if (rowData != null && rowData.values != null && rowData.values.size() > 0) {
					applyWinData(this.raceKeys[i], rowData);
				}
			} catch (Exception e) {
				Logger2.error(this.logTag, e.toString() + "map_old_windata tra");
			}
		}
	}

	// 取消各场 WINPAY 订阅
	public final void unsubscribeJockeys() {
		// Does nothing while raceKeys is null or empty; otherwise the whole key list goes to
		// sendList in one call.
		if (this.raceKeys != null && this.raceKeys.length > 0) {
			ArrayList list = new ArrayList();
			Collections.addAll(list, this.raceKeys);
			this.sendList(list);
		}
	}

	// 将最新 WINPAY 数据写入内存缓存，并通知主线程更新 UI
	public final void cacheWinData(final String raceId, final RowData rowData) {
		// The cache write and the view update are both posted to handler. This keeps lastWinData
		// and the cells changing on the same thread as the list rebuilds that read them.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Horseqiliang2Activity.this.lastWinData.put(raceId, rowData);
				Horseqiliang2Activity.this.applyWinData(raceId, rowData);
			}
		};
		taskRunner.post(r, handler);
	}

	// 订阅 TNC 行情
	public final void subscribeTnc() {
		// Returns at once while a subscription is active; unsubscribeTnc clears the flag.
		if (this.tncSubscribed) {
			return;
		}

		this.tncSubscription = new ItemSubscription("HORSETNC"); // 构建聚合行情项名称
		this.tncSubscription.addItem("TNC");
		String[] intosEl_key = this.buildItemNames("SelNo"); // 各列对应的 TNC 字段名
		String[] names_value = this.buildItemNames("SelCname");
		String[] startOdds_value = this.buildItemNames("StartOdds");
		String[] currentOdds_value = this.buildItemNames("CurrentOdds");
		String[] totalPoint_value = this.buildItemNames("TotalPoint");
		String[] selno_value = this.buildItemNames("DisplayOrder");
		String[] noOfWins_value = this.buildItemNames("NoOfWins");
		String[] noOf2nds_value = this.buildItemNames("NoOf2nds");
		String[] noOf3rds_value = this.buildItemNames("NoOf3rds");
		String[] noOf4ths_value = this.buildItemNames("NoOf4ths");
		String[] schRides_value = this.buildItemNames("SchRides");
		String[] remainRides_value = this.buildItemNames("RemainRides");

		// Adds 12 fields per selection in this fixed order: SelNo, SelCname, StartOdds,
		// CurrentOdds, TotalPoint, SchRides, RemainRides, NoOfWins, NoOf2nds, NoOf3rds, NoOf4ths,
		// DisplayOrder. itemListener reads values by their offset within each block of 12, so
		// adding, removing or moving a field here shifts every offset it uses. The 21 selections
		// give 252 fields.
		for (int i = 0; i < 21; ++i) {
			this.tncSubscription.addField(intosEl_key[i]);
			this.tncSubscription.addField(names_value[i]);
			this.tncSubscription.addField(startOdds_value[i]);
			this.tncSubscription.addField(currentOdds_value[i]);
			this.tncSubscription.addField(totalPoint_value[i]);
			this.tncSubscription.addField(schRides_value[i]);
			this.tncSubscription.addField(remainRides_value[i]);

			this.tncSubscription.addField(noOfWins_value[i]);
			this.tncSubscription.addField(noOf2nds_value[i]);
			this.tncSubscription.addField(noOf3rds_value[i]);
			this.tncSubscription.addField(noOf4ths_value[i]);

			this.tncSubscription.addField(selno_value[i]);
		}

		// Registered under "Horseqiliang2_TNC", the name unsubscribeTnc uses to drop it, with one
		// retry after connectIfNeeded as for WINPAY.
		this.tncSubscribed = this.subscribeItem("Horseqiliang2_TNC", this.tncSubscription, this.itemListener);
		if (!this.tncSubscribed) {
			session.connectIfNeeded();
			this.tncSubscribed = this.subscribeItem("Horseqiliang2_TNC", this.tncSubscription, this.itemListener);
		}

		if (Globals.debugEnabled) {
			Logger2.debug(this.logTag, "subscribeTNC = " + this.tncSubscribed);
		}
	}

	// 取消 TNC 订阅
	public final void unsubscribeTnc() {
		// Does nothing unless subscribeTnc succeeded.
		if (!this.tncSubscribed) {
			return;
		}
		sendMessage("Horseqiliang2_TNC");
		this.tncSubscribed = false;
	}

	// TNC 订阅的监听器：解析字段建立名称 -> 值的映射表
	public final ItemListener itemListener = new ItemListener() {
		
		public void onNotify(LightstreamClientManager.ConnectionStatus status) {
		}

		
		public void onPageSelected(int page) {
		}

		@Override
		public void onItemUpdate(String itemName, int itmKey, String updateInfor, ItemUpdate update) {
			// Updates at position 0 are ignored, and nothing is decoded until tncSubscription
			// exists, since its schema supplies the field names.
			if (itmKey != 0 && Horseqiliang2Activity.this.tncSubscription != null) {
				FieldSchema fieldSchame = Horseqiliang2Activity.this.tncSubscription.getFieldSchema();
				int numFields = fieldSchame.getFieldCount();
				final HashMap rowMap = new HashMap();
				// 每个编号占 12 个字段
				for (int i = 0; i < numFields; i += 12) {
					// Offsets within a block: 0 SelNo, 1 SelCname, 3 CurrentOdds, 4 TotalPoint, 5
					// SchRides, 6 RemainRides; the other subscribed fields are not read here.
					String flag = update.getValue(fieldSchame.getFieldName(i));
					String selCname = update.getValue(fieldSchame.getFieldName(i + 1));
					String currentOdds = update.getValue(fieldSchame.getFieldName(i + 3));
					String totalPoint = update.getValue(fieldSchame.getFieldName(i + 4));
					String schRides = update.getValue(fieldSchame.getFieldName(i + 5));
					String remainRides = update.getValue(fieldSchame.getFieldName(i + 6));
					// A block with no name, or with the placeholder "---", adds no entry.
					if (selCname == null || selCname.length() == 0 || "---".equals(selCname)) {
						continue;
					}
					// When SelNo is "21" and the name joins several names with @, each name from
					// the second piece on gets its own entry. Its points and rides come from the
					// same piece index, and all share one current odds. Example: names "x@A@B"
					// with points "9@4@2" give A with 4 and B with 2; a missing piece becomes "".
					if (String.valueOf(21).equals(flag) && selCname.contains("@")) {
						// 多个名称以@分隔，对应的数值同样以@分隔
						String[] nameArray = selCname.split("@");
						String[] totalPointArray = totalPoint == null ? new String[]{""} : totalPoint.split("@");
						String[] schRidesArray = schRides == null ? new String[]{""} : schRides.split("@");
						String[] remainRidesArray = remainRides == null ? new String[]{""} : remainRides.split("@");
						for (int k = 1; k < nameArray.length; ++k) {
							String alone_name = nameArray[k];
							if (alone_name == null || alone_name.length() == 0) {
								continue;
							}
							String alone_totalPoint = k < totalPointArray.length ? totalPointArray[k] : "";
							String alone_schRides = k < schRidesArray.length ? schRidesArray[k] : "";
							String alone_remainRides = k < remainRidesArray.length ? remainRidesArray[k] : "";
							String[] row_value = new String[5];
							row_value[0] = alone_name;
							row_value[1] = cleanText(currentOdds);
							row_value[2] = cleanText(alone_totalPoint);
							row_value[3] = cleanText(alone_schRides);
							row_value[4] = cleanText(alone_remainRides);
							rowMap.put(alone_name, row_value);
						}
					} else {
						String[] row_value = new String[5];
						row_value[0] = selCname;
						row_value[1] = cleanText(currentOdds);
						row_value[2] = cleanText(totalPoint);
						row_value[3] = cleanText(schRides);
						row_value[4] = cleanText(remainRides);
						rowMap.put(selCname, row_value);
					}
				}

				Runnable updateUI = new Runnable() {
					@Override
					public void run() {
						// The whole map is replaced on the handler, so a name absent from the
						// newest update disappears from winPoolData.
						winPoolData.clear();
						winPoolData.putAll(rowMap);
						//刷新Pool 显示的信息
						if (selectedName != null && selectedName.length() > 0) {
							showWinPool(selectedName);
						}
					}
				};
				// 切换到主线程更新
				taskRunner.post(updateUI, handler);
			}
		}
	};

	// 各场次的赛程标签（头部展示）
	public String[] raceLabels = new String[]{"NONE", "一場", "二場", "三場", "四場", "五場", "六場",
			"七場", "八場", "九場", "十場", "十一場", "十二場", "十三場", "十四場",
			"十五場", "十六場", "十七場", "十八場", "十九場", "二十場", "二十一場", "二十二場",
			"二十三場", "二十四場"};

	/**
	 * Used when a list request returns no items: hides the loading indicator and shows the load
	 * error message.
	 */
	private void showLoadError() {
		this.dismissLoading();
		showMessage(this.getString(R.string.hk_load_error));
	}

	/**
	 * Reads straight from the static HorseqiliangActivity.jockeyList, so rebinding shows whatever
	 * list is current. Each call inflates a new row, with the position as id and the FormData as
	 * tag; the row click listener and selectFirstJockey depend on both.
	 */
	public class JockeyAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public JockeyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return HorseqiliangActivity.jockeyList.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return (long) pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FormData formData = (FormData) HorseqiliangActivity.jockeyList.get(position);
			View jockeyView = this.inflater.inflate(R.layout.horse_jockey_trainer_items, (ViewGroup) null);
			TextView itemName = jockeyView.findViewById(R.id.item4);

			// Concatenating with "" turns a missing name into the text "null", and this text is
			// the key showJockeyDetail looks up.
			String value = "" + (String) formData.getParams().get("JockeyCname");
			itemName.setText(value);
			jockeyView.setId(position);
			jockeyView.setTag(formData);
			return jockeyView;
		}
	}

	/**
	 * Same pattern over trainerList, showing TrainerCname; showTrainerDetail later reads the shown
	 * name to pick the TNC data.
	 */
	public class TrainerAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public TrainerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return HorseqiliangActivity.trainerList.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return (long) pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FormData formData = (FormData) HorseqiliangActivity.trainerList.get(position);
			View trainer_item = this.inflater.inflate(R.layout.horse_jockey_trainer_items, (ViewGroup) null);
			TextView trainerName = trainer_item.findViewById(R.id.item4);
			String traineName = (String) formData.getParams().get("TrainerCname");
			new StringBuilder("").append(traineName);
			trainerName.setText(traineName);
			trainer_item.setId(position);
			trainer_item.setTag(formData);
			return trainer_item;
		}
	}

	// 练马师分组：按场次号保存该练马师的赛事
	public class TrainerGroup {
		public String trainerName;
		/**
		 * Largest number of entries in any one race, set by showTrainerRaces.
		 */
		public int count = 0;
		/**
		 * Maps a trimmed race number string, such as "3", to the list of that race's entries.
		 */
		public Map rows = new HashMap();

		public Map getRows() {
			return rows;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setTrainerName(String trainerName) {
			this.trainerName = trainerName;
		}
	}

	// 单元格对象：记录 TextView 与基准背景资源，便于闪烁后恢复
	public class RaceCellHolder {
		public TextView view;
		public int backgroundRes;

		public RaceCellHolder(TextView view, int backgroundRes) {
			this.view = view;
			this.backgroundRes = backgroundRes;
		}
	}

	// 一场的 WINPAY 字段值
	public class RowData {
		/**
		 * WINPAY field name to value for one race, such as "Win5" to the text shown in that cell,
		 * together with the WinDrop20, WinDrop50 and Win_HF marks.
		 */
		public Map values = new HashMap();
	}

	// 重置右侧头部文本为默认占位
	public final void clearHeaderValues() {
		// Placeholders shown until detail or TNC data fills the header: an empty name, "---" for
		// odds and points, and "--/--" for rides.
		this.selectedRaceName.setText("");
		this.currentOddsView.setText("---");
		this.totalPointView.setText("---");
		this.ridesView.setText("--/--");
	}

	// 清空当前列表的背景高亮
	public final void clearRowBackgrounds(LinearLayoutForListView container) {
		if (container == null) {
			return;
		}

		// Resets every row to the base colour; callers reset their selected index themselves.
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View row = container.getChildAt(i);
			if (row != null) {
				// 统一刷新背景为基准色
				row.setBackgroundResource(R.color.double_rows);
			}
		}
	}

	/**
	 * Maps null, or text that reads "null" after trimming, to ""; any other text is returned
	 * untrimmed, so " null " gives "" but " 5 " stays " 5 ".
	 */
	public final String cleanText(String raw) {
		return raw == null ? "" : (raw.trim().equals("null") ? "" : raw);
	}
}
