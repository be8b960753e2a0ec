/*
 * Shows a scrolling table of BigRiseRow entries grouped under date headers, with striped and
 * highlighted cells, a loading footer, a trailing spacer and a scroll-to-top button. Callers push
 * data through updateRows, which replaces the whole list, or prependRow, which adds one row on
 * top. Both go through runOnMainThread and then rebuild the RowAdapter's flat items list and
 * switch between the empty text and the content view. The adapter maps that list onto four view
 * types, and RowViewHolder paints each row. The scroll listener asks OnLoadMoreListener for more
 * rows when the user comes to rest at the bottom after scrolling down.
 */
package cc.quarovo.MangoPro.horserace.investments.bigpegasus;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import unnamed.BadgeCountKt;
import unnamed.BigRiseParser;
import unnamed.BigRiseRow;
import unnamed.LeagueComparator;
import unnamed.Logger2;
import unnamed.UnknownRowTypeException;

public final class BigPegasusView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final ImageView scrollToTopButton;
    public final View contentView;
    public final TextView headerTime;
    public final TextView headerNumber;
    public final TextView headerName;
    public final TextView headerTrack;
    public final TextView headerOdds;
    public final TextView headerWeight;
    /**
     * Owns the items list and the footer flag. Every change to them goes through this view's apply
     * methods.
     */
    public final RowAdapter adapter = new RowAdapter();
    /**
     * Bound to the main looper so that runOnMainThread can post work from other threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setOnLoadMoreListener is called. While it is null the scroll listener's load-more
     * check does nothing.
     */
    public OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public BigPegasusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigPegasusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(2131493314, this, true);
        recyclerView = findViewById(2131296399);
        emptyText = findViewById(2131296400);
        scrollToTopButton = findViewById(2131296384);
        contentView = findViewById(2131296398);
        // Hides the button right away instead of waiting for the scroll listener to hide it when
        // the list next becomes idle.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
                scrollToTopButton.setVisibility(View.GONE);
            }
        });

        View header = findViewById(2131296396);
        headerTime = header.findViewById(2131296521);
        headerNumber = header.findViewById(2131296516);
        headerName = header.findViewById(2131296520);
        headerTrack = header.findViewById(2131296522);
        headerOdds = header.findViewById(2131296514);
        headerWeight = header.findViewById(2131296519);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the latest onScrolled callback. Idle events can then tell a
            // downward drag to the bottom apart from an upward one that ends there.
            public boolean scrolledDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling reaches SCROLL_STATE_IDLE (0). This way visibility and
                // load-more are checked once per gesture, not on every frame.
                if (newState != 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager
                        : null;
                if (llm == null) {
                    return;
                }
                int lastCompletelyVisible = llm.findLastCompletelyVisibleItemPosition();
                int totalItemCount = llm.getItemCount();
                int threshold = 100;
                // 0 and 8 are VISIBLE and GONE. For example, resting with position 101 fully
                // visible shows the button, and resting at 100 hides it.
                scrollToTopButton.setVisibility(lastCompletelyVisible > threshold ? 0 : 8);
                // When items are present the last adapter position is the trailing spacer, so that
                // spacer must be fully on screen. A footer that is already shown blocks another
                // request, which keeps a repeated idle event from loading twice.
                if (lastCompletelyVisible == totalItemCount - 1
                        && scrolledDown
                        && !adapter.getShowLoadingFooter()) {
                    OnLoadMoreListener listener = onLoadMoreListener;
                    if (listener != null) listener.onLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
    }

    /**
     * Stopping the scroll first keeps an ongoing fling from carrying the list away from position 0
     * after the jump.
     */
    public final void reset() {
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
        scrollToTopButton.setVisibility(View.GONE);
    }

    /**
     * May run on any thread. isLoadingFirstPage is passed to applyRows as shouldShowEmpty, so the
     * empty text stays hidden while the first page is loading.
     */
    public final void updateRows(List<BigRiseRow> rows, boolean showLoadingFooter,
                                 boolean isLoadingFirstPage) {
        Logger2.debug("BigPegasusView", "updateRows count=" + rows.size() + " showLoadingFooter=" + showLoadingFooter);
        // On the main thread the rows are applied synchronously before this method returns.
        // Otherwise they are applied later through mainHandler.
        runOnMainThread(() -> {
            applyRows(rows, showLoadingFooter, isLoadingFirstPage);
            return Unit.INSTANCE;
        });
    }

    public final void prependRow(BigRiseRow row, boolean showLoadingFooter,
                                 boolean shouldShowEmpty) {
        runOnMainThread(() -> {
            applyPrependRow(row, showLoadingFooter, shouldShowEmpty);
            return Unit.INSTANCE;
        });
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Must run on the main thread because it touches views and calls notifyDataSetChanged. Any
     * exception is logged and swallowed, which can leave the views partly updated.
     */
    public final void applyRows(List<BigRiseRow> rows, boolean showLoadingFooter,
                                boolean shouldShowEmpty) {
        try {
            // Read before submitList, because submitList overwrites the flag. This lets the code
            // tell a footer that has just appeared from one that was already showing.
            boolean wasLoadingFooterVisible = adapter.getShowLoadingFooter();
            adapter.submitList(rows, showLoadingFooter);
            // The empty state needs all three conditions: no rows, no footer, and shouldShowEmpty
            // false. For example, an empty list with the footer on still shows the content view,
            // so the spinner stays visible.
            boolean showEmpty = rows.isEmpty() && !showLoadingFooter && !shouldShowEmpty;
            emptyText.setVisibility(showEmpty ? VISIBLE : GONE);
            contentView.setVisibility(showEmpty ? GONE : VISIBLE);
            if (showEmpty) {
                scrollToTopButton.setVisibility(GONE);
            } else if (showLoadingFooter && !wasLoadingFooterVisible) {
                // Scrolls only on the change from hidden to shown footer, so repeated updates
                // while loading do not keep pulling the list down.
                scrollToLastItem();
            }
        } catch (Exception e) {
            Logger2.error("BigPegasusView", "applyRows exception=" + e.getMessage(), e);
        }
    }

    public final void applyPrependRow(BigRiseRow row, boolean showLoadingFooter,
                                      boolean shouldShowEmpty) {
        try {
            // The flag is set before the insert so that the item count reported by
            // notifyDataSetChanged already includes or leaves out the footer.
            adapter.setShowLoadingFooter(showLoadingFooter);
            adapter.addRowToTop(row);
            // addRowToTop changes items without notifying the RecyclerView, so this full refresh
            // is what makes the new row appear.
            adapter.notifyDataSetChanged();
            // Uses hasNoDataRows rather than the item count, so a list that holds only date
            // headers still counts as empty.
            boolean showEmpty = adapter.hasNoDataRows() && !showLoadingFooter && !shouldShowEmpty;
            emptyText.setVisibility(showEmpty ? VISIBLE : GONE);
            contentView.setVisibility(showEmpty ? GONE : VISIBLE);
        } catch (Exception e) {
            Logger2.error("BigPegasusView", "applyPrependRow exception=" + e.getMessage(), e);
        }
    }

    /**
     * Compares the current thread's looper with the main looper to choose between running the
     * action inline and posting it to mainHandler.
     */
    public final void runOnMainThread(Function0<Unit> action) {
        if (LeagueComparator.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            action.invoke();
        } else {
            mainHandler.post(() -> action.invoke());
        }
    }

    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView timeView;
        public final TextView numberView;
        public final TextView nameView;
        public final TextView trackView;
        public final TextView oddsView;
        public final TextView weightView;
        public final TextView placeView;
        public final TextView jockeyView;
        public final TextView gradeView;

        /**
         * Some view ids here match the header lookups in the outer constructor but are stored in
         * differently named fields. bindRow fills each field by its own rule.
         */
        public RowViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(2131296521);
            numberView = itemView.findViewById(2131296516);
            timeView = itemView.findViewById(2131296520);
            trackView = itemView.findViewById(2131296522);
            nameView = itemView.findViewById(2131296514);
            oddsView = itemView.findViewById(2131296519);
            weightView = itemView.findViewById(2131296518);
            placeView = itemView.findViewById(2131296515);
            jockeyView = itemView.findViewById(2131296517);
            gradeView = itemView.findViewById(2131296523);
        }

        /**
         * dataRowIndex counts only data rows before this one, so stripes alternate across date
         * headers. For example, in [header, row, row, header, row] the last row gets index 2 and
         * parity 0, the same as the first row.
         */
        public final void bindRow(BigRiseRow row, int dataRowIndex) {
            try {
                if (dataRowIndex <= 2) {
                    Logger2.debug("View", "bind dataRowIndex=" + dataRowIndex + " row=" + row);
                }
                int parity = dataRowIndex % 2;
                int baseBgAttr = parity == 0 ? 2131099664 : 2131099820;
                int baseBg = ContextCompat.getColor(itemView.getContext(), baseBgAttr);
                int highlightBg = ContextCompat.getColor(itemView.getContext(), 2131099812);
                boolean isSpecialWeight = BigRiseParser.INSTANCE.isSpecialWeight(row);
                // The special-weight check runs first and excludes the highlight, so a row that is
                // both special-weight and flagged keeps the stripe colour in the highlighted
                // columns.
                boolean isFlagged = !isSpecialWeight && BigRiseParser.INSTANCE.isFlagged(row);
                int bg = isFlagged ? highlightBg : baseBg;
                // Only these four columns take the highlight. The rest always keep the stripe
                // colour.
                for (TextView tv : CollectionsKt.listOf(new TextView[]{dateView, numberView, weightView, timeView})) {
                    tv.setBackgroundColor(bg);
                    tv.setTextColor(Color.BLACK);
                }
                for (TextView tv : CollectionsKt.listOf(new TextView[]{nameView, trackView, oddsView, placeView, jockeyView, gradeView})) {
                    tv.setBackgroundColor(baseBg);
                    tv.setTextColor(Color.BLACK);
                }
                dateView.setText(row.getTimeText());
                numberView.setText(row.getSelectionName());
                timeView.setText(row.getHorseName());
                trackView.setText(row.getBetTypeLabel());
                oddsView.setText(row.getOdds());
                weightView.setText(row.getWeightText());
                // Applied after the loop, so this background replaces the stripe or highlight on
                // the weight cell only.
                if (isSpecialWeight) {
                    weightView.setBackgroundResource(2131099854);
                    weightView.setTextColor(Color.WHITE);
                }
                placeView.setText(row.getInvest());
                jockeyView.setText(row.getJockeyName());
                gradeView.setText(row.getPercent());
                nameView.setText(row.getAmount());
                // Runs after the amount text is set and may replace nameView's stripe background
                // with a rank colour.
                applyRankColor(nameView, row.getRankText());
            } catch (Exception e) {
                Logger2.error("BigPegasusView", "bind exception=" + e.getMessage(), e);
            }
        }

        /**
         * Checks the tiers from highest to lowest, so the first match wins. For example, 250 fails
         * the 1000 test and matches the 200 tier, giving white text. Values below 50, blank input
         * and parse failures keep the colours set in bindRow.
         */
        public final void applyRankColor(TextView view, String rank) {
            if (rank == null || StringsKt.isBlank(rank)) return;
            try {
                int value = parseRank(rank);
                if (value >= 1000) {
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundResource(2131099858);
                } else if (value >= 200) {
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundResource(2131099816);
                } else if (value >= 100) {
                    view.setTextColor(Color.BLACK);
                    view.setBackgroundResource(2131099826);
                } else if (value >= 50) {
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundResource(2131099815);
                }
            } catch (Exception ignored) {
            }
        }

        public final int parseRank(String value) {
            return BadgeCountKt.parseCount(value);
        }
    }

    public static final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(2131296587);
        }

        public final void bindDate(String dateDisplay) {
            dateView.setText(dateDisplay);
        }
    }

    public static final class LoadingFooterViewHolder extends RecyclerView.ViewHolder {
        public LoadingFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps a flat items list of DateHeader and DataRow entries. The trailing spacer and the
     * loading footer are not in that list; they are added only in getItemCount and
     * getItemViewType.
     */
    public static final class RowAdapter extends RecyclerView.Adapter {
        public static final Companion Companion = new Companion(null);
        public final List<ListItem> items = new ArrayList<>();
        public boolean showLoadingFooter;

        /**
         * The two subclasses compare by value: DateHeader by its display string, DataRow through
         * its BigRiseRow.
         */
        public abstract static class ListItem {
            public ListItem(DefaultConstructorMarker marker) {
                this();
            }

            public ListItem() {
            }

            public static final class DateHeader extends ListItem {
                public final String dateDisplay;

                public DateHeader(String dateDisplay) {
                    super(null);
                    this.dateDisplay = dateDisplay;
                }

                public final String getDateDisplay() {
                    return dateDisplay;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof DateHeader)) {
                        return false;
                    }
                    DateHeader other = (DateHeader) o;
                    return LeagueComparator.areEqual(dateDisplay, other.dateDisplay);
                }

                @Override
                public int hashCode() {
                    return dateDisplay.hashCode();
                }

                @Override
                public String toString() {
                    return "DateHeader(dateDisplay=" + dateDisplay + ")";
                }
            }

            public static final class DataRow extends ListItem {
                public final BigRiseRow row;

                public DataRow(BigRiseRow row) {
                    super(null);
                    this.row = row;
                }

                public final BigRiseRow getRow() {
                    return row;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof DataRow)) {
                        return false;
                    }
                    DataRow other = (DataRow) o;
                    return LeagueComparator.areEqual(row, other.row);
                }

                @Override
                public int hashCode() {
                    return row.hashCode();
                }

                @Override
                public String toString() {
                    return "DataRow(row=" + row + ")";
                }
            }
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion() {
            }
        }

        public final void setShowLoadingFooter(boolean show) {
            showLoadingFooter = show;
        }

        public final boolean getShowLoadingFooter() {
            return showLoadingFooter;
        }

        /**
         * Rebuilds items from scratch. A header is inserted only when a non-blank race date
         * differs from the previous header's date. A blank date leaves lastDate unchanged, so that
         * row joins the current group. For example, dates [A, A, blank, B] give H(A), R, R, R,
         * H(B), R.
         */
        public final void submitList(List<BigRiseRow> newRows, boolean showLoadingFooter) {
            Logger2.debug("BigPegasusView", "adapter submitList new=" + newRows.size() + " showLoadingFooter=" + showLoadingFooter);
            this.showLoadingFooter = showLoadingFooter;
            items.clear();
            String lastDate = null;
            for (BigRiseRow row : newRows) {
                if (!StringsKt.isBlank(row.getRaceDate()) && !LeagueComparator.areEqual(row.getRaceDate(), lastDate)) {
                    // The header stores the formatted text, while lastDate keeps the raw race date
                    // used for the comparison.
                    items.add(new ListItem.DateHeader(BigRiseParser.INSTANCE.formatDate(row.getRaceDate())));
                    lastDate = row.getRaceDate();
                }
                items.add(new ListItem.DataRow(row));
            }
            notifyDataSetChanged();
        }

        /**
         * Compares against the race date of the first data row. If the new row has a different
         * non-blank date, it goes on top under a new header of its own. Otherwise it goes just
         * below an existing leading header. For example, with [H(d1), R(d1)], a d1 row goes in at
         * index 1, and a d2 row gives [H(d2), R(d2), H(d1), R(d1)].
         */
        public final void addRowToTop(BigRiseRow row) {
            String lastDate = currentDateKey();
            if (!StringsKt.isBlank(row.getRaceDate()) && !LeagueComparator.areEqual(row.getRaceDate(), lastDate)) {
                items.add(0, new ListItem.DateHeader(BigRiseParser.INSTANCE.formatDate(row.getRaceDate())));
                items.add(1, new ListItem.DataRow(row));
                return;
            }
            // Covers a matching date, a blank date, and a list that does not start with a header.
            // On an empty list with a blank date, the row goes in at 0 with no header.
            int insertAt = (!items.isEmpty() && (items.get(0) instanceof ListItem.DateHeader)) ? 1 : 0;
            items.add(insertAt, new ListItem.DataRow(row));
        }

        /**
         * Returns an index into items, which is also the adapter position because the spacer and
         * footer come after all items. Returns -1 if the row is not found.
         */
        public final int indexOfRow(BigRiseRow row) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if ((item instanceof ListItem.DataRow) && LeagueComparator.areEqual(((ListItem.DataRow) item).getRow(), row)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            // Adds one spacer slot only when items is non-empty, plus one footer slot when the
            // flag is on. For example, 5 items with the footer give 7 positions: 0 to 4 are items,
            // 5 is the spacer and 6 is the footer. No items and no footer give 0.
            int count = items.size();
            if (!items.isEmpty()) count += 1;
            return showLoadingFooter ? count + 1 : count;
        }

        // View types: 0 date header, 1 data row, 2 loading footer, 3 trailing spacer
        @Override
        public int getItemViewType(int position) {
            // The footer test comes first so that, with empty items, position 0 is the footer and
            // is never looked up in items.
            if (showLoadingFooter && position == getItemCount() - 1) return 2;
            // position == items.size() is the spacer slot, which exists only when items is
            // non-empty.
            if (!items.isEmpty() && position == items.size()) return 3;
            try {
                ListItem item = items.get(position);
                if (item instanceof ListItem.DateHeader) return 0;
                if (!(item instanceof ListItem.DataRow)) throw new UnknownRowTypeException();
                return 1;
            } catch (Exception e) {
                // Any unexpected item falls back to the data-row type. onBindViewHolder's cast
                // then fails, and that failure is logged there.
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493018, parent, false);
                return new DateHeaderViewHolder(Objects.requireNonNull(view));
            }
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493054, parent, false);
                return new LoadingFooterViewHolder(Objects.requireNonNull(view));
            }
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493019, parent, false);
                return new SpacerViewHolder(Objects.requireNonNull(view));
            }
            // View type 1 and any other unknown type use the data-row layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493023, parent, false);
            return new RowViewHolder(Objects.requireNonNull(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // Chooses the binding by holder class. Spacer and footer holders are left as they
                // were inflated, since they have no item to read.
                if (holder instanceof DateHeaderViewHolder) {
                    ListItem.DateHeader header = (ListItem.DateHeader) items.get(position);
                    ((DateHeaderViewHolder) holder).bindDate(header.getDateDisplay());
                    return;
                }
                if (holder instanceof RowViewHolder) {
                    ListItem.DataRow row = (ListItem.DataRow) items.get(position);
                    ((RowViewHolder) holder).bindRow(row.getRow(), countDataRowsBefore(position));
                }
            } catch (Exception e) {
                Logger2.error("BigPegasusView", "onBindViewHolder exception=" + e.getMessage(), e);
            }
        }

        /**
         * Scans items from the start on each bind, so headers above the position are not counted
         * toward the stripe parity.
         */
        public final int countDataRowsBefore(int position) {
            int count = 0;
            for (int i = 0; i < position; i++) {
                if (items.get(i) instanceof ListItem.DataRow) count++;
            }
            return count;
        }

        /**
         * Returns the position of the last data row, or -1 if there is none. Callers use it to
         * compare with visible positions, which works because trailing slots come after all items.
         */
        public final int lastDataRowIndex() {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i) instanceof ListItem.DataRow) return i;
            }
            return -1;
        }

        /**
         * True for an empty list and for a list holding only date headers.
         */
        public final boolean hasNoDataRows() {
            List<ListItem> list = items;
            if (Objects.nonNull(list) && list.isEmpty()) return true;
            for (ListItem item : items) {
                if (item instanceof ListItem.DataRow) return false;
            }
            return true;
        }

        /**
         * Returns the raw race date of the first data row, or null when there are no data rows.
         * addRowToTop compares new rows against this value.
         */
        public final String currentDateKey() {
            for (ListItem item : items) {
                if (item instanceof ListItem.DataRow) return ((ListItem.DataRow) item).getRow().getRaceDate();
            }
            return null;
        }
    }

    /**
     * True only when the row is the last data row and its position is at or before the last
     * completely visible position. An unknown row, a showing footer, a non-linear layout manager
     * or any exception gives false.
     */
    public final boolean isLastFilteredRowFullyVisible(BigRiseRow row) {
        try {
            int index = adapter.indexOfRow(row);
            if (index < 0 || adapter.getShowLoadingFooter()) return false;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (llm == null) return false;
            int lastVisibleIndex = llm.findLastCompletelyVisibleItemPosition();
            int lastDataRowIndex = adapter.lastDataRowIndex();
            return index == lastDataRowIndex && lastVisibleIndex >= lastDataRowIndex;
        } catch (Exception e) {
            Logger2.error("BigPegasusView", "isLastFilteredDataRowFullyVisible exception=" + e.getMessage(), e);
            return false;
        }
    }

    public final void scrollToLastItem() {
        // Posting lets the RecyclerView lay out the items from the latest notifyDataSetChanged
        // before scrollToEnd reads positions.
        recyclerView.post(() -> scrollToEnd());
    }

    /**
     * Runs the action on the RecyclerView's message queue, after any layout work already queued
     * there.
     */
    public final void postToRecycler(Runnable action) {
        recyclerView.post(action);
    }

    private void scrollToEnd() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (llm == null) return;
        int lastIndex = adapter.lastDataRowIndex();
        if (lastIndex < 0) return;
        int lastVisible = llm.findLastVisibleItemPosition();
        // Scrolls only when the user is already near the end. For example, if the last data row is
        // at 20 and the last visible position is 18, then 18 < 19 and nothing happens; at 19 the
        // list scrolls.
        if (lastVisible < lastIndex - 1) return;
        // Targets the final adapter position, which is the footer when it is showing, so the
        // spinner comes into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
