/*
 * Lays out a three-part investment table: a vertical left list, a horizontal body list
 * (rightRecycler) and a horizontal top list (topRecycler). RightListScrollSync and
 * TopListScrollSync mirror horizontal scrolling between body and top through a shared two-slot
 * listener array, while leftScroll and rightScroll mirror each other's positions through one
 * shared NestedScrollView listener. setItems hands one WinTotInvest list to both horizontal
 * adapters. Each body cell carries its own nested InvestDetailAdapter of BottomTextData rows, and
 * the top list turns position 0 into a header cell. The constructor creates the adapters before
 * inflating the binding, then wires scroll sync and sets up the lists.
 */
package cc.quarovo.MangoPro.horserace.investments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cc.quarovo.MangoPro.horserace.activity.groups.InvestmentsPorTraitActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.BadgeCountKt;
import unnamed.BindingViewHolder;
import unnamed.ChannelItemBinding;
import unnamed.InvestmentsWinPresenter;
import unnamed.ItemInvestDetailBinding;
import unnamed.ItemInvestGroupBinding;
import unnamed.LeagueComparator;
import unnamed.LeftInvestAdapter;
import unnamed.RowHeightCalculator;
import unnamed.SearchResultBinding;

/**
 * 搜索結果視圖組件 - 用於顯示搜索結果
 * 包含頂部、左側和右側的不同顯示區域
 * 
 * @param context  Android 應用程序上下文，用於訪問資源
 * @param attrs    XML 佈局檔案的屬性集合
 * @param defStyle 預設樣式屬性
 * @property binding 視圖綁定
 * @property leftAdapter 左側内容的適配器
 * @property rightAdapter 右側内容的適配器
 * @property rightTopAdapter 頂部内容的適配器
 */
public final class SearchResultView3 extends ConstraintLayout {
    /**
     * Assigned once in the constructor. The scroll listeners and the lambda in setupSyncScroll
     * keep the binding they were given then, not this field.
     */
    public SearchResultBinding binding;
    public LeftInvestAdapter leftAdapter;
    public InvestGroupAdapter rightAdapter;
    public TopInvestAdapter rightTopAdapter;


    
    public SearchResultView3(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyle
    ) {
        super(context, attrs, defStyle);
        
        /**
         * 初始化適配器
         * 各種適配器用於不同區域的內容顯示
         */
        this.leftAdapter = new LeftInvestAdapter();
        // Each adapter owns the empty ArrayList given here, and its updateItems mutates that list
        // in place.
        this.rightAdapter = new InvestGroupAdapter(new ArrayList());
        this.rightTopAdapter = new TopInvestAdapter(new ArrayList());
        
        // 初始化視圖綁定並保存引用
        SearchResultBinding binding = 
            SearchResultBinding.inflate(
                LayoutInflater.from(context),
                (ViewGroup)this,
                true
            );
        this.binding = binding;

        /**
            * 阻止向上事件傳播
            * 防止触摸/點擊事件向父佈局冒泡
            */
            binding.getRoot().setOnClickListener(null);

        /**
            * 設置列表滾動同步
            */
        this.setupSyncScroll(binding);
        
        /**
            * 初始化各個視圖組件
            * 包含左側、右側和頂部滑動區域的設置
            */
        this.setupViews(
            binding,
            leftAdapter,
            rightAdapter,
            rightTopAdapter,
            (Context)context
        );
    }
    
