/*
 * Shows a two-column odds screen fed by streaming subscriptions: the left column comes from a
 * HORSEWINPAY item with up to 34 rows, and the right column from a HORSEFF item with 20 rows.
 * onResume and onFirstLoad start RefreshTask, whose onPostExecute runs refreshLayout on the UI
 * thread. refreshLayout sizes the rows, writes placeholders and posts a message to ReloadHandler,
 * which starts SidLoadTask to subscribe both items in the background. Each listener turns an
 * update into RaceEntry pairs and posts them through taskRunner to fill its column, and the left
 * column also gets red highlights from OddsUtils. The st flag, set by the global layout listener
 * through ScrollFitHelper.fitContent, decides whether refreshLayout resizes rows.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.LightstreamClientManager;
import unnamed.ItemSubscription;
import unnamed.ItemListener;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FieldNames;
import unnamed.FieldSchema;
import unnamed.ScrollFitHelper;
import unnamed.OddsUtils;

import unnamed.StreamingApplication;

/**
 * 四聯環賠率頁面 - 左欄顯示 HORSEWINPAY 資料，右欄顯示 HORSEFF 資料
 */
public class SiLianHuangPeiLvActivity extends BaseFrameActivity implements
        View.OnClickListener {

	public ImageButton backButton;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	public LinearLayout scrollContent;
	public List<LinearLayout> leftRows;
	public List<LinearLayout> rightRows;
	public View contentView;
	public ScrollView scrollView;
	/**
	 * Holds the value most recently returned by ScrollFitHelper.fitContent, and is passed back
	 * into that call each time. While it is false, refreshLayout forces a fixed height on every
	 * row.
	 */
	public boolean st = false;

	/**
	 * Read once in onCreate from rightLayout's child count, so rows added to rightLayout later are
	 * not reset by refreshLayout.
	 */
	public int rightRowCount = 0;

	/**
	 * Passed only to ScrollFitHelper.fitContent.
	 */
	private static final int TM_COMBINATION_NO = 1100;
	/**
	 * Number of Com/FfDiv field pairs subscribed for the right column, and the size of the right
	 * numArr.
	 */
	private static final int TM_RIGHT_ROW_COUNT = 20;
	/**
	 * Number of horse/odds field pairs subscribed for the left column, and the size of numArr in
	 * fillLeftColumn.
	 */
	private static final int TM_LEFT_ROW_COUNT = 34;
	/**
	 * Left rows at this index or later (row 15 onward) are shown only for overseas meetings.
	 */
	private static final int TM_LEFT_VISIBLE_ROW = 14;

	/**
	 * Subscription ids passed to subscribeItem when loading, and to sendMessage in onPause.
	 */
	public String p50_Sid = "slhpl_sid_left";
	public String p51_Sid = "slhpl_sid_right";

	/**
	 * Replaced by each load call, and read again by onItemUpdate to get the field schema.
	 */
	public ItemSubscription p50_winPayItem;
	public ItemSubscription p51_effItem;

	/**
	 * Replaced as a whole on each update by setRightData or setLeftData, never appended to.
	 */
	public List p51_Items = new ArrayList();
	public List p50_Items = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siliangpeilv_layout);

		bindHeaderViews();

		contentView = findViewById(R.id.info_layout);
		leftLayout = findViewById(R.id.info_layout_left);
		rightLayout = findViewById(R.id.info_layout_right);
		rightRowCount = rightLayout.getChildCount();

		scrollView = findViewById(R.id.scroll_view);
		scrollContent = findViewById(R.id.info_scroll_content);

		// Every child of both columns is cast to LinearLayout, so the layout must hold only
		// LinearLayout rows or onCreate throws ClassCastException.
		leftRows = new ArrayList<LinearLayout>();
		int leftCount = leftLayout.getChildCount();
		for (int i = 0; i < leftCount; i++) {
			LinearLayout lay = (LinearLayout) leftLayout.getChildAt(i);
			leftRows.add(lay);
		}

		rightRows = new ArrayList<LinearLayout>();
		int rightCount = rightLayout.getChildCount();
		for (int i = 0; i < rightCount; i++) {
			LinearLayout lay = (LinearLayout) rightLayout.getChildAt(i);
			rightRows.add(lay);
		}

		// Registered before the first layout pass, so the first global layout already triggers
		// fitContent.
		registerLayoutListener();

		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SiLianHuangPeiLvActivity.this.goBack();
			}
		});
		// The button is hidden, but onBackPressed still calls performClick on it, so the back key
		// still reaches goBack.
		backButton.setVisibility(View.GONE);
		headerView.setVisibility(View.VISIBLE);
	}

	public void onStreamReady() {

	}

	@Override
	public ActivitySwitcher createNavigator() {
		return MoreGroup.getCachedHelper();
	}

	@Override
	public void onResume() {

		super.onResume();

		// When hasActiveHelper is true, neither logging nor resubscribing happens.
		if (hasActiveHelper()) {
			return;
		}

		AppState app_data = MangoPROApplication.dataCache;
		// Logs the current date, venue and race number from the shared cache before the refresh
		// starts.
		EventLogger.logHrVenueMoreQuartet(this, app_data.raceDate, app_data.venue, app_data.raceNo);

		// doInBackground does nothing, so the task only delays refreshLayout until onPostExecute
		// runs on the UI thread.
		RefreshTask task = new RefreshTask();
		task.execute();

	}

	/** 收到訊息後在背景重新訂閱左右兩欄 **/
	public class ReloadHandler extends Handler {
		public ReloadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The message content is ignored; each message starts one new background subscription
			// pass.
			SidLoadTask task = new SidLoadTask();
			task.execute();
		}
	};

	@Override
	public void onPause() {

		super.onPause();
		// Both column ids are sent, in left-then-right order, every time the activity pauses,
		// including the pause that refreshLayout triggers itself.
		sendMessage(p50_Sid);
		sendMessage(p51_Sid);
	}

	/**
	 * One entry carries a single side only: WinPayListener fills the left label and value, and
	 * EffListener fills the right ones.
	 */
	public class RaceEntry {
		public String leftLabel;
		public String leftValue;
		public String rightLabel;
		public String rightValue;

		public String getRightLabel() {
			return rightLabel;
		}

		public String getLeftLabel() {
			return leftLabel;
		}

		public String getRightValue() {
			return rightValue;
		}

		public String getLeftValue() {
			return leftValue;
		}

		public void setRightLabel(String str) {
			this.rightLabel = str;
		}

		public void setLeftLabel(String str) {
			this.leftLabel = str;
		}

		public void setRightValue(String str) {
			this.rightValue = str;
		}

		public void setLeftValue(String str) {
			this.leftValue = str;
		}
	}

	/** 重刷布局 **/
	private void refreshLayout() {

		try {

			// Reads 0 until the content view has been measured.
			int height = contentView.getHeight();

			if (height == 0) {
				/** 界面尚未量度完成时，不填充任何数据，改为重新载入 **/
				onPause();
				onResume();
				return;
			}

			/** 是否是海外賽事 **/
			boolean bIsOverseas = BaseFrameActivity.isOverseasMeeting();

			/** 安排在背景重新订阅 **/
			Looper looper = Looper.myLooper();
			// refreshLayout runs from onPostExecute, so this looper is the UI looper. The message
			// is handled only after this method returns, which means the rows are reset before
			// SidLoadTask starts.
			ReloadHandler reloadHandler = new ReloadHandler(looper);
			reloadHandler.sendMessage(Message.obtain());

			// st holds the last result of ScrollFitHelper.fitContent. While it is true, row
			// heights are left alone and only the placeholder texts are reset.
			if (!st) {
				/** 固定每行高度 **/
				int row_height = height / 14;

				/** 右欄 **/
				for (int i = 0; i < rightRowCount; i++) {
					LinearLayout row = (LinearLayout) rightLayout.getChildAt(i);
					if (row != null) {
						row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row_height));

						TextView courseView = row.findViewById(R.id.course);
						// Row numbers are 1-based, so child 0 shows "1".
						courseView.setText("" + (i + 1));

						TextView nameView = row.findViewById(R.id.name);
						// Placeholders stay until the first stream update overwrites them.
						nameView.setText("-----");

						TextView dividView = row.findViewById(R.id.dividend);
						dividView.setText("-----");
					}
				}

				/** 左欄 **/
				int tcount = leftLayout.getChildCount();
				for (int i = 0; i < tcount; i++) {
					LinearLayout row = (LinearLayout) leftLayout.getChildAt(i);
					if (row != null) {
						row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row_height));

						TextView courseView = row.findViewById(R.id.course);
						courseView.setText("" + (i + 1));

						// For example, i = 14 is the row labelled "15", the first one affected by
						// the overseas check.
						if (i >= TM_LEFT_VISIBLE_ROW) {
							/* 第15項及以後只在海外賽事顯示 */
							if (bIsOverseas) {
								row.setVisibility(View.VISIBLE);
							} else {
								row.setVisibility(View.GONE);
							}
						}
					}
				}
			} else {
				/** 右欄 **/
				for (int i = 0; i < rightRowCount; i++) {
					LinearLayout row = (LinearLayout) rightLayout.getChildAt(i);
					if (row != null) {

						TextView courseView = row.findViewById(R.id.course);
						String courseString = String.valueOf((i + 1));
						courseView.setText(courseString);

						TextView nameView = row.findViewById(R.id.name);
						String nameString = "-----";
						nameView.setText(nameString);

						TextView dividView = row.findViewById(R.id.dividend);
						String dividString = "-----";
						dividView.setText(dividString);
					}
				}

				/** 左欄 **/
				int tcount = leftLayout.getChildCount();
				for (int i = 0; i < tcount; i++) {
					LinearLayout row = (LinearLayout) leftLayout.getChildAt(i);
					if (row != null) {

						TextView courseView = row.findViewById(R.id.course);
						String courseString = String.valueOf((i + 1));
						courseView.setText(courseString);

						if (i >= TM_LEFT_VISIBLE_ROW) {
							/* 第15項及以後只在海外賽事顯示 */
							if (bIsOverseas) {
								row.setVisibility(View.VISIBLE);
							} else {
								row.setVisibility(View.GONE);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception, such as a missing TextView, stops the reset partway through and
			// leaves the rows as they are.
			e.printStackTrace();
		}
	}

	/** 当按下back鍵时 **/
	@Override
	public void onBackPressed() {

		/** 交由back button的click事件处理 **/
		if (backButton != null) {
			// Sends back-key handling to the button's listener, which calls goBack.
			backButton.performClick();
		}
	}

	/** 注册layout发生变化时的listener **/
	private void registerLayoutListener() {

		if (scrollContent != null) {

			// This listener is never removed, so every global layout of scrollContent posts
			// another fitContent call.
			scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					getScrollContent(SiLianHuangPeiLvActivity.this).post(new Runnable() {
						@Override
						public void run() {
							// Runs after posting, outside the layout callback, and feeds the
							// previous st back in as an argument.
							st = ScrollFitHelper.fitContent(getScrollContent(SiLianHuangPeiLvActivity.this),
								getScrollView(SiLianHuangPeiLvActivity.this), getLeftLayout(SiLianHuangPeiLvActivity.this),
								getRightLayout(SiLianHuangPeiLvActivity.this), st,
								TM_COMBINATION_NO, SiLianHuangPeiLvActivity.this);
						}
					});
				}
			});
		}
	}

	@Override
	public void onFirstLoad(boolean updateUI) {

		if (updateUI) {
			// refreshHelper runs only when updateUI is true, but the layout refresh and
			// resubscription start in both cases.
			refreshHelper();
		}

		RefreshTask task = new RefreshTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
	}

