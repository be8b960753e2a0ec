package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One row of MatchRowAdapters.tabAdapter: as list data the views carry the texts, as the row
 * view's tag they are the row's views.
 */
public class TabRowHolder {
    public View firstLine;
    public View secondLine;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView matchNumText;
}
