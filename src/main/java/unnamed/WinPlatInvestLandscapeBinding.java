/*
 * Holds the root of the win_plat_invest_landscape layout with its refresh button and
 * SearchResultView, resolved once by id. inflate creates the layout detached and hands it to bind.
 * bind looks the two children up in order, btn_refresh first, and throws NullPointerException
 * naming the first id it does not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.investments.SearchResultView;

/** Views of layout win_plat_invest_landscape.xml, found by id. */
public final class WinPlatInvestLandscapeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final SearchResultView searchResultView;

  public WinPlatInvestLandscapeBinding(@NonNull View rootView, @NonNull Button btnRefresh,
      @NonNull SearchResultView searchResultView) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.searchResultView = searchResultView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WinPlatInvestLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must add getRoot()
    // to a container.
    return bind(inflater.inflate(R.layout.win_plat_invest_landscape, null, false));
  }

  @NonNull
  public static WinPlatInvestLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.search_result_view;
      // findChildViewById is generic, so the result is cast to SearchResultView here. A view with
      // this id of another class fails with ClassCastException rather than reaching the null
      // check.
      SearchResultView searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      return new WinPlatInvestLandscapeBinding(rootView, btnRefresh, searchResultView);
    }
    // id still holds the lookup that failed, because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
