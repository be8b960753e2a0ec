package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the results adapter on the results list: the rows are the wrapped adapter's, and a change
 * of its rows redraws the list and brings it back to the first row.
 */
public class ResultRecyclerAdapter extends RecyclerView.Adapter<MatchResultAdapter.ResultHolder> {
    public final MatchResultAdapter adapter;
    public final RecyclerView list;

    public ResultRecyclerAdapter(MatchResultAdapter adapter, RecyclerView list) {
        this.adapter = adapter;
        this.list = list;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        list.scrollToPosition(0);
    }

    @Override
    public MatchResultAdapter.ResultHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return adapter.onCreateViewHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(MatchResultAdapter.ResultHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
