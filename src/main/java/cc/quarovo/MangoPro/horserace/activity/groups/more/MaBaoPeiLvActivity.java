/*
 * Shows a square grid of streamed odds values for the current race and keeps it current as updates
 * arrive. updateVisibility reads the shared data cache to decide between the grid and an empty
 * message, sizes the grid, and redraws it from any cached Snapshot. After that, SubscribeTask
 * subscribes in the background to one item whose fields are an update time, columnCount ×
 * columnCount grid values and a highlight key. Each update becomes a Snapshot that is posted to
 * the handler. There fillRows writes it row by row, flashes changed cells and marks the
 * highlighted cell, and resetRows later restores the backgrounds. onPause passes sidKey to
 * sendMessage and caches the last Snapshot under currentKey for the next visit.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitySwitcher;
import unnamed.Globals;
import unnamed.EventLogger;
import unnamed.FieldSchema;
import unnamed.FormatUtils;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.Logger2;
import unnamed.BaseFrameActivity;
import unnamed.RaceBaseActivity;
import unnamed.LightstreamClientManager;

public class MaBaoPeiLvActivity extends BaseFrameActivity implements View.OnClickListener {
	public static String logTag = "MaBaoPeiLvActivity";
	/**
	 * Static, and set in onCreate to 34 or 14; it fixes both the grid loops and the number of
	 * subscribed fields, so 14 gives 196 grid fields plus UpdateTime and Dbl_HF.
	 */
	public static int columnCount = 14;
	/**
	 * Holds the values of the latest Snapshot; saveCurrentData caches only when it has at least
	 * columnCount entries.
	 */
	public List currentList = new ArrayList();
	public LinearLayout rowContainer;
	public LinearLayout emptyContainer;
	public HorizontalScrollView scrollView;
	/**
	 * Race key from the data cache, used both as the subscription item and as the key into cache.
	 */
	public String currentKey;
	public ItemSubscription dataSource;
	public TextView statusText;
	/**
	 * Static, so it is shared by every instance; onDestroy clears it only when it belongs to the
	 * activity being destroyed.
	 */
	public static TextView selectedCell;
	/**
	 * 1-based column of the highlighted cell; its parity picks the background that
	 * refreshSelection restores.
	 */
	public static int selectedIndex;
	// Cell ids of the odds grid, one per column
	public int[] cellIds = {2131298229, 2131298240, 2131298251, 2131298257, 2131298258, 2131298259, 2131298260, 2131298261,
			2131298262, 2131298230, 2131298231, 2131298232, 2131298233, 2131298234, 2131298235, 2131298236, 2131298237,
			2131298238, 2131298239, 2131298241, 2131298242, 2131298243, 2131298244, 2131298245, 2131298246, 2131298247,
			2131298248, 2131298249, 2131298250, 2131298252, 2131298253, 2131298254, 2131298255, 2131298256};
	// Header cell ids, one per column
	public int[] rankIds = {2131298194, 2131298205, 2131298216, 2131298222, 2131298223, 2131298224, 2131298225, 2131298226,
			2131298227, 2131298195, 2131298196, 2131298197, 2131298198, 2131298199, 2131298200, 2131298201, 2131298202,
			2131298203, 2131298204, 2131298206, 2131298207, 2131298208, 2131298209, 2131298210, 2131298211, 2131298212,
			2131298213, 2131298214, 2131298215, 2131298217, 2131298218, 2131298219, 2131298220, 2131298221};
	/**
	 * Passed to subscribeItem and sendMessage; updateVisibility blanks it when there is no data
	 * and restores it when data returns.
	 */
	public String sidKey = "mbpl_sid_ls";
	public Map cache = new HashMap();
	public Snapshot currentData = new Snapshot();
	public int runnerCount = 0;
	public int rowCount = 0;
	/**
	 * Gates subscribing and the pause-time work; it is set by updateVisibility.
	 */
	public boolean hasData = true;
	/**
	 * Maps a flat cell index, as a string, to the text last shown there; saveCurrentData clears
	 * it, so the first fill after a pause flashes nothing.
	 */
	public Map lastValues = new HashMap();
	public List changedViews = new ArrayList();
	public String highlightKey = null;

	/**
	 * One update: the grid values in field order, the highlight key and the update time.
	 */
	public class Snapshot {
		public List values;
		public String highlight;
		public String time;

		public Snapshot(List values2, String highlight2, String time2) {
			this.values = values2;
			this.highlight = highlight2;
			this.time = time2;
		}

		public Snapshot() {
		}

		public String getTime() {
			return this.time;
		}

		public String getHighlight() {
			return this.highlight;
		}

		public List getValues() {
			return this.values;
		}
	}

	/**
	 * The clear runs before the size check, so change detection restarts even when nothing is
	 * cached.
	 */
	private void saveCurrentData() {
		this.lastValues.clear();
		if (this.currentList != null && this.currentList.size() >= columnCount) {
			this.cache.remove(this.currentKey);
			this.cache.put(this.currentKey, this.currentData);
		}
		refreshSelection();
	}

	/**
	 * Undoes the red highlight on the previous cell: an even selectedIndex gives light gray and an
	 * odd one gives white, so 3 gives white.
	 */
	public final void refreshSelection() {
		if (selectedCell != null) {
			if (selectedIndex % 2 == 0) {
				selectedCell.setBackgroundColor(getResources().getColor(R.color.lightgray));
			} else {
				selectedCell.setBackgroundColor(Color.WHITE);
			}
			selectedCell.setTextColor(Color.BLACK);
		}
	}

	/**
	 * The key is "row-column", both 1-based, so "2-5" picks row child 1 and cellIds[4]; keys with
	 * fewer than two parts are ignored, and non-numeric or out-of-range parts are logged and
	 * skipped.
	 */
	private void highlightCell(String key) {
		if (key != null && !"".equals(key)) {
			String[] r = key.split("-");
			if (r.length >= 2) {
				try {
					int n = Integer.parseInt(r[0]);
					int m = Integer.parseInt(r[1]);
					LinearLayout socreLinearLayout = (LinearLayout) this.rowContainer.getChildAt(n - 1);
					selectedCell = socreLinearLayout.findViewById(this.cellIds[m - 1]);
					selectedCell.setTextColor(Color.WHITE);
					selectedCell.setBackgroundColor(Color.RED);
					selectedIndex = m;
				} catch (Exception e) {
					Logger2.error(logTag, e.toString());
				}
			}
		}
	}

	/**
	 * Builds the empty grid: the headers show 1..runnerCount, rows past rowCount are hidden, and
	 * each cell is cleared and hidden past runnerCount, so runnerCount 12 leaves headers 1–12
	 * visible.
	 */
	public final void refreshCells() {
		int i;
		LinearLayout dl = findViewById(R.id.gvHeaderColumn);
		for (i = 0; i < this.rankIds.length; i++) {
			TextView t = dl.findViewById(this.rankIds[i]);
			if (i < this.runnerCount) {
				t.setText(i + 1 + "");
				t.setVisibility(View.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
		for (i = 0; i < this.rowContainer.getChildCount(); i++) {
			((LinearLayout) this.rowContainer.getChildAt(i)).setVisibility(View.VISIBLE);
		}
		int count = this.rowContainer.getChildCount();
		for (i = 0; i < count; i++) {
			LinearLayout u = (LinearLayout) this.rowContainer.getChildAt(i);
			if (i < this.rowCount) {
				u.setVisibility(View.VISIBLE);
			} else {
				u.setVisibility(View.GONE);
			}
			// The loop walks every id in cellIds, not just columnCount, so the unused overseas
			// columns are hidden as well.
			int length = this.cellIds.length;
			int j = 0;
			while (true) {
				int length2 = length;
				if (j >= length2) {
					break;
				}
				TextView thisCell = u.findViewById(this.cellIds[j]);
				thisCell.setText("");
				if (j == 0) {
					// Row number label
					((TextView) u.findViewById(2131298263)).setText(i + 1 + "");
				}
				if (j < this.runnerCount) {
					thisCell.setVisibility(View.VISIBLE);
				} else {
					thisCell.setVisibility(View.GONE);
				}
				j++;
				length = length2;
			}
		}
	}

	/**
	 * Parse errors and any other exception are printed and swallowed, which leaves whatever
	 * visibility and state were already set.
	 */
	public final void updateVisibility() {
		try {
			int count;
			int rCount = MangoPROApplication.dataCache.raceList != null ? MangoPROApplication.dataCache.raceList.size() : 0;
			if (TextUtils.isEmpty(MangoPROApplication.dataCache.raceIndex)) {
				count = 0;
			} else {
				count = Integer.parseInt(MangoPROApplication.dataCache.raceIndex);
			}
			// raceIndex is used directly as an index into raceList, so it must be at least 1
			// and below the list size. Otherwise the empty message is shown and sidKey is blanked.
			if (rCount <= 0 || count <= 0 || count >= rCount) {
				this.hasData = false;
				this.sidKey = "";
				this.currentList.clear();
				((TextView) this.emptyContainer.getChildAt(0)).setText(Html.fromHtml("<br> &nbsp;&nbsp;&nbsp;&nbsp;\u6c92\u6709\u8cc7\u6599"));
				this.emptyContainer.setVisibility(View.VISIBLE);
				this.rowContainer.setVisibility(View.GONE);
				return;
			}
			this.hasData = true;
			if (TextUtils.isEmpty(this.sidKey)) {
				this.sidKey = "mbpl_sid_ls";
			}
			this.emptyContainer.setVisibility(View.GONE);
			this.rowContainer.setVisibility(View.VISIBLE);
			// The visible row count comes from the cache, and the column count is that race's
			// number of runners.
			this.rowCount = MangoPROApplication.dataCache.runnerCount;
			this.runnerCount = Integer.parseInt(((RaceInfo) MangoPROApplication.dataCache.raceList.get(count)).getNo_of_runners());
			loadCachedData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the highlight key and redraws empty cells, then refills from the Snapshot cached for
	 * currentKey if there is one.
	 */
	public final void loadCachedData() {
		this.highlightKey = "";
		Snapshot snapshot = (Snapshot) this.cache.get(this.currentKey);
		refreshCells();
		if (snapshot != null) {
			fillRows(snapshot);
		}
	}

	/**
	 * Values are flat and row-major, so y = i × columnCount + x; with 14 columns, row index 2 and
	 * column index 3 read values[31].
	 */
	public final void fillRows(final Snapshot snapshot) {
		List values = snapshot.getValues();
		if (values != null && values.size() >= columnCount) {
			this.changedViews = new ArrayList();
			String lastKey;
			TextView thisCell;
			int y = 0;
			for (int i = 0; i < columnCount; i++) {
				LinearLayout position = (LinearLayout) this.rowContainer.getChildAt(i);
				for (int x = 0; x < columnCount; x++) {
					thisCell = position.findViewById(this.cellIds[x]);
					thisCell.setText((CharSequence) values.get(y));
					thisCell.setTextColor(Color.BLACK);
					lastKey = y + "";
					// A cell counts as changed only when a previous value exists and differs, so
					// the first fill after a clear adds none.
					if (this.lastValues.get(lastKey) != null && !((String) this.lastValues.get(lastKey)).equals((String) values.get(y) + "")) {
						this.changedViews.add(thisCell);
					}
					this.lastValues.put("" + y, ((String) values.get(y)) + "");
					y++;
				}
			}
			// The key is kept so that resetRows can put the highlight back after the flash.
			this.highlightKey = snapshot.getHighlight();
			refreshSelection();
			highlightCell(this.highlightKey);
			flashChanged(snapshot);
		}
	}

	/**
	 * Paints each changed cell with the change colour, then posts resetRows through taskRunner
	 * onto the handler so that the backgrounds are restored.
	 */
	public final void flashChanged(final Snapshot snapshot) {
		if (this.changedViews != null && this.changedViews.size() > 0) {
			int size = this.changedViews.size();
			for (int i = 0; i < size; i++) {
				TextView u = (TextView) this.changedViews.get(i);
				u.setBackgroundResource(R.color.ARTIC_SOCKET_CHANGE_COLOR);
			}
			Runnable action = new Runnable() {
				@Override
				public void run() {
					MaBaoPeiLvActivity.this.resetRows(snapshot);
				}
			};
			taskRunner.post(action, handler);
		}
	}

	/**
	 * Column parity sets the backgrounds, white for even and light gray for odd; the highlight is
	 * reapplied afterwards because this loop overwrote that cell too.
	 */
	public final void resetRows(Snapshot snapshot) {
		List values = snapshot.getValues();
		if (values != null && values.size() >= columnCount) {
			for (int i = 0; i < columnCount; i++) {
				LinearLayout k = (LinearLayout) this.rowContainer.getChildAt(i);
				for (int x = 0; x < columnCount; x++) {
					TextView textView = k.findViewById(this.cellIds[x]);
					if (x % 2 == 0) {
						textView.setBackgroundColor(Color.WHITE);
					} else {
						textView.setBackgroundColor(getResources().getColor(R.color.lightgray));
					}
				}
			}
			highlightCell(this.highlightKey);
		}
	}

	/**
	 * Called from the listener thread; posting to the handler keeps the field assignments and view
	 * updates on that thread.
	 */
	public final void updateSnapshot(final Snapshot snapshot) {
		Runnable action = new Runnable() {
			@Override
			public void run() {
				MaBaoPeiLvActivity.this.statusText.setText(FormatUtils.formatTimeColon(snapshot.getTime()));
				MaBaoPeiLvActivity.this.currentData = snapshot;
				MaBaoPeiLvActivity.this.currentList = MaBaoPeiLvActivity.this.currentData.getValues();
				MaBaoPeiLvActivity.this.fillRows(MaBaoPeiLvActivity.this.currentData);
			}
		};
		taskRunner.post(action, this.handler);
	}

	/**
	 * columnCount must be chosen before updateVisibility and any subscription, since both rely on
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cwmarket);
		bindHeaderViews();
		this.scrollView = findViewById(R.id.hsGridContentView);
		this.scrollView.setScrollbarFadingEnabled(true);
		this.rowContainer = findViewById(R.id.rowContainer);
		this.emptyContainer = findViewById(R.id.emptyContainer);
		this.statusText = findViewById(R.id.textUpdateTime);
		if (BaseFrameActivity.isOverseasMeeting()) {
			columnCount = 34;
		} else {
			columnCount = 14;
		}
		updateVisibility();
	}

	/**
	 * Scrolls the grid back to its origin; logging and subscribing happen here only when
	 * isLoggedIn() is false, and otherwise onSessionReady subscribes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.scrollView.scrollTo(0, 0);
		updateVisibility();
		if (!isLoggedIn()) {
			EventLogger.logHrVenueMoreDouble(this, MangoPROApplication.dataCache.meetingCode, MangoPROApplication.dataCache.meetingDate, MangoPROApplication.dataCache.raceIndex);
			this.currentKey = MangoPROApplication.dataCache.raceKey;
			if (this.hasData) {
				new SubscribeTask().execute(new String[0]);
			}
		}
	}

	@Override
	public void onSessionReady() {
		updateHeader();
		updateVisibility();
		this.currentKey = MangoPROApplication.dataCache.raceKey;
		if (this.hasData) {
			new SubscribeTask().execute(new String[0]);
		}
	}

	@Override
	public void onFirstLoad(boolean singlePlay) {
		this.currentKey = MangoPROApplication.dataCache.raceKey;
		if (singlePlay) {
			updateHeader();
		}
		updateVisibility();
		if (this.hasData) {
			new SubscribeTask().execute(new String[0]);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Work tied to the subscription runs only when data was shown, so the blank sidKey of the
	 * no-data case is never sent.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.hasData) {
			sendMessage(this.sidKey);
			saveCurrentData();
		}
		this.statusText.setText("    -   ");
	}

	/**
	 * The static cell is dropped only when its context is this activity, so a newer instance keeps
	 * its own selection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (selectedCell != null && selectedCell.getContext() == this) {
			selectedCell = null;
		}
	}

	@Override
	public ActivitySwitcher createNavigator() {
		return MoreGroup.getCachedHelper();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Runs the subscription off the UI thread and skips a null key or one of two characters or
	 * fewer.
	 */
	public class SubscribeTask extends AsyncTask<String, Void, Void> {
		@Override
		public Void doInBackground(String... params) {
			if (Globals.debugLogging) {
				Logger2.debug("subscribeItem", MaBaoPeiLvActivity.this.currentKey + "]");
			}
			if (MaBaoPeiLvActivity.this.currentKey != null && MaBaoPeiLvActivity.this.currentKey.length() > 2) {
				new SubscriptionListener().subscribe(MaBaoPeiLvActivity.this.currentKey);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	public class SubscriptionListener implements ItemListener {
		/**
		 * Field order is UpdateTime, then Dbl1_1..Dbl1_n, Dbl2_1 and so on, then Dbl_HF;
		 * onItemUpdate relies on that schema order so the values arrive row-major for fillRows.
		 */
		private void subscribe(String key) {
			MaBaoPeiLvActivity.this.dataSource = new ItemSubscription("HORSEDBL");
			MaBaoPeiLvActivity.this.dataSource.setItem(key);
			MaBaoPeiLvActivity.this.dataSource.addField("UpdateTime");
			for (int i = 1; i <= columnCount; i++) {
				for (int j = 1; j <= columnCount; j++) {
					MaBaoPeiLvActivity.this.dataSource.addField("Dbl" + i + "_" + j);
				}
			}
			MaBaoPeiLvActivity.this.dataSource.addField("Dbl_HF");
			boolean connected = subscribeItem(MaBaoPeiLvActivity.this.sidKey, MaBaoPeiLvActivity.this.dataSource, this);
			if (!connected) {
				// Retry once after restarting the streaming connection
				requestRefresh();
				connected = subscribeItem(MaBaoPeiLvActivity.this.sidKey, MaBaoPeiLvActivity.this.dataSource, this);
			}
			if (Globals.debugLogging) {
				Logger2.info(logTag, logTag + " isConnectStatus=" + connected);
			}
		}

		public void onStatusChanged(LightstreamClientManager.ConnectionStatus status) {
		}

		public void onStatusCode(int code) {
		}

		@Override
		public void onItemUpdate(String itemName, int itemPos, String itemKey, ItemUpdate update) {
			if (itemPos == 0) {
				return;
			}
			List list = new ArrayList();
			FieldSchema schema = MaBaoPeiLvActivity.this.dataSource.getFieldSchema();
			int fieldCount = schema.getFieldCount();
			String highlight = "";
			String time = "";
			for (int i = 0; i < fieldCount; i++) {
				String value = update.getValue(schema.getFieldName(i));
				String field = schema.getFieldName(i);
				if (field.equals("UpdateTime")) {
					time = value;
				} else if (field.equals("Dbl_HF")) {
					highlight = value;
				} else {
					// A missing value shows as "---", and "SCR" is swapped for a one-character
					// marker before it is stored.
					if (value == null) {
						value = "---";
					}
					if (value.equals("SCR")) {
						value = "\u9000";
					}
					list.add(value);
				}
			}
			Snapshot snapshot = new Snapshot(list, highlight, time);
			MaBaoPeiLvActivity.this.updateSnapshot(snapshot);
		}
	}
}
