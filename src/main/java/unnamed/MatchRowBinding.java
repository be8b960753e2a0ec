/*
 * Wraps a match row's root view and the nine child views found inside it, with each held in a
 * final field. inflate builds the layout without attaching it, adds it to the parent only on
 * request, and then passes the root to bind. bind looks up the children by id in a fixed order. It
 * either builds the binding from all nine or throws with the resource name of the first id it
 * could not find. getRoot hands back the stored root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/** Views of layout item_match_row.xml: one match of the match lists, with its corners and goal-alert button. */
public final class MatchRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView matchNo;

  @NonNull
  public final TextView matchTime;

  @NonNull
  public final TextView league;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final TextView awayTeam;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView corner;

  @NonNull
  public final ImageButton goalAlert;

  public MatchRowBinding(
      @NonNull View rootView,
      @NonNull TextView matchNo,
      @NonNull TextView matchTime,
      @NonNull TextView league,
      @NonNull TextView homeTeam,
      @NonNull TextView awayTeam,
      @NonNull TextView score,
      @NonNull TextView status,
      @NonNull TextView corner,
      @NonNull ImageButton goalAlert
  ) {
    this.rootView = rootView;
    this.matchNo = matchNo;
    this.matchTime = matchTime;
    this.league = league;
    this.homeTeam = homeTeam;
    this.awayTeam = awayTeam;
    this.score = score;
    this.status = status;
    this.corner = corner;
    this.goalAlert = goalAlert;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view stored at construction, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static MatchRowBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // With attachToRoot false, inflate returns the new layout root rather than the parent, which
    // is the view bind must receive; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_match_row, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.match_no;
      // The type comes from the assignment, so a view of another class under this id fails with
      // ClassCastException rather than null.
      TextView matchNo = ViewBindings.findChildViewById(rootView, id);
      if (matchNo == null) {
        break missingId;
      }

      id = R.id.match_time;
      TextView matchTime = ViewBindings.findChildViewById(rootView, id);
      if (matchTime == null) {
        break missingId;
      }

      id = R.id.league;
      TextView league = ViewBindings.findChildViewById(rootView, id);
      if (league == null) {
        break missingId;
      }

      id = R.id.home_team;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.away_team;
      TextView awayTeam = ViewBindings.findChildViewById(rootView, id);
      if (awayTeam == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.goal_alert;
      ImageButton goalAlert = ViewBindings.findChildViewById(rootView, id);
      if (goalAlert == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; any null jumps past this return to the
      // throw below.
      return new MatchRowBinding(rootView, matchNo, matchTime, league, homeTeam, awayTeam, score, status, corner, goalAlert);
    }
    // getResourceName turns the saved numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
