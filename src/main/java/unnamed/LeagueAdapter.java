/*
 * Binds league items into clickable rows for a list adapter and tracks which single league is
 * selected. Each row's root view carries its league as a tag and shares one click listener given
 * by the caller, and a selected league is shown by disabling its name view. selectItem clears the
 * previous selection through the remembered view and item, marks the new league and rebinds
 * everything; binding a selected league then records it as the current selection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import cc.quarovo.MangoPro.football.matches.model.LeagueItem;

public final class LeagueAdapter extends BindingListAdapter {
    public final LayoutInflater inflater;
    public final MatchListViewModel callback;
    public final View.OnClickListener clickListener;
    /**
     * These three fields are set during binding, not in selectItem, so they change only once the
     * selected row is rebound.
     */
    public int selectedPosition;
    public View selectedView;
    public LeagueItem selectedItem;

    public LeagueAdapter(LayoutInflater inflater, AppExecutors parent, MatchListViewModel callback, View.OnClickListener clickListener) {
        // Two leagues are the same item when LeagueComparator.areEqual says so; their contents
        // only when both are the same instance.
        super(parent, new DiffUtil.ItemCallback<LeagueItem>() {
            public boolean areItemsTheSame(@NonNull LeagueItem oldItem, @NonNull LeagueItem newItem) {
                return LeagueComparator.areEqual(oldItem, newItem);
            }

            public boolean areContentsTheSame(@NonNull LeagueItem oldItem, @NonNull LeagueItem newItem) {
                return oldItem == newItem;
            }
        });
        this.inflater = inflater;
        this.callback = callback;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public LeagueViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LeagueViewHolder vh = LeagueViewHolder.create(inflater, parent, false);
        // Every row gets the same listener; the tag set during binding is what tells the rows
        // apart.
        vh.getRoot().setOnClickListener(clickListener);
        return vh;
    }

    @Override
    public void bindViewHolder(@NonNull ViewBinding holder, @NonNull Object item, int position) {
        bindLeague((LeagueViewHolder) holder, (LeagueItem) item, position);
    }

    public void bindLeague(@NonNull LeagueViewHolder holder, @NonNull LeagueItem league, int position) {
        holder.getRoot().setTag(league);

        holder.leagueName.setText(league.getLeagueName());
        // The disabled state marks the selected league, and setting it on every bind also
        // re-enables recycled rows that are no longer selected.
        holder.leagueName.setEnabled(!league.isSelected());

        if (league.isSelected()) {
            setSelection(position, holder.leagueName, league);
        }
    }

    public final void setSelection(int position, View view, LeagueItem league) {
        selectedPosition = position;
        selectedView = view;
        selectedItem = league;
    }

    public final void clearSelection() {
        // Resets the position to 0 but leaves selectedView and selectedItem pointing at the old
        // row until a selected league is bound again.
        selectedPosition = 0;
        if (selectedView != null) {
            selectedView.setEnabled(true);
        }
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
    }

    public final void selectItem(@NonNull View view, @NonNull LeagueItem league) {
        // Clearing first unmarks the old league before the new one is marked, and the full refresh
        // then rebinds the rows so that setSelection records the new one.
        clearSelection();
        league.setSelected(true);
        view.setEnabled(false);
        notifyDataSetChanged();
    }
}
