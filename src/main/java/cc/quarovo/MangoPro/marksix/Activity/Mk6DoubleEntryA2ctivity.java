/*
 * Shows a price table of bet counts for the chosen Mark Six mode, inside the
 * Mk6ZhuShuBiaoGroupActivity navigator, with full- and half-price columns. onResume reads
 * Mk6ZhuShuBiaoActivity.selectedType, picks the values array, sets the header title and refreshes
 * the list. EntryAdapter then renders the rows, and row 0 is a heading row whose negative sentinel
 * picks its title. Only modes 4 and 5 load rows; any other mode keeps the previous array. The
 * button forwards to Mk6ZhuShuBiaoActivity through the same navigator.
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

public class Mk6DoubleEntryA2ctivity extends Mk6BaseActivity implements AdapterView.OnItemClickListener {
    public Mk6DoubleEntryA2ctivity.EntryAdapter adapter;
    /**
     * Uses the default locale's number format; onCreate sets a grouping size of 3, so 1710 prints
     * as 1,710 in locales that use commas.
     */
    public DecimalFormat numberFormat = ((DecimalFormat) NumberFormat.getInstance());
    /**
     * Indexed by mode to build the header title, and the row-0 sentinel maps to indexes 4 and 5.
     */
    public String[] optionNames = {"複式", "一膽拖", "二膽拖", "三膽拖", "四拖", "五拖"};
    public int mode = 0;
    public String tag6 = "Mk6DoubleEntryA2ctivity";
    /**
     * Element 0 is a sentinel for the heading row, and element k from 1 upward is the count shown
     * on row k; it stays empty, so the list has no rows, until onResume assigns an array.
     */
    public int[] values = new int[0];

    public class EntryAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public EntryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Mk6DoubleEntryA2ctivity.this.values.length;
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(Mk6DoubleEntryA2ctivity.this.values[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Mk6DoubleEntryA2ctivity.ViewHolder viewHolder;
            if (convertView == null) {
                // A null parent is passed, so the row's root layout params are not taken from the
                // ListView.
                convertView = this.inflater.inflate(R.layout.c06_double_entry_list_4_row, null);
                viewHolder = new Mk6DoubleEntryA2ctivity.ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.text1);
                viewHolder.typeView = convertView.findViewById(R.id.text2);
                viewHolder.priceView = convertView.findViewById(R.id.price);
                viewHolder.halfPriceView = convertView.findViewById(R.id.half_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Mk6DoubleEntryA2ctivity.ViewHolder) convertView.getTag();
            }
            // The heading row shows a title chosen by its sentinel (-1 gives optionNames[4], -2
            // gives optionNames[5]) and fixed labels for the count column and unit prices of 10
            // and 5.
            if (position == 0) {
                if (Mk6DoubleEntryA2ctivity.this.values[position] == -1) {
                    viewHolder.titleView.setText(Mk6DoubleEntryA2ctivity.this.optionNames[4]);
                } else if (Mk6DoubleEntryA2ctivity.this.values[position] == -2) {
                    viewHolder.titleView.setText(Mk6DoubleEntryA2ctivity.this.optionNames[5]);
                }
                viewHolder.typeView.setText("注數");
                viewHolder.priceView.setText("$" + 10 + "元");
                viewHolder.halfPriceView.setText("$" + 5 + "元");
            } else {
                // The row label is position + 6 - mode. In mode 4, row 1 shows 3 with count 3,
                // price 30 and half price 15; in mode 5, row 1 shows 2 with count 2, price 20 and
                // half price 10.
                viewHolder.titleView.setText("" + (position + 6 - Mk6DoubleEntryA2ctivity.this.mode));
                viewHolder.typeView.setText(Mk6DoubleEntryA2ctivity.this.numberFormat.format((long) Mk6DoubleEntryA2ctivity.this.values[position]));
                // Price is the count times 10 and half price is the count times 5; the last mode-4
                // row (label 19, count 171) shows 1,710 and 855.
                viewHolder.priceView.setText(Mk6DoubleEntryA2ctivity.this.numberFormat.format((long) (Mk6DoubleEntryA2ctivity.this.values[position] * 10)));
                viewHolder.halfPriceView.setText(Mk6DoubleEntryA2ctivity.this.numberFormat.format((long) (Mk6DoubleEntryA2ctivity.this.values[position] * 5)));
            }
            return convertView;
        }
    }

    /**
     * Caches the four text views on each row through setTag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView halfPriceView;
        public TextView priceView;
        public TextView titleView;
        public TextView typeView;

        public ViewHolder() {
        }
    }

    @Override
    public ActivitySwitcher createNavigator() {
        // Returns the shared group, so forwardActivity runs inside the same tab group.
        return Mk6ZhuShuBiaoGroupActivity.obtainSharedGroup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c06_double_entry_list);
        findViewById(R.id.gap).setVisibility(View.GONE);
        this.numberFormat.setGroupingSize(3);
        ListView localListView = findViewById(R.id.list);
        TextView localTextView = createInfoTextView();
        // A 10-pixel empty header adds top spacing. Header and footer views do not shift the
        // positions that getView receives.
        localTextView.setHeight(10);
        localTextView.setText("");
        localListView.addHeaderView(localTextView);
        localListView.addFooterView(createInfoTextView());
        this.adapter = new Mk6DoubleEntryA2ctivity.EntryAdapter(this);
        localListView.setAdapter(this.adapter);
        localListView.setScrollbarFadingEnabled(true);
        Button localButton = findViewById(R.id.mark6Zhushubiao);
        localButton.setText("注數表");
        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Mk6DoubleEntryA2ctivity.this, Mk6ZhuShuBiaoActivity.class);
                // CLEAR_TOP lets the navigator bring back an existing Mk6ZhuShuBiaoActivity
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                Mk6DoubleEntryA2ctivity.this.forwardActivity(Mk6ZhuShuBiaoActivity.class, intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is read on every resume, so returning from the table screen with a new
        // selection rebuilds the rows.
        this.mode = Mk6ZhuShuBiaoActivity.selectedType;
        if (this.mode == 4) {
            this.values = new int[]{-1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 66, 78, 91, 105, 120, 136, 153, 171};
        } else if (this.mode == 5) {
            this.values = new int[]{-2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        }
        // headerTitle is static and must be set before refreshTitle so that the title shows the
        // mode's name; the same name is logged.
        Mk6BaseActivity.headerTitle = this.optionNames[this.mode];
        EventLogger.logMk6TableBanker(this, headerTitle);
        refreshTitle();
        // Tells the list that values was replaced, so getCount and getView run again with the new
        // array.
        this.adapter.notifyDataSetChanged();
    }
}
