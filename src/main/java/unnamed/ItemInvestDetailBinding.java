/*
 * Binds one investment-detail row. inflate builds item_invest_detail detached, optionally adds it
 * to a parent and calls bind. bind finds the row background, the total-investment text and
 * divider, and the difference and percent texts under the root. The five lookups run in that order
 * and stop at the first missing id, throwing NullPointerException with its resource name, so a row
 * holder gets either every view or none.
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

/** Views of layout item_invest_detail.xml, found by id. */
public final class ItemInvestDetailBinding implements ViewBinding {
  /**
   * The row's root as passed to bind; getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View rowBackground;

  @NonNull
  public final TextView totInvestText;

  @NonNull
  public final View totInvestDivider;

  @NonNull
  public final TextView diffText;

  @NonNull
  public final TextView percentText;

  /**
   * Keeps the given views without checks; bind is the path that finds them.
   */
  public ItemInvestDetailBinding(
      @NonNull View rootView,
      @NonNull View rowBackground,
      @NonNull TextView totInvestText,
      @NonNull View totInvestDivider,
      @NonNull TextView diffText,
      @NonNull TextView percentText
  ) {
    this.rootView = rootView;
    this.rowBackground = rowBackground;
    this.totInvestText = totInvestText;
    this.totInvestDivider = totInvestDivider;
    this.diffText = diffText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvestDetailBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_invest_detail, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view holding these ids, without inflating again.
   */
  @NonNull
  public static ItemInvestDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.row_background;
      View rowBackground = ViewBindings.findChildViewById(rootView, id);
      if (rowBackground == null) {
        break missingId;
      }

      id = R.id.tot_invest_text;
      // The cast to TextView is unchecked; a view of another class under tot_invest_text throws
      // ClassCastException.
      TextView totInvestText = ViewBindings.findChildViewById(rootView, id);
      if (totInvestText == null) {
        break missingId;
      }

      id = R.id.tot_invest_divider;
      View totInvestDivider = ViewBindings.findChildViewById(rootView, id);
      if (totInvestDivider == null) {
        break missingId;
      }

      id = R.id.diff_text;
      TextView diffText = ViewBindings.findChildViewById(rootView, id);
      if (diffText == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ItemInvestDetailBinding(rootView, rowBackground, totInvestText, totInvestDivider, diffText, percentText);
    }
    // getResourceName gives the package-qualified name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
