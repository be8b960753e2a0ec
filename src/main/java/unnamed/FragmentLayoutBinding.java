/*
 * Holds typed references to the views of one layout: a ConstraintLayout root containing an image,
 * a RecyclerView, a ScrollView and eight text views. bind looks up each child by numeric resource
 * id in a fixed nested order and builds the binding only when all eleven are found. The first
 * missing child stops the search and is reported by its resource name.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView teamText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView venueText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The parameters run in a different order from the field declarations. Callers pass the title,
     * subtitle, date, score, status, time, venue and team text views in that order, then the
     * scroll container.
     */
    public FragmentLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView dateText,
            @NonNull TextView scoreText,
            @NonNull TextView statusText,
            @NonNull TextView timeText,
            @NonNull TextView venueText,
            @NonNull TextView teamText,
            @NonNull ScrollView scrollContainer) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.scoreText = scoreText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.venueText = venueText;
        this.teamText = teamText;
        this.scrollContainer = scrollContainer;
    }

    /**
     * Returns the view that bind received as rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView is cast to ConstraintLayout only after all children are found. A root of another
     * type therefore fails with ClassCastException rather than the missing-view error.
     */
    public static FragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup. When a lookup returns null, id still holds the
        // failing id, so the error message can name that resource.
        id = 2131297372;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = 2131297523;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList != null) {
                id = 2131298556;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = 2131298557;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = 2131298558;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            id = 2131298559;
                            TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (scoreText != null) {
                                id = 2131298560;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    id = 2131298561;
                                    TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (timeText != null) {
                                        id = 2131298562;
                                        TextView venueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (venueText != null) {
                                            id = 2131298563;
                                            TextView teamText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (teamText != null) {
                                                id = 2131298564;
                                                ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (scrollContainer != null) {
                                                    return new FragmentLayoutBinding((ConstraintLayout) rootView, iconView, recyclerList, titleText, subtitleText, dateText, scoreText, statusText, timeText, venueText, teamText, scrollContainer);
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
        // Reached only when some lookup returned null. getResourceName turns the failing id into
        // its resource name for the message, and throws Resources.NotFoundException if the id is
        // unknown.
        NullChecks.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

}
