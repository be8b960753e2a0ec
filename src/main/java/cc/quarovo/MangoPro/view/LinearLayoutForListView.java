/*
 * Lays out every adapter row as a child of this vertical layout, rebuilding all children through
 * bindLinearLayout. The rebuild runs when setAdapter is called and when the registered adapter
 * reports a change or invalidation.
 */
package cc.quarovo.MangoPro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A vertical LinearLayout that shows every row of an adapter at once, for lists placed inside a
 * scroll view. The rows are rebuilt whenever the adapter's data changes; the click listener is set
 * on each row.
 */
public class LinearLayoutForListView extends LinearLayout {
    public ListAdapter adapter;
    public View.OnClickListener onClickListener;
    /**
     * This one observer instance serves every adapter, which is what lets setAdapter unregister it
     * from the old adapter. Both callbacks rebuild all rows.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindLinearLayout();
        }

        @Override
        public void onInvalidated() {
            bindLinearLayout();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // This detaches the old adapter so its later changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindLinearLayout();
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // This sets the listener on rows already built; rows built later get it in
        // bindLinearLayout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    public void bindLinearLayout() {
        // Children are cleared first, so a null adapter leaves an empty layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView reuses no view, so the adapter builds a fresh view for
            // each row on every rebuild.
            View row = adapter.getView(i, null, this);
            if (onClickListener != null) {
                row.setOnClickListener(onClickListener);
            }
            addView(row);
        }
    }
}
