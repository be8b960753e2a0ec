package unnamed;

import cc.quarovo.MangoPro.R;

/**
 * Sections of the "More" menu. The same values serve as the tabs of the strip above the grid:
 * ALL shows every section, FIGHT_CLUB only the Fight Club cards, the others one section each.
 */
public enum MoreCategory {
    ALL(R.string.more_new_tab_all),
    FIGHT_CLUB(R.string.more_new_tab_fight_club),
    LIVE_ODDS(R.string.more_new_tab_live_odds),
    RACE_INFO(R.string.more_new_tab_race_info),
    HORSE_STATS(R.string.more_new_tab_horse_stats),
    TOOLS(R.string.more_new_tab_tools);

    private final int titleRes;

    MoreCategory(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
