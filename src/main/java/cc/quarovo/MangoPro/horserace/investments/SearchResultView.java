/*
 * Shows investment search results as a title column beside a grid: rvHead lists title strings
 * through TitleAdapter, and rv lists one row per group through GroupAdapter, each row holding a
 * horizontal ItemAdapter list of InvestModel cells. Both outer lists scroll vertically and are
 * kept aligned by two scroll listeners, each of which repeats a scroll on the other list.
 * setResults feeds both adapters, and in each of them position 0 gets its own view type, so the
 * first row can use a header or primary layout.
 */
package cc.quarovo.MangoPro.horserace.investments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.investments.model.InvestModel;

import java.util.ArrayList;
import java.util.List;

import androidx.arch.core.executor.ArchTaskExecutor;
import unnamed.BindingViewHolder;
import unnamed.ConstraintRowBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.GroupRowBinding;
import unnamed.PrimaryRowBinding;
import unnamed.QuoteLayoutBinding;
import unnamed.TitleHeaderBinding;
import unnamed.TitleRowBinding;

public final class SearchResultView extends ConstraintLayout {
    public final GroupAdapter groupAdapter;
    public QuoteLayoutBinding binding;
    public final TitleAdapter titleAdapter;

    /**
     * Handles Kotlin default arguments: bit 2 of the mask replaces attributeSet with null and bit
     * 4 replaces i with 0; the two-argument constructor passes 4, which keeps the attributes and
     * uses style 0.
     */
    public SearchResultView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public SearchResultView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SearchResultView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.titleAdapter = new TitleAdapter();
        ArrayList arrayList = new ArrayList();
        GroupAdapter groupAdapter = new GroupAdapter(arrayList);
        this.groupAdapter = groupAdapter;
        // The layout is inflated straight into this view, and then the scroll sync and the
        // adapters are wired onto its two lists.
        QuoteLayoutBinding binding2 = QuoteLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding2;
        binding2.getRoot().setOnClickListener(null);
        setupSyncScroll(this.binding);
        bindAdapters(this.binding, this.titleAdapter, groupAdapter);
    }

    /**
     * Both item callbacks compare strings by equality, so an edited title counts as a removal plus
     * an insertion; the diff runs on the IO executor and is applied afterwards on the main thread.
     */
    public static final class TitleAdapter extends ListAdapter<String, BindingViewHolder> {
        public int headerViewType;
        public final int itemViewType = 1;

        public TitleAdapter() {
            super(new AsyncDifferConfig.Builder<String>(new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(String oldItem, String newItem) {
                    return Intrinsics.areEqual(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(String oldItem, String newItem) {
                    return Intrinsics.areEqual(oldItem, newItem);
                }
            }).setBackgroundThreadExecutor(ArchTaskExecutor.getIOThreadExecutor()).build());
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == this.headerViewType) {
                TitleHeaderBinding inflate = TitleHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindingViewHolder(inflate);
            }
            TitleRowBinding inflate2 = TitleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingViewHolder(inflate2);
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 uses the header layout; every later title uses the row layout.
            return position == 0 ? this.headerViewType : this.itemViewType;
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            String item = (String) getItem(position);
            if (getItemViewType(position) == this.headerViewType) {
                TitleHeaderBinding b = (TitleHeaderBinding) holder.getBinding();
                b.getRoot().setTag(item);
                b.titleView.setText(item);
                return;
            }
            TitleRowBinding b2 = (TitleRowBinding) holder.getBinding();
            b2.getRoot().setTag(item);
            b2.titleView.setText(item);
            // -1 is opaque white as a color int: even positions are white and odd ones take the
            // item background color, so after the header at 0 the rows run 1 colored, 2 white, 3
            // colored.
            b2.getRoot().setBackgroundColor(position % 2 == 0 ? -1 : b2.getRoot().getResources().getColor(R.color.transactionLoginItemBackgroundColor, null));
        }
    }

    /** Titles go to the primary list, groups to the secondary list. */
    public final void setResults(List<String> titles, List<List<InvestModel>> groups) {
        // Titles are diffed in the background and applied later, while groups are copied into the
        // adapter's own list and redrawn at once, so the two lists can update at slightly
        // different moments.
        this.titleAdapter.submitList(titles);
        this.groupAdapter.groups.clear();
        this.groupAdapter.groups.addAll(groups);
        this.groupAdapter.notifyDataSetChanged();
    }

    public final void bindAdapters(QuoteLayoutBinding b, TitleAdapter adapter, RecyclerView.Adapter<?> groupAdapter) {
        RecyclerView primaryList = b.rvHead;
        // The trailing mask 2 makes setupRecyclerWithDefaults ignore the 0 and use orientation 1,
        // so both outer lists scroll vertically.
        setupRecyclerWithDefaults(this, primaryList, adapter, 0, 2, null);
        RecyclerView secondaryList = b.rv;
        setupRecyclerWithDefaults(this, secondaryList, groupAdapter, 0, 2, null);
    }

    // Each list mirrors its scrolling onto the other; the listeners are kept in an array so that
    // each one can detach its counterpart while scrolling the other list
    private final void setupSyncScroll(QuoteLayoutBinding b) {
        // Slot 0 holds the listener on rv and slot 1 the listener on rvHead; each listener reads
        // its counterpart's slot at scroll time, so both are found once this method returns.
        // Example: scrolling rv down by 30 px makes its listener detach slot 1 from rvHead, scroll
        // rvHead by 30 and reattach it, so rvHead does not push rv another 30.
        RecyclerView.OnScrollListener[] listeners = new RecyclerView.OnScrollListener[2];
        SyncScrollToFirst syncScrollToFirst = new SyncScrollToFirst(listeners, b);
        b.rv.addOnScrollListener(syncScrollToFirst);
        listeners[0] = syncScrollToFirst;
        SyncScrollToSecond syncScrollToSecond = new SyncScrollToSecond(listeners, b);
        b.rvHead.addOnScrollListener(syncScrollToSecond);
        listeners[1] = syncScrollToSecond;
    }

    /**
     * When bit 2 of the mask is set, the orientation argument is replaced by 1; for example,
     * orientation 0 with mask 2 ends up vertical.
     */
    public static void setupRecyclerWithDefaults(SearchResultView searchResultView, RecyclerView recyclerView, RecyclerView.Adapter adapter, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 1;
        }
        searchResultView.setupRecycler(recyclerView, adapter, i);
    }

    private final void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int orientation) {
        // 0 selects a horizontal layout and horizontal dividers and any other value selects
        // vertical ones, so the dividers always follow the scroll direction.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation == 0 ? 0 : 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), orientation == 0 ? 0 : 1));
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        SimpleItemAnimator itemAnimatorX = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
        if (itemAnimatorX != null) {
            // With change animations off, notifyDataSetChanged rebinds rows in place instead of
            // cross-fading them.
            itemAnimatorX.setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * One row per InvestModel group. The row's view type decides whether its inner list uses
     * primary or secondary cells, and because holders are reused only within a type, the first row
     * keeps its primary cells.
     */
    public static final class GroupAdapter extends RecyclerView.Adapter<BindingViewHolder> {
        public final List<List<InvestModel>> groups;
        public final int otherViewType = 1;
        public int firstViewType;

        public GroupAdapter(List<List<InvestModel>> groups) {
            this.groups = groups;
        }

        @Override
        public int getItemCount() {
            return this.groups.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? this.firstViewType : this.otherViewType;
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            boolean usePrimary = viewType == this.firstViewType;
            GroupRowBinding b = GroupRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RecyclerView recyclerView = b.listView;
            recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), 0, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(parent.getContext(), 0));
            recyclerView.setHasFixedSize(true);
            // The inner horizontal list takes no part in nested scrolling, which leaves vertical
            // scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            // Each holder gets one inner adapter with its own empty list, and onBindViewHolder
            // refills it for every group bound to that holder.
            recyclerView.setAdapter(new ItemAdapter(usePrimary, new ArrayList()));
            return new BindingViewHolder(b);
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            List list = this.groups.get(position);
            GroupRowBinding b = (GroupRowBinding) holder.getBinding();
            // Group contents are copied into the existing inner adapter instead of a new adapter
            // being set, so the inner list and its layout manager are reused.
            RecyclerView.Adapter adapter = b.listView.getAdapter();
            ItemAdapter itemAdapter = adapter instanceof ItemAdapter ? (ItemAdapter) adapter : null;
            if (itemAdapter != null) {
                itemAdapter.replaceItems(list);
            }
            ((GroupRowBinding) holder.getBinding()).getRoot().setBackgroundColor(position % 2 == 0 ? -1 : b.getRoot().getResources().getColor(R.color.transactionLoginItemBackgroundColor, null));
        }
    }

    /**
     * The cell layout is fixed for the whole adapter by usePrimaryType, not by position: primary
     * cells show diff, percent, rank and winPlatTot, while secondary cells show only diff and
     * percent.
     */
    public static final class ItemAdapter extends RecyclerView.Adapter<BindingViewHolder> {
        public final List<InvestModel> items;
        public final boolean usePrimaryType;
        public int primaryViewType;
        public final int secondaryViewType = 1;

        public ItemAdapter(boolean usePrimaryType, List<InvestModel> items) {
            this.usePrimaryType = usePrimaryType;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return this.usePrimaryType ? this.primaryViewType : this.secondaryViewType;
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == this.primaryViewType) {
                PrimaryRowBinding b = PrimaryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindingViewHolder(b);
            }
            ConstraintRowBinding b2 = ConstraintRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingViewHolder(b2);
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            InvestModel model = this.items.get(position);
            // Primary cells number themselves from 1 (position 0 shows rank 1) and alternate
            // colors the opposite way to the outer rows: even positions take the item background
            // color and odd ones are white.
            if (getItemViewType(position) == this.primaryViewType) {
                ((PrimaryRowBinding) holder.getBinding()).diffView.setText(model.getDiff());
                ((PrimaryRowBinding) holder.getBinding()).percentView.setText(model.getPercent());
                ((PrimaryRowBinding) holder.getBinding()).rankView.setText(String.valueOf(position + 1));
                ((PrimaryRowBinding) holder.getBinding()).winPlatTotView.setText(model.getWinPlatTot());
                ((PrimaryRowBinding) holder.getBinding()).getRoot().setBackgroundColor(position % 2 == 0 ? ((PrimaryRowBinding) holder.getBinding()).getRoot().getResources().getColor(R.color.transactionLoginItemBackgroundColor, null) : -1);
                return;
            }
            ((ConstraintRowBinding) holder.getBinding()).titleView.setText(model.getDiff());
            ((ConstraintRowBinding) holder.getBinding()).subtitleView.setText(model.getPercent());
        }

        /**
         * Clears and refills the adapter's own list, then redraws everything; newItems itself is
         * not kept.
         */
        public final void replaceItems(List<InvestModel> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
}
