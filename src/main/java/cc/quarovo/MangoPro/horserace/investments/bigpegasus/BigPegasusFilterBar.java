/*
 * A horizontal filter bar with three tappable labels (bet type, minimum amount, minimum percent)
 * holds a RowFilter and edits it through dropdown popups. Tapping a label dismisses any open popup
 * and builds a new one: checkboxes for types, which stay open across toggles, or a radio group for
 * amount and percent, which closes after one pick. Each edit replaces the filter with a modified
 * copy, then notifyChanged refreshes the labels and passes the new filter to the listener. The
 * fields popupWindow and layout track the open popup, and suppressCallbacks stops checkbox updates
 * made in code from being handled as user toggles.
 */
package cc.quarovo.MangoPro.horserace.investments.bigpegasus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import unnamed.LeagueComparator;
import unnamed.RowFilter;

public final class BigPegasusFilterBar extends LinearLayout {
    public static final Companion Companion = new Companion(null);

    public final TextView typeView;
    public final TextView amountView;
    public final TextView percentView;

    /**
     * Each pair maps a pool type code to a string resource id for its display name; list order
     * sets both the menu order and the order of names in the type label.
     */
    public final List<Pair> betTypes = CollectionsKt.listOf(new Pair[]{new Pair("WIN", Integer.valueOf(2131952028)), new Pair("PLA", Integer.valueOf(2131952034)), new Pair("QIN", Integer.valueOf(2131952008)), new Pair("QPL", Integer.valueOf(2131952009))});

    /**
     * Minimum amounts in thousands, shown as menu choices; 0 stands for no minimum and is labelled
     * with the "all" string by amountLabel.
     */
    public final List<Integer> amounts = CollectionsKt.listOf(new Integer[]{Integer.valueOf(1000), Integer.valueOf(500), Integer.valueOf(100), Integer.valueOf(50), Integer.valueOf(10), 0});

    public final List<Double> percents = CollectionsKt.listOf(new Double[]{Double.valueOf(20.0d), Double.valueOf(15.0d), Double.valueOf(10.0d), Double.valueOf(5.0d), Double.valueOf(0.0d)});

    /**
     * Replaced as a whole on every edit, never changed in place, so the listener gets a fresh copy
     * each time.
     */
    public RowFilter filter = new RowFilter();
    public OnFilterChangedListener listener;
    public boolean suppressCallbacks;
    /**
     * Box of the open type menu, or null; syncCheckBoxes uses it to find the checkboxes.
     */
    public LinearLayout layout;
    public PopupWindow popupWindow;

    /**
     * The content is wrapped in an inflated container and measured at the final width with
     * unbounded height, so the popup gets an exact size before it is shown. Width is the larger of
     * dp(120) and the anchor width: at density 2.0 with a 300 px anchor, dp(120) is 240, so the
     * width is 300.
     */
    public final PopupWindow createPopup(View content, View anchor) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content2 = inflater.inflate(2131493021, null, false);
        LinearLayout container = content2.findViewById(2131297089);
        container.addView(content, new ViewGroup.LayoutParams(-1, -2));

        int maxWidth = RangesKt.coerceAtLeast(dp(120), anchor.getWidth());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        content2.measure(widthSpec, heightSpec);
        int popupHeight = content2.getMeasuredHeight();

        // The last argument makes the popup focusable, so it takes touches and a tap outside
        // dismisses it.
        PopupWindow popup = new PopupWindow(content2, maxWidth, popupHeight, true);
        popup.setOutsideTouchable(true);
        popup.setElevation(dp(4));

