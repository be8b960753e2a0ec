package cc.quarovo.MangoPro.horserace.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import cc.quarovo.MangoPro.horserace.activity.groups.Horseqiliang2Activity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseqiliangActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseTabs;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import stubs.StandIns;
import unnamed.FormData;

/** The More tab's pages that load XML over HTTP (iphone/horse/*.do), opened from the tab's menu or, for the jockeys' rides, from the race card. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreHttpPagesTest {
    /**
     * Path prefix shared by every HTTP page key below.
     */
    private static final String DO = "iphone/horse/";
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @After
    public void stop() {
        // aRecordWithARideSerializes never sets standIns, so it can still be null here.
        if (standIns != null) standIns.stop();
    }

    /**
     * The files alternate a path key and its XML body; anEmptyHorseSearchIsNotSent passes none at
     * all.
     */
    private void start(String... files) throws Exception {
        standIns = HorseTabs.start(data.getRoot(), files);
    }

    /** Waits until the page shows the texts; a failure names what it shows. */
    static void shows(Activity page, String... texts) {
        try {
            // containsAll ignores order, so these checks prove only presence; order is checked
            // separately where it matters.
            HorseTabs.until(() -> HorseTabs.shown(page).containsAll(List.of(texts)));
        } catch (AssertionError e) {
            // The wait's own message is replaced by the page's current texts.
            throw new AssertionError("shown: " + HorseTabs.shown(page));
        }
    }

    @Test
    public void changeEventMessages() throws Exception {
        // Race 1's ChangeEventMsg carries two Msg elements, and both must be shown.
        start(DO + "getCurrentMeeting.do", "<Horse><CurrentMeetingDate><MeetingDate>01/05/2024</MeetingDate><Venue>ST</Venue>"
                + "<ChangeEventMsg><RaceNo>1</RaceNo><Msg>3號 銅鑼 退出</Msg><Msg>騎師更換</Msg></ChangeEventMsg></CurrentMeetingDate></Horse>");
        shows(HorseTabs.openMorePage(ChangeEventMsgActivity.class), "3號 銅鑼 退出", "騎師更換");
    }

    @Test
    public void raceNotifications() throws Exception {
        // Two runners in different races, both with label code RE; the page must list both horse
        // names.
        start(DO + "getRaceNotification.do", "<DeclaredStartesAlert><CurrentMeetingDate><MeetingDate>01/05/2024</MeetingDate><Venue>ST</Venue>"
                + runner(1, "20240501-ST-1", "金鎗") + runner(2, "20240501-ST-4", "銀河") + "</CurrentMeetingDate></DeclaredStartesAlert>");
        shows(HorseTabs.openMorePage(RaceNotificationActivity.class), "金鎗", "銀河");
    }

    private static String runner(int race, String recIndex, String name) {
        return "<RunnerInfo><RaceNo>" + race + "</RaceNo><RecIndex>" + recIndex + "</RecIndex><HorseCname>" + name
                + "</HorseCname><LabelCode>RE</LabelCode></RunnerInfo>";
    }

    @Test
    public void racingFixtures() throws Exception {
        // Each fixture's TotalRace is expected with the 場 suffix: 10 becomes 10場 and 9 becomes 9場.
        start(DO + "getRacingFixtures.do", "<Horse>" + fixture("20240501", "ST", "10") + fixture("20240505", "HV", "9") + "</Horse>");
        shows(HorseTabs.openMorePage(RacingFixturesActivity.class), "10場", "9場");
    }

    private static String fixture(String date, String venue, String races) {
        return "<RacingFixtures><MeetingDate>" + date + "</MeetingDate><Venue>" + venue + "</Venue><TotalRace>" + races
                + "</TotalRace></RacingFixtures>";
    }

    @Test
    public void multiRacePools() throws Exception {
        // Details packs race numbers as two-digit pairs: 0102 is expected as 1,2場 and 030405 as
        // 3,4,5場, so leading zeros are dropped and the races are joined by commas.
        start(DO + "getMultiRacePool.do", "<Horse><MultiRacePool><MeetingDate>010524</MeetingDate><VenueC>沙田</VenueC>"
                + "<NoOfRaces>10</NoOfRaces>" + pool("D-T", "0102") + pool("T-T", "030405") + "</MultiRacePool></Horse>");
        shows(HorseTabs.openMorePage(MultiRacePoolActivity.class), "1,2場", "3,4,5場");
    }

    private static String pool(String type, String races) {
        return "<PoolInfo><PoolType>" + type + "</PoolType><Details>" + races + "</Details><Defined>Y</Defined></PoolInfo>";
    }

    @Test
    public void trainersTrumpCards() throws Exception {
        start(DO + "getTrainerTrumpCardCount.do", "<Horse>" + trumpCard("練馬師甲", "5") + trumpCard("練馬師乙", "1") + "</Horse>");
        // Besides both trainer names, only the first trainer's NoOf_1st value, 5, is checked.
        shows(HorseTabs.openMorePage(TrainerTrumpCardCountActivity.class), "練馬師甲", "練馬師乙", "5");
    }

    private static String trumpCard(String trainer, String wins) {
        return "<TrumpCardStat><TrainerName>" + trainer + "</TrainerName><NoOf_1st>" + wins + "</NoOf_1st><NoOf_2nd>0</NoOf_2nd>"
                + "<NoOf_3rd>0</NoOf_3rd><TotalRace>10</TotalRace><WinPercent>10</WinPercent><QinPercent>10</QinPercent>"
                + "<PlaPercent>10</PlaPercent><Season>23/24</Season></TrumpCardStat>";
    }

    /** Taps a row of a list, as a finger would. */
    static void tapRow(ListView list, int position) {
        // getChildAt reaches only laid-out rows, so the wait needs more than position children.
        // Position is a child index, which matches the adapter position only while the list is
        // scrolled to the top.
        HorseTabs.until(() -> list.getChildCount() > position);
        // Passes the row view, its position and the adapter's id for that position to the list's
        // item-click handling.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * The page the More group's local activity manager shows now, after a tap or a push has moved
     * it.
     */
    static Activity current() {
        return MoreGroup.getCachedHelper().getActivityGroup().getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void tipsOfARace() throws Exception {
        // getTips.do answers with empty contents and only tipsAllRaces.do holds the tip texts, so
        // 銀河 可搏 can only come from the second request.
        start(DO + "getTips.do", "<Horse>" + tips(1, "") + tips(2, "") + "</Horse>",
                DO + "tipsAllRaces.do", "<Horse>" + tips(1, "金鎗 穩勝") + tips(2, "銀河 可搏") + "</Horse>");
        TieShiActivity races = HorseTabs.openMorePage(TieShiActivity.class);
        // Race rows are expected as Chinese numerals: race 1 as 一場 and race 2 as 二場.
        shows(races, "一場", "二場");
        // Child index 3 is expected to open race 2's tips, so the list holds rows other than the
        // two races.
        tapRow(races.listView, 3);
        shows(current(), "銀河 可搏");
    }

    private static String tips(int race, String text) {
        return "<TipsAllRaces><RaceNo>" + race + "</RaceNo><Contents>" + text + "</Contents></TipsAllRaces>";
    }

    @Test
    public void lastResultsOfARace() throws Exception {
        // MeetingDate 280424 is expected to read as day, month and two-digit year, and venue ST as
        // 沙田, which gives the heading 2024年04月28日 沙田.
        start(DO + "getLastResultsMenu.do", "<Horse><LastPlacingResultMenu MeetingDate=\"280424\" Venue=\"ST\">"
                        + "<Race RaceNo=\"1\"><DisplayCname>第一場</DisplayCname></Race>"
                        + "<Race RaceNo=\"2\"><DisplayCname>第二場</DisplayCname></Race></LastPlacingResultMenu></Horse>",
                DO + "getPlacingResult.do", "<Horse><LastPlacingResult><Pos>1</Pos><HorseNo>2</HorseNo><HorseName>銀河</HorseName>"
                        + "</LastPlacingResult><LastPlacingResult><Pos>2</Pos><HorseNo>1</HorseNo><HorseName>金鎗</HorseName>"
                        + "</LastPlacingResult></Horse>",
                DO + "getFullResult.do", "<Horse>" + fullResult("2", "金鎗", "騎師甲") + fullResult("1", "銀河", "騎師乙")
                        + fullResult("3", "銅鑼", "騎師丙") + "</Horse>",
                DO + "getHorseBookmark.do", "<Horse></Horse>",
                DO + "getRaceResult.do", "<Horse><LastRaceResult><Code>WIN</Code><Combination>2</Combination>"
                        + "<Dividend>35.5</Dividend></LastRaceResult></Horse>");
        ShangSaiPaiCaiActivity menu = HorseTabs.openMorePage(ShangSaiPaiCaiActivity.class);
        ListView races = menu.findViewById(R.id.list0);
        shows(menu, "2024年04月28日 沙田", "1", "第一場", "2", "第二場");
        // Row 1 is the second race, so the page it opens must name 二場.
        tapRow(races, 1);
        // The full result lists 金鎗 (pos 2) before 銀河 (pos 1); this check ignores order, and the
        // next test covers the ordering.
        shows(current(), "二場", "銀河", "金鎗", "35.5", "騎師乙", "騎師甲", "銅鑼", "騎師丙");
    }

    @Test
    public void aRunnerWithoutAPlaceIsListedAfterThePlacedOnes() throws Exception {
        // FinalPos values are 2, WV, 1 and 3. The jockeys are expected in place order, 騎師乙, 騎師甲,
        // 騎師丁, with 騎師丙 of the WV runner last.
        start(DO + "getLastResultsMenu.do", "<Horse><LastPlacingResultMenu MeetingDate=\"280424\" Venue=\"ST\">"
                        + "<Race RaceNo=\"1\"><DisplayCname>第一場</DisplayCname></Race></LastPlacingResultMenu></Horse>",
                DO + "getPlacingResult.do", "<Horse></Horse>", DO + "getHorseBookmark.do", "<Horse></Horse>",
                DO + "getRaceResult.do", "<Horse></Horse>", DO + "getFullResult.do", "<Horse>" + fullResult("2", "金鎗", "騎師甲")
                        + fullResult("WV", "銅鑼", "騎師丙") + fullResult("1", "銀河", "騎師乙") + fullResult("3", "鐵馬", "騎師丁") + "</Horse>");
        ShangSaiPaiCaiActivity menu = HorseTabs.openMorePage(ShangSaiPaiCaiActivity.class);
        shows(menu, "第一場");
        tapRow(menu.findViewById(R.id.list0), 0);
        // Waits for the jockey of the runner without a place before it reads the order.
        shows(current(), "騎師丙");
        // The 騎師 prefix keeps only the jockey names from everything the page shows.
        assertEquals(List.of("騎師乙", "騎師甲", "騎師丁", "騎師丙"),
                HorseTabs.shown(current()).stream().filter(t -> t.startsWith("騎師")).toList());
    }

    private static String fullResult(String pos, String name, String jockey) {
        return "<LastRaceFullResult><FinalPos>" + pos + "</FinalPos><HorseNameTc>" + name + "</HorseNameTc><JockeyNameTc>" + jockey
                + "</JockeyNameTc></LastRaceFullResult>";
    }

    @Test
    public void bookmarkedHorsesAndTheirDialog() throws Exception {
        // Two bookmarks, while the label-and-notice request answers with Status 0.
        start(DO + "getHorseBookmark.do", "<Horse>" + bookmark("H001", "金鎗", "RE") + bookmark("H002", "銀河", "OR") + "</Horse>",
                DO + "getHorseLabelAndNotice.do", "<Horse><Status>0</Status></Horse>");
        LabelAndNoticeActivity page = HorseTabs.openMorePage(LabelAndNoticeActivity.class);
        shows(page, "金鎗", "銀河");
        ListView list = page.findViewById(R.id.listView);
        // Clicks the second row's own view rather than making an item click; the dialog it opens
        // must name that row's horse, 銀河.
        list.getChildAt(1).performClick();
        HorseTabs.until(() -> page.popupDialog != null && page.popupDialog.isShowing());
        // The dialog window's decor view is searched, so the check covers the whole dialog.
        assertTrue(HorseTabs.texts(page.popupDialog.getWindow().getDecorView(), 0).contains("銀河"));
    }

    @Test
    public void aBookmarkWithoutALabelIsListedWithItsNotes() throws Exception {
        // The first bookmark has Notes 慢閘 and no LabelCode element; it must still be listed with
        // its notes, beside the labelled bookmark.
        start(DO + "getHorseBookmark.do", "<Horse><HorseBookmark><HorseCode>H001</HorseCode><HorseCname>金鎗</HorseCname>"
                + "<Notes>慢閘</Notes><EnableNotification>1</EnableNotification></HorseBookmark>" + bookmark("H002", "銀河", "OR") + "</Horse>");
        shows(HorseTabs.openMorePage(LabelAndNoticeActivity.class), "金鎗", "慢閘", "銀河");
    }

    private static String bookmark(String code, String name, String label) {
        return "<HorseBookmark><HorseCode>" + code + "</HorseCode><HorseCname>" + name + "</HorseCname><LabelCode>" + label
                + "</LabelCode><EnableNotification>1</EnableNotification></HorseBookmark>";
    }

    @Test
    public void jockeyAndTrainerRankings() throws Exception {
        // All four ranking requests are answered, though only the current lists' names are
        // checked.
        start(DO + "getCurrentJockeyList.do", "<Horse>" + rank("CurrentJockeyList", "Jockey", "騎師甲") + "</Horse>",
                DO + "getCurrentTrainerList.do", "<Horse>" + rank("CurrentTrainerList", "Trainer", "練馬師甲") + "</Horse>",
                DO + "getSeasonalJockeyRecord.do", "<Horse>" + season("SeasonalJockeyRecord", "Joc", "Jockey", "騎師乙") + "</Horse>",
                DO + "getSeasonalTrainerRecord.do", "<Horse>" + season("SeasonalTrainerRecord", "Tra", "Trainer", "練馬師乙") + "</Horse>");
        shows(HorseTabs.openMorePage(RankingActivity.class), "騎師甲", "練馬師甲");
    }

    /**
     * index is a tag prefix, so Joc gives JocIndex and Tra gives TraIndex; who gives JockeyCname
     * or TrainerCname.
     */
    private static String season(String record, String index, String who, String name) {
        return "<" + record + "><" + index + "Index>1</" + index + "Index><" + who + "Cname>" + name + "</" + who + "Cname>"
                + "<Place_1>4</Place_1><Place_2>3</Place_2><Place_3>2</Place_3><TotalStarts>40</TotalStarts></" + record + ">";
    }

    private static String rank(String record, String who, String name) {
        return "<" + record + "><DisplayIndex>1</DisplayIndex><" + who + "Cname>" + name + "</" + who + "Cname><NoOfWins>3</NoOfWins>"
                + "<NoOf_2nds>2</NoOf_2nds><NoOf_3rds>1</NoOf_3rds><Rank>1</Rank></" + record + ">";
    }

    @Test
    public void doubleOddsFromThePreviousWinner() throws Exception {
        // The three Dbl values sit beside the three RunnerInfoReq starters of race 2. The names
        // and odds 金鎗 12.5, 銀河 8.0 and 銅鑼 30.5 must all be shown, though shows does not prove
        // which name each value sits beside.
        start(DO + "getDblFromPrevWin.do", "<Horse><DblFromPrevWin><WinHrsNum>2</WinHrsNum><Dbl1>12.5</Dbl1><Dbl2>8.0</Dbl2><Dbl3>30.5</Dbl3>"
                        + "<UpdateTime>20240501130000</UpdateTime><HorseNameTc>銀河</HorseNameTc></DblFromPrevWin></Horse>",
                HorseTabs.SOAP + "RunnerInfoReq", "<RunnerInfo><race_no>2</race_no><starter_no>1</starter_no><horse_cname>金鎗</horse_cname>"
                        + "</RunnerInfo><RunnerInfo><race_no>2</race_no><starter_no>2</starter_no><horse_cname>銀河</horse_cname></RunnerInfo>"
                        + "<RunnerInfo><race_no>2</race_no><starter_no>3</starter_no><horse_cname>銅鑼</horse_cname></RunnerInfo>");
        shows(HorseTabs.openMorePage(MaBaoPrevWinActivity.class), "金鎗", "12.5", "銀河", "8.0", "銅鑼", "30.5");
    }

    @Test
    public void aHorseFoundByNameWithItsPastRaces() throws Exception {
        start(DO + "searchHorseName.do", "<Horse><HorseName>金鎗</HorseName><HorseName>金鎗二世</HorseName></Horse>",
                DO + "getHorsePastmark.do", "<HorseDetails><HorseCode>H001</HorseCode><HorseNameTc>金鎗</HorseNameTc>"
                        + "<TrainerNameTc>練馬師甲</TrainerNameTc><CurrentRating>60</CurrentRating></HorseDetails>",
                DO + "getHorsePastmarkHistory.do", "<Horse>" + history("28/04/24", "騎師甲") + history("07/04/24", "騎師乙") + "</Horse>");
        // Set before the page opens, because the next line waits for listSearchDialog to show.
        HorsePastmarkActivity.showHorseListOnResume = true;
        HorsePastmarkActivity page = HorseTabs.openMorePage(HorsePastmarkActivity.class);
        HorseTabs.until(() -> page.listSearchDialog != null && page.listSearchDialog.isShowing());
        ((TextView) page.listSearchDialog.findViewById(R.id.searchDialogMinEditText)).setText("金鎗");
        page.listSearchDialog.findViewById(R.id.searchDialogSearchButton).performClick();
        ListView names = page.listSearchDialog.findViewById(R.id.chooseListSearchDialog);
        // Taps the first returned name, 金鎗. Its page must then show the trainer from
        // getHorsePastmark.do and the jockeys of both past races.
        tapRow(names, 0);
        shows(page, "練馬師甲", "騎師甲", "騎師乙");
    }

    private static String history(String date, String jockey) {
        return "<HorseHistory><RacingDate>" + date + "</RacingDate><HorseName>金鎗</HorseName><Distance>1200</Distance>"
                + "<FinalPos>3</FinalPos><JockeyName>" + jockey + "</JockeyName></HorseHistory>";
    }

    @Test
    public void anEmptyHorseSearchIsNotSent() throws Exception {
        start();
        HorsePastmarkActivity.showHorseListOnResume = true;
        HorsePastmarkActivity page = HorseTabs.openMorePage(HorsePastmarkActivity.class);
        HorseTabs.until(() -> page.listSearchDialog != null && page.listSearchDialog.isShowing());
        // With the edit text left empty, search must raise the dialog_search_toast text and keep
        // the dialog open.
        page.listSearchDialog.findViewById(R.id.searchDialogSearchButton).performClick();
        assertEquals(page.getString(R.string.dialog_search_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(page.listSearchDialog.isShowing());
    }

    @Test
    public void jockeysRidesFromTheRaceCard() throws Exception {
        // Both jockeys from getJockeysRides.do, each with a ride in race 2, must be listed.
        ActivityGroup raceTab = openRides();
        shows(raceTab.getLocalActivityManager().getCurrentActivity(), "潘頓", "莫雷拉");
    }

    @Test
    public void jockeysRidesInDetail() throws Exception {
        ActivityGroup raceTab = openRides();
        // The footer button moves the same race tab group from HorseqiliangActivity to
        // Horseqiliang2Activity.
        raceTab.getLocalActivityManager().getCurrentActivity().findViewById(R.id.btn_horserace_footer).performClick();
        HorseTabs.until(() -> raceTab.getLocalActivityManager().getCurrentActivity() instanceof Horseqiliang2Activity);
        shows(raceTab.getLocalActivityManager().getCurrentActivity(), "潘頓", "莫雷拉");
    }

    @Test
    public void trainersRidesPerRace() throws Exception {
        // Written before openRides, which writes the meeting and jockey files and only then starts
        // StandIns on the folder.
        HorseRacing.write(data.getRoot(), DO + "getTrainersEntries.do", "<Horse><CurrentMeetingDate>"
                + "<Trainer TrainerOrder=\"1\" TrainerCname=\"蔡約翰\">" + ride(1, "3", "金鎗六十", "潘頓") + ride(2, "5", "美麗傳承", "莫雷拉")
                + "</Trainer></CurrentMeetingDate></Horse>");
        ActivityGroup raceTab = openRides();
        Activity rides = raceTab.getLocalActivityManager().getCurrentActivity();
        // bt_horserace_tr changes what the same activity shows, so rides itself is checked rather
        // than a new current activity.
        rides.findViewById(R.id.bt_horserace_tr).performClick();
        shows(rides, "蔡約翰", "3", "金鎗六十", "潘頓", "5", "美麗傳承", "莫雷拉");
    }

    /** A jockey's or trainer's record (FormData) with a ride in it serializes, as its Serializable type says. */
    @Test
    public void aRecordWithARideSerializes() throws Exception {
        // Entry is created through record.new, so it is an inner class whose instances keep a
        // reference to their FormData. writeObject throws NotSerializableException if anything
        // reachable from the record cannot be serialized, and the test passes only if no exception
        // escapes.
        FormData record = new FormData();
        FormData.Entry ride = record.new Entry();
        ride.putValue("RaceNo", 1);
        record.addEntry(ride);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(record);
    }

    private static String ride(int race, String no, String horse, String jockey) {
        return "<CurrentJoctraDetails RaceNo=\"" + race + "\"><StarterNo>" + no + "</StarterNo><HorseName>" + horse
                + "</HorseName><JockeySname>" + jockey + "</JockeySname></CurrentJoctraDetails>";
    }

    /** The race card's jockey button opens the jockeys' rides in the race tab. */
    private ActivityGroup openRides() throws Exception {
        // The files go into the folder first, and StandIns is started on it afterwards, instead of
        // going through start.
        HorseRacing.writeMeeting(data.getRoot());
        HorseRacing.write(data.getRoot(), DO + "getJockeysRides.do", "<Horse><CurrentMeetingDate>" + rides(1, "潘頓") + rides(2, "莫雷拉")
                + "</CurrentMeetingDate></Horse>");
        standIns = StandIns.start(data.getRoot());
        Activity card = HorseRacing.openRaceCard();
        // Waits until the card has its quinella view before clicking it.
        HorseTabs.until(() -> card.findViewById(R.id.quinella) != null);
        card.findViewById(R.id.quinella).performClick();
        // The card runs inside its parent ActivityGroup, and that group's manager must move on to
        // HorseqiliangActivity.
        ActivityGroup raceTab = (ActivityGroup) card.getParent();
        HorseTabs.until(() -> raceTab.getLocalActivityManager().getCurrentActivity() instanceof HorseqiliangActivity);
        return raceTab;
    }

    private static String rides(int order, String jockey) {
        // order serves as both JockeyOrder and HorseNo, and every ride is placed in race 2.
        return "<Jockey JockeyOrder=\"" + order + "\" JockeyCname=\"" + jockey + "\"><CurrentJoctraDetails RaceNo=\"2\">"
                + "<HorseNo>" + order + "</HorseNo></CurrentJoctraDetails></Jockey>";
    }
}
