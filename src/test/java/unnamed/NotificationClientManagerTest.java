/*
 * Feeds push data maps to the NotificationClientManager singleton under Robolectric. It counts
 * posted notifications through the shadow NotificationManager and logged entries through
 * PushMessageDatabase. Other tests check how lists of alert setting keys fill the horse and type
 * 221 id sets, and that persisting an emptied soccer set clears a cached id. Saved type ids and
 * NotificationPrefs set inside a test shape what the later calls in that test do.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** What the app does with a push message: shown once, when allowed, and always logged. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationClientManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds push data with the three keys these tests use: messagekeyid, title and messagetypeid.
     */
    private static Map<String, String> message(String id, String title, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("messagekeyid", id);
        data.put("title", title);
        data.put("messagetypeid", type);
        return data;
    }

    private int shown() {
        // Counts the notifications currently posted, not the number of post calls.
        return shadowOf(app.getSystemService(NotificationManager.class)).size();
    }

    @Test
    public void aMessageArrivingTwiceIsShownOnceAndLoggedTwice() {
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("231"));

        NotificationClientManager.getInstance().onPushReceived(app, message("d1", "Race 2: results out", "231"));
        NotificationClientManager.getInstance().onPushReceived(app, message("d1", "Race 2: results out", "231"));

        // The repeated d1 is posted once but logged for both arrivals; the first flags are N at
        // index 0 and Y at index 1, in the order getMessageHistory returns them.
        assertEquals(1, shown());
        List<PushMessage> log = new PushMessageDatabase(app).getMessageHistory();
        assertEquals(2, log.size());
        assertEquals("N", log.get(0).getFirst());
        assertEquals("Y", log.get(1).getFirst());
    }

    @Test
    public void aTypeNotSubscribedOrAnyMessageWithNotificationsOffIsLoggedButNotShown() {
        // 233 was never saved in this test, so the message is not shown.
        NotificationClientManager.getInstance().onPushReceived(app, message("n1", "Odds drop", "233"));
        assertEquals(0, shown());

        // NotificationPrefs is given the application before notifications are turned off.
        NotificationPrefs.getInstance().init(app);
        NotificationPrefs.getInstance().setNotificationOn(false);
        NotificationClientManager.getInstance().onPushReceived(app, message("n2", "Goal!", "100"));
        assertEquals(0, shown());
        // Both n1 and n2 are logged, although neither was shown.
        assertEquals(2, new PushMessageDatabase(app).getMessageHistory().size());
    }

    @Test
    public void alertSettingsMapToMessageTypes() {
        NotificationClientManager manager = NotificationClientManager.getInstance();
        manager.initKeyMap();
        // The lists are applied in order, the true list before the false one, after initKeyMap;
        // the sets asserted below are the state after both.
        manager.applySettingsList(Collections.singletonList(new String[] {"result", "tips", "change"}), true);
        manager.applySettingsList(Collections.singletonList(new String[] {"result", "note"}), false);

        assertEquals(new HashSet<>(Arrays.asList("231", "234", "233")), manager.horseTypeIds);
        assertEquals(new HashSet<>(Arrays.asList("221", "222")), manager.mark6TypeIds);
    }

    @Test
    public void aSoccerAlertTurnedOffIsNoLongerCached() {
        // A new instance, not the shared singleton, so its soccer set starts from what the
        // constructor gives.
        NotificationClientManager manager = new NotificationClientManager();
        manager.soccerTypeIds.add("101");
        // Persisted twice, first holding 101 and then empty; isTypeIdCached must follow the second
        // write.
        manager.persistTypeIds(app);
        manager.soccerTypeIds.clear();
        manager.persistTypeIds(app);

        assertFalse(manager.isTypeIdCached(app, "101"));
    }
}
