/*
 * Exercises the investments tab on a phone-sized screen after HorseTabs signs in and picks race 1
 * of the ST meeting. The tests cover the win totals page, and the big-rise list with its first
 * HTTP page followed by a live ST-1 stream entry. They also cover row recycling in the win totals
 * adapter, the order in which BigRiseController adds a next page, and the plans notice a free
 * account gets on race 3. The setup passes path and content pairs to HorseTabs.start, which writes
 * them after its defaults, so this three-race RaceInfoReq replaces the default two-race one.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;
import java.util.LinkedList;
import cc.quarovo.MangoPro.horserace.investments.bigpegasus.BigPegasusView;
import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.simpleframework.xml.core.Persister;
import stubs.StandIns;
import unnamed.InvestmentsWinPresenter;
import unnamed.BigRiseController;
import unnamed.BigRiseRow;
import unnamed.LimitedPopupDialog;

/**
 * The investments tab, tapped in the tab host: the win totals of the picked race by update time (the race card from SOAP,
 * the totals pages over HTTP), and the big-rise list (its first page over HTTP, then live entries).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp") // a phone's height: the big-rise list under the race buttons has room for rows
public class InvestmentsGroupTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void start() throws Exception {
        // The big-rise path gets two answers. The bare path returns one WIN entry for starter 2 at
        // 12:31. The path with rec_index ST-1, meeting_id 40 and race_no 12%3A31 returns an empty
        // page; that race_no is the URL-encoded 12:31, the UpdatedAt of the first page's entry.
        String big = "iphone/horse/getTotalInvestBigrise.do";
        standIns = HorseTabs.start(data.getRoot(),
                HorseTabs.SOAP + "RaceInfoReq", race(1) + race(2) + race(3),
                HorseTabs.SOAP + "RunnerInfoReq", runner(1, "金鎗") + runner(2, "銀河"),
                "iphone/horse/getWinTotInvest.do", "<Horse><WinTotInvest><update_time>240501123000</update_time>"
                        + "<tot_invest1>1000</tot_invest1><tot_invest2>2000</tot_invest2></WinTotInvest></Horse>",
                big, "<Horse>" + bigRise(2, "50000", "12:31") + "</Horse>",
                big + "?rec_index=ST-1&meeting_id=40&race_no=12%3A31", "<Horse/>");
    }

    private static String race(int no) {
        // Two runners per race, unlike the three of the race list HorseTabs writes by default.
        return "<RaceInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>" + no
                + "</race_no><no_of_runners>2</no_of_runners><sch_post_time>1300</sch_post_time></RaceInfo>";
    }

    private static String bigRise(int no, String invest, String time) {
        // Diff and Odds are fixed; only starter, invest and update time vary between entries.
        return "<TotalInvestBigrise><BetType>WIN</BetType><SelectionNo>" + no + "</SelectionNo><Invest>" + invest
                + "</Invest><Diff>20000</Diff><UpdatedAt>" + time + "</UpdatedAt><Odds>3.5</Odds></TotalInvestBigrise>";
    }

    private static String runner(int no, String name) {
        // Every runner is in race 1, the race HorseTabs picks.
        return "<RunnerInfo><race_no>1</race_no><starter_no>" + no + "</starter_no><horse_cname>" + name + "</horse_cname></RunnerInfo>";
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void showsTheTotalsThenTheBigRiseList() {
        // Tab 2 of the tab host; openTab returns the group's current screen, which must be the
        // investments page.
        InvestmentsPorTraitActivity page = (InvestmentsPorTraitActivity) HorseTabs.openTab(2);
        // Waits for 2000, then checks for 1000, so both totals of the one WinTotInvest record are
        // shown.
        HorseTabs.until(() -> HorseTabs.texts(page.findViewById(R.id.win_pla_view), R.id.tot_invest_text).contains("2000"));
        assertTrue(HorseTabs.texts(page.findViewById(R.id.win_pla_view), R.id.tot_invest_text).contains("1000"));

        page.findViewById(R.id.big_pegasus_tab).performClick();
        View list = page.findViewById(R.id.big_pegasus_view).findViewById(R.id.recyclerView);
        // The first HTTP page holds only starter 2.
        HorseTabs.until(() -> HorseTabs.texts(list, R.id.headerNumber).equals(List.of("2")));
        HorseTabs.run(1000);
        // A live WIN entry for starter 1, updated at 12:40, later than the page's 12:31 entry.
        standIns.stream.publish("ST-1", Map.of("BetType", "WIN", "SelectionNo", "1", "Invest", "70000",
                "Diff", "30000", "UpdatedAt", "12:40", "Odds", "2.5"));
        HorseTabs.until(() -> HorseTabs.texts(list, R.id.headerNumber).size() == 2);
        // Newest first: the live 12:40 entry for starter 1 sits above the 12:31 entry for starter
        // 2.
        assertEquals(List.of("1", "2"), HorseTabs.texts(list, R.id.headerNumber));
    }

    /** A row of ranks reused for a record without ranks loses the colour of the diff it showed. */
    @Test
    public void aRecycledRankRowKeepsNoOldColour() {
        // Record 0 has rank 1 and a diff; record 1 is empty. The row built for record 0 is passed
        // back as convertView for record 1, and its rank cell must lose the background it had.
        WinTotInvest ranked = new WinTotInvest();
        ranked.setRank1("1");
        ranked.setDiff1("1250x");
        InvestmentsWinPresenter.InvestmentsAdapter adapter = new InvestmentsWinPresenter()
                .createAdapter(RuntimeEnvironment.getApplication(), new LinkedList(List.of(ranked, new WinTotInvest())));
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, null);
        TextView rank = row.findViewById(R.id.rank_1_tv);
        assertNotNull(rank.getBackground());
        adapter.getView(1, row, null);
        assertNull(rank.getBackground());
    }

    /** The list is newest first: a next page of older rows goes below the stored rows, in its own order. */
    @Test
    public void aNextBigRisePageGoesBelowInOrder() throws Exception {
        BigRiseController rows = new BigRiseController(new BigPegasusView(RuntimeEnvironment.getApplication(), null));
        // The first page is a single 12:40 row for starter 1.
        rows.appendHttpRows(page(bigRise(1, "1", "12:40")), false, false, true);
        // This call differs from the first only in its second flag. Its 12:35 and 12:30 rows must
        // come after the stored 12:40 row.
        rows.appendHttpRows(page(bigRise(2, "1", "12:35") + bigRise(3, "1", "12:30")), false, true, true);
        // Expected order 1, 2, 3: the stored row, then the page rows in their given order.
        assertEquals(List.of(1, 2, 3), rows.rows.stream().map(row -> ((BigRiseRow) row).getHorseNo()).collect(Collectors.toList()));
    }

    private static List page(String entries) throws Exception {
        // Parses the entries with Simple XML's Persister into a HorseBigPegasusBean, the same
        // shape as the HTTP answer, and returns its list.
        return new Persister().read(HorseBigPegasusBean.class, "<Horse>" + entries + "</Horse>").getList();
    }

    /** Races 1 and 2 are open to every account; a free account's tap on race 3 gets the plans notice and stays put. */
    @Test
    public void aFreeAccountTappingRaceThreeStaysOnItsRace() {
        InvestmentsPorTraitActivity page = (InvestmentsPorTraitActivity) HorseTabs.openTab(2);
        ViewGroup races = page.findViewById(R.id.raceButtonList);
        // The third race button carries tag 2; the test waits until the race bar has built it.
        HorseTabs.until(() -> races.findViewWithTag(2) != null);
        View race3 = races.findViewWithTag(2);

        race3.performClick();
        // Waits for a LimitedPopupDialog that is still showing among the dialogs Robolectric has
        // recorded.
        HorseTabs.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LimitedPopupDialog && d.isShowing()));
        // The refused tap changes nothing: the picked race stays 1 and the race 3 button stays
        // enabled.
        assertEquals("1", MangoPROApplication.dataCache.raceNo);
        assertTrue(race3.isEnabled());
    }
}
