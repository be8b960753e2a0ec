/*
 * Holds the three tab text views of the tab_bar layout: inflate builds the layout and passes its
 * root to bind, which looks up each required view by id and builds the binding, or throws naming
 * the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/** Views of layout tab_bar.xml, found by id. */
public final class TabBarBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; the three tab views are searched for among its
   * children.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView winPlaTab;

  @NonNull
  public final TextView oddsTrendsTab;

  @NonNull
  public final TextView bigPegasusTab;

  public TabBarBinding(
      @NonNull View rootView,
      @NonNull TextView winPlaTab,
      @NonNull TextView oddsTrendsTab,
      @NonNull TextView bigPegasusTab
  ) {
    this.rootView = rootView;
    this.winPlaTab = winPlaTab;
    this.oddsTrendsTab = oddsTrendsTab;
    this.bigPegasusTab = bigPegasusTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; a miss breaks out with id still holding the id that failed, so
    // the code after the block can report it, and the return is reached only when all three views
    // were found.
    missingId: {
      id = R.id.win_pla_tab;
      TextView winPlaTab = ViewBindings.findChildViewById(rootView, id);
      if (winPlaTab == null) {
        break missingId;
      }

      id = R.id.odds_trends_tab;
      TextView oddsTrendsTab = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsTab == null) {
        break missingId;
      }

      id = R.id.big_pegasus_tab;
      TextView bigPegasusTab = ViewBindings.findChildViewById(rootView, id);
      if (bigPegasusTab == null) {
        break missingId;
      }

      return new TabBarBinding(rootView, winPlaTab, oddsTrendsTab, bigPegasusTab);
    }
    // The failing id is turned into its resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
