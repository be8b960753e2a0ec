/*
 * Turns a flat list of SearchEntry values into grid rows, adding the header row itself and
 * shifting every list index by one. getItemViewType picks one of four types per row.
 * onCreateViewHolder inflates a layout for each type. onBindViewHolder fills the holder from its
 * entry, or hands the header to the screen's onBindHeader callback. Taps go out through three
 * callbacks (menu cards, Fight Club cards, section badge), and the span lookup is exposed for the
 * screen's GridLayoutManager. Besides the entries, the only state is the id of the last tapped
 * menu card.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The two-column grid of the "More" screen. Position 0 is always the search header (search box,
 * clear button, no-results text and tab strip), bound by the screen through onBindHeader. The rows
 * after it are the entries from OddsSearchCatalog.buildSections: section headers and the header
 * row span both columns, cards take one.
 */
public final class MoreMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; TYPE_SEARCH_HEADER is returned only for position 0.
     */
    public static final int TYPE_SEARCH_HEADER = 0;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_FIGHT_CLUB = 2;
    public static final int TYPE_MENU = 3;

    /**
     * Called on every bind of position 0, so each setItems rebind hands the header back to the
     * screen.
     */
    private final Function1<HeaderHolder, Unit> onBindHeader;
    /**
     * Receives the tapped MoreMenuItem and its card view; selectedId is already updated when it
     * runs.
     */
    private final Function2<MoreMenuItem, View, Unit> onItemClick;
    private final Function1<FightClubItem, Unit> onFightClubClick;
    /**
     * Wired to a section's badge only while that Header asks for the badge.
     */
    private final Function0<Unit> onBadgeClick;
    /**
     * Entries after the header row; index i here is adapter position i + 1.
     */
    private final List<SearchEntry> items = new ArrayList<>();
    /** Id of the last card tapped; -1 position while none is shown. */
    private String selectedId;

    /**
     * Header and section rows return 2, the full width of the two-column grid, and cards return 1;
     * e.g. entries [Header, card, card] give spans 2, 2, 1, 1 for positions 0 to 3.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int type = getItemViewType(position);
            return (type == TYPE_SEARCH_HEADER || type == TYPE_SECTION) ? 2 : 1;
        }
    };

    public MoreMenuAdapter(Function1<HeaderHolder, Unit> onBindHeader, Function2<MoreMenuItem, View, Unit> onItemClick,
                           Function1<FightClubItem, Unit> onFightClubClick, Function0<Unit> onBadgeClick) {
        this.onBindHeader = onBindHeader;
        this.onItemClick = onItemClick;
        this.onFightClubClick = onFightClubClick;
        this.onBadgeClick = onBadgeClick;
    }

    public final GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return this.spanSizeLookup;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems runs again; the full rebind includes the header.
     */
    public final void setItems(List<SearchEntry> entries) {
        this.items.clear();
        this.items.addAll(entries);
        notifyDataSetChanged();
    }

    /** Adapter position of the card last tapped, or -1 when it is not in the list. */
    public final int getSelectedPosition() {
        if (this.selectedId == null) {
            return -1;
        }
        // Only MenuEntry rows can match; the + 1 skips the header row, so a match at items index 1
        // gives position 2.
        for (int i = 0; i < this.items.size(); i++) {
            SearchEntry entry = this.items.get(i);
            if (entry instanceof SearchEntry.MenuEntry && this.selectedId.equals(((SearchEntry.MenuEntry) entry).getItem().id)) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // One more than the entries for the header; an empty list still shows the header alone.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH_HEADER;
        }
        // Shift by one because position 0 has no entry.
        SearchEntry entry = this.items.get(position - 1);
        if (entry instanceof SearchEntry.Header) {
            return TYPE_SECTION;
        }
        // Any entry that is neither a Header nor a FightClubEntry is bound as a menu card.
        return entry instanceof SearchEntry.FightClubEntry ? TYPE_FIGHT_CLUB : TYPE_MENU;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SEARCH_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.more_new_search_header, parent, false));
            case TYPE_SECTION:
                return new SectionHolder(inflater.inflate(R.layout.more_new_section_header, parent, false));
            case TYPE_FIGHT_CLUB:
                return new CardHolder(inflater.inflate(R.layout.more_new_fight_club_item, parent, false));
            // TYPE_MENU and any other type fall through to the plain menu card layout.
            default:
                return new CardHolder(inflater.inflate(R.layout.more_new_menu_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is handled first and returns, since position 0 has no entry at position - 1.
        if (holder instanceof HeaderHolder) {
            this.onBindHeader.invoke((HeaderHolder) holder);
            return;
        }
        SearchEntry entry = this.items.get(position - 1);
        if (entry instanceof SearchEntry.Header) {
            SearchEntry.Header header = (SearchEntry.Header) entry;
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.titleView.setText(header.getCategory().getTitleRes());
            sectionHolder.titleView.setSelected(header.getHighlighted());
            if (sectionHolder.badgeView != null) {
                sectionHolder.badgeView.setVisibility(header.getShowBadge() ? View.VISIBLE : View.GONE);
                // The listener is cleared when no badge is shown, so a recycled holder does not
                // keep a previous section's click.
                sectionHolder.badgeView.setOnClickListener(header.getShowBadge() ? view -> this.onBadgeClick.invoke() : null);
            }
            return;
        }
        CardHolder cardHolder = (CardHolder) holder;
        if (entry instanceof SearchEntry.FightClubEntry) {
            FightClubItem item = ((SearchEntry.FightClubEntry) entry).getItem();
            cardHolder.titleView.setText(item.getTitleRes());
            // Both card layouts share CardHolder, and findViewById leaves subtitle and icon null
            // when a layout lacks them, so they are set only when present.
            if (cardHolder.subtitleView != null) {
                cardHolder.subtitleView.setText(item.getSubtitleRes());
            }
            if (cardHolder.iconView != null) {
                cardHolder.iconView.setImageResource(item.getIconRes());
            }
            cardHolder.itemView.setBackgroundResource(item.getBackgroundRes());
            cardHolder.itemView.setOnClickListener(view -> this.onFightClubClick.invoke(item));
            return;
        }
        MoreMenuItem item = ((SearchEntry.MenuEntry) entry).getItem();
        cardHolder.titleView.setText(item.getTitleRes());
        // Selection is matched by id, not position, so it follows the card when setItems reorders
        // the list.
        cardHolder.itemView.setSelected(item.id.equals(this.selectedId));
        cardHolder.itemView.setOnClickListener(view -> {
            // The id is stored before the callback runs, so getSelectedPosition called from
            // onItemClick already returns this card's position.
            this.selectedId = item.id;
            this.onItemClick.invoke(item, view);
        });
    }

    /** The search header row; the screen reads its views on every bind. */
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        private final EditText searchEditText;
        private final ImageView clearButton;
        private final TextView noResultsText;
        private final RecyclerView tabRecyclerView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.searchEditText = itemView.findViewById(R.id.more_search_edit);
            this.clearButton = itemView.findViewById(R.id.more_search_clear);
            this.noResultsText = itemView.findViewById(R.id.more_no_results);
            this.tabRecyclerView = itemView.findViewById(R.id.more_tab_recycler);
        }

        public final EditText getSearchEditText() {
            return this.searchEditText;
        }

        public final ImageView getClearButton() {
            return this.clearButton;
        }

        public final TextView getNoResultsText() {
            return this.noResultsText;
        }

        public final RecyclerView getTabRecyclerView() {
            return this.tabRecyclerView;
        }
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View badgeView;

        public SectionHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.more_section_title);
            this.badgeView = itemView.findViewById(R.id.more_section_badge);
        }
    }

    /**
     * Holder for both Fight Club and menu cards; menu card binds set only the title and the
     * selected state.
     */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView iconView;

        public CardHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.more_item_title);
            this.subtitleView = itemView.findViewById(R.id.more_item_subtitle);
            this.iconView = itemView.findViewById(R.id.more_item_icon);
        }
    }
}
