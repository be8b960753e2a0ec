/*
 * Keeps the ordered tab list and the selected tab, and rebinds only the rows whose selected state
 * changes. The tab list is built once in the constructor from MoreCategory declaration order, so
 * the Fight Club switch is read only at that moment. Tapping a row does not change selectedTab by
 * itself; only setSelectedTab does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MoreActivityNew;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The horizontal tab strip of the "More" screen: one tab per MoreCategory, the Fight Club tab only
 * while that feature is on. The selected tab is drawn selected; a tap reports the tab to the
 * listener, which selects it.
 */
public final class MoreTabAdapter extends RecyclerView.Adapter<MoreTabAdapter.TabHolder> {
    private final Function1<MoreCategory, Unit> onTabClick;
    private final List<MoreCategory> tabs = new ArrayList<>();
    private MoreCategory selectedTab = MoreCategory.ALL;

    public MoreTabAdapter(Function1<MoreCategory, Unit> onTabClick) {
        this.onTabClick = onTabClick;
        for (MoreCategory category : MoreCategory.values()) {
            // FIGHT_CLUB is skipped when the feature is off at construction; the other categories
            // keep their declaration order.
            if (category != MoreCategory.FIGHT_CLUB || MoreActivityNew.Companion.isFightClubEnabled()) {
                this.tabs.add(category);
            }
        }
    }

    public final MoreCategory getSelectedTab() {
        return this.selectedTab;
    }

    public final void setSelectedTab(MoreCategory tab) {
        // Same tab: nothing to rebind.
        if (this.selectedTab == tab) {
            return;
        }
        // The old index is read before selectedTab changes; indexOf gives -1 for a tab not in the
        // strip, such as FIGHT_CLUB while disabled, and that row is not notified.
        int old = indexOf(this.selectedTab);
        this.selectedTab = tab;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        int now = indexOf(tab);
        if (now >= 0) {
            notifyItemChanged(now);
        }
    }

    public final int indexOf(MoreCategory tab) {
        return this.tabs.indexOf(tab);
    }

    @Override
    public int getItemCount() {
        return this.tabs.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_new_tab_item, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        MoreCategory tab = this.tabs.get(position);
        holder.titleView.setText(tab.getTitleRes());
        // Set on every bind because recycled tab views keep the previous tab's selected state.
        holder.itemView.setSelected(tab == this.selectedTab);
        // The lambda captures this row's tab, so a recycled view reports the tab it was last bound
        // to.
        holder.itemView.setOnClickListener(view -> this.onTabClick.invoke(tab));
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TabHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.more_tab_title);
        }
    }
}
