/*
 * Tests a runner's details screen opened by HorseRacing.openDetails. It is fed by a SOAP
 * HorseDetailInformationReq answer for H002 and one HTTP racing-history record. The tests cover
 * the owner, name and sire fields, the history list with its first-start guide dialog, and the
 * morning exercise WebView URL. They also cover the bookmark dialog reached from the notify check
 * box: removing a picked label, saving a label and note that then colour the runner's row on the
 * race card, and saving after the sessions expire. saveBookmark holds the steps the two saving
 * tests share.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.StandIns;
import unnamed.GuideDialogHelper;
import unnamed.HorseBookmarkDialog;
import unnamed.MessageDialog;
import unnamed.StreamingApplication;

/** A runner's details, opened from the race card: the runner, its details from the SOAP service, its past records, its morning exercise, its bookmark. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RaceContentDetailsActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        // Meeting date, venue and race number follow the details element; they match race 2 at ST
        // on 010524, which the morning URL below carries.
        HorseRacing.write(data.getRoot(), HorseRacing.SOAP + "HorseDetailInformationReq",
                "<details><Detail><horse_code>H002</horse_code><sire>夢想成真</sire><owner>美麗團體</owner></Detail></details>"
                + "<meeting_date>010524</meeting_date><venue>ST</venue><race_no>2</race_no>");
        // A single history record, so the records list below must end with one item.
        HorseRacing.write(data.getRoot(), "iphone/getRacingHistoryNew.do", "<Horse><HorseHistory><HorseCode>H002</HorseCode>"
                + "<HorseName>美麗傳承</HorseName><RacingDate>14/04/2024</RacingDate><Venue>ST</Venue><RaceNo>5</RaceNo></HorseHistory></Horse>");
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheTappedRunnerAndItsPastRecords() {
        Activity details = HorseRacing.openDetails();
        View screen = details.getWindow().getDecorView();
        // The owner comes only from the SOAP detail answer, so waiting on it means the details
        // have loaded before anything is clicked.
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.owner).contains("美麗團體"));
        assertEquals(List.of("美麗傳承"), HorseRacing.texts(screen, R.id.horseName));
        assertEquals(List.of("夢想成真"), HorseRacing.texts(screen, R.id.sire));

        details.findViewById(R.id.historyButton).performClick();
        RecyclerView records = screen.findViewById(R.id.recyclerView_2);
        // Waits for an adapter holding exactly the one written record.
        HorseRacing.until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertTrue(records.isShown());

        // On a first start the guide points at the first record: its popup is moved under the hole.
        HorseRacing.until(() -> GuideDialogHelper.getDialog() != null && GuideDialogHelper.getDialog().isShowing()
                && ((RelativeLayout.LayoutParams) GuideDialogHelper.getDialog().findViewById(R.id.viewArraw).getLayoutParams())
                        .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) == 0);
        // Closing the guide must leave the records list showing.
        Dialog guide = GuideDialogHelper.getDialog();
        guide.findViewById(R.id.imgbtnClose).performClick();
        HorseRacing.until(() -> !guide.isShowing());
        assertTrue(records.isShown());
    }

    @Test
    public void theMorningTabShowsTheRunnersExercisePage() {
        Activity details = HorseRacing.openDetails();
        View screen = details.getWindow().getDecorView();
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.owner).contains("美麗團體"));
        details.findViewById(R.id.morningButton).performClick();
        WebView page = screen.findViewById(R.id.morning_exercise_webview);
        // Waits for any load, then matches the whole URL. Its parts: the local host on any port,
        // the calendar page with a fixed user, a word-character session_id, rec_index ST-2,
        // StarterNo 2 and the meeting date.
        HorseRacing.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .matches("http://127\\.0\\.0\\.1:\\d+/Portal/API/calendar\\.php\\?user=demohk&session_id=\\w+&rec_index=ST-2&StarterNo=2&meeting_date=010524"));
        assertTrue(page.isShown());
    }

    /** Ticks the runner's notify box, picks the orange label and a note in the dialog, and saves (beforeSave run first). */
    private Activity saveBookmark(Runnable beforeSave) throws Exception {
        // Shared by the two saving tests; returns the details screen once the saved note is shown.
        Activity details = HorseRacing.openDetails();
        View screen = details.getWindow().getDecorView();
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.owner).contains("美麗團體"));
        // Ticking the notify box opens the bookmark dialog, which must be the latest dialog and
        // showing.
        screen.findViewById(R.id.notifyCheckBox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HorseBookmarkDialog && dialog.isShowing());
        dialog.findViewById(R.id.round_button2).performClick();
        dialog.findViewById(R.id.round_check).performClick();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("好馬");
        // The stand-in keeps the saved bookmark and reads it back when the app reloads the list.
        HorseRacing.write(data.getRoot(), "iphone/horse/setHorseBookmark.do", "<Horse><Status>0</Status></Horse>");
        // Runs with the form filled in but before save, so anything it changes, such as expired
        // sessions, is first met by the save request.
        beforeSave.run();
        dialog.findViewById(R.id.save_btn).performClick();
        // Success means the dialog closed and the note is now shown on the details screen.
        HorseRacing.until(() -> !dialog.isShowing() && HorseRacing.texts(screen, R.id.notes).contains("好馬"));
        return details;
    }

    @Test
    public void removeClearsThePickedLabelSoSaveAsksForOne() {
        MangoPROApplication.dataCache.horseBookmarks.clear(); // no bookmark kept from an earlier test: remove only clears the form
        Activity details = HorseRacing.openDetails();
        View screen = details.getWindow().getDecorView();
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.owner).contains("美麗團體"));
        screen.findViewById(R.id.notifyCheckBox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.round_button2).performClick();
        // Remove after picking a label clears the form. Save then has no label and answers with a
        // MessageDialog instead of saving.
        dialog.findViewById(R.id.remove_btn).performClick();
        dialog.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void aBookmarkSavedInItsDialogShowsOnTheRunnerAndOnTheRaceCard() throws Exception {
        // An empty beforeSave: a plain save.
        Activity details = saveBookmark(() -> { });
        // After saving, the notify box stays ticked.
        assertTrue(((CheckBox) details.getWindow().getDecorView().findViewById(R.id.notifyCheckBox)).isChecked());

        ActivityGroup group = (ActivityGroup) details.getParent();
        details.onBackPressed();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseRaceActivity);
        ViewGroup rows = group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.runnerRows);
        // Row 1 on the card is H002, the runner whose bookmark was saved.
        View label = rows.getChildAt(1).findViewById(R.id.colorBackground);
        HorseRacing.until(() -> label.getBackground() instanceof ColorDrawable);
        // The label's colour on the race card must equal the colour resource format_utils_000c.
        assertEquals(details.getColor(R.color.format_utils_000c), ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void afterALostSessionTheAppSignsInAgainAndTheBookmarkIsSaved() throws Exception {
        // A one-element array, so the lambda can hand back the value read before the sessions
        // expire.
        String[] session = new String[1];
        saveBookmark(() -> {
            // What StreamingApplication's getPassword returns before expiry; once the save has
            // succeeded it must differ, which shows that a new sign-in took place.
            session[0] = StreamingApplication.getInstance().getPassword();
            standIns.http.expireSessions();
        });
        assertNotEquals(session[0], StreamingApplication.getInstance().getPassword());
    }
}
