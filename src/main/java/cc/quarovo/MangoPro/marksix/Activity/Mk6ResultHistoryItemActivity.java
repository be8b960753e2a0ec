/*
 * Shows one Mark Six draw, held in the static drawResult, as a single-row list. The row shows the
 * draw id and date, the seven drawn balls and seven prize tiers with their win units. onCreate
 * builds the screen and wires the back button, which reaches the history list through
 * forwardActivity. createNavigator supplies the history group's switcher. drawResult must be set
 * before the screen resumes: onResume attaches a ResultAdapter only when drawResult is non-null,
 * and getView reads it directly on every bind.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Result;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ResultHistoryGroupActivity;

import unnamed.ResourceIdTable;
import unnamed.ActivitySwitcher;

/**
 * History detail screen that displays one Mark Six draw result.
 */
public class Mk6ResultHistoryItemActivity extends Mk6BaseActivity {
    /**
     * Static, so every instance shares it and it outlives a single visit. Nothing in this class
     * assigns it, so a caller must set it before the screen resumes; onResume and
     * ResultAdapter.getView both read it.
     */
    public static Mk6Result drawResult;

    public ListView resultList;

    @Override
    public ActivitySwitcher createNavigator() {
        // Returns the result-history group's shared switcher rather than creating one per
        // instance.
        return Mk6ResultHistoryGroupActivity.obtainSharedGroup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk6_result_history_item);

        resultList = findViewById(R.id.listView);
        resultList.setScrollbarFadingEnabled(true);

