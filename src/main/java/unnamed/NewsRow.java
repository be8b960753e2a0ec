package unnamed;

import android.widget.TextView;

/**
 * A row of the football news list: its number and the start of the message. The number's tag
 * holds the formatted date and time, the message's tag the full message.
 */
public class NewsRow {
    public TextView numberView;
    public TextView messageView;
}
