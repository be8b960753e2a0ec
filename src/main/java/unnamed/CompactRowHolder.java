package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One row of MatchRowAdapters.compactAdapter: as list data the views carry the texts, as the row
 * view's tag they are the row's views.
 */
public class CompactRowHolder {
    public View firstLine;
    public View secondLine;
    public TextView numberText;
    public TextView leagueText;
    public TextView timeText;
    public TextView matchNumText;
}
