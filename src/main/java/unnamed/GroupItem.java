package unnamed;

import android.widget.TextView;

/**
 * A group row of the two-level football lists: its type (the index sent with the menu request)
 * and its title.
 */
public class GroupItem {
    public int type;
    public TextView titleView;
}