    public final void setupViews(@NonNull SearchResultBinding binding, @NonNull LeftInvestAdapter leftAdapter, @NonNull RecyclerView.Adapter rightAdapter, @NonNull TopInvestAdapter rightTopAdapter, @NonNull Context context) {
        // Passes orientation 0 but mask 2, so setupRecyclerWithDefault replaces it with 1 and the
        // left list lays out vertically.
        this.setupRecyclerWithDefault(
                this,
                binding.leftRecycler,
                leftAdapter,
                0,
                2,
                (Object)null
        );
        // Overrides the true that setupRecycler just set; placed before that call, it would be
        // overwritten.
        binding.leftRecycler.setHasFixedSize(false);
        binding.leftRecycler.setNestedScrollingEnabled(false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the body and top lists scroll
        // sideways and their steps are what the two sync listeners mirror.
        this.setupRecycler(binding.rightRecycler, rightAdapter, 0);
        this.setupRecycler(binding.topRecycler, rightTopAdapter, 0);
        // Each list gets its own decoration instance, drawing createDivider's drawable between
        // horizontally laid out cells.
        binding.rightRecycler.addItemDecoration(createDivider(context));
        binding.topRecycler.addItemDecoration(createDivider(context));
    }
    
    /**
     * Delegates straight to the left adapter; the body and top lists are filled separately through
     * setItems.
     */
    public final void setLeftItems(@NonNull List items, @NonNull InvestmentsWinPresenter presenter, @NonNull OnClickListener clickListener) {
        this.leftAdapter.setData(items, presenter, clickListener);
    }
    
    /**
     * Any orientation other than 0 becomes 1 (vertical), so only 0 gives a horizontal list. Fixed
     * size is turned on, and change animations are switched off where the animator allows it, so
     * item changes rebind in place.
     */
    private final void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter, int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                recyclerView.getContext(),
                orientation == 0 ? 0 : 1,
                false
        );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator exposes setSupportsChangeAnimations; with any other animator, or
        // none, this step is skipped.
        SimpleItemAnimator simpleAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator)itemAnimator : null;
        if (simpleAnimator != null) {
            simpleAnimator.setSupportsChangeAnimations(false);
        }

        recyclerView.setAdapter(adapter);
    }
    
    // 預設方向為垂直 (mask 第 2 位)
    public static void setupRecyclerWithDefault(SearchResultView3 view, RecyclerView recyclerView, RecyclerView.Adapter adapter, int orientation, int mask, Object unused) {
        // A set bit 2 overrides whatever orientation was passed; for example, 0 with mask 2
        // becomes 1. Other mask bits and the last argument are ignored.
        if ((mask & 2) != 0) {
            orientation = 1;
        }

        view.setupRecycler(recyclerView, adapter, orientation);
    }
    
    /**
     * Orientation 0 is DividerItemDecoration.HORIZONTAL, for lists laid out sideways. If
     * getDrawable returns null for the resource, the decoration keeps its default divider
     * drawable.
     */
    public static final DividerItemDecoration createDivider(Context context) {
        DividerItemDecoration divider = new DividerItemDecoration(context, 0);
        Drawable drawable = ContextCompat.getDrawable(context, 2131231444);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        return divider;
    }
    
    /**
     * Makes the view visible, then hands the same list to both adapters, each adding the elements
     * to its own list. The top adapter takes isTotInvest as clearList, leagueMode as front
     * insertion and isOneInvestType as its footer flag. The body adapter takes leagueMode as
     * insertAtStart, isLoadMore as clearList and isOneInvestType as showFooter. Example:
     * setItems(list, false, true, false, false) clears the body, appends to the top without
     * clearing, and hides both footers.
     */
    public final void setItems(@NonNull List items, boolean leagueMode, boolean isLoadMore, boolean isTotInvest, boolean isOneInvestType) {
        this.setVisibility(View.VISIBLE);
        this.rightTopAdapter.updateItems(items, isTotInvest, leagueMode, isOneInvestType);
        this.rightAdapter.updateItems(items, leagueMode, isLoadMore, isOneInvestType);
    }
    
    /**
     * Slot 0 holds the right list's listener and slot 1 the top list's. Each listener reads the
     * other's slot only when a scroll happens, so a slot read before it is filled yields null and
     * that step is not mirrored.
     */
    private final void setupSyncScroll(SearchResultBinding binding) {
        // 右側與頂部列表互相同步水平滾動
        RecyclerView.OnScrollListener[] listeners = new RecyclerView.OnScrollListener[2];
        
        RightListScrollSync rightScrollListener = new RightListScrollSync(listeners, binding);
        binding.rightRecycler.addOnScrollListener(rightScrollListener);
        // Filled after the listener is attached; TopListScrollSync reads this slot to detach the
        // right list's listener while it scrolls the right list.
        listeners[0] = rightScrollListener;
        
        TopListScrollSync topScrollListener = new TopListScrollSync(listeners, binding);
        binding.topRecycler.addOnScrollListener(topScrollListener);
        listeners[1] = topScrollListener;
        // One listener instance serves both NestedScrollViews; syncScrollPosition tells them apart
        // by the view that scrolled.
        NestedScrollView.OnScrollChangeListener syncListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
            SearchResultView3.syncScrollPosition(binding, view, scrollX, scrollY, oldScrollX, oldScrollY);
        binding.leftScroll.setOnScrollChangeListener(syncListener);
        binding.rightScroll.setOnScrollChangeListener(syncListener);
    }
    
    /**
     * Copies the new x and y of whichever view scrolled onto the other, and ignores a target
     * matching neither. The other view's scrollTo fires this listener again for that view. The
     * back-and-forth ends once a scrollTo asks for the position a view already holds, because
     * View.scrollTo then reports no change.
     */
    public static void syncScrollPosition(SearchResultBinding binding, NestedScrollView target, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean isLeftScroll = LeagueComparator.areEqual((NestedScrollView)target, binding.leftScroll);
        if (isLeftScroll) {
            binding.rightScroll.scrollTo(scrollX, scrollY);
        } else {
            NestedScrollView rightScroll = binding.rightScroll;
            boolean isRightScroll = LeagueComparator.areEqual((NestedScrollView)target, rightScroll);
            if (isRightScroll) {
                binding.leftScroll.scrollTo(scrollX, scrollY);
            }
        }

    }
    
    /**
     * Sets both static reset flags on InvestmentsPorTraitActivity, then empties both horizontal
     * lists. The body call maps to insertAtStart false, clearList true and showFooter false. The
     * top call maps to clearList true, front insertion false and footer false.
     */
    public final void reloadAdapters() {
        InvestmentsPorTraitActivity.resetOnNextUpdate = true;
        InvestmentsPorTraitActivity.resetOnNextLoad = true;
        this.rightAdapter.updateItems(CollectionsKt.emptyList(), false, true, false);
        this.rightTopAdapter.updateItems(CollectionsKt.emptyList(), true, false, false);
    }
    
    public final SearchResultBinding getBinding() {
        return this.binding;
    }
    
    /**
     * Only swaps the field: the scroll listeners and the NestedScrollView lambda keep the binding
     * captured in the constructor.
     */
    public final void setBinding(@NonNull SearchResultBinding binding) {
        this.binding = binding;
    }
    
    public final LeftInvestAdapter getLeftAdapter() {
        return this.leftAdapter;
    }
    
    /**
     * Only swaps the field: leftRecycler keeps the adapter attached in setupViews, while
     * setLeftItems will feed this new one.
     */
    public final void setLeftAdapter(@NonNull LeftInvestAdapter leftAdapter) {
        this.leftAdapter = leftAdapter;
    }
    
    public final InvestGroupAdapter getRightAdapter() {
        return this.rightAdapter;
    }
    
    /**
     * As with setLeftAdapter, rightRecycler keeps the adapter it has; setItems and reloadAdapters
     * act on this field.
     */
    public final void setRightAdapter(@NonNull InvestGroupAdapter rightAdapter) {
        this.rightAdapter = rightAdapter;
    }
    
    public final TopInvestAdapter getRightTopAdapter() {
        return this.rightTopAdapter;
    }
    
    public final void setRightTopAdapter(@NonNull TopInvestAdapter rightTopAdapter) {
        this.rightTopAdapter = rightTopAdapter;
    }
    
    /**
     * Mask bit 2 replaces attrs with null and bit 4 replaces defStyle with 0; the marker argument
     * is unused. Example: mask 4 keeps attrs and passes defStyle 0.
     */
    public SearchResultView3(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }
    
    /**
     * This is the form LayoutInflater calls. It goes through the masked constructor with mask 4,
     * so defStyle becomes 0.
     */
    public SearchResultView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
    
    /**
     * Body adapter with one horizontal cell per WinTotInvest item, each holding a vertical nested
     * list of that item's child rows. Only the cell at position 0 shows the totInvest column in
     * its nested list, and the last cell shows a footer when showFooter is set.
     */
    public static final class InvestGroupAdapter
    extends RecyclerView.Adapter<BindingViewHolder> {
        @NonNull
        public final List items;
        public boolean showFooter;
        
        /**
         * Each holder gets its own vertical detail list with an empty InvestDetailAdapter once, at
         * creation; binding only refills that adapter, so recycled holders reuse it.
         */
        @NonNull
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemInvestGroupBinding itemInvestGroupBinding = 
                ItemInvestGroupBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                );

            itemInvestGroupBinding.detailList.setLayoutManager(
                new LinearLayoutManager(parent.getContext(), 1, false)
            );
            itemInvestGroupBinding.detailList.setHasFixedSize(true);
            itemInvestGroupBinding.detailList.setNestedScrollingEnabled(false);
            itemInvestGroupBinding.detailList.setAdapter(new InvestDetailAdapter(new ArrayList<>()));
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the nested list's width follows its
            // rows.
            itemInvestGroupBinding.detailList.getLayoutParams().width = -2;
            return new BindingViewHolder(itemInvestGroupBinding);
        }
        
        /**
         * Any exception, such as an element that is not a WinTotInvest, is printed and swallowed,
         * leaving the holder bound only up to that point.
         */
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            try {
                WinTotInvest item = (WinTotInvest)this.items.get(position);
                // Passed on as showDetails, so only the first column's detail rows show totInvest.
                boolean isFirstRow = position == 0;
                List childItems = item.getItemChildList() != null ? item.getItemChildList() : CollectionsKt.emptyList();
                // With a null child list the detail adapter is emptied, so no rows from this
                // holder's previous bind remain.
                if (childItems != null) {
                    ItemInvestGroupBinding detailBinding = (ItemInvestGroupBinding)holder.getBinding();
                    RecyclerView.Adapter currentAdapter = detailBinding.detailList.getAdapter();
                    InvestDetailAdapter detailAdapter;
                    // If some other adapter is on detailList, the cast yields null and the child
                    // rows are not updated.
                    if (currentAdapter instanceof InvestDetailAdapter) {
                        detailAdapter = (InvestDetailAdapter) currentAdapter;
                    } else {
                        detailAdapter = null;
                    }

                    InvestDetailAdapter adapter = detailAdapter;
                    if (adapter != null) {
                        adapter.updateItems(childItems, isFirstRow);
                    }
                }

                // Example: with 5 items and showFooter true, only position 4 shows the footer.
                // Every other position sets it GONE, so a recycled cell doesn't keep a visible
                // footer.
                if (position == this.items.size() - 1 && this.showFooter) {
                    ((ItemInvestGroupBinding)holder.getBinding()).footerView.setVisibility(View.VISIBLE);
                } else {
                    ((ItemInvestGroupBinding)holder.getBinding()).footerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public int getItemCount() {
          return this.items.size();
        }
        
        /**
         * clearList empties the list first, then newItems go to the front or the back. Example:
         * items [A, B] with insertAtStart true and newItems [C] become [C, A, B]; with clearList
         * also true they become [C]. Also clears InvestmentsPorTraitActivity.resetOnNextUpdate,
         * then rebinds every cell through notifyDataSetChanged.
         */
        public final void updateItems(@NonNull List newItems, boolean insertAtStart, boolean clearList, boolean isTotInvest) {
            try {
                this.showFooter = isTotInvest;
                if (clearList) {
                    this.items.clear();
                }
                InvestmentsPorTraitActivity.resetOnNextUpdate = false;
                if (insertAtStart)
                    this.items.addAll(0, newItems);
                else
                    this.items.addAll(newItems);
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        
        }
        
        public InvestGroupAdapter(@NonNull List items) {
            this.items = items;
        }
    }
    
    /**
     * Top-row adapter over its own WinTotInvest list. Position 0 is a header cell built from
     * string resources and a "%" subtitle, and every later cell shows the item's update time in
     * statusText.
     */
    public static final class TopInvestAdapter
    extends RecyclerView.Adapter<BindingViewHolder> {
        @NonNull
        public final List items;
        /**
         * Set from the isTotInvest argument of updateItems; read only for the last position.
         */
        public boolean showFooter;
        
        @NonNull
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChannelItemBinding channelItemBinding = 
                ChannelItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                );

            return (BindingViewHolder)(new BindingViewHolder(Objects.requireNonNull(channelItemBinding)));
        }
        
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            try {
                WinTotInvest item = (WinTotInvest)this.items.get(position);
                // A null item returns before any view changes, so a recycled holder keeps the
                // previous cell's state.
                if (item == null) {
                    return;
                }

                ChannelItemBinding binding = (ChannelItemBinding)holder.getBinding();
                // Position 0 always takes the header layout; no item data is read on this branch.
                if (position == 0) {
                    binding.titleText.setText((CharSequence)binding.getRoot().getContext().getString(2131952050));
                    binding.valueText.setText((CharSequence)binding.getRoot().getContext().getString(2131952054));
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.valueText.setVisibility(View.VISIBLE);
                    binding.footerView.setVisibility(View.VISIBLE);
                    binding.valueText.setGravity(Gravity.CENTER);
                    binding.headerView.setVisibility(View.VISIBLE);
                    binding.statusText.setVisibility(View.GONE);
                    binding.detailText.setVisibility(View.GONE);
                    binding.titleText.setGravity(Gravity.CENTER);
                    binding.subtitleText.setText((CharSequence)"%");
                    binding.subtitleText.setGravity(Gravity.CENTER);
                    binding.valueText.setBackgroundResource(2131099827);
                    binding.valueText.setTextColor(binding.getRoot().getContext().getColor(2131099664));
                    binding.titleText.setBackgroundResource(2131099851);
                    binding.titleText.setTextColor(binding.getRoot().getContext().getColor(2131099656));
                    binding.subtitleText.setBackgroundResource(2131099851);
                    binding.subtitleText.setTextColor(binding.getRoot().getContext().getColor(2131099656));
                } else {
                    // INVISIBLE keeps the space, GONE keeps none.
                    binding.titleText.setVisibility(View.INVISIBLE);
                    binding.subtitleText.setVisibility(View.INVISIBLE);
                    binding.footerView.setVisibility(View.INVISIBLE);
                    binding.valueText.setVisibility(View.GONE);
                    binding.headerView.setVisibility(View.GONE);
                    binding.statusText.setVisibility(View.VISIBLE);
                    binding.statusText.setBackgroundResource(2131099851);
                    binding.statusText.setTextColor(binding.getRoot().getContext().getColor(2131099656));

                    // 由第 7 個字元起取時間部分，格式化為 HH:mm:ss
                    String updateTime = item.getUpdate_time();
                    // Null or an empty string skip formatting and reach setText unchanged, and
                    // null shows as empty text. Example: "abcdef093015" drops six characters to
                    // "093015" and becomes "09:30:15". A value shorter than ten characters throws
                    // StringIndexOutOfBoundsException, which is caught below, so statusText and
                    // detailText keep their recycled values.
                    if (updateTime != null && !LeagueComparator.areEqual("", updateTime)) {
                        String time = updateTime != null ? updateTime.substring(6) : null;
                        updateTime = (time != null ? time.substring(0, 2) : null) + ":"
                                + (time != null ? time.substring(2, 4) : null) + ":"
                                + (time != null ? time.substring(4) : null);
                    }
                    binding.statusText.setText((CharSequence) updateTime);
                    // Same footer rule as the body adapter: only the last position, with
                    // showFooter set, shows detailText.
                    if ((position == this.items.size() - 1) && this.showFooter) {
                        binding.detailText.setVisibility(View.VISIBLE);
                    } else {
                        binding.detailText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public int getItemCount() {
        return this.items.size();
        }
        
        /**
         * Same steps as InvestGroupAdapter.updateItems, except that isOneInvestType picks front
         * insertion, isTotInvest sets the footer flag, and the flag cleared is resetOnNextLoad.
         * Example: [A] plus [B, C] with isOneInvestType true gives [B, C, A].
         */
        public final void updateItems(@NonNull List newItems, boolean clearList, boolean isOneInvestType, boolean isTotInvest) {
            try {
                this.showFooter = isTotInvest;
                if (clearList) {
                    this.items.clear();
                }
                InvestmentsPorTraitActivity.resetOnNextLoad = false;
                if (isOneInvestType)
                    this.items.addAll(0, newItems);
                else
                    this.items.addAll(newItems);
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        
        public TopInvestAdapter(@NonNull List items) {
            this.items = items;
        }
    }

    /**
     * Nested adapter for one body cell, with one row per BottomTextData entry, striped by position
     * parity. The totInvest column is shown only when showDetails is set, and each row's height
     * comes from the total row count rather than from the row itself.
     */
    public static final class InvestDetailAdapter
    extends RecyclerView.Adapter<BindingViewHolder> {
        @NonNull
        public final List items;
        public boolean showDetails;
        
        @NonNull
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemInvestDetailBinding itemInvestDetailBinding = 
                ItemInvestDetailBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                );
            
            return (BindingViewHolder)(
                new BindingViewHolder(
                    Objects.requireNonNull(itemInvestDetailBinding))
                    );
        }
        
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            try {
                InvestmentsWinPresenter.BottomTextData item = (InvestmentsWinPresenter.BottomTextData)this.items.get(position);

                // binding the text items
                ItemInvestDetailBinding binding = 
                    (ItemInvestDetailBinding)holder.getBinding();
                
                // 根據行數選擇合適的背景顏色
                if (
                    position % 2 == 0
                ) {
                    // 偶數行
                    binding.diffText.setBackgroundResource(2131099664);
                    binding.percentText.setBackgroundResource(2131099664);
                    binding.totInvestText.setBackgroundResource(2131099664);
                    binding.diffText.setTextColor(binding.getRoot().getContext().getColor(2131099656));
                    binding.percentText.setTextColor(binding.getRoot().getContext().getColor(2131099648));
                    binding.totInvestText.setTextColor(binding.getRoot().getContext().getColor(2131099648));
                } else {
                    // 奇數行
                    binding.diffText.setBackgroundResource(2131099820);
                    binding.percentText.setBackgroundResource(2131099820);
                    binding.totInvestText.setBackgroundResource(2131099820);
                    binding.diffText.setTextColor(binding.getRoot().getContext().getColor(2131099656));
                    binding.percentText.setTextColor(binding.getRoot().getContext().getColor(2131099648));
                    binding.totInvestText.setTextColor(binding.getRoot().getContext().getColor(2131099648));
                }

                // Also makes the totInvest column and its divider visible, because a recycled row
                // may have them GONE from an earlier bind.
                if (this.showDetails) {
                    binding.totInvestText.setText(item.totInvest);
                    binding.diffText.setText(
                        BadgeCountKt.applyBadgeStyle(
                            item.diff,
                            binding.diffText
                            )
                        );
                    binding.percentText.setText((CharSequence) BadgeCountKt.normalizeNumber(item.percent));
                    binding.totInvestText.setVisibility(View.VISIBLE);
                    binding.totInvestDivider.setVisibility(View.VISIBLE);
                } else {
                    // GONE removes the totInvest column and divider from layout. The text colours
                    // set next repeat those the striping already gave.
                    binding.totInvestText.setVisibility(View.GONE);
                    binding.totInvestDivider.setVisibility(View.GONE);
                    binding.diffText.setTextColor(binding.getRoot().getContext().getColor(2131099656));
                    binding.percentText.setTextColor(binding.getRoot().getContext().getColor(2131099648));
                    binding.diffText.setText(
                    BadgeCountKt.applyBadgeStyle(
                            item.diff, 
                            binding.diffText
                        )
                    );
                    binding.percentText.setText((CharSequence)BadgeCountKt.normalizeNumber(item.percent));
                }

                // 每行設定不同背景交替色 (斑馬條紋)
                if (position % 2 == 0) {
                    binding.rowBackground.setBackgroundResource(2131099664);
                } else {
                    binding.rowBackground.setBackgroundResource(2131099820);
                }

                // 根據項目數量設定行高
                View root = binding.getRoot();
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                Resources resources = binding.getRoot().getResources();
                // Height depends on items.size(), not on position, so a change in the number of
                // child rows changes every row's height; notifyDataSetChanged in updateItems
                // rebinds them all.
                layoutParams.height = RowHeightCalculator.calculate(resources, this.items.size());
                root.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public int getItemCount() {
        return this.items.size();
        }
        
        /**
         * Always replaces the whole list, unlike the two outer adapters, and then rebinds every
         * row.
         */
        public final void updateItems(@NonNull List newItems, boolean showDetails) {
            try {
                this.showDetails = showDetails;
                this.items.clear();
                this.items.addAll(newItems);
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        
        public InvestDetailAdapter(@NonNull List items) {
            this.items = items;
        }
        
    }
    
}
