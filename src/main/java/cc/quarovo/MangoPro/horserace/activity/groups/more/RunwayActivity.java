/*
 * Shows race-track runway information under three tabs, each with its own distance choice labels,
 * course images and table of track rows. Clicking a tab runs selectTab, which disables the chosen
 * tab to mark it as selected, relabels up to eight radio buttons spread over two radio groups,
 * refills the list adapter and then forces the first choice so an image appears. The radio
 * listener keeps only one button checked across both groups and turns the checked id into an image
 * index. showImage resolves that index against whichever tab is disabled. A global layout listener
 * shrinks or restores the top and bottom panels as the visible container height crosses a
 * threshold.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import unnamed.ActivitySwitcher;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.ScrollFitHelper;

public class RunwayActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * The three tab views double as selection state: the selected tab is the disabled one, and
     * showImage reads that instead of a stored index. secondTab is bound to tab_3 and thirdTab to
     * tab_2.
     */
    public View firstTab;

    public View secondTab;

    public View thirdTab;

    /**
     * Holds two labels per tab, in pairs: indices 0–1 for firstTab, 2–3 for secondTab and 4–5 for
     * thirdTab. All six must be bound before selectTab loops over them.
     */
    public TextView[] tabLabels = new TextView[6];

    public RadioGroup firstRadioGroup;

    public RadioGroup secondRadioGroup;

    /**
     * Filled in initRadioGroups from choiceButtonIds by matching index, so button i shows label i
     * of the current tab.
     */
    public RadioButton[] choiceButtons = new RadioButton[8];

    public final int[] choiceButtonIds;

    /**
     * One list row, copied column by column from a track table entry: name, distance, detail.
     */
    public class RunwayRow {
        public String name;

        public String distance;

        public String detail;
    }

    /**
     * Shared with the adapter, which keeps this same list reference; setRows changes it in place
     * rather than replacing it, so the adapter sees the new rows.
     */
    public java.util.List rows;

    public class RunwayAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public java.util.List items;

        public RunwayAdapter(Context context, java.util.List rows) {
            inflater = LayoutInflater.from(context);
            items = rows;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses a recycled row view when one is passed in and reads its RowHolder from the tag,
         * so findViewById runs only when a new row is inflated.
         */
        public View getView(final int pos, View view, ViewGroup parent) {
            RowHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.track_info_runway_item, null);
                holder = new RowHolder();
                holder.name = (TextView) view
                        .findViewById(R.id.track_info_runway_name_field);
                holder.distance = (TextView) view
                        .findViewById(R.id.track_info_runway_distance_field);
                holder.detail = (TextView) view
                        .findViewById(R.id.track_info_runway_detail_field);
                view.setTag(holder);
            } else
                holder = (RowHolder) view.getTag();

            RunwayRow row = (RunwayRow) items.get(pos);
            holder.name.setText(row.name);
            holder.distance.setText(row.distance);
            holder.detail.setText(row.detail);
            return view;
        }

        public class RowHolder {
            public TextView name;

            public TextView distance;

            public TextView detail;
        }
    }

    {
        // Created here so it already exists when onCreate hands it to the adapter.
        rows = new java.util.ArrayList();
        collapsed = false;

        choiceButtonIds = new int[] { R.id.track_info_runway_choice_1_button,
                R.id.track_info_runway_choice_2_button,
                R.id.track_info_runway_choice_3_button,
                R.id.track_info_runway_choice_4_button,
                R.id.track_info_runway_choice_5_button,
                R.id.track_info_runway_choice_6_button,
                R.id.track_info_runway_choice_7_button,
                R.id.track_info_runway_choice_8_button };
    }

    /**
     * Choice labels per tab; the length decides how many choice buttons are visible. Six here
     * means buttons 0–5 are shown and 6–7 are invisible.
     */
    public final String labelsFirst[] = { "1000", "1200", "1650", "1800",
            "2200", "2400" };

    public final String labelsSecond[] = { "1000", "1200", "1400", "1600",
            "1800", "2000", "2200", "2400" };

    public final String labelsThird[] = { "1200", "1650", "1800", "2000",
            "2400" };

    /**
     * Index-aligned with the matching label array, so choice i of a tab shows image i.
     */
    public final int[] imagesFirst = { R.drawable.race1000m, R.drawable.race1200m,
            R.drawable.race1650m, R.drawable.race1800m, R.drawable.race2200m,
            R.drawable.race2400m };

    public final int[] imagesSecond = { R.drawable.track1000m, R.drawable.track1200m,
            R.drawable.track1400m, R.drawable.track1600m, R.drawable.track1800m,
            R.drawable.track2000m, R.drawable.track2200m, R.drawable.track2400m };

    public final int[] imagesThird = { R.drawable.race1200m_2018, R.drawable.race1650m_2018,
            R.drawable.race1800m_2018, R.drawable.race2000m_2018, R.drawable.race2400m_2018 };

    /**
     * Rows of name, distance and detail; each entry needs at least three strings because setRows
     * reads indices 0–2.
     */
    public final String tracksFirst[][] = {
            { "A賽道", "312米", "30.5米" },
            { "A+2賽道", "310米", "28.5米"},
            { "B賽道(向後移欄)", "338米", "26.5米" },
            { "B+2賽道(向後移欄)", "338米", "24.5米"},
            { "B+3賽道(向後移欄)", "338米", "23.5米"},
            { "C賽道(向後移欄)", "334米", "22.5米" },
			{ "C+3賽道(向後移欄)", "335米", "19.5米"},
            };

    /**
     * Entries with an empty distance string show a blank distance cell.
     */
    public final String tracksSecond[][] = {
            { "A賽道", "430米", "30.5米" },
            { "A+2賽道", "430米", "28.5米" },
            { "A+3賽道", "430米", "27.5米" },
            { "B賽道", "430米", "26米"},
            { "B+2賽道", "430米", "24米" },
            { "C賽道", "430米", "21.3米"},
            { "C+3賽道", "430米", "18.3米" },
            { "A賽道-短直路", "", "30.5米" },
            { "A+2賽道-短直路", "", "28.5米"},
            { "B賽道-短直路", "", "26米" },
            { "B+2賽道-短直路", "", "24米"},
            };

    public final String tracksThird[][] = {
            { "全天候跑道", "365米", "22.8米" },
            };

    /**
     * Records whether the panels are currently shrunk, so the layout listener resizes only when
     * the state changes.
     */
    public boolean collapsed;

    public ImageView runwayImage;

    public RunwayAdapter adapter;

    /**
     * Set while one group clears the other. clearCheck fires this listener again with no checked
     * id, and the flag stops that nested call from clearing back.
     */
    public Boolean busy = false;

    /**
     * Keeps one choice checked across both radio groups and maps the checked id to an image index.
     */
    public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!busy) {
                busy = true;
                if (group == firstRadioGroup) 
                    secondRadioGroup.clearCheck();
                else
                    firstRadioGroup.clearCheck();
                busy = false;
            }
            // After clearCheck the nested call arrives with -1, which matches no case, so only the
            // real selection updates the image.
            switch (checkedId) {
                case R.id.track_info_runway_choice_1_button:
                    showImage(0);
                    break;
                case R.id.track_info_runway_choice_2_button:
                    showImage(1);
                    break;
                case 2131296614:
                    showImage(2);
                    break;
                case 2131296615:
                    showImage(3);
                    break;
                case 2131296616:
                    showImage(4);
                    break;
                case 2131296617:
                    showImage(5);
                    break;
                case 2131296618:
                    showImage(6);
                    break;
                case 2131296619:
                    showImage(7);
                    break;
            }
        }
    }

    /**
     * Must run after initTabs and after the adapter and image view are bound. It ends with
     * firstTab.performClick, which goes through onClick to selectTab(0) and uses all of them.
     */
    public final void initRadioGroups() {
        firstRadioGroup = findViewById(R.id.track_info_runway_first_radio_group);
        firstRadioGroup.setOnCheckedChangeListener(new RadioCheckListener());
        secondRadioGroup = findViewById(R.id.track_info_runway_second_radio_group);
        secondRadioGroup.setOnCheckedChangeListener(new RadioCheckListener());
        for (int i = 0; i < choiceButtons.length; i++)
            choiceButtons[i] = findViewById(choiceButtonIds[i]);
        firstTab.performClick();
    }

    public final void initTabs() {
        firstTab = findViewById(R.id.track_info_runway_tab_1);
        secondTab = findViewById(R.id.track_info_runway_tab_3);
        thirdTab = findViewById(R.id.track_info_runway_tab_2);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        tabLabels[0] = findViewById(R.id.track_info_runway_tab_1_label);
        tabLabels[1] = findViewById(R.id.track_info_runway_tab_1_extra);
        tabLabels[2] = findViewById(R.id.track_info_runway_tab_3_label);
        tabLabels[3] = findViewById(R.id.track_info_runway_tab_3_extra);
        tabLabels[4] = findViewById(R.id.track_info_runway_tab_2_label);
        tabLabels[5] = findViewById(R.id.track_info_runway_tab_2_extra);
    }

    /**
     * Shows one button per label and hides the rest with INVISIBLE, which keeps their space in the
     * layout. For labelsThird, which has five labels, buttons 0–4 show and 5–7 hide.
     */
    public final void setChoiceLabels(String label[]) {
        int i = 0;
        int n = label.length;
        for (; i < choiceButtons.length; i++)
            if (i < n) {
                choiceButtons[i].setText(label[i]);
                choiceButtons[i].setVisibility(View.VISIBLE);
            } else {
                choiceButtons[i].setVisibility(View.INVISIBLE);
            }
        // Two further views follow the label count: five hides both, six shows only the first, and
        // any other count shows both.
        if (n == 5) {
            findViewById(2131296620).setVisibility(View.INVISIBLE);
            findViewById(2131296621).setVisibility(View.INVISIBLE);
        } else if (n == 6) {
            findViewById(2131296620).setVisibility(View.VISIBLE);
            findViewById(2131296621).setVisibility(View.INVISIBLE);
        } else {
            findViewById(2131296620).setVisibility(View.VISIBLE);
            findViewById(2131296621).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes a tab click on to selectTab. The position follows the field binding, where secondTab
     * is position 1 and thirdTab is position 2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.track_info_runway_tab_1:
                selectTab(0);
                break;
            case 2131297665:
                selectTab(2);
                break;
            case 2131297666:
                selectTab(1);
                break;
        }
    }

    /**
     * Picks the image array of whichever tab is disabled. An index past that array's end, such as
     * 7 on the third tab with five images, leaves the current image unchanged.
     */
    public final void showImage(int num) {
        try {
            if (!firstTab.isEnabled()) {
                if (num < imagesFirst.length)
                    runwayImage.setImageResource(imagesFirst[num]);
            } else if (!secondTab.isEnabled()) {
                if (num < imagesSecond.length)
                    runwayImage.setImageResource(imagesSecond[num]);
            } else if (!thirdTab.isEnabled()) {
                if (num < imagesThird.length)
                    runwayImage.setImageResource(imagesThird[num]);
            }
        } catch (Exception e) {
            return;
        }
        
    }

    /**
     * Clears and refills the shared rows list, then notifies the adapter so the ListView redraws
     * with the new tab's tracks.
     */
    public final void setRows(String[][] tracks) {
        int i = 0;
        for (rows.clear(); i < tracks.length; i++) {
            RunwayRow row = new RunwayRow();
            row.name = tracks[i][0];
            row.distance = tracks[i][1];
            row.detail = tracks[i][2];
            rows.add(row);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Resets every tab to enabled with gray labels, then disables and whitens only the chosen tab
     * before loading its labels and rows.
     */
    public final void selectTab(int position) {
        firstTab.setEnabled(true);
        secondTab.setEnabled(true);
        thirdTab.setEnabled(true);
        for (TextView label : tabLabels)
            label.setTextColor(Color.GRAY);
        if (position == 0) {
            firstTab.setEnabled(false);
            tabLabels[0].setTextColor(Color.WHITE);
            tabLabels[1].setTextColor(Color.WHITE);
            setChoiceLabels(labelsFirst);
            setRows(tracksFirst);
        } else if (position == 1) {
            secondTab.setEnabled(false);
            tabLabels[2].setTextColor(Color.WHITE);
            tabLabels[3].setTextColor(Color.WHITE);
            setChoiceLabels(labelsSecond);
            setRows(tracksSecond);
        } else {
            thirdTab.setEnabled(false);
            tabLabels[4].setTextColor(Color.WHITE);
            tabLabels[5].setTextColor(Color.WHITE);
            setChoiceLabels(labelsThird);
            setRows(tracksThird);
        }

        // performClick on a button that is already checked fires no check change, so in that case
        // the image is refreshed directly. Otherwise the click checks button 0 and the listener
        // shows image 0.
        if (choiceButtons[0].isChecked())
            showImage(0);
        else
            choiceButtons[0].performClick();
    }

    /**
     * Order matters: the adapter and image view are bound before initTabs and initRadioGroups,
     * because initRadioGroups triggers the first tab selection.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2track_information_category_runway);
        bindHeaderViews();

        ListView listView = findViewById(R.id.track_info_runway_list);
        listView.setAdapter(adapter = new RunwayAdapter(this, rows));
        runwayImage = findViewById(R.id.track_info_runway_image);
        initTabs();
        initRadioGroups();

        final ScrollView scrollView = findViewById(R.id.track_info_runway_scrollview);
        final LinearLayout container = findViewById(R.id.track_info_runway_container);
        final LinearLayout topPanel = findViewById(R.id.top_panel);
        final LinearLayout bottomPanel = findViewById(R.id.bottom_panel);
        // Shrink the panels when the visible area is short, restore them when it grows again
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() { 
                Rect rect = new Rect();
                container.getGlobalVisibleRect(rect); 
                // The threshold is in pixels of visible container height; below 1100 the panels
                // shrink.
                boolean flag = rect.height() < 1100 ? true : false;
                // The collapsed flag makes each branch run once per transition. setLayoutParams
                // requests a new layout, which fires this listener again, and without the flag the
                // panels would be resized on every pass.
                if(flag && !collapsed){
                    ScrollFitHelper.unlockScroll(scrollView);
                    LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) topPanel.getLayoutParams();
                    if(p1 != null){
                        // Heights are given in dp and scaled by screen density. At density 2.0 the
                        // shrunk panels become 130 px and 200 px, and the restored ones 180 px and
                        // 440 px.
                        p1.height = (int) (65*getResources().getDisplayMetrics().density);
                        topPanel.setLayoutParams(p1);
                    }
                    LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
                    if(p2 != null){
                        p2.height = (int) (100*getResources().getDisplayMetrics().density);
                        bottomPanel.setLayoutParams(p2);
                    }
                    collapsed = true;
                }else if(!flag && collapsed){
                    ScrollFitHelper.lockScroll(scrollView);
                    LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) topPanel.getLayoutParams();
                    if(p1 != null){
                        p1.height = (int) (90*getResources().getDisplayMetrics().density);
                        topPanel.setLayoutParams(p1);
                    }
                    LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
                    if(p2 != null){
                        p2.height = (int) (220*getResources().getDisplayMetrics().density);
                        bottomPanel.setLayoutParams(p2);
                    }
                    collapsed = false;
                }
            } 
        });         

    }

    public void onResume() {
        // Logs the screen view and sets the inherited checkOnResume flag to false before the base
        // onResume runs.
        EventLogger.logHrMoreTracks(this);
        checkOnResume = false;
        super.onResume();
    }

    /**
     * Nothing extra happens on first load.
     */
    public void onFirstLoad(boolean animated) {
    } 

    /**
     * Returns the helper cached by MoreGroup as this screen's navigator.
     */
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }
}
