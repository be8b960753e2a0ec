/*
 * Builds a two-column grid of menu cards whose header row holds a search box, a clear button, a
 * no-results message and a horizontal tab strip. Typing or picking a tab stores the query and
 * selected tab, asks OddsSearchCatalog.buildSections for a fresh list and hands it to
 * MoreMenuAdapter. onCreate must find contentRecyclerView and create tabAdapter before the first
 * filterMenuItems call, because both are read there. The header views are captured only when the
 * adapter binds its header holder, so code touching them checks for null. Tapping a card sets
 * shared static navigation state on other screens, then forwards to the card's activity.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.GridSpacingDecoration;
import unnamed.MoreMenuAdapter;
import unnamed.MoreMenuItem;
import unnamed.MoreCategory;
import unnamed.MoreTabAdapter;
import unnamed.OddsSearchCatalog;
import unnamed.SearchEntry;

public final class MoreActivityNew extends BaseFrameActivity {
    public static final Companion Companion;
    /**
     * Set to false in the static block below; both Companion getters return it, so anything gated
     * on them stays off.
     */
    public static final boolean debugMode;
    /**
     * Assigned the new instance in onCreate and never cleared in this class, so it holds whichever
     * instance was created last.
     */
    public static Activity currentActivity;

    /**
     * These four views come from the header holder in bindMenuHolder and stay null until that
     * header has been bound.
     */
    private TextView noResultsText;
    private ImageView clearButton;
    private EditText searchEditText;
    private RecyclerView tabRecyclerView;
    private RecyclerView contentRecyclerView;
    private MoreMenuAdapter menuAdapter;
    private MoreTabAdapter tabAdapter;
    /**
     * The current query, kept here so a rebound header's EditText can be refilled with it and
     * filterMenuItems can read it at any time.
     */
    private String searchText = "";
    /**
     * Stays true until scrollToPosition actually scrolls, so each resume or refilter retries the
     * initial scroll until it succeeds once.
     */
    private boolean pendingScroll = true;

    /**
     * A single shared instance so bindMenuHolder can remove it before writing into the EditText
     * and add it back afterwards.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null Editable is treated as an empty query, which hides the clear button and lets
            // filterMenuItems build the unfiltered sections.
            searchText = editable != null ? editable.toString() : "";
            updateClearButton();
            filterMenuItems();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_new);
        currentActivity = this;
        // Must be looked up before setupContentRecycler, which throws if this field is still null.
        contentRecyclerView = findViewById(R.id.more_content_recycler);
        setupTabAdapter();
        setupContentRecycler();
        // Runs after setupTabAdapter, because filterMenuItems reads tabAdapter's selected tab.
        filterMenuItems();
    }

    @Override
    public void onFirstLoad(boolean z) {
        // Left intentionally blank
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onResume() {
        // The inherited flag is cleared before super.onResume runs.
        checkOnResume = false;
        super.onResume();
        // Retries the pending scroll on every resume until it has succeeded once.
        scrollToSelectedMenu();
    }

    private final void setupTabAdapter() {
        // Selecting a tab marks it in the adapter, scrolls the strip so it is visible, then
        // rebuilds the menu for that tab and the current query.
        tabAdapter = new MoreTabAdapter(tab -> {
            MoreTabAdapter adapter = tabAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
            }
            adapter.setSelectedTab(tab);
            scrollToTab(tab);
            filterMenuItems();
            return Unit.INSTANCE;
        });
    }

    private final void setupContentRecycler() {
        // The four callbacks are: bind the header holder, open a tapped card, show a toast for a
        // message resource, and show a toast for a fixed string resource.
        MoreMenuAdapter menuContentAdapter = new MoreMenuAdapter(
                holder -> {
                    bindMenuHolder(holder);
                    return Unit.INSTANCE;
                },
                (item, view) -> {
                    openMenuItem(item);
                    return Unit.INSTANCE;
                },
                message -> {
                    Toast.makeText(this, getString(message.getMessageRes()), Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                },
                () -> {
                    Toast.makeText(this, getString(2131952099), Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                });
        menuAdapter = menuContentAdapter;

        RecyclerView recyclerView = contentRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRecyclerView");
            throw null;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        MoreMenuAdapter adapterB = menuAdapter;
        if (adapterB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            throw null;
        }
        // The adapter decides, per position, how many of the grid's two columns each row spans.
        gridLayoutManager.setSpanSizeLookup(adapterB.getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);

        RecyclerView recyclerView2 = contentRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRecyclerView");
            throw null;
        }
        MoreMenuAdapter adapterA = menuAdapter;
        if (adapterA == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            throw null;
        }
        recyclerView2.setAdapter(adapterA);
        // With no item animator, replacing the list in setItems redraws rows at once instead of
        // animating them.
        recyclerView2.setItemAnimator(null);
        recyclerView2.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.more_grid_spacing), getResources().getDimensionPixelSize(R.dimen.more_grid_spacing)));
        recyclerView2.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_100));
    }

    private final void bindMenuHolder(MoreMenuAdapter.HeaderHolder holder) {
        // The header may be bound again after recycling, so the captured views are overwritten
        // with the latest holder's views each time.
        searchEditText = holder.getSearchEditText();
        clearButton = holder.getClearButton();
        noResultsText = holder.getNoResultsText();
        tabRecyclerView = holder.getTabRecyclerView();
        RecyclerView tabRecycler = holder.getTabRecyclerView();
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MoreTabAdapter tabAdapter2 = tabAdapter;
        if (tabAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
            tabAdapter2 = null;
        }
        tabRecycler.setAdapter(tabAdapter2);
        holder.getClearButton().setOnClickListener(view -> {
            holder.getSearchEditText().setText("");
            holder.getSearchEditText().requestFocus();
        });
        // Removing the watcher first keeps the setText below from calling filterMenuItems again
        // while a bind is already in progress.
        holder.getSearchEditText().removeTextChangedListener(textWatcher);
        CharSequence text = holder.getSearchEditText().getText();
        // Text is written only when it differs, so a matching EditText keeps its cursor; otherwise
        // the cursor is put at the end of the restored query.
        boolean areEqual = Intrinsics.areEqual(text != null ? text.toString() : null, searchText);
        if (!areEqual) {
            holder.getSearchEditText().setText(searchText);
            holder.getSearchEditText().setSelection(searchText.length());
        }
        holder.getSearchEditText().addTextChangedListener(textWatcher);
        updateClearButton();
        MoreMenuAdapter menuAdapter2 = menuAdapter;
        if (menuAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            menuAdapter2 = null;
        }
        // An item count of one or less counts as no results, since the holder being bound is
        // itself one of the adapter's rows.
        boolean z = menuAdapter2.getItemCount() <= 1;
        updateEmptyView(searchText, z);
    }

    private final void filterMenuItems() {
        String str = searchText;
        OddsSearchCatalog oddsSearchCatalog = OddsSearchCatalog.INSTANCE;
        MoreTabAdapter tabAdapter2 = tabAdapter;
        if (tabAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
            tabAdapter2 = null;
        }
        // The sections depend on both the selected tab and the raw query; an empty query yields
        // the tab's unfiltered list.
        List<SearchEntry> list = oddsSearchCatalog.buildSections(this, tabAdapter2.getSelectedTab(), str);
        MoreMenuAdapter menuAdapter2 = menuAdapter;
        if (menuAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            menuAdapter2 = null;
        }
        menuAdapter2.setItems(list);
        String str2 = str;
        // The message appears only for a non-blank query, so an empty list with an empty query
        // shows no text.
        updateEmptyView(str2, list.isEmpty());
        // Each new list gives the pending initial scroll another chance.
        scrollToSelectedMenu();
    }

    private final void scrollToTab(MoreCategory tab) {
        MoreTabAdapter adapterB = tabAdapter;
        if (adapterB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
            adapterB = null;
        }
        int position = adapterB.indexOf(tab);
        RecyclerView recyclerView = tabRecyclerView;
        // Nothing happens when the tab is not in the adapter (index -1) or the tab strip has not
        // been bound yet.
        if (position >= 0 && recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    private final void scrollToSelectedMenu() {
        if (pendingScroll) {
            CharSequence charSequence = AppLifecycle.getInstance().getMeetingCode();
            int length = charSequence.length();
            // Only scroll when no meeting code is set
            if (length <= 0) {
                MoreMenuAdapter menuAdapter2 = menuAdapter;
                RecyclerView recyclerView = null;
                if (menuAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
                    menuAdapter2 = null;
                }
                int position = menuAdapter2.getSelectedPosition();
                // A negative position means no item is selected, so nothing is scrolled.
                if (0 <= position) {
                    RecyclerView recyclerView2 = contentRecyclerView;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contentRecyclerView");
                    } else {
                        recyclerView = recyclerView2;
                    }
                    // Posted so the scroll runs after the new items have been laid out and the
                    // target holder can be found.
                    recyclerView.post(() -> scrollToPosition(position));
                }
            }
        }
    }

    private final void scrollToPosition(int i) {
        RecyclerView recyclerView = contentRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRecyclerView");
            recyclerView = null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
        // The scroll is skipped while the target row is off screen or not yet measured, with zero
        // width or height; pendingScroll then stays true so a later resume or refilter can retry.
        int width = holder != null ? holder.itemView.getWidth() : 0;
        if (width > 0) {
            int height = holder.itemView.getHeight();
            if (height > 0) {
                // Cleared before scrolling so later filters and resumes no longer move the list.
                pendingScroll = false;
                // Scrolling by the row's top offset brings it to the top edge; a row 300 px down
                // moves the list 300 px.
                recyclerView.smoothScrollBy(0, holder.itemView.getTop());
            }
        }
    }

    private final void openMenuItem(MoreMenuItem moreMenuItem) {
        // Cards that need a professional login show the notice dialog and stop here unless that
        // login is active.
        if (moreMenuItem.getRequiresProfessional()) {
            boolean isLoggedIn = AppLifecycle.getInstance().isProLoggedIn();
            if (!isLoggedIn) {
                showNoticeDialog();
                return;
            }
        }
        Class activityClass = moreMenuItem.getActivityClass();
        // Cards without a target activity do nothing when tapped.
        if (activityClass == null) {
            return;
        }
        AppState cachedHelper = MangoPROApplication.dataCache;
        String string = getString(moreMenuItem.getNavigationTitleRes());
        // The card's title string is trimmed and stored in the shared app state for the next
        // screen to read.
        cachedHelper.navigationTitle = StringsKt.trim((CharSequence) string).toString();
        MaBaoPrevWinActivity.cachedRaceKey = null;
        int jockeyKingIndex = moreMenuItem.getJockeyKingIndex();
        // Only a positive index is written, so cards with zero keep the last race type set on that
        // screen.
        if (0 < jockeyKingIndex) {
            QiShiWangActivity.raceType = jockeyKingIndex;
        }
        boolean showPastmarkHighlight = moreMenuItem.getShowPastmarkHighlight();
        if (showPastmarkHighlight) {
            HorsePastmarkActivity.showHorseListOnResume = true;
        }
        Intent intent = new Intent(this, activityClass);
        // REORDER_TO_FRONT brings an already running instance of the target forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        forwardActivity(activityClass, intent);
    }

    private final void updateClearButton() {
        ImageView imageView = clearButton;
        if (imageView != null) {
            boolean z = searchText.length() == 0;
            // 8 is View.GONE and 0 is View.VISIBLE, so the button appears only while the query is
            // non-empty.
            imageView.setVisibility(z ? 8 : 0);
        }
    }

    private final void updateEmptyView(String str, boolean z) {
        // Whitespace-only queries count as blank, so a query of two spaces with no results still
        // hides the message.
        boolean z2 = !StringsKt.isBlank(str) && z;
        TextView textView = noResultsText;
        if (textView != null) {
            textView.setVisibility(z2 ? 0 : 8);
        }
        if (z2) {
            TextView textView2 = noResultsText;
            if (textView2 != null) {
                textView2.setText(getString(R.string.more_new_tab_no_results, str));
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final boolean isDebugMode() {
            return MoreActivityNew.debugMode;
        }

        // The Fight Club tab and cards are shown only in debug builds.
        public final boolean isFightClubEnabled() {
            return MoreActivityNew.debugMode;
        }
    }

    static {
        debugMode = false;
        Companion = new Companion(null);
    }
}
