/*
 * Keeps the list in a differ that compares old and new lists off the main thread. Each row is a
 * BindingHolder wrapping a binding that the subclass creates, and binding a row hands that same
 * binding, the current item and its position back to the subclass.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list adapter whose rows are view bindings. Lists are diffed on the app's I/O executor;
 * subclasses create a row's binding and bind an item to it.
 */
public abstract class BindingListAdapter<T, V extends ViewBinding>
        extends ListAdapter<T, BindingListAdapter.BindingHolder<V>> {

    public BindingListAdapter(AppExecutors appExecutors, DiffUtil.ItemCallback<T> diffCallback) {
        // The differ computes list differences on the I/O executor taken from AppExecutors, not on
        // the default background pool.
        super(new AsyncDifferConfig.Builder<T>(diffCallback)
                .setBackgroundThreadExecutor(appExecutors.getIoExecutor())
                .build());
    }

    @NonNull
    public abstract V createViewHolder(@NonNull ViewGroup parent);

    public abstract void bindViewHolder(@NonNull V holder, @NonNull T item, int position);

    @NonNull
    @Override
    public BindingHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(createViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<V> holder, int position) {
        // getItem reads the differ's current list, so the position must lie within the list last
        // applied.
        bindViewHolder(holder.binding, getItem(position), position);
    }

    public static class BindingHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
        public final V binding;

        public BindingHolder(V binding) {
            // The binding's root view becomes the row's itemView, which RecyclerView recycles
            // together with the binding.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