        // Hide the bottom bar; button 1 returns to the result history list.
        findViewById(R.id.bottomBar).setVisibility(View.GONE);
        Button backButton = findViewById(R.id.mk6ResultHistory_buttonBar_button1);
        backButton.setText("過往攪珠結果");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent splashIntent = new Intent(Mk6ResultHistoryItemActivity.this,
                        Mk6ResultHistoryActivity.class);
                // CLEAR_TOP drops the screens above an existing history list instead of stacking a
                // new one. Both flags are passed through to forwardActivity with the intent.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                launchActivity(Mk6ResultHistoryItemActivity.this, Mk6ResultHistoryActivity.class, splashIntent);
            }
        });

        // Index 5 of the inherited tabTitles names this screen; refreshTitle must follow for the
        // new header to be shown.
        headerTitle = tabTitles[5];
        refreshTitle();
    }

    /**
     * Static helper that delegates to the given activity's forwardActivity, so the switch goes
     * through the activity group.
     */
    public static void launchActivity(Mk6ResultHistoryItemActivity context, Class cls, Intent intent) {
        context.forwardActivity(cls, intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter is attached on every resume, so a drawResult changed while the screen was
        // away is shown on return. When drawResult is null, the list keeps whatever adapter it
        // already had, or none on first show.
        if (drawResult != null) {
            ResultAdapter adapter = new ResultAdapter(this);
            resultList.setAdapter(adapter);
        }
    }

    /**
     * Binds the static drawResult rather than a list. It always reports exactly one row, and
     * getItem returns null with id 0, since nothing here looks rows up by position.
     */
    public class ResultAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public ResultAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only when the list has no view to reuse is the row inflated and its 22 child lookups
            // cached in a ViewHolder. A reused view brings its holder back through its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.list_mk6_result_history_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.title = view.findViewById(R.id.mk6ResultHistoryDetail_title);
                // The first tier's prize and win-unit fields use the generic text1 and text2 ids;
                // the other six tiers use named ids.
                viewHolder.prize1 = view.findViewById(R.id.text1);
                viewHolder.winUnit1 = view.findViewById(R.id.text2);
                viewHolder.prize2 = view.findViewById(R.id.mk6ResultHistoryDetail_prize2);
                viewHolder.winUnit2 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit2);
                viewHolder.prize3 = view.findViewById(R.id.mk6ResultHistoryDetail_prize3);
                viewHolder.winUnit3 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit3);
                viewHolder.prize4 = view.findViewById(R.id.mk6ResultHistoryDetail_prize4);
                viewHolder.winUnit4 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit4);
                viewHolder.prize5 = view.findViewById(R.id.mk6ResultHistoryDetail_prize5);
                viewHolder.winUnit5 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit5);
                viewHolder.prize6 = view.findViewById(R.id.mk6ResultHistoryDetail_prize6);
                viewHolder.winUnit6 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit6);
                viewHolder.prize7 = view.findViewById(R.id.mk6ResultHistoryDetail_prize7);
                viewHolder.winUnit7 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit7);
                viewHolder.ball1 = view.findViewById(R.id.mk6_detail_ball1);
                viewHolder.ball2 = view.findViewById(R.id.mk6_detail_ball2);
                viewHolder.ball3 = view.findViewById(R.id.mk6_detail_ball3);
                viewHolder.ball4 = view.findViewById(R.id.mk6_detail_ball4);
                viewHolder.ball5 = view.findViewById(R.id.mk6_detail_ball5);
                viewHolder.ball6 = view.findViewById(R.id.mk6_detail_ball6);
                viewHolder.ball7 = view.findViewById(R.id.mk6_detail_ball7);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            String year = drawResult.getDrawIdYear();
            String game = drawResult.getDrawIdDrawNo();
            String drawDate = drawResult.getDrawDate();
            String week = drawResult.getcWeekDay();
            // The title is year/draw number, a space, the formatDate output, then the weekday in
            // brackets. For example, year 2020 and draw 005 give "2020/005 " followed by the
            // formatted date and "(weekday)".
            viewHolder.title.setText(year + "/" + game + " " + formatDate(drawDate)
                    + "(" + week + ")");

            // ResourceIdTable turns each drawn number string into the drawable resource id for
            // that ball. The seventh image shows the extra number.
            ResourceIdTable resId = ResourceIdTable.getInstance();
            viewHolder.ball1.setImageResource(resId.getResourceId(drawResult.getFirstDrawnNo()));
            viewHolder.ball2.setImageResource(resId.getResourceId(drawResult.getSecondDrawnNo()));
            viewHolder.ball3.setImageResource(resId.getResourceId(drawResult.getThirdDrawnNo()));
            viewHolder.ball4.setImageResource(resId.getResourceId(drawResult.getFourthDrawnNo()));
            viewHolder.ball5.setImageResource(resId.getResourceId(drawResult.getFifthDrawnNo()));
            viewHolder.ball6.setImageResource(resId.getResourceId(drawResult.getSixthDrawnNo()));
            viewHolder.ball7.setImageResource(resId.getResourceId(drawResult.getExtraDrawnNo()));

            // Every prize amount goes through the inherited formatCount, and every win unit
            // through formatBetUnits.
            String prize01 = drawResult.getFirstPrize();
            String strPrize1 = formatCount(prize01) ;
            viewHolder.prize1.setText(strPrize1);
            viewHolder.prize2.setText(formatCount(drawResult.getSecondPrize()));
            viewHolder.prize3.setText(formatCount(drawResult.getThirdPrize()));
            viewHolder.prize4.setText(formatCount(drawResult.getFourthPrize()));
            viewHolder.prize5.setText(formatCount(drawResult.getFifthPrize()));
            viewHolder.prize6.setText(formatCount(drawResult.getSixthPrize()));
            viewHolder.prize7.setText(formatCount(drawResult.getSeventhPrize()));

            String strw01 =  formatBetUnits(drawResult.getWinUnit_1());
            // Only the first tier gets a colour. Its win-unit text turns red whenever
            // formatBetUnits returns anything other than the no-winner text 無人中. The colour is not
            // reset in this method.
            if (!strw01.equals("無人中")) {
                viewHolder.winUnit1.setTextColor(Color.RED);
            }
            viewHolder.winUnit1.setText(strw01);

            viewHolder.winUnit2.setText(formatBetUnits(drawResult.getWinUnit_2()));
            viewHolder.winUnit3.setText(formatBetUnits(drawResult.getWinUnit_3()));
            viewHolder.winUnit4.setText(formatBetUnits(drawResult.getWinUnit_4()));
            viewHolder.winUnit5.setText(formatBetUnits(drawResult.getWinUnit_5()));
            viewHolder.winUnit6.setText(formatBetUnits(drawResult.getWinUnit_6()));
            viewHolder.winUnit7.setText(formatBetUnits(drawResult.getWinUnit_7()));

            return view;
        }
    }

    /**
     * Caches the title, seven prize fields, seven win-unit fields and seven ball images of the
     * detail row, so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public TextView title;
        public TextView winUnit1;
        public TextView winUnit2;
        public TextView winUnit3;
        public TextView winUnit4;
        public TextView winUnit5;
        public TextView winUnit6;
        public TextView winUnit7;
        public TextView prize1;
        public TextView prize2;
        public TextView prize3;
        public TextView prize4;
        public TextView prize5;
        public TextView prize6;
        public TextView prize7;
        public ImageView ball1;
        public ImageView ball2;
        public ImageView ball3;
        public ImageView ball4;
        public ImageView ball5;
        public ImageView ball6;
        public ImageView ball7;
    }
}
