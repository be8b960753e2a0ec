package cc.quarovo.MangoPro.horserace.investments;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadgeCountKt;
import unnamed.InvestTableBinding;
import unnamed.InvestmentsWinPresenter;

/**
 * Landscape investment table: one row per totals record, newest first. The main list shows each
 * record's per-runner diff and percent, the second list the record's ranks coloured by diff. Both
 * rows start with the record's update time.
 */
public final class InvestTableView extends ConstraintLayout {
    public InvestTableBinding binding;
    public final InvestRowAdapter investAdapter = new InvestRowAdapter(new ArrayList<>());
    public final RankRowAdapter rankAdapter = new RankRowAdapter(new ArrayList<>());

    public InvestTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // ConstraintLayout.
        binding = InvestTableBinding.inflate(LayoutInflater.from(context), this, true);
        setupList(binding.mainList, investAdapter);
        setupList(binding.secondList, rankAdapter);
    }

    private static void setupList(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public final InvestTableBinding getBinding() {
        return binding;
    }

    /**
     * Puts a page of records into the main list. A live record (hasNewData) goes on top, a next
     * page (refreshing) is appended, and a first page replaces the rows shown. isPaused is set
     * once the screen has been paused; the first page after a resume is a replacing load anyway.
     */
    public final void showInvestRows(List<? extends WinTotInvest> rows, boolean hasNewData, boolean refreshing, boolean isPaused) {
        investAdapter.updateItems(rows, hasNewData, !refreshing && !hasNewData);
    }

    /**
     * Puts the same records into the second list as rank rows, with as many rank cells per row as
     * the header has (rankViews). Placement follows showInvestRows. Each rank is coloured through
     * the presenter by the diff of the runner it names; the header cells and their highlight
     * states stay with the screen, and needsRefresh, like isPaused, changes nothing here.
     */
    public final void showRankCells(List<? extends WinTotInvest> rows, TextView[] rankViews, int[] highlightStates,
                                    InvestmentsWinPresenter presenter, boolean hasNewData, boolean refreshing,
                                    boolean needsRefresh) {
        rankAdapter.presenter = presenter;
        rankAdapter.cellCount = rankViews.length;
        rankAdapter.updateItems(rows, hasNewData, !refreshing && !hasNewData);
    }

    /**
     * "xxxxxx093015" becomes "09:30:15": the first six characters are skipped and the rest split
     * as HHMMSS. A null or shorter value is shown as it is.
     */
    public static String formatTime(String updateTime) {
        if (updateTime == null || updateTime.length() < 12) {
            return updateTime;
        }
        String time = updateTime.substring(6);
        return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
    }

    /** A row is a horizontal strip of cells; the first cell holds the update time. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final LinearLayout row;

        public RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }

        /** The cell at index (0 is the time cell), added when the row does not have it yet, and shown. */
        public final TextView cell(int index) {
            while (row.getChildCount() <= index) {
                TextView tv = new TextView(row.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(8, 4, 8, 4);
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            TextView tv = (TextView) row.getChildAt(index);
            tv.setVisibility(VISIBLE);
            return tv;
        }

        /** Hides the cells from index on, left over from a longer row this holder showed before. */
        public final void hideFrom(int index) {
            for (int i = index; i < row.getChildCount(); i++) {
                row.getChildAt(i).setVisibility(GONE);
            }
        }

        public static RowHolder create(ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }
    }

    /** Shared list handling: the adapter keeps its own list and changes it in place. */
    public abstract static class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        public final List<WinTotInvest> items;

        public RowAdapter(List<WinTotInvest> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return RowHolder.create(parent);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void updateItems(List<? extends WinTotInvest> newItems, boolean insertAtStart, boolean clearList) {
            if (clearList) {
                items.clear();
            }
            if (insertAtStart) {
                items.addAll(0, newItems);
            } else {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }
    }

    /** Each runner's diff and percent, from the child rows the view model built for the record. */
    public static final class InvestRowAdapter extends RowAdapter {
        public InvestRowAdapter(List<WinTotInvest> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            WinTotInvest item = items.get(position);
            holder.cell(0).setText(formatTime(item.getUpdate_time()));
            List<Object> children = item.getItemChildList();
            int count = children == null ? 0 : children.size();
            for (int i = 0; i < count; i++) {
                InvestmentsWinPresenter.BottomTextData data = (InvestmentsWinPresenter.BottomTextData) children.get(i);
                TextView tv = holder.cell(i + 1);
                tv.setText(BadgeCountKt.applyBadgeStyle(data.diff, tv) + "\n" + BadgeCountKt.normalizeNumber(data.percent));
            }
            holder.hideFrom(count + 1);
        }
    }

    /** Ranks 1 to cellCount of each record, coloured by the presenter. */
    public static final class RankRowAdapter extends RowAdapter {
        public InvestmentsWinPresenter presenter;
        public int cellCount;

        public RankRowAdapter(List<WinTotInvest> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            WinTotInvest item = items.get(position);
            holder.cell(0).setText(formatTime(item.getUpdate_time()));
            String[] ranks = {item.getRank1(), item.getRank2(), item.getRank3(), item.getRank4(), item.getRank5(),
                    item.getRank6(), item.getRank7(), item.getRank8(), item.getRank9(), item.getRank10(),
                    item.getRank11(), item.getRank12(), item.getRank13(), item.getRank14()};
            int count = Math.min(cellCount, ranks.length);
            for (int i = 0; i < count; i++) {
                TextView tv = holder.cell(i + 1);
                // Recycled cells start white, so only this record's diff colours them.
                tv.setBackgroundColor(Color.WHITE);
                try {
                    presenter.setDiffBackground(tv, item, ranks[i]);
                } catch (NumberFormatException e) {
                    // A rank that is not a number stays as plain text.
                    tv.setText(ranks[i]);
                }
            }
            holder.hideFrom(count + 1);
        }
    }
}
