/*
 * Holds typed references to the views of one dialog layout: a LinearLayout root with label, value
 * and footer text views, content and footer layouts, and a NestedScrollView. inflate builds the
 * layout and hands it to bind, which looks up each child by id in a fixed order. The binding is
 * built only when every lookup succeeds. The id variable keeps the id being searched, so a failure
 * can report the first view that was not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.quarovo.MangoPro.R;

public final class DialogBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView labelText;

    public final LinearLayout contentLayout;

    public final TextView valueText;

    public final NestedScrollView scrollView;

    public final TextView footerText;

    public final LinearLayout footerLayout;

    public DialogBinding(LinearLayout rootView, TextView labelText, LinearLayout contentLayout, TextView valueText, NestedScrollView scrollView, TextView footerText, LinearLayout footerLayout) {
        this.root = rootView;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the view can be added explicitly below, and the layout's
        // root must be a LinearLayout or the cast in bind fails.
        View rootView = inflater.inflate(2131493015, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    public static DialogBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it still holds the id of the lookup that
        // returned null.
        int id = R.id.text_label;
        TextView textLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if(textLabel != null) {
            id = R.id.layout_content;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if(contentLayout != null) {
                id = R.id.text_value;
                TextView textValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                if(textValue != null) {
                    id = R.id.scrollview;
                    NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                    if(scrollView != null) {
                        id = R.id.text_footer;
                        TextView textFooter = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if(textFooter != null) {
                            id = R.id.layout_footer;
                            LinearLayout footerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                            if(footerLayout != null) {
                                // Every lookup searches below rootView, and rootView itself is
                                // cast to LinearLayout as the root.
                                return new DialogBinding((LinearLayout)rootView, textLabel, contentLayout, textValue, scrollView, textFooter, footerLayout);
                            }
                        }
                    }
                }
            }
        }

        // The missing view is reported by its resource name, so if only the footer layout is
        // absent, the message names layout_footer.
        String missingId = rootView.getResources().getResourceName(id);
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
