/*
 * Drives two live quote grids, qin and qpl, from a streaming feed. setupLayout walks a
 * LinearLayout of rows once per grid and records each value cell in a key map, a view list and a
 * field-name list kept in the same order. requestSubscription then subscribes to those fields,
 * plus a header field and a big-drop field, for each grid. onItemUpdate turns each update into an
 * UpdateRow in field order and posts it to handler. There the cells are refreshed and changed ones
 * flagged; 600 ms later they are reset before the big-drop colours and the header highlight are
 * drawn again. Previous values and the selected cell key for each grid carry over between updates.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import com.lightstreamer.client.ItemUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that touches views expects to run on handler's thread, which is where the refresh
 * and reset tasks are posted.
 */
public class QuotePanel implements ItemListener {
	public String tag = "QQPDao";	
	/**
	 * Must be set before the first update is posted, because each refresh task writes the current
	 * time into it.
	 */
	public TextView timeLabel;
	/**
	 * Must be set before requestSubscription, which calls it to start the subscription.
	 */
	public Subscriber subscriber;
	
	/**
	 * One decoded update. values holds formatted cell strings in the same order as the grid's
	 * field list. header is used as a cell key such as "3-5" to pick the highlighted cell. bigDrop
	 * is the dash-separated digit string read by applyBigDropColor.
	 */
	public class UpdateRow { //行数据

		public List values = new ArrayList();
		public String header = ""; //外档
		public String bigDrop = ""; //大降
	}
	
	/**
	 * Key of the qin cell currently painted as selected, null until the first non-empty header.
	 * highlightQin uses it to repaint the previous cell when the header moves.
	 */
	public String selectedQinKey = null;
	public String selectedQplKey = null;

	public Context context;
	public final int tagKey = R.id.lab_tag;

	/**
	 * Keys such as "8-10" or "3-4" mapped to their TextViews by the mapping methods; highlighting
	 * and big-drop colouring look cells up here.
	 */
	public Map qinCells = new HashMap(); //势单元格
	public Map qplCells = new HashMap(); //角单元格
	/**
	 * qinViews and qinFields grow in the same loop iteration, so index i of a view, of its field
	 * name and of UpdateRow.values all refer to the same cell; updateQinRows relies on this.
	 */
	public List qinViews = new ArrayList(); //势单元格
	public List qplViews = new ArrayList(); //角单元格
	
	/**
	 * Values from the last qin update, compared index by index to flag changed cells; empty until
	 * the first update arrives.
	 */
	public List qinPrevValues = new ArrayList(); //上次的势数据行，用于比较变化
	public List qplPrevValues = new ArrayList();
	
	/**
	 * Handler() without arguments binds to the Looper of the thread that builds the panel, so the
	 * panel must be created on a thread that has one; all refresh and reset tasks run there.
	 */
	public Handler handler = new Handler();
	
	//记录字段
	public List qinFields = new ArrayList();
	public List qplFields = new ArrayList();

	/**
	 * These ids are passed to the subscriber and matched against feedKey in onItemUpdate to route
	 * each update to its grid.
	 */
	public String qinItemId = "qqpqinID";
	public String qplItemId = "qqpqplID";

