/*
 * Feeds push messages through NotificationClientManager.onPushReceived, or straight into
 * PushMessageDatabase, and checks the record screen. Its list, reached by five taps on the offline
 * mode label in Settings, shows a header row and then the messages, newest first. Export all
 * writes a CSV file in which a title containing a comma stays in one quoted column. Export new,
 * run twice across a year boundary, writes only the record added since the first export. Exports
 * finish later, so the tests poll the latest toast for its success prefix and read the file path
 * that follows it.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import unnamed.NotificationClientManager;
import unnamed.PushMessage;
import unnamed.PushMessageDatabase;

/** The record of the push messages received, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationRecordActivityTest {
    /**
     * Builds the data a push delivers: a key id, a title and a type id of 100, with no other
     * fields. The record later shows the title followed by [null], and the export ends in null.
     */
    private static void receive(Application app, String id, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("messagekeyid", id);
        data.put("title", title);
        data.put("messagetypeid", "100");
        NotificationClientManager.getInstance().onPushReceived(app, data);
    }

    @Test
    public void theRecordScreenListsTheMessagesNewestFirst() {
        Application app = RuntimeEnvironment.getApplication();
        receive(app, "r1", "Goal! Home 1:0 Away");
        receive(app, "r2", "Red card: Away");

        // Five quick taps on the offline mode label of Settings open the record.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.text_offline_mode).performClick();
        }
        // The fifth tap starts the record screen, and that intent is used to build it.
        Intent open = shadowOf(app).getNextStartedActivity();
        NotificationRecordActivity record = Robolectric.buildActivity(NotificationRecordActivity.class, open).setup().get();

        ListView list = record.findViewById(R.id.game_listView);
        assertEquals(3, list.getAdapter().getCount()); // the column titles and two messages
        // Position 0 is the header, so position 1 is the first message, and it must be r2, the one
        // received last.
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("r2", ((TextView) newest.findViewById(R.id.rec_id)).getText().toString());
        // Messages that arrive through onPushReceived are labelled FCM.
        assertEquals("FCM", ((TextView) newest.findViewById(R.id.rec_fcmWskt)).getText().toString());
        assertEquals("Red card: Away[null]", ((TextView) newest.findViewById(R.id.rec_message)).getText().toString());
    }

    @Test
    public void theExportKeepsAMessageWithACommaInOneColumn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        receive(app, "r3", "Goal! Home 1, Away 0");

        NotificationRecordActivity record = Robolectric.buildActivity(NotificationRecordActivity.class).setup().get();
        // Called directly, with null in place of the argument a click would pass.
        record.exportAll(null);
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("export successful: "));

        // The file path is everything in the toast after the success prefix.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("export successful: ".length()));
        String line = Files.readAllLines(file.toPath()).get(1);
        // The title with a comma is wrapped in double quotes, so the row still splits into the
        // same columns.
        assertTrue(line, line.endsWith(",\"Goal! Home 1, Away 0\",null"));
    }

    /**
     * Stores a record with only a key id and a time, skipping the push path so that the time can
     * be chosen.
     */
    private static void store(String id, String time) {
        PushMessage m = new PushMessage();
        m.setKeyId(id);
        m.setTime(time);
        new PushMessageDatabase(RuntimeEnvironment.getApplication()).insertMessage(m);
    }

    @Test
    public void anExportOfNewRecordsInJanuaryTakesTheOnesSinceADecemberExport() throws Exception {
        // Dated just before the year turns.
        store("d1", "2024-12-31 23:00:00");
        NotificationRecordActivity record = Robolectric.buildActivity(NotificationRecordActivity.class).setup().get();
        record.exportNew(null);
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("export successful: "));
        String first = ShadowToast.getTextOfLatestToast();

        store("j1", "2025-01-02 09:00:00");
        record.exportNew(null);
        // The second export is done once the toast differs from the first one.
        Waits.until(() -> !first.equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(new File(ShadowToast.getTextOfLatestToast().substring("export successful: ".length())).toPath());
        // A header plus one row: only j1, stored after the first export, is written, even though
        // the two exports fall in different years.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1), lines.get(1).contains(",j1,"));
    }
}
