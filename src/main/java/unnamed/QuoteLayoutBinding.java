/*
 * Holds typed references to the views of one inflated quote layout: the root ConstraintLayout, a
 * toggle image, a progress bar, two RecyclerViews, a horizontal scroll view and a separator.
 * inflate builds the view tree and passes its root to bind. bind looks up each child by id and
 * returns the binding, or reports the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.quarovo.MangoPro.R;

public final class QuoteLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView btnToggle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvHead;

    @NonNull
    public final HorizontalScrollView scrollHead;

    @NonNull
    public final View separator;

    /**
     * Stores the views as given without checking them; bind is the path that verifies each one
     * exists before calling this.
     */
    public QuoteLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView btnToggle,
            @NonNull ProgressBar progress, @NonNull RecyclerView rv, @NonNull RecyclerView rvHead,
            @NonNull HorizontalScrollView scrollHead, @NonNull View separator) {
        this.rootLayout = rootLayout;
        this.btnToggle = btnToggle;
        this.progress = progress;
        this.rv = rv;
        this.rvHead = rvHead;
        this.scrollHead = scrollHead;
        this.separator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root is the same view that was passed to bind.
        return rootLayout;
    }

    @NonNull
    public static QuoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so attachToParent true needs a
        // non-null parent because addView is called on it.
        View root = inflater.inflate(2131493324, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the children up in a fixed order and sets id before each lookup, so breaking out of
     * the labelled block leaves id holding the first missing view. rootView must be a
     * ConstraintLayout, because it is cast to one for the root field.
     */
    public static QuoteLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_toggle;
            ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnToggle == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rv_head;
            RecyclerView rvHead = ViewBindings.findChildViewById(rootView, id);
            if (rvHead == null) {
                break missingId;
            }

            id = R.id.scroll_head;
            HorizontalScrollView scrollHead = ViewBindings.findChildViewById(rootView, id);
            if (scrollHead == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            return new QuoteLayoutBinding((ConstraintLayout) rootView, btnToggle, progress, rv,
                    rvHead, scrollHead, separator);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(missingId));
        // Reached only if throwNullPointer returns, in which case callers get null.
        return null;
    }
}
