package cc.quarovo.MangoPro.football.matches.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/** The match list feed: entries sit inline under Sports, unknown elements are ignored, no entries gives null. */
public class HkMatchListBeanTest {
    @Test
    public void readsInlineEntriesAndIgnoresUnknownOnes() throws Exception {
        // Extra at the root and Other inside an entry are unknown elements and must be skipped
        // without failing the read.
        String xml = "<Sports><Extra>x</Extra>"
                + "<HkMatchList><ImatchNo>1</ImatchNo><LsKey>K1</LsKey><Other/></HkMatchList>"
                + "<HkMatchList><ImatchNo>2</ImatchNo></HkMatchList></Sports>";
        HkMatchListBean bean = new Persister().read(HkMatchListBean.class, xml);
        assertEquals(2, bean.getHkMatchList().size());
        assertEquals("K1", bean.getHkMatchList().get(0).getLsKey());
        // ImatchNo comes back as the text "2".
        assertEquals("2", bean.getHkMatchList().get(1).getImatchNo());

        // With no entries the list is null rather than empty, so callers have to check for null.
        assertNull(new Persister().read(HkMatchListBean.class, "<Sports/>").getHkMatchList());
    }

    @Test
    public void readsTheHkGoalDetailLists() throws Exception {
        // HkGoalDetail and HKGoalDetailSpc, whose names differ in case, fill two separate lists:
        // two entries and one.
        String xml = "<Sports><HkGoalDetail/><HkGoalDetail/><HKGoalDetailSpc/></Sports>";
        HkGoalDetailBean bean = new Persister().read(HkGoalDetailBean.class, xml);
        assertEquals(2, bean.getGoalDetails().size());
        assertEquals(1, bean.getGoalDetailSpcs().size());
    }

    @Test
    public void aGoalAlertReplyWithoutAStatusReadsAsNull() throws Exception {
        // A missing Status element leaves the value null instead of failing the read.
        assertNull(new Persister().read(GoalAlertSetBean.class, "<GoalAlert/>").getStatus());
        assertEquals("1", new Persister().read(GoalAlertSetBean.class, "<GoalAlert><Status>1</Status></GoalAlert>").getStatus());
    }
}
