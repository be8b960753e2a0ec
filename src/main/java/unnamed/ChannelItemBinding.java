/*
 * Holds typed references to the views of one channel-item row so callers don't repeat ID lookups.
 * inflate builds the row layout, optionally adds it to the parent, and hands the inflated root to
 * bind. bind looks up each required child by ID in a fixed order and builds the binding only when
 * every lookup succeeds. The root itself is not looked up: it is cast and stored as both rootView
 * and containerLayout, and getRoot returns it to satisfy the ViewBinding contract.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

public final class ChannelItemBinding  implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout containerLayout;

    public final View footerView;

    public final View headerView;

    public final TextView detailText;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    public ChannelItemBinding(
            final ConstraintLayout rootView, final View headerView,
            final ConstraintLayout containerLayout, final TextView titleText,
            final TextView subtitleText, final TextView valueText,
            final TextView statusText, final TextView detailText,
            final View footerView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerView = footerView;
    }

    public static ChannelItemBinding bind(final View rootView) {
        // id is reassigned before every lookup, so when one fails the failure path below still
        // holds that view's ID; if titleText is missing, for example, the message names
        // R.id.titleText.
        int id = R.id.headerView;
        final View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // raises ClassCastException here instead of reaching the missing-view path.
            final ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.titleText;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {

                id = R.id.subtitleText;
                final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {

                    id = R.id.valueText;
                    final TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {

                        id = R.id.statusText;
                        final TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {

                            id = R.id.detailText;
                            final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {

                                id = R.id.footerView;
                                final View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    // The same root object is passed for both rootView and
                                    // containerLayout, so getRoot and containerLayout refer to one
                                    // view.
                                    return new ChannelItemBinding(containerLayout, headerView, containerLayout, titleText, subtitleText, valueText, statusText, detailText, footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; only the first missing ID is reported, because the
        // nested checks stop at the first failure. The null return is reached only if
        // NullChecks.throwNullPointer returns normally.
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToRoot) {
        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // params while still returning the inflated row. Inflating with true would return the
        // parent, so attaching is done by hand and bind always receives the row root.
        View root = inflater.inflate(R.layout.chanel_item, parent, false);
        if(attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
