/*
 * Holds the root view of the win_plat_invest layout and its two buttons, looked up once so callers
 * reach them without findViewById. inflate builds the layout and passes it to bind, which checks
 * each required child in turn and fails with the resource name of the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/** Views of layout win_plat_invest.xml, found by id. */
public final class WinPlatInvestBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnLandscape;

  @NonNull
  public final Button btnRefresh;

  public WinPlatInvestBinding(@NonNull View rootView, @NonNull Button btnLandscape, @NonNull Button btnRefresh) {
    this.rootView = rootView;
    this.btnLandscape = btnLandscape;
    this.btnRefresh = btnRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WinPlatInvestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds getRoot() to its own
    // container.
    return bind(inflater.inflate(R.layout.win_plat_invest, null, false));
  }

  @NonNull
  public static WinPlatInvestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block to the one error path, with id still
    // holding the id that was not found. The return is reached only when both buttons exist.
    missingId: {
      id = R.id.btn_landscape;
      Button btnLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnLandscape == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      return new WinPlatInvestBinding(rootView, btnLandscape, btnRefresh);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
