/*
 * Binds the four TextViews of the primary_row layout to final fields for one row. inflate creates
 * the layout, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * each view by id below that root and then calls the constructor. If any lookup fails, bind throws
 * a NullPointerException naming the resource, so every binding it returns has all four views.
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

/** Views of layout primary_row.xml, found by id. */
public final class PrimaryRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView diffView;

  @NonNull
  public final TextView percentView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView winPlatTotView;

  public PrimaryRowBinding(
      @NonNull View rootView,
      @NonNull TextView diffView,
      @NonNull TextView percentView,
      @NonNull TextView rankView,
      @NonNull TextView winPlatTotView
  ) {
    this.rootView = rootView;
    this.diffView = diffView;
    this.percentView = percentView;
    this.rankView = rankView;
    this.winPlatTotView = winPlatTotView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryRowBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.primary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      // Lookups run in the order diff, percent, rank, win_plat_tot; when several views are
      // missing, the message names the earliest of them in this order.
      id = R.id.diff_view;
      TextView diffView = ViewBindings.findChildViewById(rootView, id);
      if (diffView == null) {
        break missingId;
      }

      id = R.id.percent_view;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.win_plat_tot_view;
      TextView winPlatTotView = ViewBindings.findChildViewById(rootView, id);
      if (winPlatTotView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new PrimaryRowBinding(rootView, diffView, percentView, rankView, winPlatTotView);
    }
    // getResourceName turns the stored numeric id into its full package:type/entry name for the
    // message; the labeled block ends at the first null, so later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
