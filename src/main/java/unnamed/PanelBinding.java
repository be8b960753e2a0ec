/*
 * View binding for a panel layout whose root is a RelativeLayout: bind looks up eleven required
 * children by id and keeps them, with the root, in final fields. Lookup stops at the first missing
 * child, and the id variable, advanced before each lookup, names that child in the error message.
 * getRoot hands back the root for attaching the bound layout.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.quarovo.MangoPro.R;

public final class PanelBinding implements ViewBinding {
    public final Button actionButton;
    public final ImageButton backButton;
    /**
     * Same object as rootView: bind casts the root view and passes it for both.
     */
    public final RelativeLayout containerLayout;
    public final LinearLayout contentLayout;
    public final ImageButton closeButton;
    public final TextView hintText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView statusText;


    public final RelativeLayout rootView;

    public final ImageButton settingsButton;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * Parameters follow the order in which bind looks the children up, not the field declaration
     * order.
     */
    public PanelBinding(RelativeLayout rootView, RelativeLayout containerLayout, ImageButton backButton, Button actionButton, ImageButton closeButton, LinearLayout contentLayout, ImageButton settingsButton, TextView titleText, TextView subtitleText, TextView valueText, TextView timeText, TextView statusText, TextView hintText ) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.settingsButton = settingsButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.hintText = hintText;
    }


    /**
     * The root must be a RelativeLayout; any other view type fails with ClassCastException at the
     * first cast.
     */
    public static PanelBinding bind(View rootView) {
        RelativeLayout containerLayout = (RelativeLayout) rootView;
        // id always holds the resource id of the child being looked up, so after a failed lookup
        // it identifies the missing view.
        int id = R.id.backButton;
        // findChildViewById searches beneath the root's children rather than the root itself, and
        // each cast assumes the found view has the expected widget type.
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton != null) {
            id = R.id.actionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.actionButton);
            if (actionButton != null) {
                id = R.id.closeButton;
                ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.closeButton);
                if (closeButton != null) {
                    id = R.id.contentLayout;
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentLayout);
                    if (contentLayout != null) {
                        id = R.id.settingsButton;
                        ImageButton settingsButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.settingsButton);
                        if (settingsButton != null) {
                            id = R.id.titleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
                            if (titleText != null) {
                                id = R.id.subtitleText;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                                if (subtitleText != null) {
                                    id = R.id.valueText;
                                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.valueText);
                                    if (valueText != null) {
                                        id = R.id.timeText;
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeText);
                                        if (timeText != null) {
                                            id = R.id.statusText;
                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusText);
                                            if (statusText != null) {
                                                id = R.id.hintText;
                                                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hintText);
                                                if (hintText != null) {
                                                    // Reached only when all eleven children were found.
                                                    return new PanelBinding((RelativeLayout) rootView, containerLayout, backButton, actionButton, closeButton, contentLayout, settingsButton, titleText, subtitleText, valueText, timeText, statusText, hintText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its full resource name for the
        // message, e.g. "<package>:id/titleText" when the title is missing.
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(((RelativeLayout) rootView).getResources().getResourceName(id)));
        // Returned only if throwNullPointer comes back normally instead of throwing.
        return null;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }


}
