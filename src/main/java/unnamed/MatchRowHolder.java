package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One six-column fixture row of RowListAdapter: date, home team, "vs", away team, score and note,
 * plus the match info shown when the note column has no value. As list data the views carry the
 * texts and Boolean tags; as the row view's tag they are the row's views.
 */
public class MatchRowHolder {
    public View bottomLine;
    public TextView dateView;
    public TextView homeView;
    public TextView vsView;
    public TextView awayView;
    public TextView scoreView;
    public TextView noteView;
    public String matchInfo;
}
