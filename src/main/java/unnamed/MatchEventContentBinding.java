/*
 * Holds the league list and the eight tab views of the content layout, and builds them from a root
 * that is already inflated. bind looks up the list first and then tab1 to tab8 in order. The first
 * lookup that returns null ends the search and throws a NullPointerException naming that view's
 * resource, so bind never returns a partly filled binding. getRoot hands back the same root that
 * bind was given.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout content_match_event.xml (included as content in the drawer of
 * activity_match_event.xml): the eight week-day tabs (Sunday to Saturday, then all days) and the
 * league list.
 */
public final class MatchEventContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView leagueList;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final TextView tab4;

  @NonNull
  public final TextView tab5;

  @NonNull
  public final TextView tab6;

  @NonNull
  public final TextView tab7;

  @NonNull
  public final TextView tab8;

  /**
   * Arguments are stored as given, in the same order bind finds them: the list, then tab1 to tab8.
   * Nothing here checks for null.
   */
  public MatchEventContentBinding(
      @NonNull View rootView,
      @NonNull RecyclerView leagueList,
      @NonNull TextView tab1,
      @NonNull TextView tab2,
      @NonNull TextView tab3,
      @NonNull TextView tab4,
      @NonNull TextView tab5,
      @NonNull TextView tab6,
      @NonNull TextView tab7,
      @NonNull TextView tab8
  ) {
    this.rootView = rootView;
    this.leagueList = leagueList;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tab6 = tab6;
    this.tab7 = tab7;
    this.tab8 = tab8;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already hold the inflated content layout; each id is searched for below it.
   */
  @NonNull
  public static MatchEventContentBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so that the error path can still read which lookup
    // failed.
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.league_list;
      RecyclerView leagueList = ViewBindings.findChildViewById(rootView, id);
      if (leagueList == null) {
        break missingId;
      }

      id = R.id.tab1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TextView tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      TextView tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      TextView tab5 = ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
        break missingId;
      }

      id = R.id.tab6;
      TextView tab6 = ViewBindings.findChildViewById(rootView, id);
      if (tab6 == null) {
        break missingId;
      }

      id = R.id.tab7;
      TextView tab7 = ViewBindings.findChildViewById(rootView, id);
      if (tab7 == null) {
        break missingId;
      }

      // tab8 is the last lookup, so once it is found every field is known to be present and the
      // binding can be built.
      id = R.id.tab8;
      TextView tab8 = ViewBindings.findChildViewById(rootView, id);
      if (tab8 == null) {
        break missingId;
      }

      return new MatchEventContentBinding(rootView, leagueList, tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8);
    }
    // This line is reached only by a break, with id still set to the view that failed. For
    // example, it is R.id.tab3 when the list, tab1 and tab2 were all found. The exception names
    // that view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