        // Show only once the anchor has been laid out and is still visible
        anchor.post(() -> showPopupBelow(anchor, popup, this));
        return popup;
    }

    /**
     * If the anchor is no longer shown when the posted call runs, nothing is displayed, though the
     * caller still stores the returned popup. Otherwise it opens dp(2) below the anchor's bottom
     * edge.
     */
    public static void showPopupBelow(View anchor, PopupWindow popup, BigPegasusFilterBar bigPegasusFilterBar) {
        if (!anchor.isShown()) {
            return;
        }
        popup.showAsDropDown(anchor, 0, bigPegasusFilterBar.dp(2));

    }

    /**
     * Only the labels are refreshed; the listener is not told, unlike edits made through the
     * menus.
     */
    public final void setFilter(RowFilter filter) {
        this.filter = filter;
        updateLabels();
    }

    public final void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception from updating the labels or from the listener is caught and dropped, so later
     * steps of the caller, such as dismissPopup, still run.
     */
    public final void notifyChanged() {
        try {
            updateLabels();
            OnFilterChangedListener listener1 = listener;
            if (listener1 != null) {
                listener1.onFilterChanged(filter);
            }
        } catch (Exception e) {}
    }

    public final void updateLabels() {
        typeView.setText(typeLabel());
        amountView.setText(amountLabel(filter.getMinAmountK()));
        percentView.setText(percentLabel(filter.getMinPercent()));
    }

    /**
     * Clearing layout as well means a late syncCheckBoxes call after the menu closes does nothing.
     */
    public final void dismissPopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;
        layout = null;
    }

    public final void showTypeMenu(View anchor) {
        dismissPopup();

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        layout = box;

        // An empty selection means all types
        Set<String> selected = filter.getPoolTypes();
        // When nothing is stored, only the "all" box is checked and every type box starts
        // unchecked, even though every type matches.
        boolean allSelected = selected.isEmpty();

        for (Pair objectPair : betTypes) {
            String type = (String) objectPair.getFirst();
            int label = ((Number) objectPair.getSecond()).intValue();

            String name = getContext().getString(label);
            box.addView(createTypeCheckBox(type, name, !allSelected && selected.contains(type)));
        }

        String allLabel = getContext().getString(2131951910);
        // The "all" entry is tagged with the empty string, which onTypeToggled treats as "select
        // every type".
        box.addView(createTypeCheckBox("", allLabel, allSelected));

        popupWindow = createPopup(box, anchor);
    }

    /**
     * The checked state is set before the listener is attached, so the initial value does not fire
     * onTypeCheckedChanged.
     */
    public final CheckBox createTypeCheckBox(String type, String label, boolean checked) {
        CheckBox box1 = new CheckBox(getContext());
        box1.setTag(type);
        box1.setText(label);
        box1.setChecked(checked);
        box1.setOnCheckedChangeListener((buttonView, isChecked) -> onTypeCheckedChanged(this, buttonView, isChecked));
        return box1;
    }

    public static void onTypeCheckedChanged(BigPegasusFilterBar bigPegasusFilterBar, CompoundButton view, boolean isChecked) {
        if (bigPegasusFilterBar.suppressCallbacks) {
            return;
        }
        Object tag = view.getTag();
        String type = (String) tag;
        bigPegasusFilterBar.onTypeToggled(type, isChecked);
    }

    /**
     * Checking "all" clears the type set. Unchecking "all" leaves the filter as it is, and the
     * resync checks it again while the set is still empty. For a named type, the set gains or
     * loses it; for example, with {WIN} stored, unchecking WIN leaves an empty set, so the "all"
     * box is checked again. The listener is notified in every case, even when nothing changed.
     */
    public final void onTypeToggled(String type, boolean isChecked) {
        RowFilter next;
        if (LeagueComparator.areEqual(type, "")) {
            if (isChecked) {
                // In copyWithDefaults, mask 6 keeps amount and percent and replaces only the types.
                filter = RowFilter.copyWithDefaults(filter, SetsKt.emptySet(), 0, 0.0d, 6, null);
            }
            syncCheckBoxes(filter.getPoolTypes().isEmpty());
        } else {
            // SetsKt.plus and minus return new sets, so the stored set is never changed in place.
            Set<String> nextTypes = isChecked ? SetsKt.plus(filter.getPoolTypes(), type) : SetsKt.minus(filter.getPoolTypes(), type);
            if (nextTypes.isEmpty()) {
                next = RowFilter.copyWithDefaults(filter, SetsKt.emptySet(), 0, 0.0d, 6, null);
            } else {
                next = RowFilter.copyWithDefaults(filter, nextTypes, 0, 0.0d, 6, null);
            }
            filter = next;
            syncCheckBoxes(next.getPoolTypes().isEmpty());
        }

        notifyChanged();
    }

    /**
     * Each checkbox is set from its tag: the "" box mirrors allSelected, and a type box is checked
     * only if types are restricted and it is in the stored set. Boxes without a String tag are
     * skipped.
     */
    public final void syncCheckBoxes(boolean allSelected) {
        LinearLayout box = layout;
        if (box == null) {
            return;
        }

        try {
            // Keep programmatic checks from re-entering onTypeCheckedChanged
            suppressCallbacks = true;
            int count = box.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = box.getChildAt(i);
                CheckBox checkBox;
                boolean b = false;
                if (child instanceof CheckBox) {
                    checkBox = (CheckBox) child;
                } else {
                    checkBox = null;
                }
                CheckBox box2 = checkBox;
                if (box2 != null) {
                    Object tag = box2.getTag();
                    String type;
                    if (tag instanceof String) {
                        type = (String) tag;
                    } else {
                        type = null;
                    }

                    String type2 = type;
                    if (type2 != null) {
                        if (LeagueComparator.areEqual(type2, "")) {
                            b = allSelected;
                        } else if (!allSelected) {
                            b = filter.getPoolTypes().contains(type2);
                        }
                        box2.setChecked(b);
                    }
                }
            }
        } catch (Exception e) {
            // The finally block still clears suppressCallbacks on this early return, so later user
            // toggles are handled again.
            return;
        } finally {
            suppressCallbacks = false;
        }
    }

    /**
     * The group listener is attached only after all buttons are added, so pre-checking the current
     * amount does not count as a selection.
     */
    public final void showAmountMenu(View anchor) {
        dismissPopup();

        RadioGroup box = createRadioGroup();
        Iterator<Integer> iterator = amounts.iterator();
        while (iterator.hasNext()) {
            int amount = ((Number) iterator.next()).intValue();
            // Each button carries its amount as a boxed Integer tag, which applyAmount reads back.
            addRadioButton(box, Integer.valueOf(amount), amountLabel(amount), filter.getMinAmountK() == amount);
        }

        box.setOnCheckedChangeListener((group, checkedId) -> onAmountRadioChanged(this, box, group, checkedId));
        popupWindow = createPopup(box, anchor);
    }

    public static void onAmountRadioChanged(BigPegasusFilterBar bigPegasusFilterBar, RadioGroup box, RadioGroup radioGroup, int checkedId) {

        bigPegasusFilterBar.dispatchRadioSelection(box, checkedId, (selected) -> applyAmount(bigPegasusFilterBar, selected));
    }

    public static Unit applyAmount(BigPegasusFilterBar bigPegasusFilterBar, Object selected) {
        RowFilter rowFilter = bigPegasusFilterBar.filter;
        Integer amount = selected instanceof Integer ? (Integer) selected : null;
        // By the same bit pattern as mask 6, mask 5 keeps types and percent and replaces only the
        // amount; a tag that is not an Integer gives 0, meaning no minimum.
        bigPegasusFilterBar.filter = RowFilter.copyWithDefaults(rowFilter, null, amount != null ? amount.intValue() : 0, 0.0d, 5, null);
        return Unit.INSTANCE;
    }

    public final void showPercentMenu(View anchor) {
        dismissPopup();

        RadioGroup box = createRadioGroup();
        Iterator<Double> iterator = percents.iterator();
        while (iterator.hasNext()) {
            double percent = ((Number) iterator.next()).doubleValue();
            // The double is boxed to a Double tag, which is what applyPercent checks for. The
            // exact == match works because the stored value is one of these list values, such as
            // 15.0.
            addRadioButton(box, percent, percentLabel(percent), filter.getMinPercent() == percent);
        }

        box.setOnCheckedChangeListener((group, checkedId) -> onPercentRadioChanged(this, box, group, checkedId));
        popupWindow = createPopup(box, anchor);
    }

    public static void onPercentRadioChanged(BigPegasusFilterBar bigPegasusFilterBar, RadioGroup box, RadioGroup radioGroup, int checkedId) {
        bigPegasusFilterBar.dispatchRadioSelection(box, checkedId, (selected) -> BigPegasusFilterBar.applyPercent(bigPegasusFilterBar, selected));
    }

    public static Unit applyPercent(BigPegasusFilterBar bigPegasusFilterBar, Object selected) {
        RowFilter rowFilter = bigPegasusFilterBar.filter;
        Double percent = selected instanceof Double ? (Double) selected : null;
        double record = percent != null ? percent.doubleValue() : 0.0d;
        // Mask 3 keeps types and amount and replaces only the percent; a non-Double tag falls back
        // to 0.0.
        bigPegasusFilterBar.filter = RowFilter.copyWithDefaults(rowFilter, null, 0, record, 3, null);
        return Unit.INSTANCE;
    }

    /**
     * A checkedId of -1 means no button is checked, so nothing is applied. The order matters: the
     * new value is stored first, then labels and listener see it, and only then does the popup
     * close.
     */
    public final void dispatchRadioSelection(RadioGroup box, int checkedId, Function1<Object, Unit> apply) {
        if (checkedId == -1) {
            return;
        }

        RadioButton button = box.findViewById(checkedId);
        if (button == null) {
            return;
        }

        apply.invoke(button.getTag());
        notifyChanged();
        dismissPopup();
    }

    public final RadioGroup createRadioGroup() {
        RadioGroup box = new RadioGroup(getContext());
        box.setOrientation(RadioGroup.VERTICAL);
        return box;
    }

    public final void addRadioButton(RadioGroup parent, Object value, String label, boolean checked) {
        RadioButton button = new RadioButton(parent.getContext());
        // A generated id is needed because dispatchRadioSelection finds the chosen button by the
        // id the group reports.
        button.setId(View.generateViewId());
        button.setText(label);
        button.setChecked(checked);
        button.setTag(value);
        parent.addView(button);
    }

    public final String typeLabel() {
        Set<String> selected = filter.getPoolTypes();
        // A full selection is shown the same way as an empty one; for example, all four codes
        // stored gives the "all" string.
        if (selected.isEmpty() || selected.size() == betTypes.size()) {
            return getContext().getString(2131951910);
        }

        Collection<Pair> selectedPairs = new ArrayList<>();
        for (Pair objectPair : betTypes) {
            if (selected.contains((String) objectPair.getFirst())) {
                selectedPairs.add(objectPair);
            }
        }
        // Names follow betTypes order, not set order: {QIN, WIN} yields the WIN name, a comma,
        // then the QIN name. A limit of -1 means no truncation, so the "..." marker never appears.
        return CollectionsKt.joinToString(selectedPairs, ",", "", "", -1, "...", (objectPair) -> labelOf(this, (Pair) objectPair));
    }

    public static CharSequence labelOf(BigPegasusFilterBar bigPegasusFilterBar, Pair objectPair) {
        int labelRes = ((Number) objectPair.getSecond()).intValue();
        return bigPegasusFilterBar.getContext().getString(labelRes);
    }

    public final String amountLabel(int amount) {
        if (amount <= 0) {
            return getContext().getString(2131951910);
        }
        // For example 500 becomes "超過 500K".
        return "超過 " + amount + "K";
    }

    public final String percentLabel(double percent) {
        if (percent <= 0.0d) {
            return getContext().getString(2131951910);
        }
        // The cast drops any fraction: 15.0 gives "超過 15%" and 12.5 would give "超過 12%".
        return "超過 " + ((int) percent) + "%";
    }

    /**
     * Converts dp to pixels by truncating, not rounding: dp(3) at density 2.75 is 8.25, giving 8.
     */
    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density);
    }

    public BigPegasusFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is set before inflating the child layout, and updateLabels runs last, once all
        // three text views exist.
        setPadding(dp(4), dp(4), dp(4), dp(3));
        setBackgroundColor(ContextCompat.getColor(context, 2131099664));

        inflate(context, 2131493020, this);

        View findViewById = findViewById(2131297088);
        typeView = (TextView) findViewById;

        View findViewById2 = findViewById(2131297084);
        amountView = (TextView) findViewById2;

        View findViewById3 = findViewById(2131297087);
        percentView = (TextView) findViewById3;

        typeView.setOnClickListener((view) -> onTypeClicked(this, (View) view));
        amountView.setOnClickListener((view) -> onAmountClicked(this, (View) view));
        percentView.setOnClickListener((view) -> onPercentClicked(this, (View) view));
        updateLabels();
    }

    /**
     * Bit 2 of the mask substitutes null for attrs and bit 4 substitutes 0 for defStyleAttr,
     * whatever values were passed.
     */
    public BigPegasusFilterBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BigPegasusFilterBar(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and uses 0 for defStyleAttr, which is the path taken when
        // the view is inflated from XML.
        this(context, attrs, 0, 4, null);
    }

    public static void onTypeClicked(BigPegasusFilterBar bigPegasusFilterBar, View it) {
        bigPegasusFilterBar.showTypeMenu(it);
    }

    public static void onAmountClicked(BigPegasusFilterBar bigPegasusFilterBar, View it) {
        bigPegasusFilterBar.showAmountMenu(it);
    }

    public static void onPercentClicked(BigPegasusFilterBar bigPegasusFilterBar, View it) {
        bigPegasusFilterBar.showPercentMenu(it);
    }

    /**
     * Called with the new filter after the labels have been refreshed; exceptions it throws are
     * swallowed by notifyChanged.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(RowFilter rowFilter);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
