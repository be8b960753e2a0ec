package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the "More" grid as built by OddsSearchCatalog.buildSections: a section header, a
 * Fight Club card or a menu card.
 */
public abstract class SearchEntry {

    private SearchEntry() {
    }

    /** Section title spanning the whole grid row. */
    public static final class Header extends SearchEntry {
        public final MoreCategory category;
        /** Drawn in the accent colour instead of the plain section colour. */
        public final boolean highlighted;
        /** Shows the "new" badge beside the title. */
        public final boolean showBadge;

        public Header(MoreCategory category, boolean highlighted, boolean showBadge) {
            this.category = category;
            this.highlighted = highlighted;
            this.showBadge = showBadge;
        }

        // Default-argument constructor: bit 2 clears highlighted, bit 4 clears showBadge.
        public Header(MoreCategory category, boolean highlighted, boolean showBadge, int mask, DefaultConstructorMarker marker) {
            this(category, (mask & 2) != 0 ? false : highlighted, (mask & 4) != 0 ? false : showBadge);
        }

        public final MoreCategory getCategory() {
            return this.category;
        }

        public final boolean getHighlighted() {
            return this.highlighted;
        }

        public final boolean getShowBadge() {
            return this.showBadge;
        }
    }

    /** A Fight Club card. */
    public static final class FightClubEntry extends SearchEntry {
        public final FightClubItem item;

        public FightClubEntry(FightClubItem item) {
            this.item = item;
        }

        public final FightClubItem getItem() {
            return this.item;
        }
    }

    /** A card opening one page of the More group. */
    public static final class MenuEntry extends SearchEntry {
        public final MoreMenuItem item;

        public MenuEntry(MoreMenuItem item) {
            this.item = item;
        }

        public final MoreMenuItem getItem() {
            return this.item;
        }
    }
}
