package unnamed;

/**
 * A Fight Club card of the "More" grid: its id, the title, subtitle and extra search words
 * (string resources, all matched by the search box), its icon and its card background.
 */
public final class FightClubItem {
    public final String id;
    public final int titleRes;
    public final int subtitleRes;
    public final int searchTitleRes;
    public final int iconRes;
    public final int backgroundRes;

    public FightClubItem(String id, int titleRes, int subtitleRes, int searchTitleRes, int iconRes, int backgroundRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.searchTitleRes = searchTitleRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }

    public final String getId() {
        return this.id;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getSubtitleRes() {
        return this.subtitleRes;
    }

    public final int getSearchTitleRes() {
        return this.searchTitleRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getBackgroundRes() {
        return this.backgroundRes;
    }

    /** Text shown when the card is tapped: Fight Club has no screen of its own, so its subtitle. */
    public final int getMessageRes() {
        return this.subtitleRes;
    }
}
