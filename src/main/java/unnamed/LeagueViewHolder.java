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

/** Views of layout item_league.xml: one row of the drawer's league list. */
public final class LeagueViewHolder implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView leagueName;

  public LeagueViewHolder(@NonNull View rootView, @NonNull TextView leagueName) {
    this.rootView = rootView;
    this.leagueName = leagueName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueViewHolder create(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    View root = inflater.inflate(R.layout.item_league, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueViewHolder bind(@NonNull View rootView) {
    int id = R.id.league_name;
    TextView leagueName = ViewBindings.findChildViewById(rootView, id);
    if (leagueName != null) {
      return new LeagueViewHolder(rootView, leagueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
