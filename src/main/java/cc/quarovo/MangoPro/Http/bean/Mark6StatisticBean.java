package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.Statistic;

import java.util.List;

/**
 * Mark Six statistics: for each number 1 to 49 the times drawn since FromDate and the draws since
 * it was last drawn, carried by the Statistic entries.
 */
@EntityName(name = "Mark6")
public class Mark6StatisticBean {
    @FieldName(name = "Statistic")
    @MultItemFieldName
    private List<Statistic> statistic;

    public List<Statistic> getStatistic() {
        return statistic;
    }

    public void setStatistic(List<Statistic> statistic) {
        this.statistic = statistic;
    }

    @Override
    public String toString() {
        return "Mark6StatisticBean{" +
                "statistic=" + statistic +
                '}';
    }
}
