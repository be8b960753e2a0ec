/*
 * Fetches the racing fixtures and lays them out as month blocks of fixture rows. onResume and the
 * refresh button both call loadFixtures. Its callback stores the fixtures, clears the container
 * and calls renderFixtures, or shows the empty view when none came back. renderFixtures walks the
 * fixtures in order and opens a new month block whenever isSameMonth reports a change from the
 * previous fixture; bindFixtureRow fills each row. previousDate is state carried between loop
 * iterations and is rewritten on every render.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseRacingFixturesBean;
import cc.quarovo.MangoPro.Http.bean.dto.RacingFixtures;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class RacingFixturesActivity extends BaseFrameActivity implements View.OnClickListener {
    public final String tag4 = "RacingFixturesActivity";
    public TextView emptyView;
    /**
     * Replaced by the response's list on each successful load.
     */
    public List<RacingFixtures> fixtures = new ArrayList<>();
    public LinearLayout fixturesContainer;
    public Button refreshButton;
    /**
     * Holds the previous fixture's meeting date while renderFixtures runs, for the month
     * comparison.
     */
    public String previousDate = "";

    @Override
    public void onFirstLoad(boolean z) {
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onClick(View view) {
        // Only the refresh button is wired to this listener; it simply reloads.
        if (view == this.refreshButton) {
            loadFixtures();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493072);
        bindHeaderViews();
        bindViews();
    }

    @Override
    public void onResume() {
        this.checkOnResume = false;
        super.onResume();
        EventLogger.logFbMoreFixture(this);
        // Refetches on every resume.
        loadFixtures();
    }

    public final void loadFixtures() {
        // If a load is already in flight this call does nothing.
        if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
        String url = HorseApi.getInstance().getRacingFixturesUrl();
        new HttpXmlInfoLoader(this).requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseRacingFixturesBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse result, HorseRacingFixturesBean bean) {
                Logger2.debug("RacingFixturesActivity", "onResponse: " + result + ", " + bean);
                RacingFixturesActivity.this.dismissLoading();
                // Only a resumed activity updates its views. Code "0" with at least one fixture
                // replaces the list and redraws; a null or empty list shows the empty view
                // instead.
                if (RacingFixturesActivity.this.resumed) {
                    if ("0".equals(result.getCode())) {
                        if (bean != null && bean.getRacingFixtures() != null && bean.getRacingFixtures().size() >= 1) {
                            RacingFixturesActivity.this.emptyView.setVisibility(View.GONE);
                            RacingFixturesActivity.this.fixturesContainer.setVisibility(View.VISIBLE);
                            RacingFixturesActivity.this.fixtures = bean.getRacingFixtures();
                            // Old month blocks are removed first, so a refresh does not stack a
                            // second copy under the first.
                            RacingFixturesActivity.this.fixturesContainer.removeAllViews();
                            RacingFixturesActivity.this.renderFixtures();
                            return;
                        }
                        RacingFixturesActivity.this.emptyView.setVisibility(View.VISIBLE);
                        RacingFixturesActivity.this.fixturesContainer.setVisibility(View.GONE);
                        return;
                    }
                    if (result.getMessage() != null) {
                        RacingFixturesActivity.this.showErrorDialog(result.getMessage());
                    }
                }
            }
        });
    }

    public final void renderFixtures() {
        LinearLayout linearLayout;
        LayoutInflater from = LayoutInflater.from(this);
        int size = this.fixtures.size();
        LinearLayout linearLayout2 = null;
        int i = 0;
        // Fixtures are grouped only where they are consecutive, so a month that appears again
        // later gets a second block.
        for (int i2 = 0; i2 < size; i2++) {
            RacingFixtures racingFixtures = (RacingFixtures) this.fixtures.get(i2);
            boolean sameMonth;
            // The first fixture always starts a new month block.
            if (i2 == 0) {
                this.previousDate = racingFixtures.getMeetingDate();
                sameMonth = false;
            } else {
                String meetingDate = racingFixtures.getMeetingDate();
                sameMonth = isSameMonth(this.previousDate, meetingDate);
                this.previousDate = meetingDate;
            }
            // A new month resets the counter, inflates a block titled by formatMonthTitle and uses
            // the first row layout. Later rows in the same month alternate layouts by counter
            // parity. Three fixtures in one month and then one in the next give the layouts A, B,
            // A, then a new block that starts again at A.
            if (!sameMonth) {
                i = 0;
                linearLayout2 = (LinearLayout) from.inflate(2131493081, null);
                ((TextView) linearLayout2.findViewById(2131298358)).setText(formatMonthTitle(racingFixtures.getMeetingDate()));
                linearLayout = (LinearLayout) from.inflate(2131493082, null);
                this.fixturesContainer.addView(linearLayout2);
            } else {
                i++;
                if (i % 2 == 0) {
                    linearLayout = (LinearLayout) from.inflate(2131493082, null);
                } else {
                    linearLayout = (LinearLayout) from.inflate(2131493083, null);
                }
            }
            // Rows are added into the current month block, not directly into the container.
            if (linearLayout2 != null && linearLayout != null) {
                bindFixtureRow(racingFixtures, linearLayout);
                linearLayout2.addView(linearLayout);
            }
        }
    }

    private void bindViews() {
        ((TextView) findViewById(2131298397)).setText(getResources().getString(2131952082));
        Button button = findViewById(2131298519);
        this.refreshButton = button;
        button.setOnClickListener(this);
        this.emptyView = findViewById(2131298365);
        this.fixturesContainer = findViewById(2131297496);
    }

    public final void bindFixtureRow(RacingFixtures racingFixtures, LinearLayout linearLayout) {
        TextView textView = linearLayout.findViewById(2131298323);
        TextView textView2 = linearLayout.findViewById(2131298334);
        TextView textView3 = linearLayout.findViewById(2131298345);
        TextView textView4 = linearLayout.findViewById(2131298350);
        TextView textView5 = linearLayout.findViewById(2131298351);
        try {
            // The characters from index 6 onward are read as the day and parsed to drop a leading
            // zero, so a trailing "07" shows as 7. A null or short date, or a day that is not a
            // number, leaves the cell empty.
            textView.setText("" + Integer.parseInt(racingFixtures.getMeetingDate().substring(6)));
        } catch (Exception e) {
            textView.setText("");
        }
        textView2.setText(racingFixtures.getVenue());
        textView3.setText(racingFixtures.getMeetingType());
        textView4.setText(racingFixtures.getTotalRace() + "場");
        textView5.setText(racingFixtures.getTrack());
    }

    /**
     * Any parse failure gives an empty title instead of an exception.
     */
    private String formatMonthTitle(String str) {
        try {
            Date parse = new SimpleDateFormat("yyyymmdd").parse(str);
            return new SimpleDateFormat("yyyy年m月").format(parse);
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Compares the first six characters of both strings. A null or empty input counts as a
     * different month. Non-empty strings must be at least six characters long for the substring
     * call.
     */
    public final Boolean isSameMonth(String str, String str2) {
        if (!(str == null || str.length() <= 0 || str2 == null || str2.length() <= 0)) {
            return Boolean.valueOf(str.substring(0, 6).equals(str2.substring(0, 6)));
        }
        return Boolean.valueOf(false);
    }
}
