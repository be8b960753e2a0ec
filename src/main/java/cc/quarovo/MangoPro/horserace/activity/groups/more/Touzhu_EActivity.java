/*
 * Displays live betting-pool totals for the key in dataCache.raceKey. onFirstLoad and onResume
 * both start a PoolFetchTask, which creates a PoolResultListener. Its loadPoolTotals subscribes to
 * fifteen pool fields and stores the subscription in poolData. Each onItemUpdate turns an update
 * into a list of single-key maps and passes it to setPools, which after postDelay swaps poolList
 * and installs a highlighting adapter whose getView calls bindRow to label each row. Until the
 * first update arrives, the list shows twenty blank rows.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivitySwitcher;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FieldSchema;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;

/**
 * Shows live pool totals for the item in dataCache.raceKey through a streaming subscription.
 * Every update replaces the whole list.
 */
public class Touzhu_EActivity extends BaseFrameActivity {
    /**
     * One Map per row; maps built from stream updates hold exactly one entry, a field name mapped
     * to a "$"-prefixed value.
     */
    public List poolList = new ArrayList();

    public PoolListAdapter poolAdapter;
    public ListView listView;

    /**
     * Created by loadPoolTotals and read by onItemUpdate for its field schema, so it has to be set
     * before updates are handled.
     */
    public ItemSubscription poolData;

    /** Delay in ms before a new pool list is shown. */
    public int postDelay = 200;

