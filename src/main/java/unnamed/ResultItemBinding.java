/*
 * Binds a LinearLayout row to its three required TextViews by resource id, giving typed fields for
 * the title, subtitle and value.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.quarovo.MangoPro.R;

public final class ResultItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root view for both.
     */
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;

    public ResultItemBinding(LinearLayout rootView, LinearLayout contentLayout, TextView titleView, TextView subtitleView, TextView valueView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the children in the order titleView, subtitleView, valueView, and the first one
     * missing decides the id named in the error. For example, a missing subtitle reports
     * subtitleView even if valueView is also missing. The view itself must be a LinearLayout, or
     * the cast throws ClassCastException.
     */
    public static ResultItemBinding bind(View view) {
        int id;
        LinearLayout linearLayout = (LinearLayout) view;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
        if (titleView != null) {
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleView);
            if (subtitleView != null) {
                TextView valueView = (TextView) ViewBindings.findChildViewById(view, R.id.valueView);
                if (valueView != null) {
                    return new ResultItemBinding(linearLayout, linearLayout, titleView, subtitleView, valueView);
                }
                id = R.id.valueView;
            } else {
                id = R.id.subtitleView;
            }
        } else {
            id = R.id.titleView;
        }
        // Reports the missing view by its full resource name. If this call returns, bind returns
        // null.
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
