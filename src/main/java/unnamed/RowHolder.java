package unnamed;

import android.widget.TextView;

/**
 * One three-column odds row of RowAdapter; t3 may be null for a two-column row. For streamed odds
 * cteamName holds "PenaltyTime_Istatus", odds the in-play flag, penaltyTime "T" when the odds have
 * just changed, and showMoreBtn shows the row's more arrow.
 */
public class RowHolder {
    public TextView t1;
    public TextView t2;
    public TextView t3;
    public String cteamName;
    public String odds;
    public String penaltyTime;
    public boolean showMoreBtn;
}