    @Override
    public unnamed.ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack rather than the default handling.
        goBack();
    }

    @Override
    public void onFirstLoad(boolean v) {
        // The dialog is shown only when the flag is true, but the fetch runs either way.
        if(v) {
            showLoadingDialog();
        }
        new PoolFetchTask().execute();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_touzhu_e);

        bindHeaderViews();

        listView = findViewById(R.id.PoolListView);
        listView.setScrollbarFadingEnabled(true);

        // With highlight false, getView skips binding, so these twenty empty maps render as blank
        // placeholder rows.
        poolAdapter = new PoolListAdapter(this, poolList, false);
        for (int i=0;i<20;i++) {
            Map item = new HashMap();
            poolList.add(item);
        }

        listView.setAdapter(poolAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When hasActiveHelper() is true, no event is logged and no fetch is started.
        if (hasActiveHelper()) {
            return;
        }

        EventLogger.logHrVenueMoreTotal(this, MangoPROApplication.dataCache.eventCategory,
                MangoPROApplication.dataCache.eventAction, MangoPROApplication.dataCache.eventLabel);


        PoolFetchTask task = new PoolFetchTask();
        // Each resume that gets this far starts a new task, which builds a new subscription and
        // replaces poolData.
        task.execute();
    }

    public void onStatusChanged() {}

    /**
     * AsyncTask runs doInBackground off the UI thread, so the subscription set-up does not block
     * the screen; the result is always null.
     */
    public class PoolFetchTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... args) {
            String poolSid = MangoPROApplication.dataCache.raceKey;

            // A key of two characters or fewer makes no subscription, so the placeholder rows
            // stay.
            if(poolSid != null && poolSid.length()>2) {
                PoolResultListener poolListener = new PoolResultListener();
                poolListener.loadPoolTotals(poolSid);
            }

            return null;
        }

    }

    /**
     * Builds the subscription and also receives its updates; the connection-status and progress
     * callbacks do nothing.
     */
    public class PoolResultListener implements ItemListener {

        public void loadPoolTotals(String poolSid) {
            // Subscribes one item, the race key, with fifteen fields; bindRow has a label for
            // every field name added here.
            poolData = new ItemSubscription("HORSEPOOLTOTAL");
            poolData.addItem(poolSid);
            poolData.addField("WinPool");
            poolData.addField("PlaPool");
            poolData.addField("QinPool");
            poolData.addField("QplPool");
            poolData.addField("FctPool");
            poolData.addField("TcePool");
            poolData.addField("TriPool");
            poolData.addField("FfPool");
            poolData.addField("QttPool");
            poolData.addField("DblPool");
            poolData.addField("DTPool");
            poolData.addField("TblPool");
            poolData.addField("TTPool");
            poolData.addField("SixupPool");
            poolData.addField("RacePoolTotals");

            // On failure the stream is refreshed and one more subscription attempt is made, whose
            // result is not checked.
            if(subscribeItem("tze_sid_ls", poolData, this)) {
                // succeed
            } else {
                // failed: restart streaming and subscribe again
                requestRefresh();
                subscribeItem("tze_sid_ls", poolData, this);
            }
        }

        @Override
        public void onItemUpdate(String itemName, int pos, String itemInfo,
                      ItemUpdate update) {
            // Updates reported at position 0 are ignored.
            if(pos==0) {
                return;
            }

            List cells = new ArrayList();

            FieldSchema schema = poolData.getFieldSchema();
            int n = schema.getFieldCount();
            for(int i=0; i<n; i++) {
                String text = update.getValue(schema.getFieldName(i));

                // Fields that are null, empty or "None" get no row, so the list length can change
                // between updates. Example: WinPool "1,234" becomes a row map {WinPool=$1,234}.
                if(text!=null && (text.length()>0) && !"None".equals(text)) {
                    String key = schema.getFieldName(i);

                    Map row = new HashMap();
                    row.put(key, "$" + text);

                    cells.add(row);
                }
            }

            // The whole list is replaced rather than merged with earlier updates.
            setPools(cells);
        }

        public void onConnectionStatus(LightstreamClientManager.ConnectionStatus newStatus) {}

        public void onProgress(int progressPercentage) {}
    }

    /**
     * poolList is swapped on the UI thread together with the new adapter, so bindRow never reads
     * a list the shown adapter does not hold.
     */
    private void setPools(final List cells) {
        Runnable r1 = new Runnable(){
            public void run() {
                poolList = cells;

                // The old adapter is dropped and a new one bound to the new list with highlight
                // on.
                poolAdapter = null;
                poolAdapter = new PoolListAdapter(Touzhu_EActivity.this, poolList, true);

                listView.setAdapter(poolAdapter);
            }
        };
        // Rows change only after postDelay ms, and each update posts its own swap.
        handler.postDelayed(r1, postDelay);
    }

    /**
     * Rows are filled through bindRow only when highlight is true; otherwise they are inflated and
     * left empty.
     */
    public class PoolListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List items;

        public boolean highlight = false;

        public PoolListAdapter(Context context, List items, boolean highlight) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.highlight = highlight;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The holder is kept as the row tag so recycled rows reuse both TextViews.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoolRowHolder holder;

            if (convertView == null) {
                holder = new PoolRowHolder();
                convertView = inflater.inflate(R.layout.more_touzhu_e_listitem, null);
                holder.data = convertView.findViewById(R.id.field);
                holder.value = convertView.findViewById(R.id.value);
                convertView.setTag(holder);
            } else {
                holder = (PoolRowHolder)convertView.getTag();
            }

            if(highlight){
                convertView.setBackgroundResource(R.drawable.more_tze_item_bk);

                // bindRow reads poolList rather than this adapter's items, which is why setPools
                // swaps the two together.
                bindRow(holder, position);
            }

            return convertView;
        }

    }

    public class PoolRowHolder {
        public TextView data;
        public TextView value;
    }

    /**
     * Sets a row's label and value from the single key of poolList[row]. Both texts are cleared
     * first, so a key with no label leaves the row blank. The loop stops at the first recognised
     * key. Example: {PlaPool=$500} shows the label 位置 and the value $500.
     */
    public final void bindRow(PoolRowHolder holder, int row) {
        // When poolList is empty, the row keeps whatever text it had before.
        if(poolList!=null && poolList.size()>0) {
            Map pool = (Map)poolList.get(row);

            // 沒有相符的彩池時清空文字
            holder.data.setText(null);
            holder.value.setText(null);

            String index = null;
            Iterator it = pool.keySet().iterator();
            while(it.hasNext()) {
                index = (String)it.next();
                if("WinPool".equals(index)) {
                    holder.data.setText("獨贏");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("PlaPool".equals(index)) {
                    holder.data.setText("位置");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("QinPool".equals(index)) {
                    holder.data.setText("連贏");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("QplPool".equals(index)) {
                    holder.data.setText("位置Q");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("DblPool".equals(index)) {
                    holder.data.setText("孖寶");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("FctPool".equals(index)) {
                    holder.data.setText("二重彩");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("TcePool".equals(index)) {
                    holder.data.setText("三重彩");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("TblPool".equals(index)) {
                    holder.data.setText("三寶");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("TTPool".equals(index)) {
                    holder.data.setText("三T");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("SixupPool".equals(index)) {
                    holder.data.setText("六環彩");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("DTPool".equals(index)) {
                    holder.data.setText("孖T");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("TriPool".equals(index)) {
                    holder.data.setText("單T");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("FfPool".equals(index)) {
                    holder.data.setText("四連環");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("QttPool".equals(index)) {
                    holder.data.setText("四重彩");
                    holder.value.setText((String)pool.get(index));
                    break;
                } else if ("RacePoolTotals".equals(index)) {
                    holder.data.setText("總投注額");
                    holder.value.setText((String)pool.get(index));
                    break;
                }
            }
        }

    }

}
