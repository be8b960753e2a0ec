package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One three-line odds row of MatchRowAdapters.detailAdapter. As list data the views carry the
 * texts and poolType names the pool ("HHAD" shows the third line); as the row view's tag they are
 * the row's views.
 */
public class DetailRowHolder {
    public View topLine;
    public View bottomLine;
    public TextView firstLineFirstText;
    public TextView secondLineFirstText;
    public TextView secondLineSecondText;
    public TextView thirdLineFirstText;
    public TextView thirdLineSecondText;
    public TextView thirdLineThirdText;
    public TextView matchNumText;
    public String poolType;
}
