/*
 * Holds a fixed catalog of menu items, each tied to a category, a style and an activity, plus a
 * separate two-item fight club list, and searches both. buildSections normalizes the query once.
 * For each category chosen by categoriesFor, it keeps the items that pass matchesItem, or all of
 * them when the query is empty or matches the category title, and emits a header followed by one
 * entry per kept item. Fight club items come first, only when the more screen enables them, and
 * are filtered by searchFightClub. Every text comparison runs the text through normalizeQuery, and
 * resource strings are read from the given Context on each call.
 */
package unnamed;

import android.content.Context;

import cc.quarovo.MangoPro.horserace.activity.groups.more.ChangeEventMsgActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.DanTPeiLvActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.FctOddsActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.GeiyePeiLvActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.HorseExplainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.HorsePastmarkActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.LabelAndNoticeActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPeiLvActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPrevWinActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MoreActivityNew;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MultiRacePoolActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.QiShiWangActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RaceNotificationActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RacingFixturesActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RankingActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RunwayActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.ShangSaiPaiCaiActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.SiLianHuangPeiLvActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TieShiActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.Touzhu_EActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TrainerTrumpCardCountActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class OddsSearchCatalog {

    /**
     * Singleton through which the loops call matchesItem and matchesResource; the class has no
     * instance fields.
     */
    public static final OddsSearchCatalog INSTANCE = new OddsSearchCatalog();

    /**
     * Searched as a whole by searchFightClub, which returns this list itself when every item
     * qualifies.
     */
    public static final List<FightClubItem> fightClubItems = CollectionsKt.listOf(new FightClubItem[]{
            new FightClubItem("fight_news", 2131952070, 2131952069, 2131952068, 2131231211, 2131230890),
            new FightClubItem("fight_live", 2131952067, 2131952066, 2131952065, 2131231210, 2131230889)
    });

    /**
     * Items are scanned in this order, so it sets the order within each section. An item appears
     * only under the category given as its third argument.
     */
    public static final List<MoreMenuItem> allItems = CollectionsKt.listOf(new MoreMenuItem[]{
            new MoreMenuItem("jkc", 2131952076, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    QiShiWangActivity.class, 0, false, 1, false, null, 864, null),
            new MoreMenuItem("trainer", 2131952097, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    QiShiWangActivity.class, 0, false, 2, false, null, 864, null),
            new MoreMenuItem("fct", 2131951990, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    FctOddsActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("dant", 2131952075, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    DanTPeiLvActivity.class, 2131951987, false, 0, false,
                    CollectionsKt.listOf(new String[]{"T", "單 T", "單t", "TRI"}), 448, null),
            new MoreMenuItem("four", 2131952074, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    SiLianHuangPeiLvActivity.class, 2131951992, false, 0,
                    false, CollectionsKt.listOf(new String[]{"FF", "四連環賠率"}), 448, null),
            new MoreMenuItem("special", 2131952079, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    MultiRacePoolActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("mabao", 2131952072, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    MaBaoPeiLvActivity.class, 2131952001, false, 0, false,
                    CollectionsKt.listOf(new String[]{"孖寶賠率", "DBL"}), 448, null),
            new MoreMenuItem("mabao_odds", 2131952402, MoreCategory.LIVE_ODDS,
                    MenuItemStyle.ODDS, MaBaoPrevWinActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("geye", 2131952073, MoreCategory.LIVE_ODDS, MenuItemStyle.ODDS,
                    GeiyePeiLvActivity.class, 2131951993, false, 0, false,
                    CollectionsKt.listOf("隔夜賠率"), 448, null),
            new MoreMenuItem("tips", 2131952095, MoreCategory.RACE_INFO, MenuItemStyle.RACE,
                    TieShiActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("bet_money", 2131951700, MoreCategory.RACE_INFO, MenuItemStyle.RACE,
                    Touzhu_EActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("events", 2131952063, MoreCategory.RACE_INFO, MenuItemStyle.RACE,
                    ChangeEventMsgActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("ranking", 2131952083, MoreCategory.RACE_INFO, MenuItemStyle.RACE,
                    RankingActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("trump", 2131952098, MoreCategory.RACE_INFO, MenuItemStyle.RACE,
                    TrainerTrumpCardCountActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("pastmark", 2131952081, MoreCategory.HORSE_STATS, MenuItemStyle.HORSE,
                    HorsePastmarkActivity.class, 0, true, 0, true, null, 672, null),
            new MoreMenuItem("label_notice", 2131952077, MoreCategory.HORSE_STATS,
                    MenuItemStyle.HORSE, LabelAndNoticeActivity.class, 0, true, 0, false, null, 928, null),
            new MoreMenuItem("race_notice", 2131952013, MoreCategory.HORSE_STATS,
                    MenuItemStyle.HORSE, RaceNotificationActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("paicai", 2131952176, MoreCategory.HORSE_STATS, MenuItemStyle.HORSE,
                    ShangSaiPaiCaiActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("runway", 2131952084, MoreCategory.TOOLS, MenuItemStyle.TOOLS,
                    RunwayActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("race_date", 2131952082, MoreCategory.TOOLS, MenuItemStyle.TOOLS,
                    RacingFixturesActivity.class, 0, false, 0, false, null, 992, null),
            new MoreMenuItem("explain", 2131952064, MoreCategory.TOOLS, MenuItemStyle.TOOLS,
                    HorseExplainActivity.class, 0, false, 0, false, null, 992, null)
    });

    // Builds grouped search sections; an empty query keeps every section.
    public final List<SearchEntry> buildSections(Context context, MoreCategory filter, String query) {
        // Each getClass call throws NullPointerException for a null argument before any work
        // starts.
        context.getClass();
        filter.getClass();
        query.getClass();
        String normalizedQuery = normalizeQuery(query);
        ArrayList<SearchEntry> sections = new ArrayList<>();

        // The fight club section depends on a flag read from the more screen's companion. It is
        // searched only for the ALL and FIGHT_CLUB filters.
        if (MoreActivityNew.Companion.isFightClubEnabled()
                && (filter == MoreCategory.ALL || filter == MoreCategory.FIGHT_CLUB)) {
            List<FightClubItem> fightClub = searchFightClub(context, normalizedQuery);
            if (!fightClub.isEmpty()) {
                // The fight club header is the only one built with both flags true; the category
                // headers below pass false for both.
                sections.add(new SearchEntry.Header(MoreCategory.FIGHT_CLUB, true, true));
                // Sized to the list length; collectionSizeOrDefault falls back to 10 only for an
                // iterable with no known size.
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(fightClub, 10));
                for (Object item : fightClub) {
                    collection.add(new SearchEntry.FightClubEntry((FightClubItem) item));
                }
                CollectionsKt.addAll(sections, collection);
            }
        }

        // For the FIGHT_CLUB filter this loop runs zero times, so only the section above can
        // appear.
        for (MoreCategory category : categoriesFor(filter)) {
            // A title match makes the whole category qualify. Example: if the normalized category
            // title contains the query, every item of that category is kept even when none of its
            // own strings match. An empty query never counts as a title match, but it keeps
            // everything through the check below.
            boolean headerMatches = normalizedQuery.length() > 0
                    && StringsKt.contains(normalizeQuery(context.getString(category.getTitleRes())), normalizedQuery, false);
            ArrayList<MoreMenuItem> categoryItems = new ArrayList<>();
            for (MoreMenuItem item : allItems) {
                if (item.getCategory() == category) {
                    categoryItems.add(item);
                }
            }

            ArrayList matchingItems = new ArrayList();
            for (Object itemObj : categoryItems) {
                MoreMenuItem item = (MoreMenuItem) itemObj;
                // The checks short-circuit, so item strings are read from resources only when the
                // query is non-empty and the title did not match.
                if (normalizedQuery.length() == 0 || headerMatches || INSTANCE.matchesItem(context, item, normalizedQuery)) {
                    matchingItems.add(item);
                }
            }

            // Categories with no kept items get no header at all.
            if (!matchingItems.isEmpty()) {
                sections.add(new SearchEntry.Header(category, false, false, 6, null));
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingItems, 10));
                for (Object item : matchingItems) {
                    collection.add(new SearchEntry.MenuEntry((MoreMenuItem) item));
                }
                CollectionsKt.addAll(sections, collection);
            }
        }

        return sections;
    }

    public final List<MoreCategory> categoriesFor(MoreCategory category) {
        // ALL expands to the four regular categories in a fixed order, which becomes the section
        // order in buildSections. FIGHT_CLUB maps to an empty list because its items are handled
        // separately. Any other value maps to itself.
        switch (category) {
            case ALL:
                return CollectionsKt.listOf(new MoreCategory[]{
                        MoreCategory.LIVE_ODDS,
                        MoreCategory.RACE_INFO,
                        MoreCategory.HORSE_STATS,
                        MoreCategory.TOOLS
                });
            case FIGHT_CLUB:
                return CollectionsKt.emptyList();
            default:
                return CollectionsKt.listOf(category);
        }
    }

    // Lowercases, strips whitespace, trims — keeps query and label comparisons symmetric.
    public final String normalizeQuery(String query) {
        // Here \s covers ASCII whitespace, so the trim afterwards still removes other whitespace
        // characters, such as a no-break space, at either end. Locale.ROOT keeps the lowercasing
        // the same whatever the device locale. Example: " Tri " becomes "tri".
        String normalized = new Regex("\\s+").replace(query, "").toLowerCase(Locale.ROOT);
        return StringsKt.trim((CharSequence) normalized).toString();
    }

    // Matches the title, short title, and every search alias against the normalized query.
    public final boolean matchesItem(Context context, MoreMenuItem item, String query) {
        // Title and navigation title use plain substring matching, so even a one-character query
        // can match them.
        if (matchesResource(context, item.getTitleRes(), query) || matchesResource(context, item.getNavigationTitleRes(), query)) {
            return true;
        }
        List<String> aliases = item.getSearchAliases();
        // Aliases are normalized on every call. An alias matches when it equals the query, starts
        // with it, or, for queries of two or more characters, contains it. Example: query "t"
        // matches alias "TRI" by prefix but not alias "單 T", which normalizes to "單t" and would
        // need the contains rule; query "ri" matches "TRI" by containment.
        return aliases.stream()
                .map(this::normalizeQuery)
                .anyMatch(alias ->
                        Intrinsics.areEqual(alias, query)
                                || StringsKt.startsWith(alias, query, false)
                                || query.length() >= 2 && StringsKt.contains(alias, query, false)
                );
    }

    public final boolean matchesResource(Context context, int resId, String query) {
        String localized = context.getString(resId);
        localized.getClass();
        // The query must already be normalized; only the resource text is normalized here.
        return StringsKt.contains(normalizeQuery(localized), query, false);
    }

    // All Fight Club items when the query is empty or matches the Fight Club title, else those matching the query.
    public final List<FightClubItem> searchFightClub(Context context, String query) {
        // An empty query and a match on the fight club category title both return the shared list
        // itself rather than a copy.
        if (query.length() == 0) {
            return fightClubItems;
        }
        if (matchesResource(context, MoreCategory.FIGHT_CLUB.getTitleRes(), query)) {
            return fightClubItems;
        }
        ArrayList<FightClubItem> matches = new ArrayList<>();
        // Otherwise an item is kept when any of its three strings contains the query, in list
        // order.
        for (FightClubItem item : fightClubItems) {
            if (INSTANCE.matchesResource(context, item.getTitleRes(), query)
                    || INSTANCE.matchesResource(context, item.getSubtitleRes(), query)
                    || INSTANCE.matchesResource(context, item.getSearchTitleRes(), query)) {
                matches.add(item);
            }
        }
        return matches;
    }
}
