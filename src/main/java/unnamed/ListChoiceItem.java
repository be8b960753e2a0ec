package unnamed;

import android.widget.TextView;

/**
 * One selection of a special item on the odds screen: its number, its name and its odds, each
 * held in a TextView that carries the text to show. oddsChanged is set when the odds differ from
 * those the list showed at the same position before.
 */
public class ListChoiceItem {
    public TextView tvNum;
    public TextView tvPerson;
    public TextView tvOdds;
    public boolean oddsChanged;
}
