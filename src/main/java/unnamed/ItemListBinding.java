/*
 * View binding for the item-list layout: it looks up the header, title and recycler view inside a
 * ConstraintLayout root and keeps them in final fields. bind checks the children in order and
 * stops at the first missing one. inflate inflates without attaching and adds the view to the
 * parent only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemListBinding implements BindingRoot {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout containerLayout;
    public final ItemListHeaderBinding headerBinding;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public ItemListBinding(ConstraintLayout rootLayout,
                           ConstraintLayout containerLayout,
                           ItemListHeaderBinding headerBinding,
                           TextView titleView,
                           RecyclerView recyclerView)
    {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.headerBinding = headerBinding;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public static ItemListBinding bind(View view) {
        // The root doubles as the container layout, so both fields hold the same view.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id always holds the resource of the view being looked up, so the error below names the
        // first one not found.
        int id = 2131297568;
        View headerView = ChildViews.find(view, 2131297568);
        if (headerView != null) {
            ItemListHeaderBinding binding = ItemListHeaderBinding.bind(headerView);
            id = 2131297746;
            TextView textView = (TextView) ChildViews.find(view, 2131297746);
            if (textView != null) {
                id = 2131297902;
                RecyclerView recyclerView = (RecyclerView) ChildViews.find(view, 2131297902);
                if (recyclerView != null) {
                    return new ItemListBinding(constraintLayout, constraintLayout, binding, textView, recyclerView);
                }
            }
        }
        // Builds a message with the missing view's resource name and passes it to
        // NullChecks.throwNullPointer.
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        NullChecks.throwNullPointer(str);
        return null;
    }

    public static ItemListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToParent false; when z is true, the view is added explicitly to the
        // parent.
        View view = layoutInflater.inflate(2131493011, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
