/*
 * Checks that each streaming page of the More tab shows the fields published on its item and then
 * applies a later partial update. Each test opens its page through HorseTabs.openMorePage and
 * drives it with feed. feed republishes on every poll until the page shows the expected texts, so
 * a publish that lands before the page has subscribed is not lost. The second feed sends only the
 * changed fields and still expects the untouched ones, so a page must merge each update into what
 * it already shows. Each test gets its own data root, with the StandIns started on it before the
 * test and stopped after it.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseTabs;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.StreamingApplication;

/**
 * The More tab's pages that follow live odds and totals over the streaming connection (race 1 of
 * the ST meeting, item ST-1), opened in the tab as its menu opens pages; each takes two updates.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreStreamingPagesTest {
    /**
     * A new folder per test, so server files written by one test, such as compositeWinOdds, are
     * not seen by another.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void start() throws Exception {
        // Kept so stop can end exactly what HorseTabs.start began on this test's folder.
        standIns = HorseTabs.start(data.getRoot());
    }

    @After
    public void stop() {
        standIns.stop();
    }

    /** Publishes field, value pairs on the item. */
    private void publish(String item, String... pairs) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Reads the varargs two at a time as name, value: ("WinPool", "1,234,500", "PlaPool",
        // "654,300") gives two fields. An odd count throws on the last name, and a repeated name
        // keeps its later value. LinkedHashMap keeps the order given.
        for (int i = 0; i < pairs.length; i += 2) fields.put(pairs[i], pairs[i + 1]);
        // All pairs go out as one update on the item, so a page sees them together.
        standIns.stream.publish(item, fields);
    }

    private <T extends Activity> T open(Class<T> page) {
        return HorseTabs.openMorePage(page);
    }

    /** Publishes the fields, again until the page shows the texts: fed until the page's subscription is in place. */
    private void feed(Activity page, String[] shown, String item, String... pairs) {
        HorseTabs.until(() -> {
            publish(item, pairs);
            // containsAll ignores order and repeats, so the texts may sit anywhere on the page.
            return HorseTabs.shown(page).containsAll(List.of(shown));
        });
    }

    @Test
    public void poolTotals() {
        Touzhu_EActivity page = open(Touzhu_EActivity.class);
        // The page shows the published totals with a leading $: "1,234,500" becomes "$1,234,500".
        feed(page, new String[] {"獨贏", "$1,234,500", "位置", "$654,300"}, "ST-1", "WinPool", "1,234,500", "PlaPool", "654,300");
        // Only WinPool is sent, so "$654,300" still showing proves the place total was kept.
        feed(page, new String[] {"$2,000,000", "$654,300"}, "ST-1", "WinPool", "2,000,000");
    }

    /** An update with fewer pools: the shown adapter's rows still bind until the new adapter is set. */
    @Test
    public void poolTotalsShrinkTogetherWithTheirAdapter() {
        Touzhu_EActivity page = open(Touzhu_EActivity.class);
        feed(page, new String[] {"獨贏", "位置"}, "ST-1", "WinPool", "1,234,500", "PlaPool", "654,300");
        // Retries like feed until the page's pool list drops to the single win pool.
        HorseTabs.until(() -> {
            publish("ST-1", "PlaPool", "None");
            return page.poolList.size() == 1;
        });
        // Read only after the list has shrunk; binding the adapter's last row here passes only if
        // its count agrees with the rows it can bind.
        ListAdapter shown = page.listView.getAdapter();
        shown.getView(shown.getCount() - 1, null, page.listView);
    }

    @Test
    public void jockeyChallengeOdds() {
        // Static, and set before open, because the page is created inside open.
        QiShiWangActivity.raceType = 1;
        QiShiWangActivity page = open(QiShiWangActivity.class);
        // The numeric suffix ties one selection's SelNo, SelCname, CurrentOdds and DisplayOrder
        // together.
        feed(page, new String[] {"潘頓", "3.5", "莫雷拉", "5.5"}, "JKC", "SelNo1", "1", "SelCname1", "潘頓", "CurrentOdds1", "3.5", "DisplayOrder1", "1",
                "SelNo2", "2", "SelCname2", "莫雷拉", "CurrentOdds2", "5.5", "DisplayOrder2", "2");
        feed(page, new String[] {"潘頓", "莫雷拉", "4.1"}, "JKC", "CurrentOdds2", "4.1");
    }

    @Test
    public void jockeyChallengeWinsInTheirColumn() {
        QiShiWangActivity.raceType = 1;
        QiShiWangActivity page = open(QiShiWangActivity.class);
        HorseTabs.until(() -> {
            publish("JKC", "SelNo1", "1", "SelCname1", "潘頓", "SchRides1", "8", "NoOfWins1", "3");
            // The emptiness check guards get(0) while rows are still being built; NoOfWins1 "3"
            // must land in the wins column of the first row.
            return !page.rightRows.isEmpty()
                    && HorseTabs.texts((View) page.rightRows.get(0), R.id.race_inforow_leftrow_qishiwang_win).equals(List.of("3"));
        });
    }

    @Test
    public void presellOdds() {
        GeiyePeiLvActivity page = open(GeiyePeiLvActivity.class);
        feed(page, new String[] {"7.7", "2.2", "9.9", "3.3"}, "ST-1", "Win1", "7.7", "Pla1", "2.2", "Win2", "9.9", "Pla2", "3.3");
        feed(page, new String[] {"7.7", "8.1"}, "ST-1", "Win2", "8.1");
    }

    @Test
    public void doubleOddsOfTheSecondRace() {
        // Selected before the page opens; the feeds publish on ST-2, race 2's item.
        MeetingInfoActivity.selectRace(2);
        MaBaoPeiLvActivity page = open(MaBaoPeiLvActivity.class);
        feed(page, new String[] {"11.5", "23.5"}, "ST-2", "UpdateTime", "1305", "Dbl1_1", "11.5", "Dbl1_2", "23.5");
        feed(page, new String[] {"11.5", "19.5"}, "ST-2", "Dbl1_2", "19.5");
    }

    @Test
    public void firstFourOdds() {
        SiLianHuangPeiLvActivity page = open(SiLianHuangPeiLvActivity.class);
        // This page subscribes twice, p50_Sid and p51_Sid. The test waits for the connection and
        // both subscriptions before feeding.
        HorseTabs.until(() -> StreamingApplication.getInstance().isConnected() && page.hasSubscribed(page.p50_Sid)
                && page.hasSubscribed(page.p51_Sid));
        feed(page, new String[] {"金鎗", "銀河", "120.5", "240.5"}, "ST-1", "HorseCname1", "金鎗", "Win1", "3.1", "HorseCname2", "銀河", "Win2", "4.2",
                "Com1", "1-2-3-4", "FfDiv1", "120.5", "Com2", "1-2-3-5", "FfDiv2", "240.5");
        feed(page, new String[] {"120.5", "199.5"}, "ST-1", "FfDiv2", "199.5");
    }

    @Test
    public void trioOdds() {
        DanTPeiLvActivity page = open(DanTPeiLvActivity.class);
        feed(page, new String[] {"金鎗", "銀河", "55.5", "66.5"}, "ST-1", "HorseCname1", "金鎗", "Win1", "3.1", "HorseCname2", "銀河", "Win2", "4.2",
                "Com1", "1-2-3", "TrioDiv1", "55.5", "Com2", "1-2-4", "TrioDiv2", "66.5");
        feed(page, new String[] {"55.5", "60.5"}, "ST-1", "TrioDiv2", "60.5");
    }

    @Test
    public void forecastOdds() {
        FctOddsActivity page = open(FctOddsActivity.class);
        feed(page, new String[] {"31.5", "42.5"}, "ST-1", "UpdateTime", "1305", "Fct1_2", "31.5", "Fct2_1", "42.5");
        feed(page, new String[] {"31.5", "38.5"}, "ST-1", "Fct2_1", "38.5");
    }

    @Test
    public void compositeWinOdds() throws Exception {
        // Written before the page opens, since it reads its groups and runners from these replies:
        // group 1 holds starters "1+2", group 2 holds "3".
        HorseTabs.write(data.getRoot(), "iphone/horse/getCompWin.do", "<Horse>" + comp(1, "1+2") + comp(2, "3") + "</Horse>");
        HorseTabs.write(data.getRoot(), HorseTabs.SOAP + "RunnerInfoReq", runner(1, "金鎗") + runner(2, "銀河") + runner(3, "銅鑼"));
        CompWinActivity page = open(CompWinActivity.class);
        // Checks the HTTP-loaded part first; group 1's "1+2" appears as "1,2".
        MoreHttpPagesTest.shows(page, "組合甲", "1,2", "3");
        // A1Div and A2Div are the dividends of groups 1 and 2.
        feed(page, new String[] {"6.5", "9.5"}, "ST-1", "A1Div", "6.5", "A2Div", "9.5");
        feed(page, new String[] {"6.5", "7.5"}, "ST-1", "A2Div", "7.5");
    }

    private static String comp(int group, String starters) {
        // Every group shares code CWA and name 組合甲; only GroupNo and the group name 組 plus its
        // number vary.
        return "<CompwinInfos><Code>CWA</Code><CompNameTc>組合甲</CompNameTc><GroupNo>" + group + "</GroupNo><GroupNameTc>組"
                + group + "</GroupNameTc><Details>" + starters + "</Details></CompwinInfos>";
    }

    private static String runner(int no, String name) {
        // Every runner is in race 1, and its horse code is H00 plus its number, so H001 to H003;
        // scratch and reserve are both 0.
        return "<RunnerInfo><race_no>1</race_no><starter_no>" + no + "</starter_no><horse_code>H00" + no + "</horse_code><horse_cname>"
                + name + "</horse_cname><scratch>0</scratch><reserve>0</reserve></RunnerInfo>";
    }
}
