/*
 * Binds live football odds updates onto fixed section views under one root view, and styles those
 * sections with stripes, dividers, header colors and a per-market history button. dispatchUpdate
 * hops to the UI thread, and dispatchOnUi routes each Lightstreamer item name to a bind method.
 * That method reads fields by position from a FieldNames array or by name, writes odds through
 * setOddsText or setPairText, sets a status icon through bindImageRow, and then typically calls
 * markVisible and refreshSection. Visibility is shared state: a listed section is shown only when
 * its id is in visibleViewIds and shouldShowMarket accepts its title, so setFlags re-evaluates the
 * sections from getSections. Status icons are remembered per market code, so the match-list item
 * can redraw them against fresh match fields from dataSupplier. prepareHistoryChrome is a
 * whole-tree pass that normalizes margins, dividers and headers, then attaches history buttons.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.quarovo.MangoPro.football.matches.model.NgsOddsBean;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class MatchOddsUiBinder {
    /**
     * Shared registry instance. Passing null picks the constructor that ignores its marker and
     * delegates to the no-argument one, and the registry's only call hands back marketLabels.
     */
    public static final BetTypeRegistry REGISTRY = new BetTypeRegistry(null);
    // sections whose rows are not striped or given dividers
    public static final Set skipIds;
    // section id -> market code
    public static final Map marketLabels;
    /**
     * Five row ids for the grid that bindFhil fills through bindMatchGrid. Row r reads fields 6r+1
     * to 6r+4 of FieldNames.HIL, so the last row reads fields 25 to 28.
     */
    public static final int[] fhilIds;
    /**
     * Five row ids for bindHil, laid out the same way as fhilIds and read against the same
     * FieldNames.HIL array.
     */
    public static final int[] hilIds;
    /**
     * Five row ids for bindChl. bindFch also reads FieldNames.CHL but fills the fchIds rows, so
     * the two grids share one field layout.
     */
    public static final int[] chlIds;
    public static final int[] fchIds;
    /**
     * Fourteen CRS row ids. bindCrsRows gives row r the fields 3r to 3r+2, so the last row reads
     * fields 39 to 41, and a missing field shows the placeholder.
     */
    public static final int[] crsCellIds;
    /**
     * Fourteen FCRS row ids, used by bindFcrs with the same three-fields-per-row arithmetic and
     * the same FieldNames.CRS array as crsCellIds.
     */
    public static final int[] fcrsCellIds;
    /**
     * Label cell ids for the three columns of a CRS row. Column c of row r takes its label from
     * FieldNames.CRS_LABEL at 3r+c, which keeps it aligned with the odds cell of the same column
     * in crsOddsIds.
     */
    public static final int[] crsHeaderIds;
    public static final int[] crsOddsIds;
    /**
     * Four HFT rows. Index 0 is the header that receives fixed labels, and indices 1 to 3 are
     * labelled "1", "X" and "2" in that order.
     */
    public static final int[] hftRowIds;
    /**
     * Four cells per HFT row. Cell 0 holds the row label and cells 1 to 3 hold odds, which is why
     * bindHft iterates columns 1 to 3.
     */
    public static final int[] hftCellIds;
    /**
     * Four TTG rows. Row g shows goal count g on the left and g+4 on the right, and reads the
     * field with the same index for each side.
     */
    public static final int[] ttgIds;
    /**
     * Five cell ids of an inflated HHAD row, filled in order with the handicap, home, draw and
     * away odds, then the sign-flipped handicap. The length must match the five values bindHhad
     * builds per row.
     */
    public static final int[] hhadCellIds;
    /**
     * Twenty-nine player row ids. bindNgsOddsRows hides them all before each bind and reveals row
     * i for bean i, so a bean past index 28 has no row unless it is the trailing no-goal bean.
     */
    public static final int[] ngsPlayerIds;
    /**
     * Twenty SGA row ids. The loop bound of 20 in bindSga equals this length, and row i reads
     * fields 3i+4 to 3i+6.
     */
    public static final int[] sgaRowIds;
    /**
     * Twenty-four SPC row ids, indexed by item position minus one. Positions beyond the array are
     * ignored by bindSpc.
     */
    public static final int[] spcRowIds;
    /**
     * Seven number-view ids, paired by index with oddsTextIds and with the position of each
     * FieldNames.INPLAY field. flashColor gives positions 5 and 6 their own restore colors.
     */
    public static final int[] oddsViewIds;
    public static final int[] oddsTextIds;
    /**
     * Market codes for which a status of 3 together with lastStatus 1 selects the 2131231073
     * drawable in setImageForStatus before the match status is looked at.
     */
    public static final Set mappedMarketCodes;
    /**
     * Receives the market code when a history button is clicked. If it is left null, clicks do
     * nothing.
     */
    public CancelHandler clickCallback;
    /**
     * Together with showSuspended, decides in shouldShowMarket which section titles stay shown.
     * Change both through setFlags so that visibility is recomputed.
     */
    public boolean hideClosed;
    public boolean showSuspended;
    /**
     * Asked with a market code each time ensureHistoryButton runs. The result is cast, so it must
     * return a Boolean; true selects the 2131230898 background.
     */
    public CancelHandler historyCallback;
    public final Activity activity;
    public final View rootView;
    /**
     * Yields the current match fields as a String[] or null. Index 8 is parsed as the match status
     * for icons, and index 11 as the SPC item count.
     */
    public final Function0 dataSupplier;
    /**
     * Status icons keyed by market code, written only when bindImageRow shows an icon, so
     * refreshStatusImages can redraw them. A new view for the same code replaces the old entry.
     */
    public final Map imageViewsByKey;
    /**
     * Raw status strings under the same keys as imageViewsByKey, written in the same step so the
     * two maps stay in step.
     */
    public final Map imageValuesByKey;
    /**
     * Text shown for missing odds. setOddsText and blankIfEmpty also test the literal "--", so
     * today both spellings count as empty.
     */
    public final String emptyPlaceholder;
    /**
     * Ids of sections that have received data. updateButtonVisibility shows a section only when
     * its id is here; markVisible adds the id and hideView removes it.
     */
    public final Set visibleViewIds;
    /**
     * Caches the section list from buildSections, so titles are resolved once per binder.
     */
    public final Lazy sectionsLazy;

    static {
        // Held in locals so skipIds and marketLabels use identical ids. The HDC and OOE ids sit in
        // both sets, so those sections get a history button but no striping or dividers.
        Integer crsSectionId = 2131296685;
        Integer fcrsSectionId = 2131296687;
        Integer hdcSectionId = 2131296696;
        Integer fhhSectionId = 2131296689;
        Integer hftSectionId = 2131297511;
        Integer ttgSectionId = 2131296705;
        Integer ooeSectionId = 2131297510;
        // Eleven ids checked by prepareSection. A section listed here keeps its own row
        // backgrounds and dividers.
        skipIds = SetUtils.setOf(new Integer[]{crsSectionId, fcrsSectionId, hdcSectionId, fhhSectionId, hftSectionId,
                ttgSectionId, ooeSectionId, 2131296796, 2131296798, 2131296795, 2131296797});
        // Eight entries. Kotlin's mapOf keeps insertion order, so prepareHistoryChrome attaches
        // history buttons in this order. refreshSection does nothing for a section id that is
        // missing here.
        marketLabels = MapsKt.mapOf(TuplesKt.to(2131297520, "HAD"), TuplesKt.to(2131297519, "FHA"),
                TuplesKt.to(2131296701, "HHAD"), TuplesKt.to(2131296702, "HIL"), TuplesKt.to(2131296684, "CHL"),
                TuplesKt.to(2131296686, "FCH"), TuplesKt.to(hdcSectionId, "HDC"), TuplesKt.to(ooeSectionId, "ODD_EVEN"));
        fhilIds = new int[]{2131296810, 2131296811, 2131296812, 2131296813, 2131296814};
        hilIds = new int[]{2131296852, 2131296853, 2131296854, 2131296855, 2131296856};
        chlIds = new int[]{2131296763, 2131296764, 2131296765, 2131296766, 2131296767};
        fchIds = new int[]{2131296804, 2131296805, 2131296806, 2131296807, 2131296808};
        crsCellIds = new int[]{2131296746, 2131297394, 2131297399, 2131297400, 2131297401, 2131297402, 2131297403,
                2131297404, 2131297405, 2131297406, 2131297395, 2131297396, 2131297397, 2131297398};
        fcrsCellIds = new int[]{2131296836, 2131297407, 2131297412, 2131297413, 2131297414, 2131297415, 2131297416,
                2131297417, 2131297418, 2131297419, 2131297408, 2131297409, 2131297410, 2131297411};
        crsHeaderIds = new int[]{2131296747, 2131296749, 2131296751};
        crsOddsIds = new int[]{2131296748, 2131296750, 2131296752};
        hftRowIds = new int[]{2131296838, 2131296839, 2131296840, 2131296841};
        hftCellIds = new int[]{2131297044, 2131297045, 2131297046, 2131297047};
        ttgIds = new int[]{2131297031, 2131297032, 2131297033, 2131297034};
        hhadCellIds = new int[]{2131296846, 2131296847, 2131296848, 2131296849, 2131296850};
        ngsPlayerIds = new int[]{2131296894, 2131296905, 2131296916, 2131296918, 2131296919, 2131296920, 2131296921,
                2131296922, 2131296923, 2131296895, 2131296896, 2131296897, 2131296898, 2131296899, 2131296900,
                2131296901, 2131296902, 2131296903, 2131296904, 2131296906, 2131296907, 2131296908, 2131296909,
                2131296910, 2131296911, 2131296912, 2131296913, 2131296914, 2131296915};
        sgaRowIds = new int[]{2131296931, 2131296942, 2131296944, 2131296945, 2131296946, 2131296947, 2131296948,
                2131296949, 2131296950, 2131296932, 2131296933, 2131296934, 2131296935, 2131296936, 2131296937,
                2131296938, 2131296939, 2131296940, 2131296941, 2131296943};
        spcRowIds = new int[]{2131296961, 2131296972, 2131296978, 2131296979, 2131296980, 2131296981, 2131296982,
                2131296983, 2131296984, 2131296962, 2131296963, 2131296964, 2131296965, 2131296966, 2131296967,
                2131296968, 2131296969, 2131296970, 2131296971, 2131296973, 2131296974, 2131296975, 2131296976,
                2131296977};
        oddsViewIds = new int[]{2131296881, 2131296871, 2131296873, 2131296877, 2131296869, 2131296884, 2131296879};
        oddsTextIds = new int[]{2131296882, 2131296872, 2131296874, 2131296878, 2131296870, 2131296885, 2131296880};
        mappedMarketCodes = SetUtils.setOf(new String[]{"NTS", "HHA", "CHD", "CHL", "NGS", "LGS", "AGS"});
    }

    /**
     * Only stores the collaborators and creates empty state. No views are touched until a bind,
     * prepareHistoryChrome or setFlags call.
     */
    public MatchOddsUiBinder(Activity activity, View rootView, Function0 dataSupplier) {
        this.activity = activity;
        this.rootView = rootView;
        this.dataSupplier = dataSupplier;
        imageViewsByKey = new LinkedHashMap<>();
        imageValuesByKey = new LinkedHashMap<>();
        emptyPlaceholder = "--";
        visibleViewIds = new LinkedHashSet<>();
        // The lambda runs on the first getSections call and its result is reused, so a later
        // change of string resources is not seen by this binder.
        sectionsLazy = LazyKt.lazy(() -> buildSections(this));
    }

    /**
     * Replaces overrideCode with null when bit 0x10 of mask is set, and never reads marker.
     * bindFhad passes mask 16, so its override is always null.
     */
    public static void bindMatchSectionWithDefaults(MatchOddsUiBinder binder, int sectionId, String title,
            String marketCode, ItemUpdate update, String overrideCode, int mask, Object marker) {
        binder.bindMatchSection(sectionId, title, marketCode, update, (mask & 0x10) != 0 ? null : overrideCode);
    }

    /**
     * Runs from a posted task, so the button may have been moved since it was scheduled. The
     * parent check keeps the delegate off a group that no longer holds the view.
     */
    public static void stretchTouchArea(View view, ViewGroup group, MatchOddsUiBinder binder) {
        if (view.getParent() != group) {
            return;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        // toDp truncates: at density 2.625, 8 becomes 21 pixels added to every side of the hit
        // rect.
        int extra = binder.toDp(8);
        rect.left -= extra;
        rect.top -= extra;
        rect.right += extra;
        rect.bottom += extra;
        // A ViewGroup keeps a single TouchDelegate, so this replaces any earlier delegate on the
        // same header frame.
        group.setTouchDelegate(new TouchDelegate(rect, view));
    }

    /**
     * Click target for history buttons. The clicked view is not used, only the market code
     * captured when the listener was set.
     */
    public static void fireClick(MatchOddsUiBinder binder, String marketCode, View view) {
        CancelHandler callback = binder.clickCallback;
        if (callback != null) {
            callback.invoke(marketCode);
        }
    }

    // (section id, title, display group)
    public static List buildSections(MatchOddsUiBinder binder) {
        // Each group variable is assigned inside the first triple of its run and read by the
        // triples after it. The array initializer evaluates left to right, so within a run the
        // assigning triple must stay first.
        Integer resultGroup;
        Integer handicapGroup;
        Integer hiloGroup;
        Integer cornerGroup;
        Integer scoreGroup;
        Integer scorerGroup;
        Integer goalsGroup;
        Integer specialGroup;
        // Twenty-nine entries in display order, with groups 0 to 7 each forming one contiguous
        // run. getGroupBoundaries relies on this order, and updateButtonVisibility finds titles
        // here by id.
        return CollectionsKt.listOf(new Triple[]{
                new Triple(2131297520, binder.getStringRes(2131951953), resultGroup = 0),
                new Triple(2131297519, binder.getStringRes(2131951869), resultGroup),
                new Triple(2131296701, binder.getStringRes(2131951880), resultGroup),
                new Triple(2131296696, binder.getStringRes(2131951901), handicapGroup = 1),
                new Triple(2131296689, binder.getStringRes(2131951867), handicapGroup),
                new Triple(2131296702, binder.getStringRes(2131951860), hiloGroup = 2),
                new Triple(2131296694, binder.getStringRes(2131951866), hiloGroup),
                new Triple(2131296703, binder.getStringRes(2131951927), hiloGroup),
                new Triple(2131296695, binder.getStringRes(2131951929), hiloGroup),
                new Triple(2131296684, binder.getStringRes(2131951823), cornerGroup = 3),
                new Triple(2131296686, binder.getStringRes(2131951862), cornerGroup),
                new Triple(2131296683, binder.getStringRes(2131951926), cornerGroup),
                new Triple(2131296681, binder.getStringRes(2131951928), cornerGroup),
                new Triple(2131296682, binder.getStringRes(2131951824), cornerGroup),
                new Triple(2131296688, binder.getStringRes(2131951863), cornerGroup),
                new Triple(2131296685, binder.getStringRes(2131951825), scoreGroup = 4),
                new Triple(2131296687, binder.getStringRes(2131951864), scoreGroup),
                new Triple(2131297509, binder.getStringRes(2131951850), scorerGroup = 5),
                new Triple(2131296704, binder.getStringRes(2131951887), scorerGroup),
                new Triple(2131296796, binder.getStringRes(2131951848), scorerGroup),
                new Triple(2131296795, binder.getStringRes(2131951803), scorerGroup),
                new Triple(2131296797, binder.getStringRes(2131951877), scorerGroup),
                new Triple(2131296798, binder.getStringRes(2131951884), scorerGroup),
                new Triple(2131297511, binder.getStringRes(2131951865), goalsGroup = 6),
                new Triple(2131297510, binder.getStringRes(2131951916), goalsGroup),
                new Triple(2131296705, binder.getStringRes(2131951936), goalsGroup),
                new Triple(2131297518, binder.getStringRes(2131951898), specialGroup = 7),
                new Triple(2131296800, binder.getStringRes(2131951925), specialGroup),
                new Triple(2131296799, binder.getStringRes(2131951914), specialGroup)});
    }

    /**
     * Posted by setOddsText one second after a change, turning the green flash back to the steady
     * red odds color.
     */
    public static void setRed(TextView view) {
        view.setTextColor(-65536);
    }

    /**
     * Step function for the ancestor walk in findHistoryContainer's per-child search. Returning
     * null at the root ends the generated sequence.
     */
    public static View getParentView(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }

    /**
     * Posted one second after bindInplay flashes a changed value. Position 5 and position 6 each
     * get their own color, and every other position shares a third; the color is applied to
     * whichever of the two views exist.
     */
    public static void flashColor(int index, TextView numView, TextView labelView) {
        int color;
        if (index != 5) {
            if (index != 6) {
                color = -16776961;
            } else {
                color = -65536;
            }
        } else {
            color = Color.rgb(255, 255, 0);
        }
        if (numView != null) {
            numView.setTextColor(color);
        }
        if (labelView != null) {
            labelView.setTextColor(color);
        }
    }

    /**
     * Step function for the ancestor walk in adjustIcons. Null at the root ends the sequence, so
     * firstOrNull sees at most the chain up to the window root.
     */
    public static View getParentViewOf(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }

    /**
     * Step function for the section-wide title walk at the end of findHistoryContainer, ending the
     * sequence at the first parent that is not a View.
     */
    public static View getParentViewAlt(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }

    /**
     * Routes one update by item name to its bind method. The MATCHLIST item only redraws
     * remembered status icons, and names starting with SPC_ or equal to Indentifier_SPC go to
     * bindSpc.
     */
    public static void dispatchOnUi(MatchOddsUiBinder binder, String itemName, ItemUpdate update) {
        // Checked again because the activity can finish between dispatchUpdate posting this task
        // and the task running.
        if (!binder.activity.isFinishing() && !binder.activity.isDestroyed()) {
            try {
                // A null itemName throws inside this try and is only logged. Any exception from a
                // bind method is logged too, which can leave that section partly updated.
                switch (itemName) {
                    case "Indentifier_FCRS":
                        binder.bindFcrs(update);
                        return;
                    case "Indentifier_FHAD":
                        binder.bindFhad(update);
                        return;
                    case "Indentifier_FHIL":
                        binder.bindFhil(update);
                        return;
                    case "Indentifier_HHAD":
                        binder.bindHhad(update);
                        return;
                    case "Indentifier_INPLAY":
                        binder.bindInplay(update);
                        return;
                    case "Indentifier_AGS":
                        binder.bindAgs(update);
                        return;
                    case "Indentifier_CFH":
                        binder.bindCfh(update);
                        return;
                    case "Indentifier_CHD":
                        binder.bindChd(update);
                        return;
                    case "Indentifier_CHH":
                        binder.bindChh(update);
                        return;
                    case "Indentifier_CHL":
                        binder.bindChl(update);
                        return;
                    case "Indentifier_CRS":
                        binder.bindCrs(update);
                        return;
                    case "Indentifier_FCH":
                        binder.bindFch(update);
                        return;
                    case "Indentifier_FHC":
                        binder.bindFhc(update);
                        return;
                    case "Indentifier_FHH":
                        binder.bindFhh(update);
                        return;
                    case "Indentifier_FLH":
                        binder.bindFlh(update);
                        return;
                    case "Indentifier_FTS":
                        binder.bindFts(update);
                        return;
                    case "Indentifier_HAD":
                        binder.bindHad(update);
                        return;
                    case "Indentifier_HDC":
                        binder.bindHdc(update);
                        return;
                    case "Indentifier_HFT":
                        binder.bindHft(update);
                        return;
                    case "Indentifier_HIL":
                        binder.bindHil(update);
                        return;
                    case "Indentifier_HLH":
                        binder.bindHlh(update);
                        return;
                    case "Indentifier_LGS":
                        binder.bindLgs(update);
                        return;
                    case "Indentifier_NGS":
                        binder.bindNgs(update);
                        return;
                    case "Indentifier_NTS":
                        binder.bindNts(update);
                        return;
                    case "Indentifier_OOE":
                        binder.bindOoe(update);
                        return;
                    case "Indentifier_SGA":
                        binder.bindSga(update);
                        return;
                    case "Indentifier_TQL":
                        binder.bindTql(update);
                        return;
                    case "Indentifier_TTG":
                        binder.bindTtg(update);
                        return;
                    case "Indentifier_MATCHLIST":
                        binder.refreshStatusImages();
                        return;
                    default:
                        break;
                }
                // Reached only for names without a case, so SPC items may arrive under any SPC_
                // suffix. Other unknown names fall through and are ignored.
                if (StringsKt.startsWith(itemName, "SPC_", false)
                        || LeagueComparator.areEqual(itemName, "Indentifier_SPC")) {
                    binder.bindSpc(update);
                    return;
                }
            } catch (Exception e) {
                Log.e("MatchOddsUiBinder", "dispatch failed: " + itemName, e);
            }
        }
    }

    /**
     * Returns the static map itself, so the registry and getMarketLabelMap hand out the same
     * instance.
     */
    public static final Map getBetTypeMap() {
        return marketLabels;
    }

    /**
     * Header text style. Unit 1 is dip, so the size is 18dp and does not follow the user's font
     * scale; style 1 makes the current typeface bold. A null view is ignored.
     */
    public static final void setBoldLarge(int color, TextView view) {
        if (view == null) {
            return;
        }
        view.setTextColor(color);
        view.setTextSize(1, 18.0F);
        view.setTypeface(view.getTypeface(), 1);
    }

    /**
     * Styles the direct TextView children of one group, and only when the group's own
     * ColorDrawable background equals getBgColor. It goes no deeper, which is why
     * applySectionColors calls it for both children and grandchildren.
     */
    public static final void applyBgColorRecursive(MatchOddsUiBinder binder, int color, ViewGroup group) {
        if (group != null) {
            Drawable background = group.getBackground();
            ColorDrawable drawable;
            if (background instanceof ColorDrawable) {
                drawable = (ColorDrawable) background;
            } else {
                drawable = null;
            }
            Integer backgroundColor;
            if (drawable != null) {
                backgroundColor = drawable.getColor();
            } else {
                backgroundColor = null;
            }
            int headerColor = binder.getBgColor();
            if (backgroundColor != null && backgroundColor.intValue() == headerColor) {
                int childCount = group.getChildCount();
                // Only direct children are styled, so a TextView nested in a row inside this group
                // keeps its style.
                for (int i = 0; i < childCount; i++) {
                    View child = group.getChildAt(i);
                    TextView text;
                    if (child instanceof TextView) {
                        text = (TextView) child;
                    } else {
                        text = null;
                    }
                    if (text != null) {
                        setBoldLarge(color, text);
                    }
                }
            }
        }
    }

    /**
     * Walks the whole subtree. Any TextView whose own ColorDrawable background equals
     * backgroundColor gets textColor at 18dp in normal weight. applyHdcLayout calls it with the
     * stripe color.
     */
    public static final void recolorByBg(int backgroundColor, int textColor, View view) {
        int i = 0;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Drawable background = text.getBackground();
            Integer color = null;
            ColorDrawable drawable;
            if (background instanceof ColorDrawable) {
                drawable = (ColorDrawable) background;
            } else {
                drawable = null;
            }
            if (drawable != null) {
                color = drawable.getColor();
            }
            if (color != null && color.intValue() == backgroundColor) {
                text.setTextColor(textColor);
                text.setTextSize(1, 18.0F);
                text.setTypeface(Typeface.create(text.getTypeface(), 0));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (; i < childCount; i++) {
                View child = group.getChildAt(i);
                recolorByBg(backgroundColor, textColor, child);
            }
        }
    }

    /**
     * Drops overrideCode when bit 0x20 of mask is set. Every call in this class passes 32, so
     * bindImageRow receives null from these calls.
     */
    public static void bindImageRowWithDefaults(MatchOddsUiBinder binder, ImageView view, String marketCode,
            String statusValue, String visibleFlag, int lastStatus, String overrideCode, int mask, Object marker) {
        binder.bindImageRow(view, marketCode, statusValue, visibleFlag, lastStatus,
                (mask & 0x20) != 0 ? null : overrideCode);
    }

    /**
     * Drops overrideCode when bit 0x10 of mask is set, as bindFhh does by passing 16. marker is
     * ignored.
     */
    public static void bindHdcRowsWithDefaults(MatchOddsUiBinder binder, int sectionId, String marketCode, int imageId,
            ItemUpdate update, String overrideCode, int mask, Object marker) {
        binder.bindHdcRows(sectionId, marketCode, imageId, update, (mask & 0x10) != 0 ? null : overrideCode);
    }

    /**
     * Drops overrideCode when bit 0x200 of mask is set. bindFhil, bindChl and bindFch pass 512,
     * while bindHil calls bindMatchGrid directly with "HIL".
     */
    public static void bindMatchGridWithDefaults(MatchOddsUiBinder binder, int sectionId, int[] rowIds, String[] fields,
            String title, String marketCode, ItemUpdate update, int statusField, int visibleField,
            int lastStatusField, String overrideCode, int mask, Object marker) {
        binder.bindMatchGrid(sectionId, rowIds, fields, title, marketCode, update, statusField, visibleField,
                lastStatusField, (mask & 0x200) != 0 ? null : overrideCode);
    }

    /**
     * Scales dp to pixels and truncates toward zero, so toDp(2) at density 2.625 is 5, not 5.25.
     * Every thin-divider comparison in this class uses this truncated value.
     */
    public final int toDp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Reuses the HDC binder for the FHH section with its own status icon. FHH is not in
     * marketLabels, so refreshSection later does nothing for it, and the direct applyHdcLayout
     * call in bindHdcRows is what colors it.
     */
    public final void bindFhh(ItemUpdate update) {
        bindHdcRowsWithDefaults(this, 2131296689, "FHH", 2131296775, update, null, 16, null);
    }

    /**
     * Fills a three-column result section: the title and header texts, the status icon from fields
     * 3 and 4, and the odds from fields 0 to 2, followed by stripes, visibility and the history
     * button. Returns quietly when the section id is absent from the layout.
     */
    public final void bindMatchSection(int sectionId, String title, String marketCode, ItemUpdate update,
            String overrideCode) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        if (section == null) {
            return;
        }
        TextView titleView = findTextView(section, 2131297043);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView homeHeader = findTextView(section, 2131297040);
        if (homeHeader != null) {
            homeHeader.setText(getStringRes(2131951873));
        }
        TextView drawHeader = findTextView(section, 2131297041);
        if (drawHeader != null) {
            drawHeader.setText(getStringRes(2131951802));
        }
        TextView awayHeader = findTextView(section, 2131297042);
        if (awayHeader != null) {
            awayHeader.setText(getStringRes(2131951940));
        }
        String[] fields = FieldNames.MATCH_ROW;
        ImageView statusImage = findImageView(section, 2131296769);
        bindImageRow(statusImage, marketCode, getSafeValue(update, fields, 3), getSafeValue(update, fields, 4), 0,
                overrideCode);
        Integer homeOddsId = 2131297037;
        Integer drawOddsId = 2131297038;
        Integer awayOddsId = 2131297039;
        Integer[] oddsIds = new Integer[3];
        int index = 0;
        oddsIds[0] = homeOddsId;
        oddsIds[1] = drawOddsId;
        oddsIds[2] = awayOddsId;
        int fieldIndex = 0;
        while (index < 3) {
            // The field index runs alongside the cell index, so home, draw and away take fields 0,
            // 1 and 2.
            setOddsText(findTextView(section, oddsIds[index].intValue()), getSafeValue(update, fields, fieldIndex), "");
            index++;
            fieldIndex++;
        }
        // Rows are striped and divided first. markVisible then shows the section if the current
        // filter allows it, and refreshSection restyles the header and attaches the history
        // button.
        prepareSection(section);
        markVisible(section);
        refreshSection(sectionId);
    }

    /**
     * Attaches or repairs the history button in the section's header frame. It reuses a view with
     * id 2131297765 when one exists and otherwise creates an ImageButton. It then pins the button
     * at the end of the header, wires its click to clickCallback and widens its touch area.
     * Repeated calls reuse the same button and replace its listener, and the hidden spacer is
     * added only once. Nothing happens when no header container is found.
     */
    public final void ensureHistoryButton(ViewGroup section, String marketCode) {
        ViewGroup container = findHistoryContainer(section);
        if (container != null) {
            prepareFrame(container);
            View button = findViewByIdDeep(container, 2131297765);
            if (button == null) {
                button = findViewByIdDeep(section, 2131297765);
            }
            Integer insertIndex = null;
            // A button found elsewhere in the section is moved into the header only when the
            // header is a FrameLayout; in other containers it stays where it is.
            if (button != null && button.getParent() != container && container instanceof FrameLayout) {
                ViewParent parent = button.getParent();
                ViewGroup oldParent;
                if (parent instanceof ViewGroup) {
                    oldParent = (ViewGroup) parent;
                } else {
                    oldParent = null;
                }
                if (oldParent != null) {
                    oldParent.removeView(button);
                }
                container.addView(button);
            }
            int defaultBackground = 2131230897;
            // Created only when no view anywhere in the section has the button id, so a section
            // ends up with one button.
            if (button == null) {
                ImageButton imageButton = new ImageButton(activity);
                button = imageButton;
                button.setId(2131297765);
                button.setBackgroundResource(2131230897);
                imageButton.setImageResource(2131231219);
                imageButton.setImageTintList(null);
                imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                button.setPadding(toDp(6), toDp(6), toDp(6), toDp(6));
                button.setContentDescription(getStringRes(2131951893));
                container.addView(button);
            } else if (button instanceof ImageView) {
                ImageView imageView = (ImageView) button;
                imageView.setImageResource(2131231219);
                imageView.setImageTintList(null);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(toDp(6), toDp(6), toDp(6), toDp(6));
            }
            CancelHandler callback = this.historyCallback;
            // The callback result picks one of the two backgrounds on every call, so a later call
            // reflects a changed answer. With no callback the default background is used.
            button.setBackgroundResource(callback != null && ((Boolean) callback.invoke(marketCode)).booleanValue()
                    ? 2131230898 : defaultBackground);
            applyButtonLayout(container, button);
            prepareHeaderChildren(container, button);
            int fallbackIndex = 0;
            button.setVisibility(0);
            button.setAlpha(1.0F);
            button.setClickable(true);
            button.setFocusable(true);
            button.setEnabled(true);
            // The button must be the last child so that it draws above the header's other children
            // in a FrameLayout. The layout is applied again after the move.
            if (container.indexOfChild(button) != container.getChildCount() - 1) {
                container.removeView(button);
                container.addView(button);
                applyButtonLayout(container, button);
            }
            button.bringToFront();
            button.setElevation(0.0F);
            button.setTranslationZ(0.0F);
            // Each call installs a fresh listener that captures marketCode, replacing the previous
            // listener.
            button.setOnClickListener(clicked -> fireClick(this, marketCode, clicked));
            // The touch area is widened in a posted task, so the hit rect is read after this
            // layout change instead of from the old bounds.
            postHistoryButton(container, button);
            // hidden spacer placed right after the header, added once per section
            if (findViewByIdDeep(section, 2131297777) == null) {
                ViewParent parent = container.getParent();
                ViewGroup containerParent;
                if (parent instanceof ViewGroup) {
                    containerParent = (ViewGroup) parent;
                } else {
                    containerParent = null;
                }
                if (containerParent != null) {
                    section = containerParent;
                }
                // The spacer goes right after the header inside the header's parent. If the header
                // is not a direct child there, the index falls back to 0 and the spacer lands at
                // position 1.
                Integer containerIndex = section.indexOfChild(container);
                if (containerIndex.intValue() >= 0) {
                    insertIndex = containerIndex;
                }
                int index = insertIndex != null ? insertIndex.intValue() : fallbackIndex;
                View spacer = new FrameLayout(activity);
                spacer.setId(2131297777);
                spacer.setVisibility(8);
                spacer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                section.addView(spacer, index + 1);
            }
        }
    }

    /**
     * FHILO grid over five rows: status from field 0, visible flag from field 31, and no
     * last-status field.
     */
    public final void bindFhil(ItemUpdate update) {
        int[] rowIds = MatchOddsUiBinder.fhilIds;
        String[] fields = FieldNames.HIL;
        bindMatchGridWithDefaults(this, 2131296694, rowIds, fields, getStringRes(2131951866), "FHILO", update, 0, 31, -1,
                null, 512, null);
    }

    /**
     * When both handicap cells show the same non-empty text, rewrites the second cell as the
     * sign-flipped version of the first, keeping a "/" split as two halves. Returns at the first
     * missing view or empty text, and leaves differing texts alone.
     */
    public final void mirrorHandicap(TextView first, TextView second) {
        if (first != null) {
            CharSequence text = first.getText();
            if (text != null) {
                String firstText = text.toString();
                if (firstText != null && second != null) {
                    CharSequence secondChars = second.getText();
                    if (secondChars != null) {
                        String secondText = secondChars.toString();
                        if (secondText != null) {
                            if (firstText.length() == 0) {
                                return;
                            }
                            if (!LeagueComparator.areEqual(firstText, emptyPlaceholder)
                                    && LeagueComparator.areEqual(firstText, secondText)) {
                                List parts;
                                if (StringsKt.contains(firstText, "/", false)) {
                                    parts = StringsKt.split(firstText, new String[]{"/"}, false, 0);
                                } else {
                                    parts = CollectionsKt.listOf(new String[]{firstText, firstText});
                                }
                                // Example: both cells read "+0.5/+1", so the parts are "+0.5" and
                                // "+1" and the second cell becomes "-0.5/-1". A single "0.5"
                                // becomes "-0.5" in both halves, which setPairCells collapses to
                                // one value.
                                setPairCells(second, signAdjust((String) parts.get(0)),
                                        signAdjust((String) (1 < parts.size() ? parts.get(1) : (String) parts.get(0))));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two-sided line rows for the FLH section, with its own container and status icon;
     * bindSimpleRows defines the field layout.
     */
    public final void bindFlh(ItemUpdate update) {
        bindSimpleRows(2131296695, 2131296825, 2131296776, "FLH", update);
    }

    /**
     * Lightstreamer's ItemUpdate.getValue throws IllegalArgumentException for a field outside the
     * subscription. That case becomes null, so bind methods treat unknown fields and missing
     * values alike.
     */
    public final String getUpdateValue(ItemUpdate update, String fieldName) {
        try {
            return update.getValue(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Makes sure a divider follows the row when showDivider is true. It first reuses the next
     * sibling if it looks like a divider, then a divider-like child inside the row, and only then
     * inserts a new tagged View after the row. With showDivider false nothing is changed.
     */
    public final void updateDivider(View row, boolean showDivider) {
        ViewParent parent = row.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            int index = group.indexOfChild(row);
            if (index >= 0) {
                int dividerHeight = getDividerHeight();
                int nextIndex = index + 1;
                View next = group.getChildAt(nextIndex);
                boolean nextIsDivider;
                // A divider is a view whose class is exactly View, 1 to 2dp tall, and either
                // match_parent (-1) or wider than 2dp. Subclasses never qualify, so TextViews and
                // layouts are never recolored here.
                if (next != null && LeagueComparator.areEqual(next.getClass(), View.class)) {
                    int maxHeight = toDp(2);
                    ViewGroup.LayoutParams layoutParams = next.getLayoutParams();
                    int height;
                    if (layoutParams != null) {
                        height = layoutParams.height;
                    } else {
                        height = 0;
                    }
                    if (1 <= height && height <= maxHeight) {
                        ViewGroup.LayoutParams widthParams = next.getLayoutParams();
                        int width;
                        if (widthParams != null) {
                            width = widthParams.width;
                        } else {
                            width = 0;
                        }
                        nextIsDivider = width == -1 || width == -1 || width > toDp(2);
                    } else {
                        nextIsDivider = false;
                    }
                } else {
                    nextIsDivider = false;
                }
                if (showDivider) {
                    if (nextIsDivider) {
                        next.setBackgroundColor(getDividerColor());
                        next.setVisibility(0);
                        ViewGroup.LayoutParams layoutParams = next.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = dividerHeight;
                        }
                        next.setLayoutParams(layoutParams);
                        return;
                    }
                    if (row instanceof ViewGroup) {
                        ViewGroup rowGroup = (ViewGroup) row;
                        int childCount = rowGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = rowGroup.getChildAt(i);
                            if (LeagueComparator.areEqual(child.getClass(), View.class)) {
                                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                                int height;
                                if (layoutParams != null) {
                                    height = layoutParams.height;
                                } else {
                                    height = 0;
                                }
                                ViewGroup.LayoutParams widthParams = child.getLayoutParams();
                                int width;
                                if (widthParams != null) {
                                    width = widthParams.width;
                                } else {
                                    width = 0;
                                }
                                if (1 <= height && height <= toDp(2) && (width == -1 || width > toDp(2))) {
                                    child.setBackgroundColor(getDividerColor());
                                    ViewGroup.LayoutParams dividerParams = child.getLayoutParams();
                                    if (dividerParams != null) {
                                        dividerParams.height = dividerHeight;
                                    }
                                    child.setLayoutParams(dividerParams);
                                    return;
                                }
                            }
                        }
                    }
                    // The new divider is inserted directly after the row. On a later call it is
                    // therefore the next sibling, and it is restyled instead of duplicated as long
                    // as its height stays within the 2dp limit.
                    View divider = new View(activity);
                    divider.setTag("match_odds_row_divider");
                    divider.setBackgroundColor(getDividerColor());
                    divider.setLayoutParams(group instanceof LinearLayout
                            ? new LinearLayout.LayoutParams(-1, dividerHeight)
                            : new ViewGroup.LayoutParams(-1, dividerHeight));
                    group.addView(divider, nextIndex);
                    return;
                }
            }
        }
    }

    /**
     * Delegates to bindFtsRows.
     */
    public final void bindFts(ItemUpdate update) {
        bindFtsRows(update);
    }

    /**
     * Returns null when index lies outside fields or the field is not in the update, so a short
     * field array reads as missing data instead of throwing.
     */
    public final String getSafeValue(ItemUpdate update, String[] fields, int index) {
        String fieldName = (String) ArraysKt.getOrNull(fields, index);
        if (fieldName == null) {
            return null;
        }
        return getUpdateValue(update, fieldName);
    }

    /**
     * Fallback header finder. It returns the first direct FrameLayout child, other than the
     * spacer, whose height matches the header dimension or is wrap/match and which holds a
     * TextView directly or inside a LinearLayout child.
     */
    public final FrameLayout findOddsLayout(ViewGroup group) {
        int headerHeight = activity.getResources().getDimensionPixelSize(2131166172);
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FrameLayout frame = null;
            View child = group.getChildAt(i);
            if (child instanceof FrameLayout) {
                frame = (FrameLayout) child;
            }
            if (frame != null && frame.getId() != 2131297777) {
                ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
                int height;
                if (layoutParams != null) {
                    height = layoutParams.height;
                } else {
                    height = 0;
                }
                if (height == headerHeight || frame.getMinimumHeight() == headerHeight || height == -2
                        || height == -1) {
                    Iterator iterator = RangesKt.until(0, frame.getChildCount()).iterator();
                    while (iterator.hasNext()) {
                        View frameChild = frame.getChildAt(((IntIterator) iterator).nextInt());
                        if (frameChild instanceof TextView) {
                            return frame;
                        }
                        if (!(frameChild instanceof LinearLayout)) {
                            continue;
                        }
                        ViewGroup inner = (LinearLayout) frameChild;
                        Iterator innerIterator = RangesKt.until(0, inner.getChildCount()).iterator();
                        while (innerIterator.hasNext()) {
                            if (inner.getChildAt(((IntIterator) innerIterator).nextInt()) instanceof TextView) {
                                return frame;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * HAD uses the generic three-column section; its status icon sits inside the section under the
     * shared 2131296769 id.
     */
    public final void bindHad(ItemUpdate update) {
        bindMatchSection(2131297520, getStringRes(2131951953), "HAD", update, "HAD");
    }

    /**
     * Finds the header frame for the history button. For each direct child it tries, in order: the
     * child itself as a frame, its FrameLayout children, the parent of a button found inside it,
     * and a framed ancestor of a title inside it. After the loop it repeats the button and title
     * tests for the whole section, then tries findOddsLayout and finally the first child. Returns
     * null when all of these fail.
     */
    public final ViewGroup findHistoryContainer(ViewGroup section) {
        int childCount = section.getChildCount();
        int i = 0;
        while (true) {
            Object found = null;
            if (i >= childCount) {
                break;
            }
            View child = section.getChildAt(i);
            if (child instanceof FrameLayout) {
                ViewGroup frame = (ViewGroup) child;
                if (isHistoryFrame(frame)) {
                    return frame;
                }
            }
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                int nestedCount = childGroup.getChildCount();
                for (int j = 0; j < nestedCount; j++) {
                    View nested = childGroup.getChildAt(j);
                    if (nested instanceof FrameLayout) {
                        ViewGroup frame = (ViewGroup) nested;
                        if (isHistoryFrame(frame)) {
                            return frame;
                        }
                    }
                }
                View button = findViewByIdDeep(child, 2131297765);
                if (button != null) {
                    ViewParent parent = button.getParent();
                    ViewGroup buttonParent;
                    if (parent instanceof ViewGroup) {
                        buttonParent = (ViewGroup) parent;
                    } else {
                        buttonParent = null;
                    }
                    if (buttonParent instanceof FrameLayout && isHistoryFrame(buttonParent)) {
                        return buttonParent;
                    }
                }
                View title = (TextView) childGroup.findViewById(2131297043);
                if (title != null) {
                    ViewParent parent = title.getParent();
                    // The ancestor walk starts at the title's parent and continues past the
                    // section up to the root, returning the first FrameLayout that passes
                    // isHistoryFrame.
                    Sequence frames = SequencesKt.filter(
                            SequencesKt.generateSequence(parent instanceof View ? (View) parent : null,
                                    current -> getParentView((View) current)),
                            ancestor -> ancestor instanceof FrameLayout);
                    for (Iterator iterator = frames.iterator(); iterator.hasNext();) {
                        Object candidate = iterator.next();
                        if (isHistoryFrame((FrameLayout) candidate)) {
                            found = candidate;
                            break;
                        }
                    }
                    FrameLayout frame = (FrameLayout) found;
                    if (frame != null) {
                        return frame;
                    }
                }
            }
            i++;
        }
        View button = findViewByIdDeep(section, 2131297765);
        if (button != null) {
            ViewParent parent = button.getParent();
            ViewGroup buttonParent;
            if (parent instanceof ViewGroup) {
                buttonParent = (ViewGroup) parent;
            } else {
                buttonParent = null;
            }
            if (buttonParent instanceof FrameLayout && isHistoryFrame(buttonParent)) {
                return buttonParent;
            }
        }
        View title = (TextView) section.findViewById(2131297043);
        if (title != null) {
            ViewParent parent = title.getParent();
            Sequence frames = SequencesKt.filter(
                    SequencesKt.generateSequence(parent instanceof View ? (View) parent : null,
                            current -> getParentViewAlt((View) current)),
                    ancestor -> ancestor instanceof FrameLayout);
            Iterator iterator = frames.iterator();
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!isHistoryFrame((FrameLayout) found));
            FrameLayout frame = (FrameLayout) found;
            if (frame != null) {
                return frame;
            }
        }
        // The loosest test comes last: a FrameLayout child of header height with text inside, even
        // without the title or button ids.
        FrameLayout oddsLayout = findOddsLayout(section);
        if (oddsLayout != null) {
            return oddsLayout;
        }
        View firstChild = section.getChildAt(0);
        ViewGroup firstGroup;
        if (firstChild instanceof ViewGroup) {
            firstGroup = (ViewGroup) firstChild;
        } else {
            firstGroup = null;
        }
        if (firstGroup != null && isHistoryFrame(firstGroup)) {
            return firstGroup;
        }
        return null;
    }

    /**
     * Passes "HDC" as the override and uses the HDC cell ids chosen in bindHdcRows.
     */
    public final void bindHdc(ItemUpdate update) {
        bindHdcRows(2131296696, "HDC", 2131296777, update, "HDC");
    }

    public final ImageView findImageView(View view, int id) {
        return (ImageView) view.findViewById(id);
    }

    /**
     * Builds the HFT grid. The header row gets a label plus 1, X and 2, and each other row gets a
     * row label and three odds. Rows are looked up in the whole root view, not only in the
     * section.
     */
    public final void bindHft(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131297511);
        if (section == null) {
            return;
        }
        int[] rowIds = MatchOddsUiBinder.hftRowIds;
        int rowIndex = 0;
        for (int rowId : rowIds) {
            int nextRowIndex = rowIndex + 1;
            View row = rootView.findViewById(rowId);
            if (row != null) {
                int[] cellIds = MatchOddsUiBinder.hftCellIds;
                ArrayList cells = new ArrayList<>(cellIds.length);
                for (int cellId : cellIds) {
                    cells.add(findTextView(row, cellId));
                }
                if (rowIndex == 0) {
                    Iterator iterator = CollectionsKt.listOf(new String[]{getStringRes(2131951868), "1", "X", "2"})
                            .iterator();
                    int column = 0;
                    while (iterator.hasNext()) {
                        Object label = iterator.next();
                        int nextColumn = column + 1;
                        if (column < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        TextView cell = (TextView) cells.get(column);
                        if (cell != null) {
                            cell.setText((String) label);
                        }
                        column = nextColumn;
                    }
                } else {
                    TextView first = (TextView) cells.get(0);
                    if (first != null) {
                        first.setText((CharSequence) CollectionsKt.listOf(new String[]{"1", "X", "2"}).get(rowIndex - 1));
                    }
                    // IntRange(1, 3) includes both ends, giving columns 1, 2 and 3.
                    Iterator iterator = new IntRange(1, 3).iterator();
                    while (iterator.hasNext()) {
                        int column = ((IntIterator) iterator).nextInt();
                        TextView cell = (TextView) cells.get(column);
                        String[] fields = FieldNames.HFT;
                        // Row r (1 to 3) and column c (1 to 3) read field (r-1)*3+c-1, so row 2,
                        // column 3 reads field 5.
                        setOddsText(cell, getSafeValue(update, fields, (rowIndex - 1) * 3 + column - 1), "");
                    }
                }
            }
            rowIndex = nextRowIndex;
        }
        // HFT is in skipIds and has no marketLabels entry, so no striping is applied and
        // refreshSection changes nothing here.
        markVisible(section);
        refreshSection(2131297511);
    }

    /**
     * Looks up the section by id and returns its header frame; null when either the section or its
     * header frame is missing.
     */
    public final ViewGroup findHistoryContainerById(int sectionId) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        if (section == null) {
            return null;
        }
        return findHistoryContainer(section);
    }

    /**
     * Rebuilds the HHAD list from scratch on each update: it clears the container, then inflates
     * one row per comma-separated handicap and fills five columns. Status comes from fields 4 to
     * 6, and the lists come from fields 7 to 10.
     */
    public final void bindHhad(ItemUpdate update) {
        View section = (ViewGroup) rootView.findViewById(2131296701);
        if (section != null) {
            ViewGroup rows = (LinearLayout) section.findViewById(2131296851);
            if (rows != null) {
                String[] fields = FieldNames.HHAD;
                // The status icon is looked up in the whole root view, not only in the section.
                ImageView statusImage = findImageView(rootView, 2131296778);
                bindImageRowWithDefaults(this, statusImage, "HHA", getSafeValue(update, fields, 4),
                        getSafeValue(update, fields, 5), parseIntOrZero(update, fields, 6), null, 32, null);
                List handicaps = splitCsv(getSafeValue(update, fields, 7));
                List homeOdds = splitCsv(getSafeValue(update, fields, 8));
                List drawOdds = splitCsv(getSafeValue(update, fields, 9));
                List awayOdds = splitCsv(getSafeValue(update, fields, 10));
                // Clearing first means stale rows never survive. Rows are striped here by their
                // own index rather than by prepareSection.
                rows.removeAllViews();
                Iterator iterator = handicaps.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String handicap = (String) item;
                    View row = activity.getLayoutInflater().inflate(2131492938, rows, false);
                    // formatSign flips a leading sign or prefixes "-": "-1" gives "+1", "0.5"
                    // gives "-0.5", and "0" stays "0".
                    String opposite = formatSign(handicap);
                    // An odds list shorter than the handicap list leaves that cell empty, which
                    // setOddsText then shows as the placeholder.
                    Iterator values = CollectionsKt.listOf(new String[]{handicap,
                            index >= 0 && index < homeOdds.size() ? (String) homeOdds.get(index) : "",
                            index >= 0 && index < drawOdds.size() ? (String) drawOdds.get(index) : "",
                            index >= 0 && index < awayOdds.size() ? (String) awayOdds.get(index) : "",
                            opposite}).iterator();
                    int column = 0;
                    while (values.hasNext()) {
                        Object value = values.next();
                        int nextColumn = column + 1;
                        if (column < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        setOddsText(findTextView(row, hhadCellIds[column]), (String) value, "");
                        column = nextColumn;
                    }
                    applyStripe(row, index);
                    rows.addView(row);
                    index = nextIndex;
                }
                // A market with no handicaps is not marked visible, but an earlier visible state
                // is not cleared either.
                if (!handicaps.isEmpty()) {
                    markVisible(section);
                }
                refreshSection(2131296701);
                return;
            }
        }
    }

    public final TextView findTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    /**
     * The HIL grid calls bindMatchGrid directly with the override "HIL"; its fields and layout
     * match bindFhil.
     */
    public final void bindHil(ItemUpdate update) {
        int[] rowIds = MatchOddsUiBinder.hilIds;
        String[] fields = FieldNames.HIL;
        bindMatchGrid(2131296702, rowIds, fields, getStringRes(2131951860), "HILO", update, 0, 31, -1, "HIL");
    }

    /**
     * Depth-first: the view itself is checked before its children, in child order, so the first
     * match in that order wins. A leaf view that does not match gives null.
     */
    public final View findViewByIdDeep(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            View found = findViewByIdDeep(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public final void bindHlh(ItemUpdate update) {
        bindSimpleRows(2131296703, 2131296860, 2131296779, "HLH", update);
    }

    /**
     * Writes trimmed odds and flashes changes. Null, empty or "--" shows fallback, or the
     * placeholder when fallback is blank, without touching the tag. A value that differs from the
     * view's tag is stored as the tag and shown green, then red one second later; "----" is shown
     * red at once.
     */
    public final void setOddsText(TextView view, String odds, String fallback) {
        if (view == null) {
            return;
        }
        if (odds == null) {
            view.setText(StringsKt.isBlank(fallback) ? emptyPlaceholder : fallback);
            return;
        }
        CharSequence value = StringsKt.trim(odds).toString();
        if (value.length() == 0 || LeagueComparator.areEqual(value, "--")) {
            view.setText(StringsKt.isBlank(fallback) ? emptyPlaceholder : fallback);
            return;
        }
        // The tag holds the last shown value, so rebinding the same odds neither flashes nor
        // resets the color. A bind while the tag is still unset always counts as a change.
        if (!LeagueComparator.areEqual(view.getTag(), value)) {
            view.setTag(value);
            if (!LeagueComparator.areEqual(value, emptyPlaceholder) && !LeagueComparator.areEqual(value, "----")) {
                // flash green for a second on a new value
                view.setTextColor(-16711936);
                rootView.postDelayed(() -> setRed(view), 1000L);
            } else {
                view.setTextColor(-65536);
            }
        }
        view.setText(value);
    }

    /**
     * Updates the in-play strip. Each FieldNames.INPLAY field holds "number@label" and is split on
     * "@" into the number view and the label view at the same position. A field that is missing or
     * has no "@" leaves its views untouched.
     */
    public final void bindInplay(ItemUpdate update) {
        String[] fieldNames = FieldNames.INPLAY;
        int index = 0;
        for (String fieldName : fieldNames) {
            int nextIndex = index + 1;
            String value = getUpdateValue(update, fieldName);
            if (value != null) {
                List parts = StringsKt.split(value, new String[]{"@"}, false, 0);
                if (parts.size() >= 2) {
                    // The field position selects the pair of views, so FieldNames.INPLAY must list
                    // its fields in the same order as oddsViewIds and oddsTextIds.
                    TextView numView = findTextView(rootView, oddsViewIds[index]);
                    TextView labelView = findTextView(rootView, oddsTextIds[index]);
                    Object tag = null;
                    // Position 0 turns commas into brackets in every part: "1,0@abc" shows "1(0)"
                    // and "abc".
                    if (index == 0) {
                        ArrayList formatted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                        Iterator iterator = parts.iterator();
                        while (iterator.hasNext()) {
                            String part = StringsKt.replace((String) iterator.next(), ",", "(", false);
                            if (StringsKt.contains(part, "(", false)) {
                                part = part + ")";
                            }
                            formatted.add(part);
                        }
                        parts = formatted;
                    }
                    if (numView != null) {
                        tag = numView.getTag();
                    }
                    // The raw field, not the formatted text, is kept in the tag, so a repeat of
                    // the same raw value does not flash.
                    if (!LeagueComparator.areEqual(tag, value)) {
                        if (numView != null) {
                            numView.setTag(value);
                        }
                        if (numView != null) {
                            numView.setTextColor(-16711936);
                        }
                        if (labelView != null) {
                            labelView.setTextColor(-16711936);
                        }
                        int position = index;
                        // The position is copied into a final local so that the posted restore
                        // uses this iteration's colors.
                        rootView.postDelayed(() -> flashColor(position, numView, labelView), 1000L);
                    }
                    if (numView != null) {
                        numView.setText((CharSequence) parts.get(0));
                    }
                    if (labelView != null) {
                        labelView.setText((CharSequence) parts.get(1));
                    }
                }
            }
            index = nextIndex;
        }
    }

    /**
     * Null, blank, "no", "-" or "--" (see FootballUtils.nonBlankOrNull) becomes the placeholder, so
     * callers always get a displayable string and never null.
     */
    public final String normalizeOdds(String raw) {
        String value = FootballUtils.nonBlankOrNull(raw);
        if (value != null && !StringsKt.isBlank(value) && !LeagueComparator.areEqual(value, "--")) {
            return value;
        }
        return emptyPlaceholder;
    }

    public final void bindLgs(ItemUpdate update) {
        bindSimpleOddsRow(2131296797, 2131296864, 2131296780, "LGS", 2131296863, 2131951877, 2131951879, 2131951878,
                update);
    }

    /**
     * Header color. Sections, rows and cells are recognized as headers by comparing their
     * ColorDrawable backgrounds with this value, so those checks only match plain color
     * backgrounds.
     */
    public final int getBgColor() {
        return getColor(2131100491);
    }

    /**
     * Redraws every remembered icon with its stored status and fresh match fields from
     * dataSupplier. remember is false, so the maps are not rewritten, and lastStatus is 0, so the
     * lastStatus branch of setImageForStatus never applies here.
     */
    public final void refreshStatusImages() {
        for (Map.Entry entry : (Set<Map.Entry>) imageViewsByKey.entrySet()) {
            String key = (String) entry.getKey();
            setImageForStatus(key, (ImageView) entry.getValue(), (String) imageValuesByKey.get(key), false, 0);
        }
    }

    /**
     * Color given to every divider that is recognized or created.
     */
    public final int getDividerColor() {
        return getColor(2131100492);
    }

    /**
     * NGS uses the shared goal-scorer row binder with its own ids and string resources.
     */
    public final void bindNgs(ItemUpdate update) {
        bindSimpleOddsRow(2131296798, 2131296893, 2131296782, "NGS", 2131296892, 2131951884, 2131951886, 2131951885,
                update);
    }

    // positions in the visible section list where the display group changes
    public final Set getGroupBoundaries() {
        // Example: visible sections with groups 0, 0, 1 and 2 give {2, 3}. Index 0 never appears,
        // and a visible id with no group entry is skipped without resetting previousGroup.
        Iterable visible = getVisibleSections();
        Iterable sections = getSections();
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sections, 10)), 16);
        Map groupById = new LinkedHashMap<>(capacity);
        for (Triple section : (Iterable<Triple>) sections) {
            int id = ((Number) section.component1()).intValue();
            int group = ((Number) section.component3()).intValue();
            Pair pair = TuplesKt.to(id, group);
            groupById.put(pair.getFirst(), pair.getSecond());
        }
        LinkedHashSet boundaries = new LinkedHashSet<>();
        Integer previousGroup = null;
        int index = 0;
        for (Object item : visible) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Integer group = (Integer) groupById.get(((Number) ((Pair) item).component1()).intValue());
            if (group != null) {
                int groupValue = group;
                if (previousGroup != null && groupValue != previousGroup.intValue()) {
                    boundaries.add(index);
                }
                previousGroup = group;
            }
            index = nextIndex;
        }
        return boundaries;
    }

    /**
     * NTS section: status from fields 5 to 7, a header row of three titles, a first row with
     * fields 2 to 4, and a second row with field 0, a fixed middle label and field 1.
     */
    public final void bindNts(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131296704);
        if (section == null) {
            return;
        }
        String[] fields = FieldNames.NTS;
        ImageView statusImage = findImageView(section, 2131296781);
        bindImageRowWithDefaults(this, statusImage, "NTS", getSafeValue(update, fields, 5), getSafeValue(update, fields, 7),
                parseIntOrZero(update, fields, 6), null, 32, null);
        View headerRow = section.findViewById(2131297053);
        View firstRow = section.findViewById(2131297054);
        View secondRow = section.findViewById(2131297055);
        if (headerRow != null) {
            TextView header = findTextView(headerRow, 2131297037);
            if (header != null) {
                header.setText(getStringRes(2131951874));
            }
        }
        if (headerRow != null) {
            TextView header = findTextView(headerRow, 2131297038);
            if (header != null) {
                header.setText(getStringRes(2131951890));
            }
        }
        if (headerRow != null) {
            TextView header = findTextView(headerRow, 2131297039);
            if (header != null) {
                header.setText(getStringRes(2131951941));
            }
        }
        setOddsText(firstRow != null ? findTextView(firstRow, 2131297037) : null, getSafeValue(update, fields, 2), "");
        setOddsText(firstRow != null ? findTextView(firstRow, 2131297038) : null, getSafeValue(update, fields, 3), "");
        setOddsText(firstRow != null ? findTextView(firstRow, 2131297039) : null, getSafeValue(update, fields, 4), "");
        setOddsText(secondRow != null ? findTextView(secondRow, 2131297037) : null, getSafeValue(update, fields, 0), "");
        // The middle cell of the second row is a fixed label styled like a header.
        // isSectionPlaceholder matches this row's id, so collectRows skips the row when striping.
        if (secondRow != null) {
            TextView middle = findTextView(secondRow, 2131297038);
            if (middle != null) {
                middle.setText(activity.getString(2131951855));
                middle.setTextColor(getHighlightColor());
                middle.setTextSize(1, 18.0F);
                middle.setTypeface(Typeface.create(middle.getTypeface(), 0));
            }
        }
        setOddsText(secondRow != null ? findTextView(secondRow, 2131297039) : null, getSafeValue(update, fields, 1), "");
        prepareSection(section);
        markVisible(section);
        refreshSection(2131296704);
    }

    /**
     * Used for the bracketed line text in addRowsFromList.
     */
    public final int getSubtextColor() {
        return getColor(2131099788);
    }

    /**
     * Fills the odd and even titles and values in the view 2131296832, then marks and refreshes
     * the section id 2131297510, which is the one registered as ODD_EVEN in marketLabels.
     */
    public final void bindOoe(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131296832);
        if (section == null) {
            return;
        }
        TextView oddTitle = findTextView(section, 2131297044);
        if (oddTitle != null) {
            oddTitle.setText(getStringRes(2131951892));
        }
        TextView evenTitle = findTextView(section, 2131297046);
        if (evenTitle != null) {
            evenTitle.setText(getStringRes(2131951839));
        }
        TextView oddValue = findTextView(section, 2131297045);
        String[] fields = FieldNames.OOE;
        setOddsText(oddValue, getSafeValue(update, fields, 0), "");
        TextView evenValue = findTextView(section, 2131297047);
        setOddsText(evenValue, getSafeValue(update, fields, 1), "");
        markVisible(rootView.findViewById(2131297510));
        refreshSection(2131297510);
    }

    /**
     * The first call runs buildSections through the lazy; later calls return the cached list.
     */
    public final List getSections() {
        return (List) sectionsLazy.getValue();
    }

    /**
     * SGA rows. Field 3 is the row count, and a zero, negative or unparsable count hides the whole
     * section and drops its id from visibleViewIds. Otherwise up to twenty rows are shown and
     * filled, and the rest are hidden.
     */
    public final void bindSga(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131296799);
        if (section != null) {
            String[] fields = FieldNames.SGA;
            String countValue = getSafeValue(update, fields, 3);
            Integer parsed;
            int count;
            if (countValue != null && (parsed = StringsKt.toIntOrNull(countValue)) != null) {
                count = parsed;
            } else {
                count = 0;
            }
            if (count <= 0) {
                hideView(section);
                return;
            }
            markVisible(section);
            refreshSection(2131296799);
            int i = 0;
            while (i < 20) {
                try {
                    if (i >= count) {
                        // Rows at or past count are looked up in the root view and hidden without
                        // inflating a ViewStub, while shown rows go through findSectionView, which
                        // may inflate one.
                        View row = rootView.findViewById(sgaRowIds[i]);
                        if (row != null) {
                            row.setVisibility(8);
                        }
                    } else {
                        View row = findSectionView(section, sgaRowIds[i]);
                        if (row != null) {
                            row.setVisibility(0);
                            TextView giveView = findTextView(row, 2131296951);
                            if (giveView != null) {
                                // Row i reads fields 3i+4, 3i+5 and 3i+6, so row 2 reads fields
                                // 10, 11 and 12.
                                giveView.setText(getSafeValue(update, fields, i * 3 + 4));
                            }
                            TextView oddsTitleView = findTextView(row, 2131296930);
                            if (oddsTitleView != null) {
                                oddsTitleView.setText(getSafeValue(update, fields, i * 3 + 5));
                            }
                            TextView oddsView = findTextView(row, 2131296952);
                            // The length test reads the text shown before this update, so a long
                            // value shrinks the font from the next update on; this method never
                            // restores the larger size.
                            if (oddsView != null && oddsView.getText().length() > 5) {
                                oddsView.setTextSize(0, rootView.getContext().getResources().getDimension(2131165356));
                            }
                            setOddsText(oddsView, getSafeValue(update, fields, i * 3 + 6), "");
                        }
                    }
                    i++;
                } catch (Exception e) {
                    // An exception on one row stops the whole loop and leaves the later rows as
                    // they were.
                    Log.e("MatchOddsUiBinder", "SGA bind failed", e);
                    return;
                }
            }
            return;
        }
    }

    public final Map getMarketLabelMap() {
        return marketLabels;
    }

    /**
     * Fills one SPC row per update. The item position chooses the row, four required fields are
     * read, and a ListView gets one entry per comma-separated selection. Any missing piece returns
     * early with the row untouched.
     */
    public final void bindSpc(ItemUpdate update) {
        // The match fields are read again on every SPC update, so a changed count takes effect
        // with the next item.
        int itemPos = update.getItemPos();
        String[] matchFields = (String[]) dataSupplier.invoke();
        String countValue;
        Integer parsed;
        int itemCount;
        if (matchFields != null && (countValue = (String) ArraysKt.getOrNull(matchFields, 11)) != null
                && (parsed = StringsKt.toIntOrNull(countValue)) != null) {
            itemCount = parsed;
        } else {
            itemCount = 0;
        }
        // Position 0 is rejected, and so is any position above a positive count from the match
        // fields. With no count, every position up to 24 is accepted.
        if (itemPos == 0 || (itemCount > 0 && itemPos > itemCount)) {
            return;
        }
        int[] rowIds = spcRowIds;
        int length = rowIds.length;
        // Positions are 1-based here, so position 3 fills spcRowIds[2].
        if (--itemPos < 0 || itemPos >= length) {
            return;
        }
        String itemTitle = getUpdateValue(update, "CitemChi");
        if (itemTitle == null) {
            return;
        }
        String selectionNumbers = getUpdateValue(update, "IselNo");
        if (selectionNumbers == null) {
            return;
        }
        String selectionNames = getUpdateValue(update, "CselChi");
        if (selectionNames == null) {
            return;
        }
        String selectionOdds = getUpdateValue(update, "Codds");
        if (selectionOdds == null) {
            return;
        }
        String itemNo = getUpdateValue(update, "IitemNo");
        if (itemNo == null) {
            itemNo = "";
        }
        ViewGroup section = (ViewGroup) rootView.findViewById(2131296800);
        if (section == null) {
            return;
        }
        View row = findSectionView(section, rowIds[itemPos]);
        // The row may be a ViewStub, which findSectionView inflates on first use.
        if (row == null) {
            return;
        }
        markVisible(section);
        refreshSection(2131296800);
        row.setVisibility(0);
        TextView titleView = findTextView(row, 2131296987);
        if (titleView == null) {
            return;
        }
        ListView listView = (ListView) row.findViewById(2131296989);
        if (listView == null) {
            return;
        }
        titleView.setVisibility(0);
        titleView.setText(new StringBuilder(itemNo).append(". ").append(itemTitle).toString());
        // A selection list needs commas in all three fields. An item with a single selection
        // therefore hides its list and shows only the title.
        if (StringsKt.contains(selectionNumbers, ",", false)
                && StringsKt.contains(selectionNames, ",", false)
                && StringsKt.contains(selectionOdds, ",", false)) {
            List numberList = StringsKt.split(selectionNumbers, new String[]{","}, false, 0);
            List nameList = StringsKt.split(selectionNames, new String[]{","}, false, 0);
            List oddsList = StringsKt.split(selectionOdds, new String[]{","}, false, 0);
            ArrayList items = new ArrayList<>(numberList.size());
            int size = numberList.size();
            // Lists of unequal length are cut to the shortest one.
            for (int i = 0; i < size && i < nameList.size() && i < oddsList.size(); i++) {
                ListChoiceItem item = new ListChoiceItem();
                // These TextViews are never attached to a layout; they only carry text into the
                // adapter.
                TextView numberView = new TextView(activity);
                numberView.setText((CharSequence) numberList.get(i));
                item.tvNum = numberView;
                TextView nameView = new TextView(activity);
                nameView.setText((CharSequence) nameList.get(i));
                item.tvPerson = nameView;
                TextView oddsView = new TextView(activity);
                oddsView.setText((CharSequence) oddsList.get(i));
                item.tvOdds = oddsView;
                // Compared against the adapter still set on the list, before it is replaced below.
                // On the first bind the list is empty, so nothing is marked as changed.
                item.oddsChanged = validateCell(listView, i, (String) oddsList.get(i));
                items.add(item);
            }
            listView.setAdapter(new ListChoiceAdapter(LayoutInflater.from(activity), items, 2131492951));
            // Called after the new adapter is set, so the helper works on the new items.
            FootballUtils.setListViewHeightMeasured(listView, 0);
            listView.setVisibility(0);
            return;
        }
        listView.setVisibility(8);
    }

    /**
     * Accent color for header texts, line labels and the cells recolored by applyHdcLayout.
     */
    public final int getHighlightColor() {
        return getColor(2131100502);
    }

    /**
     * TQL: home and away titles, and values from fields 0 and 1, in one row; status from fields 2
     * and 3. The row and the icon are looked up in the root view.
     */
    public final void bindTql(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131297518);
        if (section != null) {
            View row = rootView.findViewById(2131297028);
            if (row != null) {
                String[] fields = FieldNames.TQL;
                TextView homeTitle = findTextView(row, 2131297044);
                if (homeTitle != null) {
                    homeTitle.setText(getStringRes(2131951874));
                }
                TextView awayTitle = findTextView(row, 2131297046);
                if (awayTitle != null) {
                    awayTitle.setText(getStringRes(2131951941));
                }
                TextView homeValue = findTextView(row, 2131297045);
                setOddsText(homeValue, getSafeValue(update, fields, 0), "");
                setOddsText(findTextView(row, 2131297047), getSafeValue(update, fields, 1), "");
                bindImageRowWithDefaults(this, findImageView(rootView, 2131297027), "TQL", getSafeValue(update, fields, 2),
                        getSafeValue(update, fields, 3), 0, null, 32, null);
                markVisible(section);
                refreshSection(2131297518);
                return;
            }
        }
    }

    /**
     * Sections whose view exists and is VISIBLE (0), in buildSections order, reduced to (id,
     * title) pairs; getGroupBoundaries indexes into this list.
     */
    public final List getVisibleSections() {
        Iterable sections = getSections();
        ArrayList visible = new ArrayList<>();
        for (Object item : sections) {
            int id = ((Number) ((Triple) item).component1()).intValue();
            View view = rootView.findViewById(id);
            if (view != null && view.getVisibility() == 0) {
                visible.add(item);
            }
        }
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visible, 10));
        for (Triple section : (ArrayList<Triple>) visible) {
            int id = ((Number) section.component1()).intValue();
            String title = (String) section.component2();
            pairs.add(TuplesKt.to(id, title));
        }
        return pairs;
    }

    /**
     * Four TTG rows. Row g labels goals g and g+4, except that row 3's right label is a fixed
     * string, and reads fields g and g+4. Status comes from fields 8 and 9 after all rows are
     * filled.
     */
    public final void bindTtg(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131296705);
        if (section == null) {
            return;
        }
        int[] rowIds = MatchOddsUiBinder.ttgIds;
        int goals = 0;
        for (int rowId : rowIds) {
            int nextGoals = goals + 1;
            View row = rootView.findViewById(rowId);
            if (row != null) {
                TextView leftTitle = findTextView(row, 2131297044);
                if (leftTitle != null) {
                    leftTitle.setText(activity.getString(2131951861, Integer.valueOf(goals)));
                }
                TextView rightTitle = findTextView(row, 2131297046);
                if (rightTitle != null) {
                    String title;
                    if (goals == 3) {
                        title = getStringRes(2131951859);
                    } else {
                        title = activity.getString(2131951861, Integer.valueOf(goals + 4));
                    }
                    rightTitle.setText(title);
                }
                TextView leftValue = findTextView(row, 2131297045);
                String[] fields = FieldNames.TTG;
                setOddsText(leftValue, getSafeValue(update, fields, goals), "");
                TextView rightValue = findTextView(row, 2131297047);
                // goals briefly holds the right-hand field index; nextGoals restores the row
                // counter below, so row 2 reads fields 2 and 6.
                goals += 4;
                setOddsText(rightValue, getSafeValue(update, fields, goals), "");
            }
            goals = nextGoals;
        }
        String[] fields = FieldNames.TTG;
        ImageView statusImage = findImageView(rootView, 2131296783);
        bindImageRowWithDefaults(this, statusImage, "TTG", getSafeValue(update, fields, 8), getSafeValue(update, fields, 9),
                0, null, 32, null);
        markVisible(section);
        refreshSection(2131296705);
    }

    /**
     * Opaque white as an ARGB int. applyStripe uses it for even rows, and collectRows accepts -1
     * backgrounds as plain rows.
     */
    public final int getWhite() {
        return -1;
    }

    /**
     * Even indexes get white and odd indexes the stripe color, so rows 0, 1 and 2 are white,
     * striped and white. A null row is ignored.
     */
    public final void applyStripe(View row, int index) {
        if (row == null) {
            return;
        }
        row.setBackgroundColor(index % 2 == 0 ? getWhite() : getStripeColor());
    }

    public final int getStripeColor() {
        return getColor(2131100509);
    }

    /**
     * Sizes the button as a square from a dimension and pins it to the end of its container. A
     * FrameLayout gets fresh params with zero margins except the end margin. A LinearLayout also
     * gets the button moved to the last position. Any other container keeps its params with only
     * the end margin and size changed, and is left alone when its params carry no margins.
     */
    public final void applyButtonLayout(ViewGroup group, View button) {
        int marginEnd = activity.getResources().getDimensionPixelSize(2131166157);
        int size = activity.getResources().getDimensionPixelSize(2131166152);
        if (group instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = 8388629;
            params.setMarginEnd(marginEnd);
            params.setMarginStart(0);
            params.topMargin = 0;
            params.bottomMargin = 0;
            button.setLayoutParams(params);
            return;
        }
        if (group instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = 8388629;
            params.setMarginEnd(marginEnd);
            button.setLayoutParams(params);
            if (group.indexOfChild(button) != ((LinearLayout) group).getChildCount() - 1) {
                group.removeView(button);
                group.addView(button);
                return;
            }
        } else {
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            if (params != null) {
                params.setMarginEnd(marginEnd);
                params.width = size;
                params.height = size;
                button.setLayoutParams(params);
            }
        }
    }

    /**
     * At least one pixel, so a dimension that rounds to 0 still leaves a visible divider.
     */
    public final int getDividerHeight() {
        return RangesKt.coerceAtLeast(activity.getResources().getDimensionPixelSize(2131166150), 1);
    }

    /**
     * Hides every player row and the no-goal row, then shows one row per bean. The last bean, when
     * its selection is "0" or "00", fills the no-goal row; any other bean i fills player row i.
     * Rows without a bean stay hidden.
     */
    public final void bindNgsOddsRows(View section, List rows, String noGoalLabel) {
        int[] rowIds = ngsPlayerIds;
        for (int rowId : rowIds) {
            View row = section.findViewById(rowId);
            if (row != null) {
                row.setVisibility(8);
            }
        }
        // Hidden before the loop, so a list without a trailing no-goal bean leaves this row
        // hidden.
        View noGoalRow = section.findViewById(2131296917);
        if (noGoalRow != null) {
            noGoalRow.setVisibility(8);
        }
        if (!rows.isEmpty()) {
            int lastIndex = CollectionsKt.getLastIndex(rows);
            int size = rows.size();
            // At most 30 beans are read, and bean 29 can only land in the no-goal row, since there
            // are 29 player rows.
            for (int i = 0; i < size && i <= 29; i++) {
                NgsOddsBean bean = (NgsOddsBean) rows.get(i);
                String odds = "";
                // The no-goal test is made only on the last bean, so a selection "0" anywhere else
                // goes to a player row.
                if (i == lastIndex && (LeagueComparator.areEqual(bean.getISelectionNo1(), "0")
                        || LeagueComparator.areEqual(bean.getISelectionNo1(), "00"))) {
                    View row = section.findViewById(2131296917);
                    if (row != null) {
                        row.setVisibility(0);
                        TextView numberView = findTextView(row, 2131296816);
                        if (numberView != null) {
                            numberView.setText("00");
                        }
                        TextView nameView = findTextView(row, 2131296817);
                        if (nameView != null) {
                            nameView.setText(noGoalLabel);
                            nameView.setTextColor(-16777216);
                            nameView.setTextSize(0, rootView.getContext().getResources().getDimension(2131165356));
                            nameView.setTypeface(null, 1);
                        }
                        TextView oddsView = findTextView(row, 2131296820);
                        if (oddsView != null) {
                            String cOdds1 = bean.getCOdds1();
                            if (cOdds1 != null) {
                                odds = cOdds1;
                            }
                            oddsView.setText(odds);
                            oddsView.setTextColor(activity.getResources().getColor(2131099793));
                            oddsView.setTextSize(0, rootView.getContext().getResources().getDimension(2131165361));
                            oddsView.setTypeface(null, 1);
                        }
                    }
                } else {
                    int[] playerRowIds = ngsPlayerIds;
                    if (i < playerRowIds.length) {
                        View row = section.findViewById(playerRowIds[i]);
                        if (row != null) {
                            row.setVisibility(0);
                            TextView homeNumber = findTextView(row, 2131296816);
                            if (homeNumber != null) {
                                String selectionNo1 = bean.getISelectionNo1();
                                if (selectionNo1 == null) {
                                    selectionNo1 = "";
                                }
                                homeNumber.setText(selectionNo1);
                            }
                            TextView homeName = findTextView(row, 2131296817);
                            if (homeName != null) {
                                String playerName1 = bean.getCPlayerName1();
                                if (playerName1 == null) {
                                    playerName1 = "";
                                }
                                homeName.setText(playerName1);
                            }
                            TextView homeOdds = findTextView(row, 2131296818);
                            String odds1 = bean.getCOdds1();
                            if (odds1 == null) {
                                odds1 = "";
                            }
                            setOddsText(homeOdds, odds1, "");
                            TextView awayNumber = findTextView(row, 2131296819);
                            if (awayNumber != null) {
                                String selectionNo2 = bean.getISelectionNo2();
                                if (selectionNo2 == null) {
                                    selectionNo2 = "";
                                }
                                awayNumber.setText(selectionNo2);
                            }
                            TextView awayName = findTextView(row, 2131296820);
                            if (awayName != null) {
                                String playerName2 = bean.getCPlayerName2();
                                if (playerName2 == null) {
                                    playerName2 = "";
                                }
                                awayName.setText(playerName2);
                            }
                            TextView awayOdds = findTextView(row, 2131296821);
                            String odds2 = bean.getCOdds2();
                            if (odds2 == null) {
                                odds2 = "";
                            }
                            setOddsText(awayOdds, odds2, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Normalizes both halves with normalizeNumber, optionally flips each sign, and lets
     * setPairCells choose between one value and a "first/second" pair. Example: with negate,
     * "-0.5" and "+0" become "+0.5" and "0".
     */
    public final void setPairText(TextView view, String first, String second, boolean negate) {
        if (view == null) {
            return;
        }
        String firstValue = normalizeNumber(first);
        String firstShown = negate ? negateSign(firstValue) : firstValue;
        String secondValue = normalizeNumber(second);
        setPairCells(view, firstShown, negate ? negateSign(secondValue) : secondValue);
    }

    /**
     * Whole-tree layout pass. Margins, then vertical and horizontal dividers, are normalized over
     * the entire root. Then, per section, it handles the header frame, icons, header colors and
     * row striping, and finally adds a history button for each marketLabels section. Each section
     * step and each button has its own try, so a failure in one is only logged.
     */
    public final void prepareHistoryChrome() {
        try {
            stripMargins(rootView);
            stretchDividers(rootView);
            stretchInner(rootView);
            Iterator iterator = getSections().iterator();
            while (iterator.hasNext()) {
                int sectionId = ((Number) ((Triple) iterator.next()).component1()).intValue();
                ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
                if (section == null) {
                    continue;
                }
                try {
                    ViewGroup container = findHistoryContainer(section);
                    if (container != null) {
                        prepareFrame(container);
                    }
                    adjustIcons(section);
                    applySectionColors(section);
                    prepareSection(section);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    Log.e("MatchOddsUiBinder", "prepare section " + sectionId + " failed", e);
                }
            }
        } catch (Throwable e) {
            Log.e("MatchOddsUiBinder", "prepareHistoryChrome chrome failed", e);
        }
        // Runs even when the chrome pass above failed, because this loop sits outside the outer
        // try.
        for (Map.Entry entry : (Set<Map.Entry>) getMarketLabelMap().entrySet()) {
            int sectionId = ((Number) entry.getKey()).intValue();
            String marketCode = (String) entry.getValue();
            try {
                ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
                if (section == null) {
                    continue;
                }
                ensureHistoryButton(section, marketCode);
            } catch (Throwable e) {
                Log.e("MatchOddsUiBinder", "ensureHistoryButton " + marketCode + " failed", e);
            }
        }
    }

    // thin plain views are vertical dividers: recolor and resize their width
    public final void stretchDividers(View view) {
        // At density 3 the width limit is 6 pixels, so a plain View 1 or 6 pixels wide is restyled
        // and a 7-pixel one is not. The whole subtree is visited.
        boolean isPlainView = LeagueComparator.areEqual(view.getClass(), View.class);
        int i = 0;
        if (isPlainView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int maxWidth = RangesKt.coerceAtLeast(toDp(2), 2);
            if (layoutParams != null) {
                int width = layoutParams.width;
                if (1 <= width && width <= maxWidth) {
                    view.setBackgroundColor(getDividerColor());
                    layoutParams.width = getDividerHeight();
                    view.setLayoutParams(layoutParams);
                    view.setVisibility(0);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (; i < childCount; i++) {
                View child = group.getChildAt(i);
                stretchDividers(child);
            }
        }
    }

    // selection numbers 100..129 are home players, 200..229 away players, "0" is no goal
    public final List buildOddsBeans(String selections, String names, String odds) {
        // Builds rows of home and away player pairs. Numbers 100 to 129 and 200 to 229 go into two
        // maps, and row i pairs home first+i with away first+i, with gaps becoming empty strings.
        // Blank selections, numbers outside both ranges and entries beyond the shortest list are
        // dropped, and a duplicate number keeps its last entry.
        if (selections != null && !StringsKt.isBlank(selections) && names != null && odds != null) {
            List selectionList = StringsKt.split(selections, new String[]{","}, false, 0);
            List nameList = StringsKt.split(names, new String[]{","}, false, 0);
            List oddsList = StringsKt.split(odds, new String[]{","}, false, 0);
            if (selectionList.isEmpty()) {
                return CollectionsKt.emptyList();
            }
            SortedMap home = new TreeMap();
            SortedMap away = new TreeMap();
            int size = selectionList.size();
            String noGoalSelection = "";
            String noGoalName = "";
            String noGoalOdds = "";
            for (int i = 0; i < size && i < nameList.size() && i < oddsList.size(); i++) {
                String selection = (String) selectionList.get(i);
                if (selection.length() != 0) {
                    String name = (String) nameList.get(i);
                    String price = (String) oddsList.get(i);
                    if (LeagueComparator.areEqual(selection, "0")) {
                        noGoalSelection = selection;
                        noGoalName = name;
                        noGoalOdds = price;
                    } else {
                        Integer number = StringsKt.toIntOrNull(selection);
                        if (number != null) {
                            int value = number;
                            // Both sides use TreeMaps, so rows come out in ascending number order
                            // whatever the input order.
                            if (100 <= value && value < 130) {
                                home.put(number, new String[]{selection, name, price});
                            } else if (200 <= value && value < 230) {
                                away.put(number, new String[]{selection, name, price});
                            }
                        }
                    }
                }
            }
            Set homeKeys = home.keySet();
            Integer homeFirst = (Integer) CollectionsKt.minOrNull((Iterable<Integer>) homeKeys);
            Set homeKeysForLast = home.keySet();
            Integer homeLast = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) homeKeysForLast);
            Set awayKeys = away.keySet();
            Integer awayFirst = (Integer) CollectionsKt.minOrNull((Iterable<Integer>) awayKeys);
            Set awayKeysForLast = away.keySet();
            Integer awayLast = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) awayKeysForLast);
            // The row count is the wider span. Home 101, 102 and 104 with away 201 and 202 give
            // max(4, 2) = 4 rows, where row 2 is empty on both sides and row 3 holds only 104.
            int max = Math.max(homeFirst != null && homeLast != null ? homeLast.intValue() - homeFirst.intValue() + 1 : 0,
                    awayFirst != null && awayLast != null ? awayLast.intValue() - awayFirst.intValue() + 1 : 0);
            ArrayList beans = new ArrayList<>(max + 1);
            for (int i = 0; i < max; i++) {
                String[] homeRow;
                if (homeFirst != null) {
                    homeRow = (String[]) home.get(homeFirst.intValue() + i);
                } else {
                    homeRow = null;
                }
                String[] awayRow;
                if (awayFirst != null) {
                    awayRow = (String[]) away.get(awayFirst.intValue() + i);
                } else {
                    awayRow = null;
                }
                String homeSelection = homeRow != null ? (String) ArraysKt.getOrNull(homeRow, 0) : null;
                String homeName = homeRow != null ? (String) ArraysKt.getOrNull(homeRow, 1) : null;
                String homeOdds = homeRow != null ? (String) ArraysKt.getOrNull(homeRow, 2) : null;
                String awaySelection = awayRow != null ? (String) ArraysKt.getOrNull(awayRow, 0) : null;
                String awayName = awayRow != null ? (String) ArraysKt.getOrNull(awayRow, 1) : null;
                String awayOdds = awayRow != null ? (String) ArraysKt.getOrNull(awayRow, 2) : null;
                beans.add(new NgsOddsBean(homeSelection == null ? "" : homeSelection,
                        homeName == null ? "" : homeName,
                        homeOdds == null ? "" : homeOdds,
                        awaySelection == null ? "" : awaySelection,
                        awayName == null ? "" : awayName,
                        awayOdds == null ? "" : awayOdds));
            }
            // The no-goal entry is appended last, and only when its odds are non-empty; the last
            // position is where bindNgsOddsRows looks for it.
            if (noGoalOdds.length() > 0) {
                beans.add(new NgsOddsBean(noGoalSelection, noGoalName, noGoalOdds, "", "", ""));
            }
            return beans;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Looks up a view id by resource name in the app package. Resources.getIdentifier returns 0
     * when the name is unknown.
     */
    public final int getIdByName(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Walks from the view up to the first ancestor that is a ViewGroup and whose id is a
     * marketLabels key, and ensures that section's history button. Views outside those sections
     * cause no change.
     */
    public final void ensureHistoryButtonFor(View view) {
        while (view != null) {
            String marketCode = (String) getMarketLabelMap().get(view.getId());
            if (marketCode != null && view instanceof ViewGroup) {
                ensureHistoryButton((ViewGroup) view, marketCode);
                return;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
    }

    /**
     * Looks inside the section first, then anywhere under the root. A ViewStub found either way is
     * inflated and the inflated view is returned, after which the enclosing market section gets
     * ensureHistoryButton.
     */
    public final View findSectionView(ViewGroup section, int id) {
        View view = section.findViewById(id);
        if (view == null) {
            view = rootView.findViewById(id);
        }
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
            if (view != null) {
                ensureHistoryButtonFor(view);
            }
        }
        return view;
    }

    /**
     * In a FrameLayout header, every child other than the button is made non-clickable and
     * non-focusable. Text and row children also get params centered with margins of at least the
     * header dimension.
     */
    public final void prepareHeaderChildren(ViewGroup group, View button) {
        if (group instanceof FrameLayout) {
            int margin = activity.getResources().getDimensionPixelSize(2131166173);
            int childCount = ((FrameLayout) group).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child != button && child.getId() != 2131297765) {
                    if (!(child instanceof TextView) && !(child instanceof LinearLayout)) {
                        child.setClickable(false);
                        child.setFocusable(false);
                    } else {
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        FrameLayout.LayoutParams params;
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            params = (FrameLayout.LayoutParams) layoutParams;
                        } else {
                            params = null;
                        }
                        if (params == null) {
                            params = new FrameLayout.LayoutParams(-2, -2, 17);
                        }
                        // coerceAtLeast keeps any existing margin that is already larger than the
                        // dimension.
                        params.setMarginStart(RangesKt.coerceAtLeast(margin, params.getMarginStart()));
                        params.setMarginEnd(RangesKt.coerceAtLeast(margin, params.getMarginEnd()));
                        if (params.gravity == -1) {
                            params.gravity = 17;
                        }
                        child.setLayoutParams(params);
                        child.setClickable(false);
                        child.setFocusable(false);
                    }
                }
            }
        }
    }

    public final void postHistoryButton(ViewGroup group, View button) {
        group.post(() -> stretchTouchArea(button, group, this));
    }

    /**
     * Records that the view has data and then reapplies the visibility rule, so a market the
     * filter hides stays hidden even after data arrives.
     */
    public final void markVisible(View view) {
        if (view == null) {
            return;
        }
        visibleViewIds.add(view.getId());
        updateButtonVisibility(view);
    }

    /**
     * A missing or non-numeric field gives 0, which setImageForStatus also treats as no last
     * status.
     */
    public final int parseIntOrZero(ItemUpdate update, String[] fields, int index) {
        String value = getSafeValue(update, fields, index);
        if (value != null) {
            Integer parsed = StringsKt.toIntOrNull(value);
            if (parsed != null) {
                return parsed;
            }
        }
        return 0;
    }

    /**
     * Same result as signAdjust; used for the opposite-handicap column of HHAD.
     */
    public final String formatSign(String value) {
        return signAdjust(value);
    }

    /**
     * Flips a leading + or -, and otherwise prefixes "-" unless the value is empty, "0" or the
     * placeholder. "+1" gives "-1", "1.5" gives "-1.5", and "--" stays "--".
     */
    public final String signAdjust(String value) {
        String negated = negateSign(value);
        if (!LeagueComparator.areEqual(negated, value)) {
            return negated;
        }
        if (value.length() == 0) {
            return value;
        }
        if (!LeagueComparator.areEqual(value, "0") && !LeagueComparator.areEqual(value, emptyPlaceholder)) {
            return "-" + value;
        }
        return value;
    }

    /**
     * Picks a status icon only when statusValue and match field 8 both parse as integers and the
     * view exists; otherwise neither the icon nor the remembered maps change. Any status other
     * than 3 shows the default 2131230969 drawable.
     */
    public final void setImageForStatus(String marketCode, ImageView view, String statusValue, boolean remember,
            int lastStatus) {
        if (statusValue != null) {
            Integer status = StringsKt.toIntOrNull(statusValue);
            if (status != null) {
                int statusCode = status;
                String[] matchFields = (String[]) dataSupplier.invoke();
                if (matchFields != null) {
                    String matchStatusValue = (String) ArraysKt.getOrNull(matchFields, 8);
                    if (matchStatusValue != null) {
                        Integer matchStatus = StringsKt.toIntOrNull(matchStatusValue);
                        if (matchStatus != null) {
                            int matchStatusCode = matchStatus;
                            if (view != null) {
                                int imageRes = 2131230969;
                                // For status 3: lastStatus 1 with a code in mappedMarketCodes
                                // gives 2131231073. Otherwise match status 1 or 6 gives
                                // 2131230967; match 8 gives 2131231073 for NTS and 2131230967 for
                                // TQL; match 10 gives 2131231065 and match 9 gives 2131230967 for
                                // NTS or TQL. Anything else keeps the default. Example: status
                                // "3", lastStatus 0, match 10 and TQL give 2131231065.
                                if (statusCode == 3) {
                                    if (lastStatus != 1 || !mappedMarketCodes.contains(marketCode)) {
                                        if (matchStatusCode != 1 && matchStatusCode != 6) {
                                            if (matchStatusCode == 8 && LeagueComparator.areEqual(marketCode, "NTS")) {
                                                imageRes = 2131231073;
                                            } else if (matchStatusCode != 8
                                                    || !LeagueComparator.areEqual(marketCode, "TQL")) {
                                                if (matchStatusCode == 10 && SetUtils.setOf(new String[]{"NTS", "TQL"})
                                                        .contains(marketCode)) {
                                                    imageRes = 2131231065;
                                                } else if (matchStatusCode == 9 && SetUtils
                                                        .setOf(new String[]{"NTS", "TQL"}).contains(marketCode)) {
                                                    imageRes = 2131230967;
                                                }
                                            } else {
                                                imageRes = 2131230967;
                                            }
                                        } else {
                                            imageRes = 2131230967;
                                        }
                                    } else {
                                        imageRes = 2131231073;
                                    }
                                }
                                view.setImageResource(imageRes);
                                // Only bound icons are remembered, so refreshStatusImages can
                                // redraw them later; the view and the raw status are stored under
                                // the same market key.
                                if (remember) {
                                    imageViewsByKey.put(marketCode, view);
                                    imageValuesByKey.put(marketCode, statusValue);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first character is examined: "+0.5" and "-0.5" swap into each other, and a value
     * without a sign comes back unchanged.
     */
    public final String negateSign(String value) {
        if (StringsKt.startsWith(value, "+", false)) {
            return "-" + StringsKt.drop(value, 1);
        }
        if (StringsKt.startsWith(value, "-", false)) {
            return "+" + StringsKt.drop(value, 1);
        }
        return value;
    }

    public final void setHistoryCallback(CancelHandler callback) {
        this.historyCallback = callback;
    }

    /**
     * Decides whether a FrameLayout is a section header. The spacer never is. A frame is one when
     * a direct child is the button, the title, or a horizontal row holding the title. Otherwise it
     * needs header height, or wrap or match, plus 1 to 4 children, one with a TextView directly or
     * inside a LinearLayout child.
     */
    public final boolean isHistoryFrame(ViewGroup group) {
        if (group.getId() == 2131297777) {
            return false;
        }
        if (!(group instanceof FrameLayout)) {
            return false;
        }
        FrameLayout frame = (FrameLayout) group;
        int childCount = frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child.getId() == 2131297765) {
                return true;
            }
            if (child.getId() == 2131297043) {
                return true;
            }
            if (child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                if (row.getOrientation() == 0) {
                    int rowCount = row.getChildCount();
                    for (int j = 0; j < rowCount; j++) {
                        if (row.getChildAt(j).getId() == 2131297043) {
                            return true;
                        }
                    }
                }
            }
        }
        int headerHeight = activity.getResources().getDimensionPixelSize(2131166172);
        // Without layout params the measured height is used, or 0 before measuring, which fails
        // the height test unless the minimum height equals the header dimension.
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        int height;
        if (layoutParams != null) {
            height = layoutParams.height;
        } else {
            Integer measured = frame.getHeight();
            if (measured.intValue() <= 0) {
                measured = null;
            }
            if (measured != null) {
                height = measured;
            } else {
                height = 0;
            }
        }
        if (height != headerHeight && frame.getMinimumHeight() != headerHeight && height != -2 && height != -1) {
            return false;
        }
        int count = frame.getChildCount();
        // A frame with five or more children is never accepted by this height-based test.
        if (1 <= count && count < 5) {
            Iterator iterator = RangesKt.until(0, frame.getChildCount()).iterator();
            while (iterator.hasNext()) {
                View child = group.getChildAt(((IntIterator) iterator).nextInt());
                if (child instanceof TextView) {
                    return true;
                }
                if (!(child instanceof LinearLayout)) {
                    continue;
                }
                ViewGroup inner = (LinearLayout) child;
                Iterator innerIterator = RangesKt.until(0, inner.getChildCount()).iterator();
                while (innerIterator.hasNext()) {
                    if (inner.getChildAt(((IntIterator) innerIterator).nextInt()) instanceof TextView) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setClickCallback(CancelHandler callback) {
        this.clickCallback = callback;
    }

    /**
     * Recognizes CHD and FHC detail rows by resource name. The group must be a horizontal
     * LinearLayout without the header background, holding a TextView whose entry name contains
     * "_chd_" or "_fhc_".
     */
    public final boolean isSingleRowLinear(ViewGroup group) {
        if (group instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) group;
            if (layout.getOrientation() == 0) {
                if (hasMatchBackground(group)) {
                    return false;
                }
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof TextView) {
                        String entryName = "";
                        try {
                            entryName = activity.getResources().getResourceEntryName(((TextView) child).getId());
                        } catch (Exception e) {
                            // views without a resource name keep the empty entry name
                        }
                        if (StringsKt.contains(entryName, "_chd_", false)
                                || StringsKt.contains(entryName, "_fhc_", false)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores both filter flags and immediately recomputes visibility for each listed section.
     */
    public final void setFlags(boolean hideClosed, boolean showSuspended) {
        this.hideClosed = hideClosed;
        this.showSuspended = showSuspended;
        refreshVisibility();
    }

    /**
     * Walks all ancestors up to the root and reports whether any of them is a header frame;
     * stripMargins uses it to leave header contents untouched.
     */
    public final boolean hasHistoryAncestor(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = ((ViewGroup) parent)
                .getParent()) {
            // Each ancestor goes through isHistoryFrame, which inspects resources and children, so
            // the cost per view grows with its depth.
            if (parent instanceof FrameLayout && isHistoryFrame((ViewGroup) parent)) {
                return true;
            }
        }
        return false;
    }

    public final String getStringRes(int resId) {
        return activity.getString(resId);
    }

    /**
     * True only for a plain ColorDrawable background equal to getBgColor; any other drawable, or
     * no background, gives false.
     */
    public final boolean hasMatchBackground(View view) {
        Drawable background = view.getBackground();
        Integer color = null;
        ColorDrawable drawable;
        if (background instanceof ColorDrawable) {
            drawable = (ColorDrawable) background;
        } else {
            drawable = null;
        }
        if (drawable != null) {
            color = drawable.getColor();
        }
        int headerColor = getBgColor();
        return color != null && color.intValue() == headerColor;
    }

    /**
     * Zeros the left, right and bottom margins across the tree while keeping top margins. The
     * button, the spacer, 2131297775 and 2131297793 are left out together with their whole
     * subtrees. Inside a header frame, margins are kept and only the children are visited.
     */
    public final void stripMargins(View view) {
        if (view.getId() != 2131297765 && view.getId() != 2131297777 && view.getId() != 2131297775
                && view.getId() != 2131297793) {
            boolean insideHeader = hasHistoryAncestor(view);
            int i = 0;
            if (insideHeader) {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    int childCount = group.getChildCount();
                    for (; i < childCount; i++) {
                        View child = group.getChildAt(i);
                        stripMargins(child);
                    }
                }
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams params;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    params = null;
                }
                // Layout params are reassigned only when a margin actually changes, so views
                // already at zero do not request a new layout.
                if (params != null && (params.leftMargin != 0 || params.rightMargin != 0 || params.bottomMargin != 0)) {
                    params.setMargins(0, params.topMargin, 0, 0);
                    view.setLayoutParams(params);
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    int childCount = group.getChildCount();
                    for (; i < childCount; i++) {
                        View child = group.getChildAt(i);
                        stripMargins(child);
                    }
                }
            }
        }
    }

    /**
     * Marks rows that collectRows must not stripe: the NTS second row by its id, and any view
     * whose direct child 2131297038 has the header background.
     */
    public final boolean isSectionPlaceholder(View view) {
        if (view.getId() == 2131297055) {
            return true;
        }
        View middle = (TextView) view.findViewById(2131297038);
        if (middle == null) {
            return false;
        }
        if (middle.getParent() != view) {
            return false;
        }
        Drawable background = middle.getBackground();
        Integer color = null;
        ColorDrawable drawable;
        if (background instanceof ColorDrawable) {
            drawable = (ColorDrawable) background;
        } else {
            drawable = null;
        }
        if (drawable != null) {
            color = drawable.getColor();
        }
        int headerColor = getBgColor();
        return color != null && color.intValue() == headerColor;
    }

    /**
     * Colors header texts, then header-colored groups. Each listed id is styled bold and large in
     * the highlight color when its parent has the header background. The three column headers are
     * also styled when their parent contains 2131297040, or is a small group of at most five
     * children whose text is no larger than 16dp.
     */
    public final void applySectionColors(ViewGroup group) {
        int color = getHighlightColor();
        Integer homeHeaderId = 2131297040;
        Integer drawHeaderId = 2131297041;
        Integer awayHeaderId = 2131297042;
        Iterator iterator = CollectionsKt.listOf(new Integer[]{homeHeaderId, drawHeaderId, awayHeaderId, 2131296846,
                2131296847, 2131296848, 2131296849, 2131296850, 2131296857, 2131296858, 2131296859}).iterator();
        while (iterator.hasNext()) {
            TextView view = (TextView) group.findViewById(((Number) iterator.next()).intValue());
            if (view != null) {
                ViewParent parent = view.getParent();
                TextView parentHeader = null;
                View parentView;
                if (parent instanceof View) {
                    parentView = (View) parent;
                } else {
                    parentView = null;
                }
                Drawable background;
                if (parentView != null) {
                    background = parentView.getBackground();
                } else {
                    background = null;
                }
                ColorDrawable drawable;
                if (background instanceof ColorDrawable) {
                    drawable = (ColorDrawable) background;
                } else {
                    drawable = null;
                }
                Integer parentColor;
                if (drawable != null) {
                    parentColor = drawable.getColor();
                } else {
                    parentColor = null;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                int headerColor = getBgColor();
                if (parentColor == null || parentColor.intValue() != headerColor) {
                    if (parentView != null) {
                        parentHeader = (TextView) parentView.findViewById(2131297040);
                    }
                    // Without the header background the view is skipped unless its parent contains
                    // 2131297040, or is a group of at most five children and the text size is at
                    // most density × 16 pixels.
                    if (parentHeader == null && (!(parentView instanceof ViewGroup)
                            || ((ViewGroup) parentView).getChildCount() > 5
                            || !(view.getTextSize() <= density * 16.0F))) {
                        continue;
                    }
                }
                int headerColorAgain = getBgColor();
                // Second gate: without the header background, only the three column headers are
                // styled.
                if ((parentColor == null || parentColor.intValue() != headerColorAgain)
                        && !SetUtils.setOf(new Integer[]{homeHeaderId, drawHeaderId, awayHeaderId})
                                .contains(view.getId())) {
                    continue;
                }
                setBoldLarge(color, view);
            }
        }
        // Header-colored groups are searched only among direct children and grandchildren;
        // applyBgColorRecursive then styles their direct TextViews.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            boolean isGroup = child instanceof ViewGroup;
            if (isGroup) {
                applyBgColorRecursive(this, color, (ViewGroup) child);
            }
            if (isGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                int nestedCount = childGroup.getChildCount();
                for (int j = 0; j < nestedCount; j++) {
                    View nested = childGroup.getChildAt(j);
                    if (nested instanceof ViewGroup) {
                        applyBgColorRecursive(this, color, (ViewGroup) nested);
                    }
                }
            }
        }
        // HDC and FHH also get stripe-cell recoloring. FHH has no marketLabels entry, so for it
        // this path runs only from prepareHistoryChrome.
        if (group.getId() != 2131296696 && group.getId() != 2131296689) {
            return;
        }
        applyHdcLayout(group);
    }

    /**
     * Appends one inflated row per non-blank line. Each row has a label made of side in the
     * highlight color and "(line)" in the subtext color, then over and under odds taken at the
     * same index. Blank lines are skipped but still advance the index, which keeps the odds
     * aligned.
     */
    public final void addRowsFromList(LinearLayout layout, String side, List lines, List overOdds, List underOdds) {
        Iterator iterator = lines.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String line = (String) item;
            if (!StringsKt.isBlank(line)) {
                View row = activity.getLayoutInflater().inflate(2131492941, layout, false);
                TextView label = findTextView(row, 2131296857);
                if (label != null) {
                    label.setTextSize(1, 18.0F);
                    label.setTypeface(Typeface.create(label.getTypeface(), 0));
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    int sideStart = builder.length();
                    builder.append(side);
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after a span does not
                    // inherit its color.
                    builder.setSpan(new ForegroundColorSpan(getHighlightColor()), sideStart, builder.length(), 33);
                    builder.append(' ');
                    int lineStart = builder.length();
                    builder.append("(" + line + ")");
                    builder.setSpan(new ForegroundColorSpan(getSubtextColor()), lineStart, builder.length(), 33);
                    label.setText(builder);
                }
                setOddsText(findTextView(row, 2131296858),
                        normalizeOdds((String) (index >= 0 && index < overOdds.size() ? overOdds.get(index) : "")), "");
                setOddsText(findTextView(row, 2131296859),
                        normalizeOdds((String) (index >= 0 && index < underOdds.size() ? underOdds.get(index) : "")), "");
                // Striping by the container's child count continues across calls, so after two
                // home rows the first away row has index 2 and is white.
                applyStripe(row, layout.getChildCount());
                layout.addView(row);
            }
            index = nextIndex;
        }
    }

    // true when the list already shows other odds at this position
    public final boolean validateCell(ListView listView, int position, String odds) {
        // Returns false when the list is no longer than position or the item is not a
        // ListChoiceItem; otherwise it compares the shown odds text with the new string.
        if (listView.getCount() <= position) {
            return false;
        }
        Object item = listView.getItemAtPosition(position);
        String current = null;
        ListChoiceItem choice;
        if (item instanceof ListChoiceItem) {
            choice = (ListChoiceItem) item;
        } else {
            choice = null;
        }
        if (choice == null) {
            return false;
        }
        TextView oddsView = choice.tvOdds;
        if (oddsView != null) {
            CharSequence text = oddsView.getText();
            if (text != null) {
                current = text.toString();
            }
        }
        return !LeagueComparator.areEqual(current, odds);
    }

    /**
     * Chooses what one handicap cell shows. Both empty gives the placeholder. Two different
     * non-empty values give "first/second" as HTML, and an empty first with a non-empty second
     * shows the second. Otherwise the first is shown. Example: "-0.5" and "-1" show -0.5/-1, while
     * "0" and "0" show 0.
     */
    public final void setPairCells(TextView view, String first, String second) {
        CharSequence text = second;
        if (first.length() == 0 && second.length() == 0) {
            second = emptyPlaceholder;
            text = second;
        } else if (!LeagueComparator.areEqual(first, second) && second.length() != 0) {
            if (first.length() != 0) {
                text = Html.fromHtml("<font color=\"#FF0040\">" + first
                        + "</font><font color=\"#000000\">/</font><font color=\"#FF0040\">" + second + "</font>");
            }
        } else {
            second = first.length() == 0 ? emptyPlaceholder : first;
            text = second;
        }
        view.setText(text);
    }

    /**
     * With no flag set, every section passes. Otherwise a title passes when hideClosed is set and
     * it contains the 2131951851 string without the 2131951865 string, or when showSuspended is
     * set and it lacks the 2131951851 string. With both flags set, only titles containing both
     * strings are hidden.
     */
    public final boolean shouldShowMarket(String title) {
        if (!hideClosed && !this.showSuspended) {
            return true;
        }
        String statusText = getStringRes(2131951851);
        String excludedText = getStringRes(2131951865);
        int matches = StringsKt.contains(title, statusText, false)
                && !StringsKt.contains(title, excludedText, false) ? 1 : 0;
        boolean hasStatus = StringsKt.contains(title, statusText, false);
        return hideClosed && matches != 0 || this.showSuspended && !hasStatus;
    }

    /**
     * Reapplies updateButtonVisibility to each listed section that exists in the layout.
     */
    public final void refreshVisibility() {
        Iterator iterator = getSections().iterator();
        while (iterator.hasNext()) {
            int sectionId = ((Number) ((Triple) iterator.next()).component1()).intValue();
            View view = rootView.findViewById(sectionId);
            if (view != null) {
                updateButtonVisibility(view);
            }
        }
    }

    /**
     * Normalizes the status icons found in the section. An icon in a horizontal LinearLayout gets
     * a square size, an end margin and vertical centering; otherwise its nearest FrameLayout
     * ancestor is passed to wrapRowsInFrame. Each id is matched only at its first occurrence.
     */
    public final void adjustIcons(ViewGroup group) {
        int margin = activity.getResources().getDimensionPixelSize(2131166171);
        int size = activity.getResources().getDimensionPixelSize(2131166170);
        Iterator iterator = CollectionsKt.listOf(new Integer[]{2131296769, 2131296781, 2131296778, 2131296777,
                2131296775, 2131296779, 2131296776, 2131296773, 2131296771, 2131296772, 2131296774, 2131296782,
                2131296770, 2131296780, 2131296783, 2131296768, 2131297027}).iterator();
        while (iterator.hasNext()) {
            View icon = (ImageView) group.findViewById(((Number) iterator.next()).intValue());
            if (icon == null) {
                continue;
            }
            ViewParent parent = icon.getParent();
            if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginEnd(margin);
                params.setMarginStart(0);
                params.gravity = 16;
                icon.setLayoutParams(params);
                continue;
            }
            ViewParent iconParent = icon.getParent();
            Sequence frames = SequencesKt.filter(
                    SequencesKt.generateSequence(iconParent instanceof View ? (View) iconParent : null,
                            current -> getParentViewOf((View) current)),
                    ancestor -> ancestor instanceof FrameLayout);
            FrameLayout frame = (FrameLayout) SequencesKt.firstOrNull(frames);
            if (frame != null) {
                wrapRowsInFrame(frame);
            }
        }
    }

    /**
     * Text cells on the stripe color get the highlight color; cells on other backgrounds keep
     * theirs.
     */
    public final void applyHdcLayout(ViewGroup group) {
        int color = getHighlightColor();
        recolorByBg(getStripeColor(), color, group);
    }

    /**
     * Looks up the view's id among the sections, and leaves ids that are not listed untouched. A
     * listed section is VISIBLE only when it has data and passes shouldShowMarket, and GONE
     * otherwise.
     */
    public final void updateButtonVisibility(View view) {
        Iterator iterator = getSections().iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (((Number) ((Triple) found).getFirst()).intValue() != view.getId());
        Triple section = (Triple) found;
        if (section != null) {
            String title = (String) section.getSecond();
            if (title != null) {
                view.setVisibility(visibleViewIds.contains(Integer.valueOf(view.getId())) && shouldShowMarket(title)
                        ? 0 : 8);
            }
        }
    }

    /**
     * Trims the value and maps null to empty; "+0" and "-0" become "0", so signed zero lines
     * compare equal to "0".
     */
    public final String normalizeNumber(String value) {
        String trimmed;
        if (value != null) {
            trimmed = StringsKt.trim(value).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (!LeagueComparator.areEqual(trimmed, "+0") && !LeagueComparator.areEqual(trimmed, "-0")) {
            return trimmed;
        }
        return "0";
    }

    /**
     * For sections outside skipIds, collects data rows in tree order and gives each one a stripe
     * and a minimum height, plus a divider after every row but the last. With three rows, dividers
     * follow rows 0 and 1.
     */
    public final void prepareSection(ViewGroup group) {
        if (!skipIds.contains(group.getId())) {
            ArrayList rows = new ArrayList<>();
            collectRows(group, rows);
            Iterator iterator = rows.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                View row = (View) item;
                applyStripe(row, index);
                adjustRowHeight(row);
                // index < lastIndex is false only for the last row, which gets no divider; an
                // empty list does nothing.
                updateDivider(row, index < CollectionsKt.getLastIndex(rows));
                index = nextIndex;
            }
        }
    }

    /**
     * Forces the header frame to the header dimension: always as minimum height, and as height too
     * unless it already is that or match_parent, so a wrap_content header becomes fixed. Params
     * that are not margin params are replaced with match_parent width. Then the background is set,
     * loose title parts are wrapped into one row, and the texts turn white.
     */
    public final void prepareFrame(ViewGroup group) {
        int headerHeight = activity.getResources().getDimensionPixelSize(2131166172);
        group.setMinimumHeight(headerHeight);
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            int height = params.height;
            if (height != headerHeight && height != -1) {
                params.height = headerHeight;
                group.setLayoutParams(params);
            }
        } else {
            group.setLayoutParams(new ViewGroup.LayoutParams(-1, headerHeight));
        }
        group.setBackgroundResource(2131230888);
        if (!(group instanceof FrameLayout)) {
            styleTextRecursively(group);
            return;
        }
        wrapRowsInFrame((FrameLayout) group);
        styleTextRecursively(group);
    }

    /**
     * Header text style, skipping the ids 2131297037 to 2131297039, which bind methods fill with
     * odds.
     */
    public final void styleTextWhite(TextView view) {
        if (view.getId() != 2131297037 && view.getId() != 2131297038 && view.getId() != 2131297039) {
            view.setTextColor(-1);
            view.setTextSize(1, 19.0F);
            view.setTypeface(view.getTypeface(), 1);
            view.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        }
    }

    /**
     * Shows the icon and sets it from the status only when visibleFlag is exactly "1". Any other
     * flag, null included, hides it and leaves any remembered entry for the market in place.
     */
    public final void bindImageRow(ImageView view, String marketCode, String statusValue, String visibleFlag,
            int lastStatus, String overrideCode) {
        if (LeagueComparator.areEqual(visibleFlag, "1")) {
            if (view != null) {
                view.setVisibility(0);
            }
            setImageForStatus(marketCode, view, statusValue, true, lastStatus);
            return;
        }
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Rows holding 2131296816 are skipped. Other rows with wrap, match or no height, or taller
     * than 36dp, get the row minimum height, and horizontal LinearLayouts also get 10dp top and
     * bottom padding. At density 3 a fixed 90-pixel row is kept and a 120-pixel one is adjusted.
     */
    public final void adjustRowHeight(View row) {
        if (row.findViewById(2131296816) == null) {
            ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
            int height;
            if (layoutParams != null) {
                height = layoutParams.height;
            } else {
                height = -2;
            }
            if (height <= 0 || height > toDp(36)) {
                row.setMinimumHeight(activity.getResources().getDimensionPixelSize(2131166147));
                if (row instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) row;
                    if (layout.getOrientation() == 0) {
                        int padding = toDp(10);
                        if (layout.getPaddingTop() != padding || layout.getPaddingBottom() != padding) {
                            row.setPadding(layout.getPaddingLeft(), padding, layout.getPaddingRight(), padding);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies styleTextWhite to every TextView in the subtree except the button id, descending
     * into all nested groups.
     */
    public final void styleTextRecursively(ViewGroup group) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                if (text.getId() != 2131297765) {
                    styleTextWhite(text);
                }
            }
            if (child instanceof ViewGroup && !(child instanceof ImageButton)) {
                styleTextRecursively((ViewGroup) child);
            }
        }
    }

    /**
     * AGS through the shared goal-scorer binder.
     */
    public final void bindAgs(ItemUpdate update) {
        bindSimpleOddsRow(2131296795, 2131296679, 2131296770, "AGS", 2131296680, 2131951803, 2131951805, 2131951804,
                update);
    }

    // thin plain views are horizontal dividers: recolor and resize their height
    public final void stretchInner(View view) {
        // Unlike updateDivider, a width of 0 also qualifies here, alongside match_parent and
        // anything wider than 2dp.
        int dividerHeight = getDividerHeight();
        boolean isPlainView = LeagueComparator.areEqual(view.getClass(), View.class);
        int i = 0;
        if (isPlainView) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                int maxHeight = toDp(2);
                int height = layoutParams.height;
                if (1 <= height && height <= maxHeight) {
                    int width = layoutParams.width;
                    if (width == -1 || width == -1 || width == 0 || width > toDp(2)) {
                        view.setBackgroundColor(getDividerColor());
                        layoutParams.height = dividerHeight;
                        view.setLayoutParams(layoutParams);
                        view.setVisibility(0);
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (; i < childCount; i++) {
                View child = group.getChildAt(i);
                stretchInner(child);
            }
        }
    }

    /**
     * Only sections with a marketLabels entry are recolored and given a history button; other ids
     * are ignored.
     */
    public final void refreshSection(int sectionId) {
        String marketCode = (String) getMarketLabelMap().get(sectionId);
        if (marketCode != null) {
            ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
            if (section != null) {
                applySectionColors(section);
                ensureHistoryButton(section, marketCode);
                return;
            }
        }
    }

    /**
     * CFH rows through bindSimpleRows.
     */
    public final void bindCfh(ItemUpdate update) {
        bindSimpleRows(2131296681, 2131296759, 2131296771, "CFH", update);
    }

    /**
     * Fills up to five detail rows whose cell ids are found by name from prefix and a 1-based row
     * number. Six comma lists come from fields 0 to 5: home handicap halves, home odds, away
     * handicap halves and away odds. Then the status icon, striping, visibility and history button
     * are applied.
     */
    public final void bindDetailRows(int sectionId, String prefix, String[] fields, int imageId, String marketCode,
            ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        if (section == null) {
            return;
        }
        // IntRange includes both ends, so there are six lists, for fields 0 to 5.
        Iterable fieldRange = new IntRange(0, 5);
        ArrayList lists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fieldRange, 10));
        Iterator iterator = fieldRange.iterator();
        while (iterator.hasNext()) {
            lists.add(splitCsv(getSafeValue(update, fields, ((IntIterator) iterator).nextInt())));
        }
        int nextRow;
        for (int row = 0; row < 5; row = nextRow) {
            int[] ids = new int[4];
            nextRow = row + 1;
            // Row index 2 looks up names ending in 3, such as fb_betting_details_chd_chosthandi3.
            ids[0] = getIdByName("fb_betting_details_" + prefix + "_chosthandi" + nextRow);
            ids[1] = getIdByName("fb_betting_details_" + prefix + "_chostodds" + nextRow);
            ids[2] = getIdByName("fb_betting_details_" + prefix + "_cguestodds" + nextRow);
            ids[3] = getIdByName("fb_betting_details_" + prefix + "_cguesthandi" + nextRow);
            TextView homeHandicap = findTextView(section, ids[0]);
            TextView awayHandicap = findTextView(section, ids[3]);
            // Missing list entries become empty strings, which setPairText and setOddsText turn
            // into the placeholder.
            List homeMainList = (List) lists.get(0);
            Object awaySecond = "";
            String homeMain = (String) (row >= 0 && row < homeMainList.size() ? homeMainList.get(row) : "");
            List homeSecondList = (List) lists.get(1);
            setPairText(homeHandicap, homeMain,
                    (String) (row >= 0 && row < homeSecondList.size() ? homeSecondList.get(row) : ""), false);
            TextView homeOdds = findTextView(section, ids[1]);
            List homeOddsList = (List) lists.get(2);
            setOddsText(homeOdds, (String) (row >= 0 && row < homeOddsList.size() ? homeOddsList.get(row) : ""),
                    emptyPlaceholder);
            TextView awayOdds = findTextView(section, ids[2]);
            List awayOddsList = (List) lists.get(5);
            setOddsText(awayOdds, (String) (row >= 0 && row < awayOddsList.size() ? awayOddsList.get(row) : ""),
                    emptyPlaceholder);
            List awayMainList = (List) lists.get(3);
            String awayMain = (String) (row >= 0 && row < awayMainList.size() ? awayMainList.get(row) : "");
            List awaySecondList = (List) lists.get(4);
            if (row >= 0 && row < awaySecondList.size()) {
                awaySecond = awaySecondList.get(row);
            }
            setPairText(awayHandicap, awayMain, (String) awaySecond, false);
            // Mirroring runs after both cells are written, so identical home and away lines are
            // turned into opposite signs.
            mirrorHandicap(homeHandicap, awayHandicap);
            View first = findTextView(section, ids[0]);
            if (first != null) {
                ViewParent parent = first.getParent();
                if (parent != null && parent instanceof View) {
                    ((View) parent).setMinimumHeight(activity.getResources().getDimensionPixelSize(2131166147));
                }
            }
        }
        int noLastStatus = 0;
        int statusField;
        // CHD keeps status and visible flag in fields 8 and 9, with a last status in field 6;
        // other markets use fields 7 and 8 and no last status.
        if (LeagueComparator.areEqual(marketCode, "CHD")) {
            statusField = 8;
        } else {
            statusField = 7;
        }
        ImageView statusImage = findImageView(rootView, imageId);
        String status = getSafeValue(update, fields, statusField);
        // The visible flag is always the field right after the status.
        statusField++;
        bindImageRowWithDefaults(this, statusImage, marketCode, status, getSafeValue(update, fields, statusField),
                LeagueComparator.areEqual(marketCode, "CHD") ? parseIntOrZero(update, fields, 6) : noLastStatus, null,
                32, null);
        prepareSection(section);
        markVisible(section);
        refreshSection(sectionId);
    }

    /**
     * Padding that lines up short values: "2" gets two &nbsp;, while "2.5" and anything longer get
     * none.
     */
    public final String nbspPad(String value) {
        return StringsKt.repeat("&nbsp;", RangesKt.coerceAtLeast(3 - value.length(), 0));
    }

    /**
     * CHD detail rows with the chd name prefix.
     */
    public final void bindChd(ItemUpdate update) {
        String[] fields = FieldNames.CHD;
        bindDetailRows(2131296682, "chd", fields, 2131296772, "CHD", update);
    }

    /**
     * Fills a CRS-style grid. It sets the title from titleRes, labels the first suitable header
     * row, binds the status icon from the last two fields, then fills three label and odds pairs
     * per row.
     */
    public final void bindCrsRows(int sectionId, int[] rowIds, int headerId, String marketCode, int titleRes,
            ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        if (section == null) {
            return;
        }
        String[] fields = FieldNames.CRS;
        TextView title = (TextView) section.findViewById(2131297367);
        if (title != null) {
            title.setText(titleRes);
        }
        Iterable childRange = RangesKt.until(0, section.getChildCount());
        ArrayList children = new ArrayList<>();
        Iterator iterator = childRange.iterator();
        while (iterator.hasNext()) {
            ViewGroup childGroup = null;
            View child = section.getChildAt(((IntIterator) iterator).nextInt());
            if (child instanceof ViewGroup) {
                childGroup = (ViewGroup) child;
            }
            if (childGroup != null) {
                children.add(childGroup);
            }
        }
        Iterator childIterator = children.iterator();
        Object found;
        View candidate;
        // The header row is the first direct child group that holds 2131297037 but neither the
        // first CRS label id nor the title id, which keeps grid rows and the title block out.
        do {
            if (!childIterator.hasNext()) {
                found = null;
                break;
            }
            found = childIterator.next();
            candidate = (ViewGroup) found;
        } while (candidate.findViewById(2131297037) == null || candidate.findViewById(2131296747) != null
                || candidate.findViewById(2131297367) != null);
        ViewGroup headerRow = (ViewGroup) found;
        if (headerRow != null) {
            TextView homeTitle = findTextView(headerRow, 2131297037);
            if (homeTitle != null) {
                homeTitle.setText(getStringRes(2131951873));
            }
            TextView drawTitle = findTextView(headerRow, 2131297038);
            if (drawTitle != null) {
                drawTitle.setText(getStringRes(2131951802));
            }
            TextView awayTitle = findTextView(headerRow, 2131297039);
            if (awayTitle != null) {
                awayTitle.setText(getStringRes(2131951940));
            }
        }
        ImageView statusImage = null;
        // The status icon is searched only inside the headerId view, so an icon with the same id
        // elsewhere is not touched.
        View header = section.findViewById(headerId);
        if (header != null) {
            statusImage = findImageView(header, 2131296768);
        }
        // Status and visible flag are the last two entries of FieldNames.CRS, whatever its length.
        bindImageRowWithDefaults(this, statusImage, marketCode, getSafeValue(update, fields, fields.length - 2),
                getSafeValue(update, fields, fields.length - 1), 0, null, 32, null);
        int rowIndex = 0;
        for (int rowId : rowIds) {
            int nextRowIndex = rowIndex + 1;
            View row = findSectionView(section, rowId);
            if (row != null) {
                // IntRange(0, 2) includes 2, giving three columns to match crsHeaderIds.
                Iterator cells = new IntRange(0, 2).iterator();
                while (cells.hasNext()) {
                    int column = ((IntIterator) cells).nextInt();
                    // Row 4, column 1 gives field 13. A value of -1 or a blank value shows the
                    // placeholder through blankIfEmpty.
                    int fieldIndex = rowIndex * 3 + column;
                    TextView label = findTextView(row, crsHeaderIds[column]);
                    if (label != null) {
                        String[] labels = FieldNames.CRS_LABEL;
                        label.setText(fieldIndex >= 0 && fieldIndex < labels.length ? labels[fieldIndex] : "");
                    }
                    setOddsText(findTextView(row, crsOddsIds[column]),
                            blankIfEmpty(getSafeValue(update, fields, fieldIndex)), "");
                }
            }
            rowIndex = nextRowIndex;
        }
        markVisible(section);
        refreshSection(sectionId);
    }

    /**
     * Makes the header title sit as one centered row beside the button. An existing horizontal
     * text row, other than the button, is centered with margins and its icons are sized, and the
     * method stops there. Otherwise the last TextView and the last ImageView among the direct
     * children are moved into a new centered row.
     */
    public final void wrapRowsInFrame(FrameLayout frame) {
        View button = findViewByIdDeep(frame, 2131297765);
        int childCount = frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = frame.getChildAt(i);
            if (child != button && child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                if (row.getOrientation() == 0) {
                    boolean hasText = false;
                    Iterator textIterator = RangesKt.until(0, row.getChildCount()).iterator();
                    while (textIterator.hasNext()) {
                        if (row.getChildAt(((IntIterator) textIterator).nextInt()) instanceof TextView) {
                            hasText = true;
                            break;
                        }
                    }
                    boolean hasIcon = false;
                    Iterator iconIterator = RangesKt.until(0, row.getChildCount()).iterator();
                    while (iconIterator.hasNext()) {
                        View rowChild = row.getChildAt(((IntIterator) iconIterator).nextInt());
                        if (rowChild instanceof ImageView && ((ImageView) rowChild).getId() != 2131297765) {
                            hasIcon = true;
                            break;
                        }
                    }
                    if (hasText) {
                        int margin = activity.getResources().getDimensionPixelSize(2131166173);
                        ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
                        FrameLayout.LayoutParams params;
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            params = (FrameLayout.LayoutParams) layoutParams;
                        } else {
                            params = null;
                        }
                        if (params == null) {
                            params = new FrameLayout.LayoutParams(-2, -2);
                        }
                        params.width = -2;
                        params.height = -2;
                        params.gravity = 17;
                        params.setMarginStart(margin);
                        params.setMarginEnd(margin);
                        row.setLayoutParams(params);
                        row.setGravity(16);
                        row.setClickable(false);
                        row.setFocusable(false);
                        if (hasIcon) {
                            int iconMargin = activity.getResources().getDimensionPixelSize(2131166171);
                            int iconSize = activity.getResources().getDimensionPixelSize(2131166170);
                            int rowCount = row.getChildCount();
                            for (int j = 0; j < rowCount; j++) {
                                View rowChild = row.getChildAt(j);
                                if (rowChild instanceof ImageView) {
                                    View icon = (ImageView) rowChild;
                                    if (icon.getId() != 2131297765) {
                                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize,
                                                iconSize);
                                        iconParams.setMarginEnd(iconMargin);
                                        iconParams.setMarginStart(0);
                                        iconParams.gravity = 16;
                                        icon.setLayoutParams(iconParams);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
        // no horizontal row yet: wrap the loose icon and title into one
        int count = frame.getChildCount();
        View icon = null;
        View label = null;
        // Later children overwrite earlier ones, so with two TextViews only the last one is
        // wrapped.
        for (int i = 0; i < count; i++) {
            View child = frame.getChildAt(i);
            if (child != button) {
                if (child instanceof TextView) {
                    label = (TextView) child;
                } else if (child instanceof ImageView) {
                    icon = (ImageView) child;
                }
            }
        }
        if (label != null) {
            int margin = activity.getResources().getDimensionPixelSize(2131166173);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(0);
            row.setGravity(16);
            row.setClickable(false);
            row.setFocusable(false);
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-2, -2, 17);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            row.setLayoutParams(params);
            frame.removeView(label);
            if (icon != null) {
                frame.removeView(icon);
                int iconMargin = activity.getResources().getDimensionPixelSize(2131166171);
                int iconSize = activity.getResources().getDimensionPixelSize(2131166170);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMarginEnd(iconMargin);
                iconParams.setMarginStart(0);
                iconParams.gravity = 16;
                icon.setLayoutParams(iconParams);
                row.addView(icon);
            }
            label.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            row.addView(label);
            // The new row goes at the button's index, which places it before the button. A button
            // nested deeper gives -1, which is raised to 0.
            frame.addView(row, button != null ? RangesKt.coerceAtLeast(frame.indexOfChild(button), 0)
                    : frame.getChildCount());
            return;
        }
    }

    /**
     * CHH rows through bindSimpleRows.
     */
    public final void bindChh(ItemUpdate update) {
        bindSimpleRows(2131296683, 2131296762, 2131296773, "CHH", update);
    }

    /**
     * FTS section: the title, three column headers, and odds from fields 0 to 2. No status icon is
     * bound and no rows are striped here.
     */
    public final void bindFtsRows(ItemUpdate update) {
        ViewGroup section = (ViewGroup) rootView.findViewById(2131297509);
        if (section == null) {
            return;
        }
        TextView titleView = findTextView(section, 2131297043);
        if (titleView != null) {
            titleView.setText(getStringRes(2131951850));
        }
        TextView homeHeader = findTextView(section, 2131297040);
        if (homeHeader != null) {
            homeHeader.setText(getStringRes(2131951874));
        }
        TextView drawHeader = findTextView(section, 2131297041);
        if (drawHeader != null) {
            drawHeader.setText(getStringRes(2131951890));
        }
        TextView awayHeader = findTextView(section, 2131297042);
        if (awayHeader != null) {
            awayHeader.setText(getStringRes(2131951941));
        }
        Integer homeOddsId = 2131297037;
        Integer drawOddsId = 2131297038;
        Integer awayOddsId = 2131297039;
        Integer[] oddsIds = new Integer[3];
        int index = 0;
        oddsIds[0] = homeOddsId;
        oddsIds[1] = drawOddsId;
        oddsIds[2] = awayOddsId;
        int fieldIndex = 0;
        while (index < 3) {
            TextView oddsView = findTextView(section, oddsIds[index].intValue());
            String[] fields = FieldNames.FTS;
            setOddsText(oddsView, getSafeValue(update, fields, fieldIndex), "");
            index++;
            fieldIndex++;
        }
        markVisible(section);
        refreshSection(2131297509);
    }

    /**
     * Collects data rows for prepareSection by walking the tree. A group with 2131296816 as a
     * direct child is a row. Header-colored groups and placeholders are skipped with their
     * subtrees. Detail rows, and rows with 2131297037 as a direct child and no header, are rows
     * too. HHAD and line-label rows count only on white, stripe, transparent or missing
     * backgrounds, and anything else is searched deeper.
     */
    public final void collectRows(View view, List rows) {
        if (view instanceof ViewGroup) {
            View numberView = (TextView) view.findViewById(2131296816);
            Integer color = null;
            // Player rows are tested first and must be visible, so a hidden player row is never
            // collected or striped.
            if (LeagueComparator.areEqual(numberView != null ? numberView.getParent() : null, view)
                    && ((ViewGroup) view).getId() != 2131297775 && ((ViewGroup) view).getVisibility() == 0) {
                rows.add(view);
                return;
            }
            if (!hasMatchBackground(view) && !isSectionPlaceholder(view)) {
                ViewGroup group = (ViewGroup) view;
                if (isSingleRowLinear(group)) {
                    rows.add(view);
                    return;
                }
                View oddsTitle = view.findViewById(2131297037);
                int isLineRow = 1;
                int childIndex = 0;
                // hasOdds means any descendant among 2131297037, 2131296847 or 2131296858.
                // hasHeader means the title or the first column header is inside, or the group's
                // id is 2131297775 or the spacer id.
                int hasOdds = oddsTitle == null && view.findViewById(2131296847) == null
                        && view.findViewById(2131296858) == null ? 0 : 1;
                int hasHeader = view.findViewById(2131297043) == null && view.findViewById(2131297040) == null
                        && group.getId() != 2131297775 && group.getId() != 2131297777 ? 0 : 1;
                int isOddsRow;
                if (hasOdds != 0 && hasHeader == 0) {
                    View directOdds = (TextView) view.findViewById(2131297037);
                    if (LeagueComparator.areEqual(directOdds != null ? directOdds.getParent() : null, view)) {
                        isOddsRow = 1;
                    } else {
                        isOddsRow = 0;
                    }
                } else {
                    isOddsRow = 0;
                }
                View hhadTitle = (TextView) view.findViewById(2131296846);
                // An HHAD row needs its first cell as a direct child, no title inside, and at
                // least three children.
                int isHhadRow = LeagueComparator.areEqual(hhadTitle != null ? hhadTitle.getParent() : null, view)
                        && view.findViewById(2131297043) == null && group.getChildCount() >= 3 ? 1 : 0;
                View lineLabel = (TextView) view.findViewById(2131296857);
                if (!LeagueComparator.areEqual(lineLabel != null ? lineLabel.getParent() : null, view)
                        || view.findViewById(2131297043) != null) {
                    isLineRow = 0;
                }
                if (isOddsRow != 0) {
                    rows.add(view);
                    return;
                }
                // A group that is neither kind is not a row itself, so each of its children is
                // tested in turn.
                if (isHhadRow == 0 && isLineRow == 0) {
                    int childCount = group.getChildCount();
                    for (; childIndex < childCount; childIndex++) {
                        View child = group.getChildAt(childIndex);
                        collectRows(child, rows);
                    }
                } else {
                    Drawable background = group.getBackground();
                    ColorDrawable drawable;
                    if (background instanceof ColorDrawable) {
                        drawable = (ColorDrawable) background;
                    } else {
                        drawable = null;
                    }
                    if (drawable != null) {
                        color = drawable.getColor();
                    }
                    // A row with any other background color is left out, so pre-colored rows keep
                    // their color.
                    if (color != null && color.intValue() != -1) {
                        int stripeColor = getStripeColor();
                        if (color.intValue() != stripeColor && color.intValue() != 0) {
                            return;
                        }
                    }
                    int headerColor = getBgColor();
                    // Even a qualifying row is skipped when its background equals the header
                    // color.
                    if (color == null || color.intValue() != headerColor) {
                        rows.add(view);
                    }
                }
            }
        }
    }

    /**
     * CHL grid, with the last status in field 32.
     */
    public final void bindChl(ItemUpdate update) {
        int[] rowIds = MatchOddsUiBinder.chlIds;
        String[] fields = FieldNames.CHL;
        bindMatchGridWithDefaults(this, 2131296684, rowIds, fields, getStringRes(2131951823), "CHL", update, 0, 31, 32,
                null, 512, null);
    }

    /**
     * Shared binder for goal-scorer sections. Status comes from fields 7 and 8, with field 9 as
     * the last status; the title is chosen by field 9, and the player list is built from three
     * comma fields. Nothing is marked visible when the container is missing.
     */
    public final void bindSimpleOddsRow(int sectionId, int containerId, int imageId, String marketCode, int titleId,
            int defaultTitleRes, int flaggedTitleRes, int noGoalRes, ItemUpdate update) {
        View section = rootView.findViewById(sectionId);
        if (section != null) {
            String[] fields = FieldNames.GOAL_SCORER;
            String titleFlag = getSafeValue(update, fields, 9);
            ImageView statusImage = findImageView(rootView, imageId);
            String status = getSafeValue(update, fields, 7);
            String visibleFlag = getSafeValue(update, fields, 8);
            Integer parsed;
            int lastStatus;
            if (titleFlag != null && (parsed = StringsKt.toIntOrNull(titleFlag)) != null) {
                lastStatus = parsed;
            } else {
                lastStatus = 0;
            }
            bindImageRowWithDefaults(this, statusImage, marketCode, status, visibleFlag, lastStatus, null, 32, null);
            TextView title = findTextView(rootView, titleId);
            if (title != null) {
                // Field 9 equal to "1" picks flaggedTitleRes; any other value, null included,
                // picks defaultTitleRes.
                title.setText(LeagueComparator.areEqual(titleFlag, "1") ? flaggedTitleRes : defaultTitleRes);
            }
            View container = rootView.findViewById(containerId);
            // The player list is built only when the container exists, while the icon and title
            // are bound regardless.
            if (container != null) {
                List rows = buildOddsBeans(getUpdateValue(update, "IselectionNo"), getUpdateValue(update, "CplayerName"),
                        getUpdateValue(update, "Odds"));
                String noGoalLabel = activity.getString(noGoalRes);
                bindNgsOddsRows(container, rows, noGoalLabel);
                markVisible(section);
                refreshSection(sectionId);
                return;
            }
        }
    }

    /**
     * Resolves a color resource against the activity through ContextCompat.
     */
    public final int getColor(int colorRes) {
        return ContextCompat.getColor(activity, colorRes);
    }

    /**
     * CRS grid with its own header id and title.
     */
    public final void bindCrs(ItemUpdate update) {
        bindCrsRows(2131296685, crsCellIds, 2131296753, "CRS", 2131951825, update);
    }

    /**
     * Binds a handicap section. Odds come from fields 0 and 3, home handicap halves from 1 and 2,
     * away halves from 4 and 5 (shown with flipped signs), and status from 6 and 7. Cell ids are
     * the HDC set when marketCode is "HDC" and a second set for any other code.
     */
    public final void bindHdcRows(int sectionId, String marketCode, int imageId, ItemUpdate update,
            String overrideCode) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        if (section == null) {
            return;
        }
        String[] fields = FieldNames.HDC;
        // Any marketCode other than "HDC" selects the second id set, which bindFhh relies on.
        int homeOddsId = LeagueComparator.areEqual(marketCode, "HDC") ? 2131296700 : 2131296693;
        int homeHandicapId = LeagueComparator.areEqual(marketCode, "HDC") ? 2131296699 : 2131296692;
        int awayOddsId = LeagueComparator.areEqual(marketCode, "HDC") ? 2131296698 : 2131296691;
        int awayHandicapId = LeagueComparator.areEqual(marketCode, "HDC") ? 2131296697 : 2131296690;
        TextView homeHandicap = findTextView(section, homeHandicapId);
        TextView awayHandicap = findTextView(section, awayHandicapId);
        setPairText(homeHandicap, getSafeValue(update, fields, 1), getSafeValue(update, fields, 2), false);
        // Example: away fields "-0.5" and "-0.5" flip to "+0.5"; if home also shows "+0.5",
        // mirrorHandicap then sets away to "-0.5".
        setPairText(awayHandicap, getSafeValue(update, fields, 4), getSafeValue(update, fields, 5), true);
        mirrorHandicap(homeHandicap, awayHandicap);
        setOddsText(findTextView(section, homeOddsId), getSafeValue(update, fields, 0), "");
        setOddsText(findTextView(section, awayOddsId), getSafeValue(update, fields, 3), "");
        bindImageRow(findImageView(rootView, imageId), marketCode, getSafeValue(update, fields, 6),
                getSafeValue(update, fields, 7), 0, overrideCode);
        markVisible(section);
        // Called directly because refreshSection reaches applySectionColors only for sections in
        // marketLabels, which FHH is not.
        applyHdcLayout(section);
        refreshSection(sectionId);
    }

    /**
     * Undoes markVisible: removes the id and hides the view directly, regardless of the filters.
     */
    public final void hideView(View view) {
        if (view == null) {
            return;
        }
        visibleViewIds.remove(view.getId());
        view.setVisibility(8);
    }

    /**
     * FCH grid, reading the CHL field layout into its own rows with no last-status field.
     */
    public final void bindFch(ItemUpdate update) {
        int[] rowIds = MatchOddsUiBinder.fchIds;
        String[] fields = FieldNames.CHL;
        bindMatchGridWithDefaults(this, 2131296686, rowIds, fields, getStringRes(2131951862), "FCH", update, 0, 31, -1,
                null, 512, null);
    }

    /**
     * Null, blank and "-1" show the placeholder; anything else passes through unchanged.
     */
    public final String blankIfEmpty(String value) {
        if (value != null && !LeagueComparator.areEqual(value, "-1") && !StringsKt.isBlank(value)) {
            return value;
        }
        return emptyPlaceholder;
    }

    /**
     * FCRS grid with its own rows, header id and title.
     */
    public final void bindFcrs(ItemUpdate update) {
        bindCrsRows(2131296687, fcrsCellIds, 2131296837, "FCRS", 2131951864, update);
    }

    /**
     * Fills a line grid: the title, three column headers in the highlight color, and the status
     * icon, then per row a line pair, over odds and under odds. Returns at once when the section
     * or its first row is missing; looking up the first row may inflate a ViewStub.
     */
    public final void bindMatchGrid(int sectionId, int[] rowIds, String[] fields, String title, String marketCode,
            ItemUpdate update, int statusField, int visibleField, int lastStatusField, String overrideCode) {
        ViewGroup section = (ViewGroup) rootView.findViewById(sectionId);
        // rowIds must be non-empty, since the first row's presence gates the whole bind.
        if (section == null || findSectionView(section, rowIds[0]) == null) {
            return;
        }
        TextView titleView = findTextView(section, 2131297043);
        if (titleView != null) {
            titleView.setText(title);
        }
        // The first column header is cleared, and the other two get fixed strings.
        for (Pair header : (List<Pair>) CollectionsKt.listOf(new Pair[]{TuplesKt.to(2131297040, ""),
                TuplesKt.to(2131297041, getStringRes(2131951897)), TuplesKt.to(2131297042, getStringRes(2131951939))})) {
            int headerId = ((Number) header.component1()).intValue();
            String text = (String) header.component2();
            TextView headerView = findTextView(section, headerId);
            if (headerView != null) {
                headerView.setText(text);
                headerView.setTextColor(getHighlightColor());
                headerView.setTextSize(1, 18.0F);
                headerView.setTypeface(headerView.getTypeface(), 1);
            }
        }
        // A negative lastStatusField means there is none, so 0 is passed.
        int lastStatus = lastStatusField >= 0 ? parseIntOrZero(update, fields, lastStatusField) : 0;
        bindImageRow(findImageView(section, 2131296769), marketCode, getSafeValue(update, fields, statusField),
                getSafeValue(update, fields, visibleField), lastStatus, overrideCode);
        int rowIndex = 0;
        for (int rowId : rowIds) {
            int nextRowIndex = rowIndex + 1;
            View row = findSectionView(section, rowId);
            if (row != null) {
                // six fields per row: line pair, over odds and under odds
                int base = rowIndex * 6;
                // Row r reads over odds at 6r+1, line halves at 6r+2 and 6r+3, and under odds at
                // 6r+4, so row 1 reads fields 7, 8, 9 and 10.
                int overField = base + 1;
                String lineFirst = normalizeOdds(getSafeValue(update, fields, base + 2));
                String lineSecond = normalizeOdds(getSafeValue(update, fields, base + 3));
                TextView lineView = findTextView(row, 2131297037);
                if (lineView != null) {
                    lineView.setTextSize(1, 18.0F);
                    lineView.setTypeface(null, 0);
                }
                if (LeagueComparator.areEqual(lineFirst, emptyPlaceholder)
                        && LeagueComparator.areEqual(lineSecond, emptyPlaceholder)) {
                    if (lineView != null) {
                        lineView.setText(emptyPlaceholder);
                    }
                } else if (lineView != null) {
                    // Each half is padded to three characters with &nbsp;, so "2" and "2.5" render
                    // as two spaces, 2, a slash, then 2.5.
                    lineView.setText(Html.fromHtml(nbspPad(lineFirst) + "<font color=\"#FF0040\">" + lineFirst
                            + "</font><font color=\"#000000\"> / </font><font color=\"#FF0040\">" + lineSecond
                            + "</font>" + nbspPad(lineSecond)));
                }
                String overOdds = normalizeOdds(getSafeValue(update, fields, overField));
                base += 4;
                String underOdds = normalizeOdds(getSafeValue(update, fields, base));
                // The placeholder is passed as fallback, while normalizeOdds has already mapped
                // missing values to that same text.
                setOddsText(findTextView(row, 2131297038), overOdds, emptyPlaceholder);
                setOddsText(findTextView(row, 2131297039), underOdds, emptyPlaceholder);
                TextView overView = findTextView(row, 2131297038);
                Object stripeTarget = null;
                if (overView != null) {
                    // Cells showing the placeholder are disabled, because normalizeOdds has mapped
                    // missing values to it.
                    overView.setEnabled(!StringsKt.contains(overOdds, "--", false));
                }
                TextView underView = findTextView(row, 2131297039);
                if (underView != null) {
                    underView.setEnabled(!StringsKt.contains(underOdds, "--", false));
                }
                // On row 0 the stripe goes on the last LinearLayout child that holds the line cell
                // but no column header, so a first row that also wraps the header stripes only its
                // data part.
                if (rowIndex == 0 && row instanceof ViewGroup) {
                    ViewGroup rowGroup = (ViewGroup) row;
                    Iterable childRange = RangesKt.until(0, rowGroup.getChildCount());
                    ArrayList children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childRange, 10));
                    Iterator iterator = childRange.iterator();
                    while (iterator.hasNext()) {
                        children.add(rowGroup.getChildAt(((IntIterator) iterator).nextInt()));
                    }
                    ListIterator reverse = children.listIterator(children.size());
                    while (reverse.hasPrevious()) {
                        Object item = reverse.previous();
                        View child = (View) item;
                        if (!(child instanceof LinearLayout)) {
                            continue;
                        }
                        View line = (LinearLayout) child;
                        if (line.findViewById(2131297037) != null && line.findViewById(2131297040) == null) {
                            stripeTarget = item;
                            break;
                        }
                    }
                    View lastLine = (View) stripeTarget;
                    if (lastLine != null) {
                        row = lastLine;
                    }
                }
                applyStripe(row, rowIndex);
            }
            rowIndex = nextRowIndex;
        }
        markVisible(section);
        refreshSection(sectionId);
    }

    /**
     * Null or blank gives an empty list. Empty items are kept, so "1,,3" yields three entries with
     * an empty middle one.
     */
    public final List splitCsv(String value) {
        if (value != null && !StringsKt.isBlank(value)) {
            return StringsKt.split(value, new String[]{","}, false, 0);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * First-half result section with code "FHAD"; its marketLabels code is "FHA", which is the
     * code its history button reports.
     */
    public final void bindFhad(ItemUpdate update) {
        bindMatchSectionWithDefaults(this, 2131297519, getStringRes(2131951869), "FHAD", update, null, 16, null);
    }

    /**
     * Entry point for Lightstreamer updates from any thread. Updates that arrive while the
     * activity is finishing or destroyed are dropped before posting.
     */
    public final void dispatchUpdate(String itemName, ItemUpdate update) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> dispatchOnUi(this, itemName, update));
        }
    }

    /**
     * FHC detail rows with the fhc name prefix.
     */
    public final void bindFhc(ItemUpdate update) {
        String[] fields = FieldNames.FHC;
        bindDetailRows(2131296688, "fhc", fields, 2131296774, "FHC", update);
    }

    /**
     * Rebuilds a two-sided line list. It clears the container, adds home rows from fields 3, 5 and
     * 6 and away rows from fields 7, 9 and 10, and binds the icon from fields 12 and 13. The
     * section is marked visible only when at least one row was added.
     */
    public final void bindSimpleRows(int sectionId, int containerId, int imageId, String marketCode,
            ItemUpdate update) {
        View section = (ViewGroup) rootView.findViewById(sectionId);
        if (section != null) {
            LinearLayout rows = (LinearLayout) section.findViewById(containerId);
            if (rows != null) {
                String[] fields = FieldNames.SIMPLE_RED;
                ImageView statusImage = findImageView(section, imageId);
                bindImageRowWithDefaults(this, statusImage, marketCode, getSafeValue(update, fields, 12),
                        getSafeValue(update, fields, 13), 0, null, 32, null);
                rows.removeAllViews();
                addRowsFromList(rows, getStringRes(2131951874), splitCsv(getSafeValue(update, fields, 3)),
                        splitCsv(getSafeValue(update, fields, 5)), splitCsv(getSafeValue(update, fields, 6)));
                addRowsFromList(rows, getStringRes(2131951941), splitCsv(getSafeValue(update, fields, 7)),
                        splitCsv(getSafeValue(update, fields, 9)), splitCsv(getSafeValue(update, fields, 10)));
                if (rows.getChildCount() > 0) {
                    markVisible(section);
                }
                refreshSection(sectionId);
                return;
            }
        }
    }

    /**
     * Static holder whose only accessor returns the section-to-market-code map.
     */
    public static final class BetTypeRegistry {
        public BetTypeRegistry(DefaultConstructorMarker marker) {
            this();
        }

        public final Map getMarketLabels() {
            return MatchOddsUiBinder.getBetTypeMap();
        }

        public BetTypeRegistry() {}
    }
}
