package unnamed;

import android.widget.TextView;

/**
 * One row of a rank table (rank, team or player, matches or team, points or goals, last season).
 * nameText's tag is a Boolean that marks the highlighted row; fixtureExist "0" means the team has
 * no fixtures to open. As list data the views carry the texts, as the row view's tag they are the
 * row's views.
 */
public class RankRow {
    public TextView rankText;
    public TextView nameText;
    public TextView matchesText;
    public TextView pointsText;
    public TextView lastSeasonText;
    public String fixtureExist;
}
