/*
 * Binds the views of the header layout. inflate builds the layout unattached, optionally adds it
 * to parent, then hands it to bind. bind looks up the back, switch and top-right buttons and the
 * toolbar in that order and stops at the first one missing. The toolbar view goes to the nested
 * ToolbarBinding.bind, which in turn requires its menu button. A header without that button
 * therefore fails as well, with the menu button's id in the message.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout header.xml (back, switch and top-right buttons, plus the included toolbar), found
 * by id.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final View switchButton;

  @NonNull
  public final View topRightButton;

  @NonNull
  public final ToolbarBinding toolbar;

  public HeaderBinding(@NonNull View rootView, @NonNull View backButton, @NonNull View switchButton,
      @NonNull View topRightButton, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.switchButton = switchButton;
    this.topRightButton = topRightButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break out of the block names the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      View switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.top_right_button;
      View topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The menu button is checked only after all four header views are found. Its absence throws
      // from ToolbarBinding.bind.
      return new HeaderBinding(rootView, backButton, switchButton, topRightButton, ToolbarBinding.bind(toolbar));
    }
    // getResourceName returns the full "package:type/entry" form, so the message names the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The included toolbar with its menu button. */
  public static final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View menuButton;

    public ToolbarBinding(@NonNull View rootView, @NonNull View menuButton) {
      this.rootView = rootView;
      this.menuButton = menuButton;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
      // The search runs inside the toolbar's view, not across the whole header.
      int id = R.id.menu_button;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new ToolbarBinding(rootView, menuButton);
    }
  }
}
