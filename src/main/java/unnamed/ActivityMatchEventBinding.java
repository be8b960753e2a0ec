/*
 * Gives the match-event screen typed references to its layout's views, so the activity needs no
 * lookups of its own. inflate builds the view tree and passes its root to bind. bind finds the app
 * bar, content and navigation children by id, wraps the first two in their own bindings, and
 * throws a NullPointerException naming the first id it can't find. The root itself serves as both
 * rootView and drawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout activity_match_event.xml: a drawer layout holding the app bar with the pager
 * (include app_bar) and, in the drawer (navigation_view), the week-day tabs and league list
 * (include content).
 */
public final class ActivityMatchEventBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final MatchEventAppBarBinding appBar;

  @NonNull
  public final MatchEventContentBinding content;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View navigationView;

  public ActivityMatchEventBinding(
      @NonNull DrawerLayout rootView,
      @NonNull MatchEventAppBarBinding appBar,
      @NonNull MatchEventContentBinding content,
      @NonNull DrawerLayout drawerLayout,
      @NonNull View navigationView
  ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against and are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchEventBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated with attachToParent false and added by hand afterwards, so inflate always returns
    // the layout's own root, never the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_match_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchEventBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The child binding is made right away, so a view missing inside the app bar fails in
      // MatchEventAppBarBinding.bind before the later ids are checked.
      MatchEventAppBarBinding appBarBinding = MatchEventAppBarBinding.bind(appBar);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      MatchEventContentBinding contentBinding = MatchEventContentBinding.bind(content);

      // The layout's root must itself be a DrawerLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      View navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new ActivityMatchEventBinding(drawerLayout, appBarBinding, contentBinding, drawerLayout,
          navigationView);
    }
    // getResourceName gives the full "package:type/name" form of whichever id was stored last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
