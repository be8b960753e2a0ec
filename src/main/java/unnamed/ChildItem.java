package unnamed;

import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A child row of the football lists. Each screen fills the views it shows: match rows (match
 * number, host, guest, day code), date rows (date, event, match id), and menu rows (type, name,
 * row id, url type, value).
 */
public class ChildItem {
    public long id;
    public String day;
    public TextView dateView;
    public TextView eventView;
    public TextView matchIdView;

    public TextView matchNoView;
    public TextView hostView;
    public TextView guestView;
    public String matchDayCode;

    public int type;
    public TextView idView;
    public TextView nameView;
    public TextView valueView;
    public String rowId;
    public String urlType;
    public String unionValue;
    public String extraValue;
    // Event key to its "col2_col0_col3_col4" rows, for the ranking types 1 and 2.
    public LinkedHashMap<String, List<String>> events;
}
