/*
 * Wraps an inflated title_header layout in typed fields. inflate builds the layout without
 * attaching it, adds it to the parent when asked, then passes the root to bind. bind looks up the
 * title_view child and either returns a binding holding both views or throws.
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

/** Views of layout title_header.xml, found by id. */
public final class TitleHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleView;

  public TitleHeaderBinding(
      @NonNull View rootView,
      @NonNull TextView titleView
  ) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleHeaderBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, so the throw below runs only on failure; a
    // found view returns from inside the block.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TitleHeaderBinding(rootView, titleView);
    }
    // id still holds the id that was searched for, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
