/*
 * Holds one immutable entry of the "more" menu: its id, title resource, category, style, target
 * activity, and flags for access and highlighting. equals, hashCode and toString cover all ten
 * fields in declaration order, giving value semantics. A second constructor fills optional
 * trailing arguments with defaults, chosen by a bit mask.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MoreMenuItem {
    public final String id;
    public final int titleRes;
    public final MoreCategory category;
    public final MenuItemStyle style;
    /**
     * May be null. hashCode maps a null class to 0, and equals compares it null-safely.
     */
    public final Class activityClass;
    public final int navigationTitleRes;
    public final boolean requiresProfessional;
    public final int jockeyKingIndex;
    public final boolean showPastmarkHighlight;
    /**
     * A raw List of aliases. It defaults to an empty list when built through the masked
     * constructor.
     */
    public final List searchAliases;

    /**
     * Stores every argument as given, with no validation or copying.
     */
    public MoreMenuItem(String id, int titleRes, MoreCategory category, MenuItemStyle style, Class activityClass, int navigationTitleRes, boolean requiresProfessional, int jockeyKingIndex, boolean showPastmarkHighlight, List searchAliases) {
        this.id = id;
        this.titleRes = titleRes;
        this.category = category;
        this.style = style;
        this.activityClass = activityClass;
        this.navigationTitleRes = navigationTitleRes;
        this.requiresProfessional = requiresProfessional;
        this.jockeyKingIndex = jockeyKingIndex;
        this.showPastmarkHighlight = showPastmarkHighlight;
        this.searchAliases = searchAliases;
    }

    public final Class getActivityClass() {
        return this.activityClass;
    }

    public final MoreCategory getCategory() {
        return this.category;
    }

    public final int getJockeyKingIndex() {
        return this.jockeyKingIndex;
    }

    public final int getNavigationTitleRes() {
        return this.navigationTitleRes;
    }

    public final boolean getRequiresProfessional() {
        return this.requiresProfessional;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoreMenuItem)) {
            return false;
        }
        MoreMenuItem moreMenuItem = (MoreMenuItem) other;
        // Category and style are compared by reference with !=. The other object fields are
        // compared through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.id, moreMenuItem.id) || this.titleRes != moreMenuItem.titleRes || this.category != moreMenuItem.category || this.style != moreMenuItem.style || !Intrinsics.areEqual(this.activityClass, moreMenuItem.activityClass) || this.navigationTitleRes != moreMenuItem.navigationTitleRes || this.requiresProfessional != moreMenuItem.requiresProfessional || this.jockeyKingIndex != moreMenuItem.jockeyKingIndex || this.showPastmarkHighlight != moreMenuItem.showPastmarkHighlight || !Intrinsics.areEqual(this.searchAliases, moreMenuItem.searchAliases)) {
            return false;
        }
        return true;
    }

    public final List getSearchAliases() {
        return this.searchAliases;
    }

    public final boolean getShowPastmarkHighlight() {
        return this.showPastmarkHighlight;
    }

    public final MenuItemStyle getStyle() {
        return this.style;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and then adds the next field, in the same order equals
        // compares them. int overflow simply wraps. id, category, style and searchAliases are
        // dereferenced directly, so a null in any of them throws here.
        int hashCode = ((((((this.id.hashCode() * 31) + this.titleRes) * 31) + this.category.hashCode()) * 31) + this.style.hashCode()) * 31;
        Class cls = this.activityClass;
        return ((((((((((hashCode + (cls == null ? 0 : cls.hashCode())) * 31) + this.navigationTitleRes) * 31) + Boolean.hashCode(this.requiresProfessional)) * 31) + this.jockeyKingIndex) * 31) + Boolean.hashCode(this.showPastmarkHighlight)) * 31) + this.searchAliases.hashCode();
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public String toString() {
        // Fields are read into locals and joined in declaration order. A null activityClass prints
        // as "null".
        String id = this.id;
        int titleRes = this.titleRes;
        MoreCategory category = this.category;
        MenuItemStyle style = this.style;
        Class activityClass = this.activityClass;
        int navigationTitleRes = this.navigationTitleRes;
        boolean requiresProfessional = this.requiresProfessional;
        int jockeyKingIndex = this.jockeyKingIndex;
        boolean showPastmarkHighlight = this.showPastmarkHighlight;
        List searchAliases = this.searchAliases;
        return "MoreMenuItem(id=" + id + ", titleRes=" + titleRes + ", category=" + category + ", style=" + style + ", activityClass=" + activityClass + ", navigationTitleRes=" + navigationTitleRes + ", requiresProfessional=" + requiresProfessional + ", jockeyKingIndex=" + jockeyKingIndex + ", showPastmarkHighlight=" + showPastmarkHighlight + ", searchAliases=" + searchAliases + ")";
    }

    // Default-argument constructor: bits in mask select the default for each optional parameter
    public MoreMenuItem(String id, int titleRes, MoreCategory category, MenuItemStyle style, Class activityClass, int navigationTitleRes, boolean requiresProfessional, int jockeyKingIndex, boolean showPastmarkHighlight, List searchAliases, int mask, DefaultConstructorMarker marker) {
        // Bits 32 through 512 map to the sixth through tenth parameters. navigationTitleRes falls
        // back to titleRes rather than to 0. For example, a mask of 544 (32|512) gives
        // navigationTitleRes = titleRes and an empty searchAliases, while requiresProfessional,
        // jockeyKingIndex and showPastmarkHighlight keep the values passed in. The marker argument
        // only tells this constructor apart from the primary one.
        this(id, titleRes, category, style, activityClass, (mask & 32) != 0 ? titleRes : navigationTitleRes, (mask & 64) != 0 ? false : requiresProfessional, (mask & 128) != 0 ? 0 : jockeyKingIndex, (mask & 256) != 0 ? false : showPastmarkHighlight, (mask & 512) != 0 ? CollectionsKt.emptyList() : searchAliases);
    }
}
