/*
 * Shows a price table of bet counts for Mark Six modes 0 to 3, inside the
 * Mk6ZhuShuBiaoGroupActivity navigator, with one price column. onResume reads
 * Mk6ZhuShuBiaoActivity.selectedType, selects one of four values arrays, sets the header title and
 * refreshes the list. EntryAdapter draws a heading row from the array's negative sentinel and one
 * row per count after it. The button forwards to Mk6ZhuShuBiaoActivity through the same navigator.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ZhuShuBiaoGroupActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.ActivitySwitcher;
import unnamed.EventLogger;

public class Mk6DoubleEntryActivity extends Mk6BaseActivity implements AdapterView.OnItemClickListener {
    public EntryAdapter adapter;
    /**
     * Element 0 is a sentinel from -1 to -4 naming the heading row, and each later element is the
     * count for one row; it stays empty, with zero rows, until onResume assigns an array.
     */
    public int[] values = new int[0];
    public int mode = 0;
    public DecimalFormat numberFormat;
    /**
     * Indexed by mode for the header title and, through the row-0 sentinel, for the heading row's
     * title.
     */
    public String[] optionNames = {"複式", "一膽拖", "二膽拖", "三膽拖"};

    public class EntryAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public EntryAdapter(Context clazz) {
            this.inflater = LayoutInflater.from(clazz);
        }

        @Override
        public int getCount() {
            return Mk6DoubleEntryActivity.this.values.length;
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(Mk6DoubleEntryActivity.this.values[i]);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // A null parent means the row's layout params are not taken from the ListView.
                view = this.inflater.inflate(R.layout.c06_double_entry_list_3_row, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = view.findViewById(R.id.text1);
                viewHolder.typeView = view.findViewById(R.id.text2);
                viewHolder.priceView = view.findViewById(R.id.price);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Sentinels -1, -2 and -3 pick the first three names, and any other value, including
            // -4, picks the fourth.
            if (i == 0) {
                if (Mk6DoubleEntryActivity.this.values[0] == -1) {
                    viewHolder.titleView.setText(Mk6DoubleEntryActivity.this.optionNames[0]);
                } else if (Mk6DoubleEntryActivity.this.values[0] == -2) {
                    viewHolder.titleView.setText(Mk6DoubleEntryActivity.this.optionNames[1]);
                } else if (Mk6DoubleEntryActivity.this.values[0] == -3) {
                    viewHolder.titleView.setText(Mk6DoubleEntryActivity.this.optionNames[2]);
                } else {
                    viewHolder.titleView.setText(Mk6DoubleEntryActivity.this.optionNames[3]);
                }
                viewHolder.typeView.setText("注數");
                // The heading row states the unit price of 10 that the rows below multiply by.
                viewHolder.priceView.setText("每$" + 10 + "元");
            } else {
                // The row label is (i + 6) - mode. In mode 0, row 1 shows 7 with count 7 and price
                // 70; in mode 3, row 1 shows 4 with count 4 and price 40.
                viewHolder.titleView.setText("" + ((i + 6) - Mk6DoubleEntryActivity.this.mode));
                viewHolder.typeView.setText(Mk6DoubleEntryActivity.this.numberFormat.format((long) Mk6DoubleEntryActivity.this.values[i]));
                // Price is the count times 10, with grouping; the last mode-0 row (label 22, count
                // 74,613) shows 746,130.
                viewHolder.priceView.setText(Mk6DoubleEntryActivity.this.numberFormat.format((long) (Mk6DoubleEntryActivity.this.values[i] * 10)));
            }
            return view;
        }
    }

    /**
     * Caches the three text views on each row through setTag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView priceView;
        public TextView titleView;
        public TextView typeView;

        public ViewHolder() {
        }
    }

    /**
     * The formatter is built when the object is constructed, with a grouping size of 3, so it is
     * ready before any row is drawn.
     */
    public Mk6DoubleEntryActivity() {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        this.numberFormat = decimalFormat;
        decimalFormat.setGroupingSize(3);
    }

    @Override
    public ActivitySwitcher createNavigator() {
        // Returns the shared group, so forwardActivity runs inside the same tab group.
        return Mk6ZhuShuBiaoGroupActivity.obtainSharedGroup();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.c06_double_entry_list);
        findViewById(R.id.gap).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.list);
        TextView createInfoTextView = createInfoTextView();
        // A 10-pixel empty header adds top spacing. Header and footer views do not shift the
        // positions that getView receives.
        createInfoTextView.setHeight(10);
        createInfoTextView.setText("");
        listView.addHeaderView(createInfoTextView);
        listView.addFooterView(createInfoTextView());
        this.adapter = new EntryAdapter(this);
        listView.setAdapter(this.adapter);
        listView.setScrollbarFadingEnabled(true);
        Button button = findViewById(R.id.mark6Zhushubiao);
        button.setText("注數表");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Mk6DoubleEntryActivity.this, Mk6ZhuShuBiaoActivity.class);
                // CLEAR_TOP lets the navigator bring back an existing Mk6ZhuShuBiaoActivity
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                Mk6DoubleEntryActivity.this.forwardActivity(Mk6ZhuShuBiaoActivity.class, intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is read on every resume. Mode 0's array has 17 entries and the others have 18,
        // so mode 0 lists one row fewer.
        this.mode = Mk6ZhuShuBiaoActivity.selectedType;
        if (this.mode == 0) {
            this.values = new int[]{-1, 7, 28, 84, 210, 462, 924, 1716, 3003, 5005, 8008, 12376, 18564, 27132, 38760, 54264, 74613};
        } else if (this.mode == 1) {
            this.values = new int[]{-2, 6, 21, 56, 126, 252, 462, 792, 1287, 2002, 3003, 4368, 6188, 8568, 11628, 15504, 20349, 26334};
        } else if (this.mode == 2) {
            this.values = new int[]{-3, 5, 15, 35, 70, 126, 210, 330, 495, 715, 1001, 1365, 1820, 2380, 3060, 3876, 4845, 5985};
        } else {
            this.values = new int[]{-4, 4, 10, 20, 35, 56, 84, 120, 165, 220, 286, 364, 455, 560, 680, 816, 969, 1140};
        }
        // headerTitle is static and must be set before refreshTitle so that the title shows the
        // mode's name; the same name is logged.
        Mk6BaseActivity.headerTitle = this.optionNames[this.mode];
        EventLogger.logMk6TableBanker(this, headerTitle);
        refreshTitle();
        // Tells the list that values was replaced, so its rows are drawn again from the new array.
        this.adapter.notifyDataSetChanged();
    }
}
