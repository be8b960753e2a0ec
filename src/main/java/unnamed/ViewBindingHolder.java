/*
 * Binds a LinearLayout with three TextView children into one holder. bind looks up each child by
 * id in a fixed order and stops at the first one that is missing. It then reports that id's
 * resource name through a NullPointerException. The root layout serves both as root and as
 * container.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBindingHolder implements ViewBinding {
  public final LinearLayout root;

  
  public final LinearLayout container;

  
  public final TextView titleView;

  
  public final TextView subtitleView;

  
  public final TextView valueView;

  public ViewBindingHolder(LinearLayout root, LinearLayout container, TextView titleView,
      TextView subtitleView, TextView valueView) {
    this.root = root;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ViewBindingHolder bind(View rootView) {
    int id;
    // id is updated before each lookup, so leaving the labelled block carries the id that failed.
    missingId: {
      // This cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = 2131298272;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, 2131298272);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298273;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, 2131298273);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131298274;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, 2131298274);
      if (valueView == null) {
        break missingId;
      }

      return new ViewBindingHolder(root, root, titleView, subtitleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullChecks.throwNullPointer("Missing required view with ID: ".concat(missingId));
    // Not reached, because throwNullPointer always throws.
    return null;
  }
}
