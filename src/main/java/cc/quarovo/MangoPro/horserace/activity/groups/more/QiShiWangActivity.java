/*
 * Shows a live ranking table for race type JKC or TNC, split into a left pane (runner number and
 * rider name) and a right pane (points, odds, ride counts and placings) whose vertical scrolling
 * is kept in step. On resume a background RaceLoadTask builds a streaming subscription of twelve
 * numbered fields per row. Each update to RaceDataListener rebuilds the shared items list under
 * that list's lock, unpacking the '@'-separated last row into several entries, and then calls
 * sortItemsAsync. The posted updateQueue re-inflates rows through the two adapters, sorts items by
 * number or by display order, and updateRowViews copies the entries into the row views. rowCount
 * (14 or 21), extraCount and the sort toggle together decide how many rows the adapters create and
 * which entries fill them.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseqiliangActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.Globals;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FieldSchema;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.OddsUtils;

public class QiShiWangActivity extends BaseFrameActivity implements TwoScrollView.ScrollViewListener {
	/**
	 * Static, so every instance shares it; onResume, initViews, fetchRaceData and rowClickListener
	 * all branch on it, and any value other than 1 is handled like 2 except for event logging.
	 */
	public static int raceType;// 1: JKC, 2: TNC
	/**
	 * Key passed to both subscribeItem and sendMessage, so the subscription and the pause message
	 * refer to the same page.
	 */
	public	   String  pageId="QiShiWangidiid";
	/**
	 * Number of numbered rows in the feed; onResume resets it to 14 for race type 1 and 21
	 * otherwise, and it sizes the subscribed keys, the adapters and the odds arrays.
	 */
	public int rowCount = 14;
	/**
	 * Number of riders unpacked from the '@'-separated last row, minus one; set by onItemUpdate
	 * and read by both adapters' getCount.
	 */
	public int extraCount = 0;
	/**
	 * Holds RunnerEntry objects; onItemUpdate rebuilds it and updateQueue sorts and reads it, both
	 * while synchronized on this list.
	 */
	public List items =new ArrayList();//行資訊
	public Button actionButton;
	/**
	 * False orders rows by runner number, true by the feed's display order; it is also one of the
	 * two conditions in showsExtraRows.
	 */
	public boolean sortByWin = false;
	public TwoScrollView leftScrollView;
	public TwoScrollView rightScrollView;
	public LinearLayoutForListView leftListView;
	public LinearLayoutForListView rightListView;
	/**
	 * Row views in the order the adapters inflated them; updateRowViews and highlightRows index
	 * them by row position.
	 */
	public List leftRows;
	public List rightRows;
	/**
	 * Set while one scroll view copies its offset to the other, so the echo callback caused by
	 * that scrollTo is ignored.
	 */
	public boolean scrolling = false;
	public LeftRowAdapter leftAdapter;
	public RightRowAdapter rightAdapter;
	/**
	 * True when the packed last row's display order is at least the largest display order seen up
	 * to that row; written by onItemUpdate.
	 */
	public boolean fullResult = true;
	/**
	 * Derived from whether the first row's display order is non-zero; it enables the sort button
	 * and, when false while sorting by display order, turns on showsExtraRows.
	 */
	public boolean hasDisplayOrder = true;
	public ItemSubscription dataSource;
	/**
	 * One table row whose values stay as the display strings from the feed; ordering goes through
	 * compareNumbers, which reads the outer sortByWin at compare time.
	 */
	public class RunnerEntry implements Comparable{
		public String number;
		public String riderName;
		public String startOdds;
		public String currentOdds;
		public String totalPoint;
		public String schRides;
		public String remainRides;
		public String wins;
		public String seconds;
		public String thirds;
		public String fourths;
		public String displayOrder;
		public RunnerEntry(String number, String riderName, String startOdds, String currentOdds , String totalPoint, 
				String schRides, String remainRides, String wins, String seconds
				, String thirds , String fourths, String displayOrder) {
			this.number = number;
			this.riderName = riderName;
			this.startOdds = startOdds;
			this.currentOdds = currentOdds;
			this.totalPoint = totalPoint;
			this.schRides = schRides;
			this.remainRides = remainRides;
			this.wins = wins;
			this.seconds = seconds;
			this.thirds = thirds ;
			this.fourths = fourths;
			this.displayOrder = displayOrder;
		}

		/**
		 * Parses the chosen field as an integer and returns the difference, so "3" against "10"
		 * gives -7 and numbers sort numerically rather than as text. A null or unparseable value
		 * on either side, such as the blank number of unpacked rows, returns 0 and counts as
		 * equal.
		 */
		public int compareNumbers(RunnerEntry d){
			if(sortByWin){
				if(this.displayOrder != null && d != null && d.displayOrder != null){
					int thisNo=0;
					int otherNo =0;
					try {
						thisNo = Integer.parseInt(this.displayOrder);
						otherNo = Integer.parseInt(d.displayOrder);
					} catch (NumberFormatException e) {
						return 0;
					}
					return thisNo - otherNo;
				}else{
					return 0;
				}
			}else{
				if(this.number != null && d != null && d.number != null){
					int thisNo=0;
					int otherNo =0;
					try {
						thisNo = Integer.parseInt(this.number);
						otherNo = Integer.parseInt(d.number);
					} catch (NumberFormatException e) {
						return 0;
					}
					return thisNo - otherNo;
				}else{
					return 0;
				}
			}
		}

		@Override
		public int compareTo(Object another) {
			// Casts without a check, so the list being sorted must hold only RunnerEntry objects.
			return compareNumbers((RunnerEntry) another);

		}
	}
	// opens HorseqiliangActivity
	public View.OnClickListener rowClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The static flags on the target activity are set before it is launched, choosing
			// jockey mode for race type 1 and first-row mode otherwise.
			if (raceType == 1) {
				HorseqiliangActivity.isJockeyMode = true;
				HorseqiliangActivity.isFirstRowMode = false;
			} else {
				HorseqiliangActivity.isJockeyMode = false;
				HorseqiliangActivity.isFirstRowMode = true;
			}
		
			Intent i=new Intent( QiShiWangActivity.this,HorseqiliangActivity.class);
			// REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one;
			// NO_USER_ACTION keeps this switch from counting as a user-initiated leave of this
			// activity.
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			i.putExtra("QISHIWANG", true);
			forwardActivity(HorseqiliangActivity.class,i);
			
		}
	};
	private Runnable updateQueue = new Runnable() {

		@Override
		public void run() {

			// Holds the same lock as onItemUpdate, so a sort and redraw never sees a half-rebuilt
			// list. Rows are re-inflated first so their count matches the current extraCount and
			// sort mode, then items are sorted and copied into them.
			synchronized (items) {
			resetRowAdapters();
			// sort by number or by display order
			Collections.sort(items);

			updateRowViews();
			}

		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.race_r20_qishiwang_layout);

		bindHeaderViews();
		
		initViews();

	}
	
	@Override
	public void onPause() {

		super.onPause();
		
		// Sends the page key whenever the screen goes to the background.
		this.sendMessage(pageId);
		
	}
	
	@Override
	public void onResume() {
		checkOnResume=false;
		
 		super.onResume();

		// When hasActiveHelper reports true, none of the reload below happens.
		if (this.hasActiveHelper()) {
			return;
		}
		
		this.stopHelper();
		
		if (raceType == 1) {
			EventLogger.logHrJkc(this);
		} else if (raceType == 2) {
			EventLogger.logHrTkc(this);
		}

		// Each reload starts in number order with the sort button disabled; onItemUpdate
		// re-enables the button once the first row carries a display order.
		rowCount = raceType == 1 ? 14 : 21;
		actionButton.setEnabled(false);
		actionButton.setTextColor(Color.GRAY);
		sortByWin = false;
		
		resetRowAdapters();

		// The subscription is built off the main thread; data arrives later through
		// RaceDataListener.onItemUpdate.
		this.new RaceLoadTask().execute(new String[] { });

	}
	
	


	public final void initViews() {

		actionButton = this.findViewById(R.id.horseraceactionbutton);
		
		final TextView raceDate = (TextView) this
		.findViewById(R.id.race_datetextView);

		raceDate.setText(MangoPROApplication.dataCache.raceDate);
		
		
		
		final TextView raceTitle = (TextView) this
				.findViewById(R.id.titletextview);
		if (raceType == 1) {
			raceTitle.setText(getString(R.string.hrtitle_jkc));
		} else {
			raceTitle.setText(getString(R.string.hrtitle_tkc));
		}
		actionButton.setOnClickListener(new View.OnClickListener() {// toggles the sort order
					@Override
					public void onClick(View v) {
						// Leaving display-order mode enables the button only if hasDisplayOrder;
						// entering it always leaves the button enabled so the user can switch
						// back. The flag flips after the label is set, then sortItemsAsync redraws
						// in the new order.
						if (sortByWin) {
							actionButton.setEnabled(hasDisplayOrder);
							actionButton.setTextColor(hasDisplayOrder ? Color.WHITE : Color.GRAY);
							actionButton.setText("賠率排列");
						} else {
							actionButton.setEnabled(true);
							actionButton.setTextColor(Color.WHITE);
							actionButton.setText("騎師排列");
						}
						sortByWin = !sortByWin;
						
						sortItemsAsync();
					}
				});
		Button backButton = this.findViewById(R.id.backbtn);
		// For overseas meetings both the back button and the sort button are hidden; otherwise the
		// back button opens the detail activity through rowClickListener.
		if(!BaseFrameActivity.isOverseasMeeting()){
			backButton.setOnClickListener(rowClickListener);
		}
		else{
			backButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
		}

		leftScrollView = this.findViewById(R.id.horseRaceInfoScrollView_left);
		rightScrollView = this.findViewById(R.id.horseRaceInfoScrollView_right);
		leftListView = this.findViewById(R.id.jockey_rank_left_listview);
		rightListView = this.findViewById(R.id.jockey_rank_right_listview);

		leftRows = new ArrayList();
		rightRows = new ArrayList();

		// Both panes report to onScrollChanged, which mirrors the vertical offset onto the other
		// pane.
		leftScrollView.setScrollViewListener(this);
		rightScrollView.setScrollViewListener(this);
		
		

		this.stopHelper();
		
		
	}
	public final boolean showsExtraRows() {
		// True only when sorting by display order while the feed gives no display order; in that
		// case every unpacked entry gets its own row.
		return this.sortByWin && !this.hasDisplayOrder;
	}

	/**
	 * Builds exactly {@code rowCount} item keys of the form {@code prefix + n}
	 * with n starting from 1 (e.g. prefix "SelNo" gives "SelNo1", "SelNo2", ...).
	 */
	public final String[] buildNumberedKeys(String prefix) {
		// With a rowCount of 0 the array is empty, and fetchRaceData then subscribes no fields.
		String[] keys = new String[this.rowCount];
		int index = 0;
		for (int value = 1; value <= this.rowCount; value++) {
			keys[index++] = prefix + value;
		}
		return keys;
	}

	/**
	 * Writes the runner data into the row views already created by
	 * {@code LeftRowAdapter} / {@code RightRowAdapter} and colors the cells
	 * picked from the starting and current odds red.
	 */
	public final void updateRowViews() {
		// Only the first rowCount rows contribute odds; slots that are never filled stay null when
		// passed to OddsUtils.findHighlightIndices.
		String[] minTmp = new String[this.rowCount];
		String[] minStrTmp = new String[this.rowCount];
		
		//set data to UI
		for (int i = 0; i < this.leftRows.size(); i++) {
			// Maps a row to an entry. Normally, rows at or beyond rowCount skip one entry: with
			// rowCount 14 and extraCount 2 there are 15 rows, rows 0 to 13 show items 0 to 13 and
			// row 14 shows item 15, so item 14 is not shown. With showsExtraRows there are 16 rows
			// and each maps to the item at the same index.
			int entryIndex = this.showsExtraRows() || i < this.rowCount ? i : i + 1;
			// Stops when there are fewer entries than rows, leaving the remaining rows as they
			// were inflated.
			if (entryIndex >= this.items.size()) {
				break;
			}
			RunnerEntry entry = (RunnerEntry) this.items.get(entryIndex);
			if (entry == null) {
				continue;
			}

			LinearLayout leftRow = (LinearLayout) this.leftRows.get(i);
			LinearLayout rightRow = (LinearLayout) this.rightRows.get(i);

			TextView horseNumTv = leftRow.findViewById(R.id.race_inforow_no);
			TextView horseNameTv = leftRow.findViewById(R.id.race_inforow_horse_num);

			TextView zuoyezhiTv = rightRow.findViewById(R.id.race_inforow_zuoyezhi);
			TextView colorTvCurrentOdd = rightRow.findViewById(R.id.race_inforow_current_odd);
			// Default colors are applied on every pass so that only the cells highlightRows picks
			// below end up red.
			colorTvCurrentOdd.setBackgroundColor(Color.WHITE);
			colorTvCurrentOdd.setTextColor(getResources().getColor(R.color.font_race_color_green_green));
			
			TextView colorTvStartOdd = rightRow.findViewById(R.id.race_inforow_start_odd);
			colorTvStartOdd.setBackgroundColor(this.getResources().getColor(R.color.font_race_color_bkground_orange));
			colorTvStartOdd.setTextColor(this.getResources().getColor(R.color.font_race_color_white));
			
			TextView colorTvThirds = rightRow.findViewById(R.id.race_inforow_thirds);
			TextView colorTvFourth= rightRow.findViewById(R.id.race_inforow_fourth);
			TextView colorTvSchRides = rightRow.findViewById(R.id.race_inforow_schRides);
			TextView colorTvRideTimesLeft	 = rightRow.findViewById(R.id.race_inforow_ridetimesleft);
			
			TextView colorTvWins = rightRow.findViewById(R.id.race_inforow_leftrow_qishiwang_win);
			TextView colorTvSecond = rightRow.findViewById(R.id.race_inforow_second);
			

			String horseNumPre="";
			String horseNamepre ="";
			String currenPointGapPre="";
			String startPointGapPre="";
			String totalPointPre="";
			String thirdPre="";
			String fourthPre="";
			String schRidePre="";
			String rideTimesLeftPre="";
			String winPre="";
			String secondPre="";
			
			horseNumPre=entry.number;
			horseNamepre=entry.riderName;
			startPointGapPre=entry.startOdds;
			currenPointGapPre=entry.currentOdds;
			totalPointPre=entry.totalPoint;
			thirdPre=entry.thirds;
			fourthPre=entry.fourths;
			schRidePre=entry.schRides;
			rideTimesLeftPre=entry.remainRides;
			winPre=entry.wins;
			secondPre=entry.seconds;
			
			if(i<rowCount){
				minStrTmp[i]=startPointGapPre;
				minTmp[i]=currenPointGapPre;
			}
			
			horseNumTv.setText(horseNumPre);
			horseNameTv.setText(horseNamepre);
			zuoyezhiTv.setText(totalPointPre);
			colorTvCurrentOdd.setText(currenPointGapPre);
			
			colorTvStartOdd.setText(startPointGapPre);
			
			colorTvThirds.setText(thirdPre);
			colorTvFourth.setText(fourthPre);
			colorTvSchRides.setText(schRidePre);
			colorTvRideTimesLeft.setText(rideTimesLeftPre);
			
			colorTvWins.setText(winPre);
			colorTvSecond.setText(secondPre);
		}

		// select color for min value
		List selected = OddsUtils.findHighlightIndices(minTmp);
		highlightRows(selected, R.id.race_inforow_current_odd);
		//set color for min startstring
		selected =OddsUtils.findHighlightIndices(minStrTmp);
		highlightRows(selected, R.id.race_inforow_start_odd);
		
	}

	/**
	 * Each index is a right-pane row position; negative indices are skipped, and the cell with the
	 * given id gets white text on a red background.
	 */
	private void highlightRows(List selected, int currenOddId) {
		if (selected != null && selected.size() > 0) {
			Iterator iterator = selected.iterator();
			while (iterator.hasNext()) {
				int i = (Integer) iterator.next();
				if (i >= 0) {
					LinearLayout l = (LinearLayout) this.rightRows.get(i);
					TextView colorTvCurrentOdd = l.findViewById(currenOddId);
					colorTvCurrentOdd.setTextColor(Color.WHITE);
					colorTvCurrentOdd.setBackgroundColor(Color.RED);
				}
			}

		}
	}

	/**
	 * Does nothing while the list is empty; otherwise it hands updateQueue to taskRunner together
	 * with handler, so the redraw does not run inside the caller.
	 */
	public final void sortItemsAsync() {
		if (this.items.isEmpty()) {
			return;
		}
		taskRunner.post(this.updateQueue, handler);
	}

	/**
	 * The first call creates each adapter and attaches it; later calls empty the row list and call
	 * bindLinearLayout so the adapter rebuilds rows into it. Clearing first keeps list positions
	 * equal to row positions.
	 */
	public final void resetRowAdapters() {
		// add data to row list
		if (this.leftAdapter == null) {
			this.leftAdapter = this.new LeftRowAdapter(this);
			this.leftListView.setAdapter(this.leftAdapter);// inflate view
		} else {
			this.leftRows.clear();
			this.leftListView.bindLinearLayout();
		}

		if (this.rightAdapter == null) {
			this.rightAdapter = this.new RightRowAdapter(this);
			this.rightListView.setAdapter(this.rightAdapter);

		} else {
			this.rightRows.clear();
			this.rightListView.bindLinearLayout();
		}
	}

	public class RightRowAdapter extends BaseAdapter {

		public LayoutInflater Inflater;

		public RightRowAdapter(Context c) {
			this.Inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			// One row fewer than rowCount plus extraCount unless showsExtraRows: rowCount 14 and
			// extraCount 2 give 15 rows normally and 16 with extras, and with extraCount 0 there
			// are 13 rows.
			return showsExtraRows() ? rowCount + extraCount : rowCount + extraCount -1;
		}

		@Override
		public Object getItem(int i)

		{
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View v, ViewGroup p) {

			// Inflates a new view on every call, ignoring the recycled one, and appends it to
			// rightRows, so that list only lines up with positions if calls arrive once per
			// position in order.
			v = this.Inflater.inflate(R.layout.race_jockey_rank_infoup_part_row_right,null);

			rightRows.add(v);

			View bottom =v.findViewById(R.id.race_jockey_rank_right_bottomview);
			
			// Dividers are hidden on rows past the threshold except the last row. With rowCount 14
			// and 15 rows the threshold is 12, so only row 13 lacks a divider; with extras the
			// threshold is 13 and only row 14 of 16 lacks one.
			int thirshold = rowCount-2 ;
			
			if(showsExtraRows()){
				thirshold= rowCount-1;
			}
			bottom.setBackgroundColor(Color.BLACK);
			if (position > thirshold && position != (this.getCount() - 1)) {
				bottom.setVisibility(View.GONE);
			}else{
				bottom.setVisibility(View.VISIBLE);
			}
			return v;

		}

	}

	public class LeftRowAdapter extends BaseAdapter {

		public LayoutInflater Inflater;

		public LeftRowAdapter(Context c) {
			this.Inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			// Must match RightRowAdapter.getCount, since updateRowViews reads leftRows and
			// rightRows at the same index.
			return showsExtraRows() ? rowCount +extraCount :rowCount+extraCount-1;
			
		}

		@Override
		public Object getItem(int i)

		{
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View v, ViewGroup p) {
			// Same inflate-and-append scheme as RightRowAdapter, here feeding leftRows.
			v = this.Inflater.inflate(R.layout.race_jockey_rank_infoup_part_row_left,null);

			leftRows.add(v);

			View bottom = v.findViewById(R.id.race_jockey_rank_left_bottomview);
			
			// Same divider rule as the right pane, so both halves of each row match.
			int thirshold = rowCount-2 ;
			
			if(showsExtraRows()){
				thirshold= rowCount-1;
			}
			
			bottom.setBackgroundColor(Color.BLACK);
			if (position > thirshold && position != (this.getCount() - 1)) {
				bottom.setVisibility(View.GONE);
			}else{
				bottom.setVisibility(View.VISIBLE);
			}
			return v;

		}

	}

	@Override
	public void onFirstLoad(boolean isHidden) {
		
	}
	
	@Override
	public void onScrollChanged(TwoScrollView scrollView, int x, int y, int oldx, int oldy) {

		// scrollTo on the other pane calls back into this method; the flag makes that nested call
		// return, which stops the two views from passing offsets back and forth. Only y is copied,
		// and x is forced to 0.
		if (this.scrolling) {
			return;
		}
		this.scrolling = true;

		View left = this.leftScrollView;
		View right = this.rightScrollView;

		if (scrollView == left) {
			right.scrollTo(0, y);
		} else if (scrollView == right) {
			left.scrollTo(0, y);
		}

		this.scrolling = false;
	}

	public class RaceDataListener implements ItemListener {

		public void onStatusChanged(LightstreamClientManager.ConnectionStatus connectionStatus) {

		}

		public void onError(int code) {

		}

		public final String normalizeOdds(String value) {
			// Null, blank and negative numeric values become "---"; other numbers and any
			// non-numeric text are returned trimmed, so " 12.5 " becomes "12.5" and "-1" becomes
			// "---".
			if (value == null) return "---";

			String trimmed = value.trim();

			if (trimmed.length() == 0) return "---";

			try {
				double odds = Double.parseDouble(trimmed);
				if (odds < 0) return "---";
			} catch (NumberFormatException e) {
				// keep original value if it is not numeric
			}

			return trimmed;
		}

		public final String nullToEmpty(String value) {
			return value == null ? "" : value;
		}

		public void fetchRaceData() {
			// Race type 1 selects the JKC subscription id and item; any other value selects TNC.
			String id = raceType == 1 ? "HORSEJKC" : "HORSETNC";

			// init data
			dataSource = new ItemSubscription(id);

			String type = (raceType == 1 ? "JKC" : "TNC");
			dataSource.setItem(type);

			// merge the data into one item, the keys are numbered per row: SelNo1, SelNo2, ...
			
			String[] selNoCtx = buildNumberedKeys("SelNo");
			String[] selNameEnCtx = buildNumberedKeys("SelCname");
			String[] startOddsCtx = buildNumberedKeys("StartOdds");
			String[] currentOddsCtx = buildNumberedKeys("CurrentOdds");
			String[] totalPointCtx = buildNumberedKeys("TotalPoint");
			String[] displayOrderCtx = buildNumberedKeys("DisplayOrder");
			String[] previousWinsCtx = buildNumberedKeys("NoOfWins");
			String[] previousSecondsCtx = buildNumberedKeys("NoOf2nds");
			String[] previousThirdsCtx = buildNumberedKeys("NoOf3rds");
			String[] previousFourthsCtx = buildNumberedKeys("NoOf4ths");
			String[] schRidesctx = buildNumberedKeys("SchRides");
			String[] ridesLeftCtx =  buildNumberedKeys("RemainRides");
			
			// Adds twelve fields per row in a fixed order. onItemUpdate reads them back in groups
			// of twelve in this same order, so adding, removing or reordering a field here needs
			// the same change there. For rowCount 14 this adds 168 fields.
			for (int i = 0; i < selNameEnCtx.length; i++) {
				dataSource.addField(selNoCtx[i]);
				dataSource.addField(selNameEnCtx[i]);
				dataSource.addField(startOddsCtx[i]);
				dataSource.addField(currentOddsCtx[i]);
				dataSource.addField(totalPointCtx[i]);
				dataSource.addField(schRidesctx[i]);
				dataSource.addField(ridesLeftCtx[i]);
				dataSource.addField(previousWinsCtx[i]);
				dataSource.addField(previousSecondsCtx[i]);
				
				dataSource.addField(previousThirdsCtx[i]);
				dataSource.addField(previousFourthsCtx[i]);
				dataSource.addField(displayOrderCtx[i]);
			}
			// If the first subscribe fails, requestRefresh runs and a second attempt is made; the
			// result of that attempt is not checked.
			if (!QiShiWangActivity.this.subscribeItem(pageId, dataSource,
					RaceDataListener.this)) {
				requestRefresh();

				QiShiWangActivity.this.subscribeItem(pageId, dataSource,
						RaceDataListener.this);
			}

		}

		@Override
		public void onItemUpdate(String p0, int p1, String p2, ItemUpdate u) {

			// Updates with p1 equal to 0 leave the current items untouched.
			if (p1 == 0) {
				return;
			}
			synchronized (items) {
			items.clear();
			// Relies on the schema listing the fields in the order fetchRaceData added them.
			FieldSchema schema=dataSource.getSchema();
			int fieldCount = schema.getFieldCount();
		
			int  indexRef, fieldRef;

			int maxDisplayOrder=0;
			int step = 12; // 12 fields for each row
				
			// Each pass reads one row's twelve fields starting at indexRef; fieldRef is
			// pre-incremented so the names follow the order in which they were added.
			for(indexRef = 0; indexRef< fieldCount; indexRef = indexRef + step) {
				fieldRef= indexRef;
				String horseNumPre = u.getValue(schema.getFieldName(fieldRef)); // SelNo
				String horseNamePre = u.getValue(schema.getFieldName(++fieldRef)); // SelCname
				String startPointPre =u.getValue(schema.getFieldName(++fieldRef)); // StartOdds
				String currentOddsPre = u.getValue(schema.getFieldName(++fieldRef)); // CurrentOdds
				String totalPointPre =u.getValue(schema.getFieldName(++fieldRef)); // TotalPoint
				String schedulePre = u.getValue(schema.getFieldName(++fieldRef)); // SchRides
				String leftRidePre = u.getValue(schema.getFieldName(++fieldRef));// RemainRides
				String winPre = u.getValue(schema.getFieldName(++fieldRef));// NoOfWins
				String secondPre = u.getValue(schema.getFieldName(++fieldRef));// NoOf2nds
				String thirdPre=u.getValue(schema.getFieldName(++fieldRef)); // NoOf3rds
				String fourthPre=u.getValue(schema.getFieldName(++fieldRef)); // NoOf4ths
				String displayOrderPre = u.getValue(schema.getFieldName(++fieldRef)); //DisplayOrder
				
				{
					
					// A null or empty value counts as 0; maxDisplayOrder is the running maximum
					// over the rows read so far, including this one.
					int intDisplayOrder = Integer.parseInt((displayOrderPre == null || "".equals(displayOrderPre)) ? "0" : displayOrderPre);
					if (intDisplayOrder > maxDisplayOrder) {
						maxDisplayOrder = intDisplayOrder;
					}

					if (Globals.debugEnabled) {
						Logger2.debug("TAG", "JKC: " + horseNumPre + ",DisplayOrder :" + displayOrderPre);
					}
					// Only the first row decides hasDisplayOrder; the posted runnable reads the
					// field when it runs, so it uses whatever value is current at that moment.
					if (indexRef == 0) {
						hasDisplayOrder = (intDisplayOrder != 0);
						// The button change is handed to handler.post instead of being
						// applied here in the listener.
						handler.post(new Runnable() {
							@Override
							public void run() {
								actionButton.setEnabled(hasDisplayOrder);
								actionButton.setTextColor(hasDisplayOrder ? Color.WHITE : Color.GRAY);
							}
						});

					}
				}
				
				// Missing number, name and odds show as "---"; total points go through
				// normalizeOdds, and ride counts and first and second places become empty strings.
				// Third and fourth places may still be null here.
				horseNumPre = (horseNumPre == null || horseNumPre.length() == 0) ? "---" : horseNumPre;
				horseNamePre = (horseNamePre == null || horseNamePre.length() == 0) ? "---" : horseNamePre;
				startPointPre = (startPointPre == null || startPointPre.length() == 0) ? "---" : startPointPre;
				currentOddsPre = (currentOddsPre == null || currentOddsPre.length() == 0) ? "---" : currentOddsPre;
				totalPointPre = normalizeOdds(totalPointPre);
				schedulePre = nullToEmpty(schedulePre);
				leftRidePre = nullToEmpty(leftRidePre);
				winPre = nullToEmpty(winPre);
				secondPre = nullToEmpty(secondPre);
				// The row whose number equals rowCount (for example "14") carries several riders
				// in a single set of fields.
				if (String.valueOf(rowCount).equals(horseNumPre)) {
					// Each field of that row is split on '@', and a null field gives one empty
					// part; the part before the first '@' is not used below.
					String[] jockeyEnNameStrings = horseNamePre.split("@");
					
					String[] totalPointStrings;
					if (totalPointPre == null) {
						totalPointStrings = new String[]{ "" };
					} else {
						totalPointStrings = totalPointPre.split("@");
					}
					
					String[] thirdsPointStrings;
					if (thirdPre == null) {
						thirdsPointStrings = new String[]{ "" };
					} else {
						thirdsPointStrings = thirdPre.split("@");
					}
					String[] fourthsPointStrings;
					if (fourthPre == null) {
						fourthsPointStrings = new String[]{ "" };
					} else {
						fourthsPointStrings = fourthPre.split("@");
					}
					String[] schRidesPointStrings;
					if (schedulePre == null) {
						schRidesPointStrings = new String[]{ "" };
					} else {
						schRidesPointStrings = schedulePre.split("@");
					}
					String[] ridesLeftPointStrings;
					if (leftRidePre == null) {
						ridesLeftPointStrings = new String[]{ "" };
					} else {
						ridesLeftPointStrings = leftRidePre.split("@");
					}
					String[] winsStrings;
					if (winPre == null) {
						winsStrings = new String[]{ "" };
					} else {
						winsStrings = winPre.split("@");
					}
					String[] secondsStrings;
					if (secondPre == null) {
						secondsStrings = new String[]{ "" };
					} else {
						secondsStrings = secondPre.split("@");
					}
					
					//the last row packs several riders separated by '@', one entry is created for each
					QiShiWangActivity.this.extraCount  = jockeyEnNameStrings.length -1;
					
					int intDisplayOrder = Integer.parseInt((displayOrderPre == null || "".equals(displayOrderPre)) ? "0" : displayOrderPre);
					// For example, display orders up to 13 on earlier rows and 14 on this row give
					// true, while 0 on this row after a 13 gives false.
					QiShiWangActivity.this.fullResult = intDisplayOrder >= maxDisplayOrder;
					
					// For j from 1 to extraCount, part j of each field goes into entries, with ""
					// where a field has fewer parts. A name of "X@A@B" with wins "0@3@1" gives
					// extraCount 2: A gets 3 wins and B gets 1. Part 1 yields two entries, one
					// keeping the row number, odds and display order and one with a blank number;
					// later parts have a blank number, odds and display order.
					for (int j = 1; j < extraCount + 1; j++) {
						String totalPointPre1 = j < totalPointStrings.length ? totalPointStrings[j] : "";
						totalPointPre1 = normalizeOdds(totalPointPre1);
						
						String thirdPre1 = j < thirdsPointStrings.length ? thirdsPointStrings[j] : "";
						String fourthPre1 = j < fourthsPointStrings.length ? fourthsPointStrings[j] : "";
						String schRidesPre1 = j < schRidesPointStrings.length ? schRidesPointStrings[j] : "";
						String leftRidesPre1 = j < ridesLeftPointStrings.length ? ridesLeftPointStrings[j] : "";
						String winPre1 = j < winsStrings.length ? winsStrings[j] : "";
						String secondPre1 = j < secondsStrings.length ? secondsStrings[j] : "";
						
						
						if( 1 == j) {
							items.add(new RunnerEntry(horseNumPre,jockeyEnNameStrings[j],startPointPre, currentOddsPre, totalPointPre1, schRidesPre1, leftRidesPre1, winPre1, secondPre1, thirdPre1, fourthPre1, displayOrderPre));
							items.add(new RunnerEntry("",jockeyEnNameStrings[j],startPointPre, currentOddsPre, totalPointPre1, schRidesPre1, leftRidesPre1, winPre1, secondPre1, thirdPre1, fourthPre1, ""));
						} else {
							items.add(new RunnerEntry("",jockeyEnNameStrings[j],"", "", totalPointPre1, schRidesPre1, leftRidesPre1, winPre1, secondPre1, thirdPre1, fourthPre1, ""));
						}
					}
				} 
				else {
					// Every other row becomes one entry exactly as read.
					RunnerEntry d =new RunnerEntry(horseNumPre,horseNamePre, startPointPre, currentOddsPre, totalPointPre, schedulePre, leftRidePre, winPre, secondPre, thirdPre, fourthPre, displayOrderPre);
					items.add(d);
				}

				
			}
			}
			// Called outside the lock; updateQueue takes the lock again when it runs.
			sortItemsAsync();
		}
	}

	@Override
	public ActivitySwitcher createNavigator() {
		return MoreGroup.getCachedHelper();
	}
	
	@Override
	public boolean usesCustomFrame() {
		return true;
	}

	public class RaceLoadTask extends AsyncTask<String, Integer, Void> {
		@Override
		public Void doInBackground(String... params) {
			// Runs on the AsyncTask background thread; the new RaceDataListener both builds the
			// subscription and is the listener passed to subscribeItem.
			new RaceDataListener().fetchRaceData();
			return null;
		}
	}
	
}