	/**
	 * Sizes the grid from three dimension resources. The top-left cell gets the left-column width.
	 * Every other TextView in each LinearLayout row gets the grid width, plus the gap as a right
	 * margin unless it is the last child of its row. A null layout or Resources does nothing.
	 */
	public void adjustLayoutWidths(LinearLayout layout, Resources res) {
		if (layout == null || res == null) return;

		int gridW = res.getDimensionPixelSize(2131166462);
		int gridGap = res.getDimensionPixelSize(2131165341);
		int qplLeftW = res.getDimensionPixelSize(2131166427);
		//获取左上角的 TextView
		TextView qplTopLeftTxt = layout.findViewById(R.id.qpl_top_left);
		if (qplTopLeftTxt != null) {
			View parent = (View) qplTopLeftTxt.getParent();
			//确认层级关系正确
			if (parent != null && parent.getParent() == layout.getChildAt(0)) {
				applyWidthAndMargin(parent, qplLeftW, gridGap, true);
				ViewGroup.LayoutParams labParams = qplTopLeftTxt.getLayoutParams();
				if (labParams != null) {
					labParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					if (labParams instanceof ViewGroup.MarginLayoutParams) {
						((ViewGroup.MarginLayoutParams) labParams).rightMargin = 0;
					}
					qplTopLeftTxt.setLayoutParams(labParams);
				}
			} else {
				applyWidthAndMargin(qplTopLeftTxt, qplLeftW, gridGap, true);
			}
		}
		
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (!(child instanceof LinearLayout)) continue;
			LinearLayout rowLayout = (LinearLayout) child;
			
			for (int j = 0; j < rowLayout.getChildCount(); j++) {
				View cell = rowLayout.getChildAt(j);
				if (cell.getId() == R.id.qpl_top_left) continue; // 已处理
				if (!(cell instanceof TextView)) continue;
				// hasNext counts every child, not only TextViews, so a cell followed only by a
				// non-TextView child still gets the gap.
				boolean hasNext = j < rowLayout.getChildCount() - 1;
				applyWidthAndMargin((TextView) cell, gridW, gridGap, hasNext);
			}
		}
	}
	
	/**
	 * Does nothing when the view has no layout params yet. The right margin is set only for
	 * margin-capable params, and setLayoutParams is called again so the change leads to a new
	 * layout pass.
	 */
	public static void applyWidthAndMargin(View view, int width, int gap, boolean hasRight) {
		ViewGroup.LayoutParams viewParams = view.getLayoutParams();
		if (viewParams == null) return;
		viewParams.width = width;
		if (viewParams instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) viewParams).rightMargin = hasRight ? gap : 0;
		}
		view.setLayoutParams(viewParams);
	}
	
	//清理之前的数据
	public void clearCells() {
		// Blanks every mapped cell and restores black text on white. The maps, field lists,
		// previous values and selected keys are kept, so the grids still match the subscription
		// afterwards.
		if (qinViews != null && qinViews.size() > 0) {
			for (int i = 0; i < qinViews.size(); i++) {
				TextView center = (TextView) qinViews.get(i);
				center.setText("");
				center.setTextColor(Color.BLACK);
				center.setBackgroundColor(Color.WHITE);
			}
		}
		
		if (qplViews != null && qplViews.size() > 0) {
			for (int i = 0; i < qplViews.size(); i++) {
				TextView center = (TextView) qplViews.get(i);
				center.setText("");
				center.setTextColor(Color.BLACK);
				center.setBackgroundColor(Color.WHITE);
			}
		}		
	}

	//订阅ls主题 --作用-设置item ,设置回调,触发订阅
	public void requestSubscription(String domain, List items, List listeners, List itemNames) {
		
		// Must run after setupLayout for both grids, since the per-cell field lists are read here.
		// items, itemNames and listeners each get two entries, qin first and then qpl, so the same
		// index means the same feed in all three. The header and big-drop fields are added before
		// the cell fields.
		ItemSubscription qinItem0 = new ItemSubscription("HORSEQIN");
		qinItem0.addItem(domain);
		qinItem0.addField("Qin_HF");
		qinItem0.addField("QinBigdrop");
		
		int len = qinFields.size();	
		for (int i = 0; i < len; i++) {
			qinItem0.addField((String)qinFields.get(i));
		}
		items.add(qinItem0);
		itemNames.add(qinItemId);
		listeners.add(this);
		ItemSubscription qplItem1 = new ItemSubscription("HORSEQPL");
		qplItem1.addItem(domain);
		qplItem1.addField("Qpl_HF");
		qplItem1.addField("QplBigdrop");
	
		len = qplFields.size();
		for (int i = 0; i < len; i++) {
			qplItem1.addField((String)qplFields.get(i));
		}
		items.add(qplItem1);
		itemNames.add(qplItemId);
		listeners.add(this);
		// The three lists are handed over whole, including any entries the caller put in them
		// first.
		subscriber.subscribe(itemNames, items, listeners);
	}
	
	/**
	 * Walks rows 1 to the last child, skipping row 0, and columns 1 to the second last. Cells left
	 * of the diagonal get keys whose numbers start at 8, cells right of it get row-column keys,
	 * and the rest are ignored. Example, row i=3: j=1 gives field Qin8_10 and key "8-10"; j=2
	 * gives Qin9_10 and "9-10"; j=3 and j=4 are skipped because idx 2 and 3 are not above 3; j=5
	 * gives Qin3_4 and "3-4".
	 */
	public final void mapCells(LinearLayout parent, List views, Map cellMap, List fields, String prefix){
		int rows = parent.getChildCount() - 1;
		
		for (int i = 1; i < rows + 1; i++) {
			int v1 = i + 7;			
			LinearLayout child = (LinearLayout) parent.getChildAt(i);
			int v2 = 8;
			int j = 1;
			for (j = 1; j < child.getChildCount() - 1; j++) {
				TextView label = (TextView) child.getChildAt(j);
				StringBuilder key = new StringBuilder();
				if (j < i)//交叉点上方
				{
					// v2 is incremented after it is appended, so the map key uses v2-1 to match
					// the field just built.
					key.append(prefix).append(v2++).append("_").append(v1);
					cellMap.put((v2-1)+"-"+v1, label);
					views.add(label);
					fields.add(key.toString());
				} else {
					int idx = j - 1;
					if (idx > i) {
						key.append(prefix).append(i).append("_").append(idx);
						cellMap.put(i+"-"+(idx), label);
						views.add(label);
						fields.add(key.toString());
					}
				}				
			}
		}
	}
	
	/**
	 * Stores ctx before mapping because mapCellsWithLabels reads colours through context. One call
	 * fills either the qin or the qpl structures, so it is called once per grid. A second call for
	 * the same grid appends duplicates to its view and field lists.
	 */
	public void setupLayout(LinearLayout parent, boolean qinFlag, Context ctx, boolean useLabel) {
	    context = ctx;
		if (useLabel) {
			if (qinFlag) {
				mapCellsWithLabels(parent, qinViews, qinCells, qinFields, "Qin");
			} else {
				mapCellsWithLabels(parent, qplViews, qplCells, qplFields, "Qpl");
			}
		} else {
			if (qinFlag) {
				mapCells(parent, qinViews, qinCells, qinFields, "Qin");
			} else {
				mapCells(parent, qplViews, qplCells, qplFields, "Qpl");
			}
			
		}
		
	}
	
	/**
	 * Like mapCells, but covers every column and also writes cell text. Column 0 and the diagonal
	 * show i+17, and the cell after the diagonal shows i. Cells left of it are keyed from 18
	 * upward, and cells right of it are keyed "i-(j-1)". Example, row i=2: j=0 shows 19; j=1
	 * becomes "18-19" with field Qin18_19; j=2 shows 19; j=3 shows 2; j=4 becomes "2-3" with field
	 * Qin2_3. Row 1, column 0 is left untouched.
	 */
	public final void mapCellsWithLabels(LinearLayout parent, List views, Map cellMap, List fields, String prefix) {
		for (int i = 1; i < parent.getChildCount(); i++) {
			LinearLayout child = (LinearLayout) parent.getChildAt(i);
			int v1 = i+17;//第1行 号码
			int v2 = 18;
			for (int j = 0; j < child.getChildCount(); j++) //第1列 号码标签
			{				
				if ((i == 1)&&(j == 0))continue;//跳过第1个
				
				if ((j == 0) || (j == i)) //号码
				{
					TextView label = (TextView) child.getChildAt(j);
					label.setText(""+v1);//交叉线上号码
					label.setTextColor(context.getResources().getColor(2131099813));
					label.setBackgroundResource(2131099861);
				}
				else if (j == i + 1)
				{
					TextView label = (TextView) child.getChildAt(j);
					label.setText(""+i);//交叉数号码
					label.setTextColor(context.getResources().getColor(2131099813));
					label.setBackgroundResource(2131099861);	
				}
				else
				{
					StringBuilder key = new StringBuilder();
					
					if (j < i)//交叉点上方
					{
						TextView label = (TextView) child.getChildAt(j);
						label.setText(v2+"-"+v1);
						cellMap.put(v2+"-"+v1, label);
						views.add(label);
						fields.add(key.append(prefix).append(v2++).append("_").append(v1).toString());
					}
					else
					{						
						TextView label = (TextView)child.getChildAt(j);
						label.setText(i+"-"+(j - 1));
						cellMap.put(i+"-"+(j - 1), label);
						views.add(label);
						fields.add(key.append(prefix).append(i).append("_").append(j - 1).toString());
					}				
				}				
			}
		}
	}

	//收到数据后，找出改变的数据，然后通过主线程进行刷新
	@Override
	public void onItemUpdate(String feedKey, int modType, String itemUpdates2, ItemUpdate itemUpdates) {
		// An update with modType 0 ends here, and a feedKey that matches neither item id is
		// dropped.
		if (modType == 0) return;
		modType -= 1;
		
		if (qinItemId.equals(feedKey)) //单独对势进行处理 将其余数据全部存到 values
		{
		
			handleQinUpdate(modType, itemUpdates2, itemUpdates);
		
		}
		else if (qplItemId.equals(feedKey)) 
		{		
			
			handleQplUpdate(modType, itemUpdates2, itemUpdates);
			
		}
	}
	
	/**
	 * Runs on the thread that delivers updates. It only reads values and builds a new UpdateRow,
	 * leaving all view work to the task posted by startQinThread. A null or empty header or
	 * big-drop value becomes an empty string, which the highlight and colour steps then skip.
	 */
	public final void handleQinUpdate(int modType, String itemUpdates2, ItemUpdate itemUpdates) {
		String qinHeader = itemUpdates.getValue("Qin_HF");//接收到数据 外档
		if ((qinHeader == null) || ("".equals(qinHeader))) qinHeader = "";//交易势数据额处理
		
		String qinBigDrop = itemUpdates.getValue("QinBigdrop");//接收到数据
		if ((qinBigDrop == null) || ("".equals(qinBigDrop))) qinBigDrop = "";//交易势数据额处理				
					
		UpdateRow qinRow = new UpdateRow();
		// Reading every field in qinFields order keeps row.values aligned with qinViews.
		int k = qinFields.size();
		for (int i = 0; i < k; i++)//最新数据-除 header 和 bigdrop这两个字段外
		{
			return_value(itemUpdates, qinFields, qinRow, i);	
		}
		qinRow.header = qinHeader;
		qinRow.bigDrop = qinBigDrop;
		startQinThread(qinRow);
	}
	
	/**
	 * Same steps as handleQinUpdate, applied to the qpl fields and posted through startQplThread.
	 */
	public final void handleQplUpdate(int modType, String itemUpdates2, ItemUpdate itemUpdates) {
		String qplHeader = itemUpdates.getValue("Qpl_HF");//接收到数据 外档
		if ((qplHeader == null) || ("".equals(qplHeader))) qplHeader = "";//交易势数据额处理
		
		String qplBigDrop = itemUpdates.getValue("QplBigdrop");//接收到数据
		if ((qplBigDrop == null) || ("".equals(qplBigDrop))) qplBigDrop = "";//交易势数据额处理	
		
		UpdateRow qplRow = new UpdateRow();
		int k = qplFields.size();
		for (int i = 0; i < k; i++)
		{
			return_value(itemUpdates, qplFields, qplRow, i);		
		}
		qplRow.header = qplHeader;
		qplRow.bigDrop = qplBigDrop;
		startQplThread(qplRow);
	}
	
	/**
	 * Appends exactly one entry per field. A missing value becomes "---" before ValueFormatter
	 * formats it, so the list index never drifts from the field index.
	 */
	private void return_value(ItemUpdate itemUpdates, List fields, UpdateRow row, int i) {
		String ch = (String)fields.get(i);
		String value = itemUpdates.getValue(ch);
		if (value == null) value = "---";		
		value = ValueFormatter.getInstance().format(value);
		row.values.add(value);
	}
	
	/**
	 * Segment k of the dash-separated string describes row k, counting from 1, and character col
	 * maps to cell "k-(k+1+col)". '1' and '2' select two background colours with white text; any
	 * other character leaves the cell alone. Example "01-1": row 1, col 1 colours "1-3"; row 2,
	 * col 0 colours "2-3". Any exception, such as a key absent from cellMap, is logged and stops
	 * the remaining segments.
	 */
	public final void applyBigDropColor(String bigDrop, Map cellMap) { //根据大降的数据 单元格进行上色
	    if ((bigDrop == null) || (bigDrop.length() <= 0)) return;
	    try {
	        String[] segments = bigDrop.split("-");
	        int row = 1;
	    
	        for (String segment : segments) {
	            for (int col = 0; col < segment.length(); col++) {
	                int c2 = row + 1+ col;
	                if (segment.charAt(col) == '1') {
	                    TextView v = (TextView) cellMap.get(row + "-" + c2);
	                    v.setBackgroundColor(context.getResources().getColor(2131099815));
	                    v.setTextColor(Color.WHITE);
		            } else if (segment.charAt(col) == '2') {
	                    TextView v = (TextView) cellMap.get(row + "-" + c2);
	                    v.setBackgroundColor(context.getResources().getColor(2131099814));
		                v.setTextColor(Color.WHITE);
	                }
	            }	            
	            row++;
			}	         
		} catch (Exception e) {
	        Logger2.error(tag, "qplBigDroColor\u4f20\u9001\u9519\u8bef\uff01\uff01\uff01");
		}
	}
	
	/**
	 * An empty header changes nothing. The first header is recorded even if it has no matching
	 * cell. A new header repaints the old cell black on white and clears its lab_tag. The current
	 * cell is then painted red, with Color.RED stored under lab_tag.
	 */
	public final void highlightQin(UpdateRow row) { //对数据进行高亮显示
		String old = selectedQinKey;
		final Integer value = Color.RED;
		if ((row.header != null)&&(row.header.length()>0))
		{
			if (old == null) {

				selectedQinKey = row.header;
				if (qinCells.get(row.header) != null) {
					((TextView)qinCells.get(row.header)).setBackgroundColor(Color.RED);//设置背景
					((TextView)qinCells.get(row.header)).setTextColor(Color.WHITE);//设置字体颜色
					((TextView)qinCells.get(row.header)).setTag(R.id.lab_tag, value);
				}
				return;
			}
			
			if (!old.equals(row.header)) {
				if (qinCells.get(selectedQinKey) != null) {
					((TextView)qinCells.get(selectedQinKey)).setBackgroundColor(Color.WHITE);
					((TextView)qinCells.get(selectedQinKey)).setTextColor(Color.BLACK);
					((TextView)qinCells.get(selectedQinKey)).setTag(R.id.lab_tag, null);
				}
				selectedQinKey = row.header;
			}
			
			if (qinCells.get(row.header) != null) {
				((TextView)qinCells.get(row.header)).setBackgroundColor(Color.RED);
				((TextView)qinCells.get(row.header)).setTextColor(Color.WHITE);
				((TextView)qinCells.get(row.header)).setTag(R.id.lab_tag, value);
			}
		}
	}

	/**
	 * Same as highlightQin, except that the first header is recorded only when its cell exists. An
	 * unknown first key therefore leaves the selection null, and the next header is again treated
	 * as the first.
	 */
	public final void highlightQpl(UpdateRow row) {
		String old = selectedQplKey;
		final Integer value = Color.RED;
		if ((row.header != null)&&(row.header.length()>0))
		{
			if (old == null) {
				if (qplCells.get(row.header) != null) {				
					selectedQplKey = row.header;
					((TextView)qplCells.get(selectedQplKey)).setBackgroundColor(Color.RED);
					((TextView)qplCells.get(row.header)).setTextColor(Color.WHITE);
					((TextView)qplCells.get(row.header)).setTag(R.id.lab_tag, value);
				}
				return;
			}
			if (!old.equals(row.header)) {
				if (qplCells.get(selectedQplKey) != null) {
					((TextView)qplCells.get(selectedQplKey)).setBackgroundColor(Color.WHITE);
					((TextView)qplCells.get(selectedQplKey)).setTextColor(Color.BLACK);
					((TextView)qplCells.get(selectedQplKey)).setTag(R.id.lab_tag, null);
				}
				selectedQplKey = row.header;
			}
			
			if (qplCells.get(row.header) != null) {
				((TextView)qplCells.get(row.header)).setBackgroundColor(Color.RED);
				((TextView)qplCells.get(selectedQplKey)).setTextColor(Color.WHITE);
				((TextView)qplCells.get(selectedQplKey)).setTag(R.id.lab_tag, value);
			}
		}
	}
	
	/**
	 * After the delay, every cell returns to black on white, and then the big-drop colours and the
	 * header highlight are applied again. Those two outlast the change flash, while ordinary
	 * changed cells lose it. row is captured, so the reset paints the state of this update.
	 */
	public final void scheduleQplReset(final List views, final UpdateRow row) { //600毫秒后还原字体和背景色
		Runnable r = new Runnable() {
				public void run() {
					for (int i = 0; i < views.size(); i++) {
						TextView v = (TextView) views.get(i);
						v.setTextColor(Color.BLACK);
						v.setBackgroundColor(Color.WHITE);
					}
					applyBigDropColor(row.bigDrop, qplCells);
					highlightQpl(row);
				}
		};
		AsyncExecutor.getInstance().postDelayed(r, handler, 600);
	}	
	
	/**
	 * Qin counterpart of scheduleQplReset, using qinCells and highlightQin.
	 */
	public final void scheduleQinReset(final List views, final UpdateRow row) {
		Runnable r = new Runnable() {
			public void run() {
				for (int i = 0; i < views.size(); i++) {
					TextView v = (TextView)views.get(i);
					v.setTextColor(Color.BLACK);
					v.setBackgroundColor(Color.WHITE);
				}
				applyBigDropColor(row.bigDrop, qinCells);
				highlightQin(row);
			}
		};
		AsyncExecutor.getInstance().postDelayed(r, handler, 600);
	}

	/**
	 * The task is posted to handler from the calling thread, so updates keep their order; the view
	 * work runs on the handler's thread.
	 */
	public final void startQinThread(UpdateRow row) {
		QinRefreshThread t = new QinRefreshThread(this, row);
		handler.post(t.task);
	}
	
	/**
	 * Posts the qpl refresh task to handler, as startQinThread does for qin.
	 */
	public final void startQplThread(UpdateRow row) {
		QplRefreshThread t = new QplRefreshThread(this, row);
		handler.post(t.task);
	}
	
	/**
	 * Runs on the handler thread. On the first update qinPrevValues is empty, so it is seeded with
	 * the same values and no cell is flagged. Later, a cell whose text differs from the previous
	 * update gets the changed background, or white if the new text is empty. Then the previous
	 * values are replaced, and a reset is scheduled whenever row is not null, even if it has no
	 * values.
	 */
	public final void updateQinRows(UpdateRow row) {
		if (row != null) {
			if ((row.values != null) && (row.values.size() > 0)) {
				int k = row.values.size();
				if (qinPrevValues.size() <= 0) {
					qinPrevValues.clear();
					qinPrevValues.addAll(row.values);
				}
			
				for (int i = 0; i < k; i++) {
					// Each cell has its own try, so an error such as more values than views is
					// logged and the remaining cells still update.
					try {
						TextView v = (TextView)qinViews.get(i);
						v.setText((String) row.values.get(i));
							if (!((String)qinPrevValues.get(i)).equals((String)row.values.get(i))) {//与以前的数值比较，不同则高亮
							v.setTextColor(Color.BLACK);
							if (((String)row.values.get(i)).equals(""))//如果设置值为空则默认成白色
								v.setBackgroundColor(Color.WHITE);
							else 
								v.setBackgroundColor(context.getResources().getColor(2131099809));
						}
					}
					catch (Exception e) {
						Logger2.error(tag, "update_qin()" + e.toString());
					}
				}
			
				qinPrevValues.clear();
				qinPrevValues.addAll(row.values);
			}
			
			scheduleQinReset(qinViews, row);
		}
	}
	
	/**
	 * Same as updateQinRows for the qpl grid, with an extra check that skips a null view entry.
	 */
	public final void updateQplRows(UpdateRow row) {
		if (row != null) {
			if ((row.values != null) && (row.values.size() > 0)) {
				if (qplPrevValues.size() <= 0) {
					qplPrevValues.clear();
					qplPrevValues.addAll(row.values);
				}
			
			for (int i = 0; i < row.values.size(); i++) {
					try
					{
						if (qplViews.get(i) != null)
						{
							TextView v = (TextView)qplViews.get(i);
							v.setText((String) row.values.get(i));
							if (!((String)qplPrevValues.get(i)).equals((String)row.values.get(i))) {
									v.setTextColor(Color.BLACK);
									if (((String)row.values.get(i)).equals(""))
										v.setBackgroundColor(Color.WHITE);
									else 
										v.setBackgroundColor(context.getResources().getColor(2131099809));
		
							}
						}
					}
					catch (Exception e) {
						Logger2.error(tag, "exception=" + e.toString());
					}
				}
				qplPrevValues.clear();
				qplPrevValues.addAll(row.values);
			}
			
			scheduleQplReset(qplViews, row);
		}
	}
	
	/**
	 * Carries the panel and one UpdateRow into the task below, which startQinThread posts to
	 * handler.
	 */
	public class QinRefreshThread extends Thread {
		private QuotePanel panel;
		private UpdateRow row;

		public QinRefreshThread(QuotePanel panel, UpdateRow row) {
			this.panel = panel;
			this.row = row;
		}
		
		@Override
		public void run() {
			handler.post(task);
		}

		
		/**
		 * Writes the current local time as HH:mm:ss to timeLabel, then applies the row to the qin
		 * grid on the handler thread.
		 */
		private Runnable task = new Runnable()
		{
			public void run()
			{
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				String sDateTime = sdf.format(d);
				panel.timeLabel.setText(sDateTime);
				panel.updateQinRows(row);
			}
		};
	}
	
	/**
	 * Qpl counterpart of QinRefreshThread; its task ends in updateQplRows.
	 */
	public class QplRefreshThread extends Thread {
		private QuotePanel panel;
		private UpdateRow row;
		
		
		public QplRefreshThread(QuotePanel panel, UpdateRow row) {
			this.panel = panel;
			this.row = row;
		}
		
		@Override
		public void run() {
			handler.post(task);
		}
		
		private Runnable task = new Runnable()
		{
			public void run()
			{
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				String sDateTime = sdf.format(d);
				panel.timeLabel.setText(sDateTime);
				panel.updateQplRows(row);
			}
		};
	}

	/**
	 * Receives the item names, the subscriptions and the listeners built by requestSubscription,
	 * in that argument order.
	 */
	public interface Subscriber{
		void subscribe(List dataItems,List lsdataAdapters,List itemListeners);
	}
	
	/**
	 * Connection status changes leave the panel unchanged.
	 */
	public void onStatusChanged(LightstreamClientManager.ConnectionStatus newStatus) {

	}

	
	/**
	 * Mode changes leave the panel unchanged.
	 */
	public void onModeChanged(int modIndex) {

	}
}