/** Inner class of SiLianHuangPeiLvActivity **/
	public class RefreshTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			/** 安排重刷界面 **/
			refreshLayout();
		}

	}

/** Inner class of SiLianHuangPeiLvActivity **/
	public class SidLoadTask extends AsyncTask<String, Void, Void> {

		/***
		 * 在背景订阅左右两栏的资料
		 */
		@Override
		protected Void doInBackground(String... params) {
			// Runs on a background thread, so both load calls build their subscriptions and call
			// subscribeItem off the UI thread.
			String eveSid = MangoPROApplication.dataCache.raceKey;
			// Nothing is subscribed unless raceKey is non-null and longer than two characters.
			if (eveSid != null && eveSid.length() > 2) {
				// The left column is subscribed before the right one, each with a new listener
				// instance.
				new SiLianHuangPeiLvActivity.WinPayListener().load(eveSid);
				new SiLianHuangPeiLvActivity.EffListener().load(eveSid);
			}
			return null;
		}
	}

	/** Inner class of SiLianHuangPeiLvActivity **/
	public class WinPayListener implements ItemListener {

		private void load(String ms) {
			// Overwrites any earlier left subscription object held by the activity.
			SiLianHuangPeiLvActivity.this.p50_winPayItem = new ItemSubscription("HORSEWINPAY");
			SiLianHuangPeiLvActivity.this.p50_winPayItem.setItemName(ms);
			/* left column 0-33 */
			for (int i = 0; i < TM_LEFT_ROW_COUNT; i++) {
				// Fields are added in pairs, so schema index 2k is a horse label and 2k+1 is its
				// odds; onItemUpdate depends on this order.
				SiLianHuangPeiLvActivity.this.p50_winPayItem.addField(FieldNames.horseFields[i]);
				SiLianHuangPeiLvActivity.this.p50_winPayItem.addField(FieldNames.oddsFields[i]);
			}

			/** 订阅失败时重设连线后再试一次 **/
			if (!sendLeftRequest(
				SiLianHuangPeiLvActivity.this.p50_Sid,
				SiLianHuangPeiLvActivity.this.p50_winPayItem,
				SiLianHuangPeiLvActivity.WinPayListener.this)) {
				// When the first subscription attempt fails, requestRefresh runs and the request
				// is sent once more. The result of this second attempt is not checked.
				SiLianHuangPeiLvActivity.this.requestRefresh();
				sendLeftRequestRetry(SiLianHuangPeiLvActivity.this,
					SiLianHuangPeiLvActivity.this.p50_Sid,
					SiLianHuangPeiLvActivity.this.p50_winPayItem,
					SiLianHuangPeiLvActivity.WinPayListener.this);
			}
		}

		/** 接收左栏资料，字段两两一组 **/
		@Override
		public void onItemUpdate(String s, int n, String s2, ItemUpdate updateInfo) {
			// Updates with n equal to 0 are dropped without touching the column.
			if (n == 0) {
				return;
			}

			List items = new ArrayList();

			// The schema comes from the current p50_winPayItem, so it has 68 fields and yields 34
			// entries.
			FieldSchema fields = p50_winPayItem.getSchema();
			int tCount = fields.size();
			for (int i = 0; i < tCount; i += 2) {
				RaceEntry raceEntry = new RaceEntry();

				// The schema always has an even size here, so i + 1 stays in range.
				String string = updateInfo.getValue(fields.getField(i));
				if (string == null || string.length() == 0) {
					// Null or empty values show as "---", and the odds value also turns "SCR" into
					// "退".
					string = "---";
				}
				raceEntry.setLeftLabel(string);

				String val = updateInfo.getValue(fields.getField(i + 1));
				if (val == null || val.length() == 0) {
					val = "---";
				}

				/** SCR 显示为“退” **/
				if (val.equals("SCR")) {
					val = "退";
				}
				raceEntry.setLeftValue(val);

				items.add(raceEntry);
			}

			/** update left data list **/
			updateLeftData(items);
		}

		public void onUpdateStatus(int updateStatus) {
		}

		public void onStatusEvent(LightstreamClientManager.ConnectionStatus evt) {
		}

	}

	public class EffListener implements ItemListener {

		private void load(String ms) {
			SiLianHuangPeiLvActivity.this.p51_effItem = new ItemSubscription("HORSEFF");
			SiLianHuangPeiLvActivity.this.p51_effItem.setItemName(ms);

			/* right column 0-19 */
			for (int i = 1; i <= TM_RIGHT_ROW_COUNT; i++) {
				p51_effItem.addField("Com" + i);
				p51_effItem.addField("FfDiv" + i);
			}

			/** 订阅失败时重设连线后再试一次 **/
			if (!sendRightRequest(
				SiLianHuangPeiLvActivity.this.p51_Sid,
				SiLianHuangPeiLvActivity.this.p51_effItem,
				SiLianHuangPeiLvActivity.EffListener.this)) {
				SiLianHuangPeiLvActivity.this.requestRefresh();
				sendRightRequestRetry(SiLianHuangPeiLvActivity.this,
					SiLianHuangPeiLvActivity.this.p51_Sid,
					SiLianHuangPeiLvActivity.this.p51_effItem,
					SiLianHuangPeiLvActivity.EffListener.this);
			}
		}

		/** 接收右栏资料，字段两两一组 **/
		@Override
		public void onItemUpdate(String s, int n, String s2, ItemUpdate updateInfo) {
			if (n == 0) {
				return;
			}

			List items = new ArrayList();

			// Each pair of fields becomes one entry, in the same order as the Com/FfDiv pairs were
			// added.
			FieldSchema fields = p51_effItem.getSchema();
			int tCount = fields.size();
			for (int i = 0; i < tCount; i += 2) {
				RaceEntry raceEntry = new RaceEntry();

				String string = updateInfo.getValue(fields.getField(i));
				if (string == null || string.length() == 0) {
					string = "---";
				}
				raceEntry.setRightLabel(string);

				String val = updateInfo.getValue(fields.getField(i + 1));
				if (val == null || val.length() == 0) {
					val = "---";
				}

				/** SCR 显示为“退” **/
				if (val.equals("SCR")) {
					val = "退";
				}
				raceEntry.setRightValue(val);

				items.add(raceEntry);
			}

			/** update right data list **/
			updateRightData(items);
		}

		public void onUpdateStatus(int updateStatus) {
		}

		public void onStatusEvent(LightstreamClientManager.ConnectionStatus evt) {
		}
	}

	private LinearLayout getLeftLayout(SiLianHuangPeiLvActivity a) {
		return a.leftLayout;
	}

	private LinearLayout getScrollContent(SiLianHuangPeiLvActivity a) {
		return a.scrollContent;
	}

	private LinearLayout getRightLayout(SiLianHuangPeiLvActivity a) {
		return a.rightLayout;
	}

	private ScrollView getScrollView(SiLianHuangPeiLvActivity a) {
		return a.scrollView;
	}

	private List getRightData(SiLianHuangPeiLvActivity a) {
		return a.p51_Items;
	}

	private List getLeftData(SiLianHuangPeiLvActivity a) {
		return a.p50_Items;
	}

	private boolean sendLeftRequest(
		String p50Sid, ItemSubscription table, SiLianHuangPeiLvActivity.WinPayListener a) {
		// Returns subscribeItem's result; a false return sends load into its retry path.
		return SiLianHuangPeiLvActivity.this.subscribeItem(p50Sid, table, a);
	}

	private boolean sendLeftRequestRetry(
		SiLianHuangPeiLvActivity activity, String s, ItemSubscription subscriptionItem, SiLianHuangPeiLvActivity.WinPayListener a) {
		// The activity parameter is not used; the call goes to this instance's subscribeItem.
		return subscribeItem(s, subscriptionItem, a);
	}

	private boolean sendRightRequest(String p51Sid, ItemSubscription table, SiLianHuangPeiLvActivity.EffListener a) {
		return SiLianHuangPeiLvActivity.this.subscribeItem(p51Sid, table, a);
	}

	private boolean sendRightRequestRetry(
		SiLianHuangPeiLvActivity activity, String s, ItemSubscription subscriptionItem, SiLianHuangPeiLvActivity.EffListener a) {

		return subscribeItem(s, subscriptionItem, a);
	}

	private StreamingApplication getLeftRequester(
		SiLianHuangPeiLvActivity activity) {
		// Both requester getters return the same session field of the given activity.
		return activity.session;
	}

	private StreamingApplication getRightRequester(
		SiLianHuangPeiLvActivity activity) {
		return activity.session;
	}

	private void setLeftData(SiLianHuangPeiLvActivity a, List lp) {
		a.p50_Items = lp;
	}

	private void fillLeftColumn(List lp) {

		// Slots that are not filled stay null.
		String[] numArr = new String[TM_LEFT_ROW_COUNT];

		int size = 0;
		// lp must not hold more entries than leftLayout has rows or than TM_LEFT_ROW_COUNT (34).
		// Slots in numArr past lp's size stay null when handed to OddsUtils.
		if (lp != null && (size = lp.size()) > 0) {

			/** 刷新 left column **/
			for (int i = 0; i < size; i++) {
				// Entry i is written to left child i, so the order of the list is the order of the
				// rows.
				LinearLayout row = (LinearLayout) leftLayout.getChildAt(i);
				TextView textView = row.findViewById(R.id.name);
				textView.setText(((RaceEntry) lp.get(i)).getLeftLabel());

				TextView textView2 = row.findViewById(R.id.dividend);
				// The raw odds text, including "---" or "退", is kept in numArr for highlight
				// calculation.
				numArr[i] = ((RaceEntry) lp.get(i)).getLeftValue();
				textView2.setText(numArr[i]);
			}

			// This resets every left row before the new highlights are painted.
			clearHighlight();

			/** 依计算结果标示色块 **/
			List<Integer> list = OddsUtils.findHighlightIndices(numArr);
			highlightRows(list, R.id.dividend);
		}
	}

	private void updateLeftData(List lp) {
		// The list is stored and then rendered inside the same runnable, so p50_Items always
		// matches what is shown.
		final List data = lp;

		Runnable task = new Runnable() {
			@Override
			public void run() {

				setLeftData(SiLianHuangPeiLvActivity.this, data);
				fillLeftColumn(getLeftData(SiLianHuangPeiLvActivity.this));

			}
		};
		taskRunner.post(task, handler);
	}

	/** 刷新右栏 **/
	private void fillRightColumn(List lp) {

		// max row count
		String[] numArr = new String[TM_RIGHT_ROW_COUNT];

		int size = 0;
		if (lp != null && (size = lp.size()) > 0) {

			/** 刷新 right column **/
			for (int i = 0; i < size; i++) {
				LinearLayout row = (LinearLayout) rightLayout.getChildAt(i);
				TextView textView = row.findViewById(R.id.name);
				String string = ((RaceEntry) lp.get(i)).getRightLabel();
				// Commas in a combination become hyphens; for example, "1,2,3,4" is shown as
				// "1-2-3-4".
				string = string.replaceAll(",", "-");
				textView.setText(string);

				TextView dividendCol = row.findViewById(R.id.dividend);
				// Right values are never highlighted, unlike the left column.
				numArr[i] = ((RaceEntry) lp.get(i)).getRightValue();
				dividendCol.setText(numArr[i]);
			}
		}
	}

	private void setRightData(SiLianHuangPeiLvActivity a, List lp) {
		a.p51_Items = lp;
	}

	/** 更新右栏资料 **/
	private void updateRightData(List lp) {

		// Same hand-off as updateLeftData: store, then fill, inside one runnable posted with
		// handler.
		final List data = lp;

		Runnable r = new Runnable() {
			@Override
			public void run() {
				setRightData(SiLianHuangPeiLvActivity.this, data);
				fillRightColumn(getRightData(SiLianHuangPeiLvActivity.this));

			}
		};

		taskRunner.post(r, handler);
	}

	/** 清除上一次的highlight **/
	private void clearHighlight() {

		// Every left row is reset, since several rows may have been highlighted.
		int count = leftLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout lay = (LinearLayout) leftLayout.getChildAt(i);
			TextView div = lay.findViewById(R.id.dividend);
			// Restores the default look, with black text on a transparent background.
			div.setTextColor(Color.BLACK);
			div.setBackgroundResource(R.color.transparent);
		}
	}

	/** 依索引设置左栏的highlight **/
	private void highlightRows(List highlightList, int highlightIdentify) {

		if (highlightList != null && highlightList.size() > 0) {

			for (Object obj : highlightList) {
				// Each element is unboxed as an Integer; negative indices are skipped.
				int idx = (Integer) obj;

				if (idx >= 0) {
					// When several indices are painted, highlightIndex ends up holding the last
					// one.
					highlightIndex = idx;
					// A non-negative index must be within leftLayout's child count, or getChildAt
					// returns null.
					LinearLayout layout = (LinearLayout) leftLayout.getChildAt(highlightIndex);
					TextView div = layout.findViewById(highlightIdentify);
					// Highlighted odds are white text on red.
					div.setTextColor(Color.WHITE);
					div.setBackgroundColor(Color.RED);
				}
			}
		}
	}

	/** 剛剛有highlight過的高亮項 **/
	public int highlightIndex = 0;

}
