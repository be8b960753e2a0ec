/*
 * Robolectric tests of the More tab's menus: a search in the newer menu grid, the runway page's
 * tab and choice buttons, the older button menu when ads are off, and a race-change push opening
 * the changes page. Each test starts its own StandIns on a fresh folder. stop restores
 * MangoPROApplication.adsEnabled to true because one test turns that static flag off. The opened
 * pages are checked with MoreHttpPagesTest.current and shows.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseTabs;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.NotificationClientManager;

/** The More tab of the horse racing tab host: its menus open the pages inside the tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreMenuTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @After
    public void stop() {
        MangoPROApplication.adsEnabled = true;
        if (standIns != null) standIns.stop();
    }

    @Test
    public void theMoreTabFindsAPageByItsNameAndOpensIt() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        standIns = StandIns.start(data.getRoot());
        HorseRacing.openRaceCard();
        // Tab 4 is the More tab. The wait also needs MoreActivityNew.currentActivity to be the
        // activity the More group shows.
        MainActivity.tabHost.setCurrentTab(4);
        HorseTabs.until(() -> MoreActivityNew.currentActivity != null
                && MoreGroup.getCachedHelper().getActivityGroup().getLocalActivityManager().getCurrentActivity() == MoreActivityNew.currentActivity);
        Activity menu = MoreActivityNew.currentActivity;
        RecyclerView grid = menu.findViewById(R.id.more_content_recycler);
        // The search box is a child inside the grid, so it can be found only once the grid has
        // bound it.
        HorseTabs.until(() -> grid.findViewById(R.id.more_search_edit) != null);
        // The title is read from resources, so the search text matches the card's shown title.
        String runway = menu.getString(2131952084);
        ((EditText) grid.findViewById(R.id.more_search_edit)).setText(runway);
        // Waits until a card bearing that title is laid out after the search.
        HorseTabs.until(() -> card(grid, runway) != null);
        card(grid, runway).performClick();
        HorseTabs.until(() -> MoreHttpPagesTest.current() instanceof RunwayActivity);
        RunwayActivity page = (RunwayActivity) MoreHttpPagesTest.current();
        // The page must hold more than one entry in rows.
        assertTrue(page.rows.size() > 1);
    }

    @Test
    public void theTrackPageShowsAnotherTracksFiguresForItsTabAndChoice() throws Exception {
        standIns = HorseTabs.start(data.getRoot());
        RunwayActivity page = HorseTabs.openMorePage(RunwayActivity.class);
        // Tab 3 followed by choice 3 must show 沙田草地, 1400, A+3賽道 and 430米.
        page.findViewById(R.id.track_info_runway_tab_3).performClick();
        page.findViewById(R.id.track_info_runway_choice_3_button).performClick();
        MoreHttpPagesTest.shows(page, "沙田草地", "1400", "A+3賽道", "430米");
        ImageView course = page.findViewById(R.id.track_info_runway_image);
        // getCreatedFromResId gives the resource the drawable was loaded from, which must be
        // track1400m.
        assertEquals(R.drawable.track1400m, shadowOf(course.getDrawable()).getCreatedFromResId());
    }

    /** The grid's card showing this title. */
    private static View card(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Skips the child holding the search box, whose edit text also contains the title
            // after the search, so only a real card can match.
            if (child.findViewById(R.id.more_search_edit) == null && HorseTabs.texts(child, 0).contains(title)) return child;
        }
        return null;
    }

    @Test
    public void withoutAdsTheButtonMenuOpensTheRemarks() throws Exception {
        // Turned off before the group is built; the group must then show MoreActivity, whose
        // button leads to HorseExplainActivity.
        MangoPROApplication.adsEnabled = false;
        standIns = HorseTabs.start(data.getRoot());
        MoreGroup group = Robolectric.buildActivity(MoreGroup.class).setup().visible().get();
        HorseTabs.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
        group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.more_product_btn35).performClick();
        HorseTabs.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseExplainActivity);
    }

    @Test
    public void aRaceChangePushOpensTheChangesInTheMoreTab() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        HorseRacing.write(data.getRoot(), "iphone/horse/getCurrentMeeting.do", "<Horse><CurrentMeetingDate><MeetingDate>01/05/2024</MeetingDate>"
                + "<Venue>ST</Venue><ChangeEventMsg><RaceNo>2</RaceNo><Msg>1號 金鎗六十 退出</Msg><Msg>2號 轉騎師</Msg></ChangeEventMsg>"
                + "</CurrentMeetingDate></Horse>");
        standIns = StandIns.start(data.getRoot());
        HorseRacing.openRaceCard();
        Application app = RuntimeEnvironment.getApplication();
        // Saves type id 233 for the app before a push of that type arrives.
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("233"));
        Map<String, String> push = new HashMap<>();
        push.put("messagekeyid", "hr-1");
        push.put("title", "第2場 賽事變動");
        push.put("messagetypeid", "233");
        NotificationClientManager.getInstance().onPushReceived(app, push);
        // A task list with SplashActivity at the base and MainActivity on top is handed to the
        // shadow ActivityManager before the notification is opened.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        // Sends the content intent of the first posted notification, as a tap on it would.
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        // The push must switch the host to tab 4 and the More group to ChangeEventMsgActivity,
        // which must list race 2's two messages.
        HorseTabs.until(() -> MainActivity.tabHost.getCurrentTab() == 4 && MoreHttpPagesTest.current() instanceof ChangeEventMsgActivity);
        MoreHttpPagesTest.shows(MoreHttpPagesTest.current(), "1號 金鎗六十 退出", "2號 轉騎師");
    }
}
