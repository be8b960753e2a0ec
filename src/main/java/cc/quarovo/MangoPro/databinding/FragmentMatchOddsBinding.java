/*
 * Wraps one inflated fragment_match_odds tree and its two required children, so callers reach them
 * without repeated lookups. inflate creates the tree and hands it to bind. bind finds each child
 * by id and builds the binding only when both are present; otherwise it throws.
 */
package cc.quarovo.MangoPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout fragment_match_odds.xml: a scrolling row of columns; the first column,
 * odds_content, holds every market section of MatchOddsUiBinder, and MatchOddsFragment moves
 * sections into further columns when the pane is wide.
 */
public final class FragmentMatchOddsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout oddsColumns;

  @NonNull
  public final LinearLayout oddsContent;

  public FragmentMatchOddsBinding(
      @NonNull View rootView,
      @NonNull LinearLayout oddsColumns,
      @NonNull LinearLayout oddsContent
  ) {
    this.rootView = rootView;
    this.oddsColumns = oddsColumns;
    this.oddsContent = oddsContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchOddsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The tree is inflated unattached and added by hand. When attachToParent is true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_match_odds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchOddsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the missing view.
    // The exception therefore names the first one not found, checking odds_columns before
    // odds_content.
    missingId: {
      id = R.id.odds_columns;
      LinearLayout oddsColumns = ViewBindings.findChildViewById(rootView, id);
      if (oddsColumns == null) {
        break missingId;
      }

      id = R.id.odds_content;
      LinearLayout oddsContent = ViewBindings.findChildViewById(rootView, id);
      if (oddsContent == null) {
        break missingId;
      }

      return new FragmentMatchOddsBinding(rootView, oddsColumns, oddsContent);
    }
    // getResourceName gives the full package:type/entry name of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
