/*
 * Resolves the views of fragment_match_event_details into typed final fields, including a nested
 * binding for the included match header. bind looks up each top-level view by id in a fixed order
 * and binds the header's own views through MatchHeaderBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find. inflate inflates the layout, optionally
 * attaches it and then delegates to bind. MatchHeaderBinding follows the same pattern for
 * layout_match_details_header and can also inflate that layout by itself.
 */
package cc.quarovo.MangoPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.matches.ui.widget.VerticalSplitLayout;
import cc.quarovo.MangoPro.view.NumberProgressBar;

/**
 * Views of layout fragment_match_event_details.xml: the back button and week title, the included
 * match header, and the split layout whose two panes hold the statistics and the odds.
 */
public final class FragmentMatchEventDetailsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns; bind finds every other view
   * beneath it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView weekTitle;

  /**
   * Holds a binding object, not a View: bind finds the include by id and then resolves its
   * children again through MatchHeaderBinding.
   */
  @NonNull
  public final MatchHeaderBinding matchHeader;

  /**
   * A VerticalSplitLayout from the app's own widget package; bind requires the view under
   * split_layout to be of that class.
   */
  @NonNull
  public final VerticalSplitLayout splitLayout;

  /**
   * Both pane containers are required FrameLayouts; bind fails if either id is absent or belongs
   * to a view of another type.
   */
  @NonNull
  public final FrameLayout fragmentMatchStatsContainer;

  @NonNull
  public final FrameLayout fragmentMatchOddsContainer;

  /**
   * Public and unchecked: it only copies references, so a binding built directly, without bind,
   * has none of the presence checks bind makes.
   */
  public FragmentMatchEventDetailsBinding(
      @NonNull View rootView,
      @NonNull ImageView backButton,
      @NonNull TextView weekTitle,
      @NonNull MatchHeaderBinding matchHeader,
      @NonNull VerticalSplitLayout splitLayout,
      @NonNull FrameLayout fragmentMatchStatsContainer,
      @NonNull FrameLayout fragmentMatchOddsContainer
  ) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.weekTitle = weekTitle;
    this.matchHeader = matchHeader;
    this.splitLayout = splitLayout;
    this.fragmentMatchStatsContainer = fragmentMatchStatsContainer;
    this.fragmentMatchOddsContainer = fragmentMatchOddsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchEventDetailsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added; adding is done explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_match_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMatchEventDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches only below rootView, so an id set on rootView itself is not
      // found and counts as missing.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.week_title;
      TextView weekTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekTitle == null) {
        break missingId;
      }

      id = R.id.match_header;
      // Fetched as a plain View first, so the null check covers the include itself before its
      // inner views are bound.
      View matchHeader = ViewBindings.findChildViewById(rootView, id);
      if (matchHeader == null) {
        break missingId;
      }
      // The nested bind searches inside the header view only; a missing inner view throws from
      // there, naming the inner id, before the lookups below run.
      MatchHeaderBinding matchHeaderBinding = MatchHeaderBinding.bind(matchHeader);

      id = R.id.split_layout;
      // The generic lookup casts at this assignment, so a view of another class under split_layout
      // raises ClassCastException instead of the missing-view error.
      VerticalSplitLayout splitLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitLayout == null) {
        break missingId;
      }

      id = R.id.fragment_match_stats_container;
      FrameLayout fragmentMatchStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMatchStatsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_match_odds_container;
      FrameLayout fragmentMatchOddsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMatchOddsContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, the header included; the two FrameLayouts share
      // a type, so swapping them here would compile but bind the wrong panes.
      return new FragmentMatchEventDetailsBinding(rootView, backButton, weekTitle, matchHeaderBinding, splitLayout, fragmentMatchStatsContainer, fragmentMatchOddsContainer);
    }
    // Reached only by a break; getResourceName gives a full name such as package:id/week_title for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The included match header (layout layout_match_details_header.xml): match number, teams, kick-off,
   * league, live score with its timer and status, half-time score, corners and the TV channel
   * button.
   */
  public static final class MatchHeaderBinding implements ViewBinding {
    /**
     * Root of the header layout; when the outer bind builds this binding, it is the view found
     * under match_header.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView tvRowid;

    @NonNull
    public final TextView tvHome;

    @NonNull
    public final TextView tvAway;

    @NonNull
    public final TextView tvStarttime;

    @NonNull
    public final TextView tvLeague;

    @NonNull
    public final ImageView imgRaceTV;

    @NonNull
    public final ImageView imgTime;

    @NonNull
    public final TextView tvHomeScore;

    @NonNull
    public final TextView tvAwayScore;

    /**
     * A NumberProgressBar from the app's view package; bind requires progress_timer to be of that
     * class.
     */
    @NonNull
    public final NumberProgressBar progressTimer;

    @NonNull
    public final TextView tvStatus;

    /**
     * Typed as a plain View, so a view of any class under subheader satisfies bind.
     */
    @NonNull
    public final View subheader;

    @NonNull
    public final TextView tvHomeScoreHalf;

    @NonNull
    public final TextView tvAwayScoreHalf;

    @NonNull
    public final ImageView imgRaceCorner;

    @NonNull
    public final TextView tvDoublescore;

    @NonNull
    public final ImageView btnTv;

    /**
     * Eighteen parameters, eleven of them TextViews, so a swapped argument compiles silently; keep
     * the order matched to bind's call.
     */
    public MatchHeaderBinding(
        @NonNull View rootView,
        @NonNull TextView tvRowid,
        @NonNull TextView tvHome,
        @NonNull TextView tvAway,
        @NonNull TextView tvStarttime,
        @NonNull TextView tvLeague,
        @NonNull ImageView imgRaceTV,
        @NonNull ImageView imgTime,
        @NonNull TextView tvHomeScore,
        @NonNull TextView tvAwayScore,
        @NonNull NumberProgressBar progressTimer,
        @NonNull TextView tvStatus,
        @NonNull View subheader,
        @NonNull TextView tvHomeScoreHalf,
        @NonNull TextView tvAwayScoreHalf,
        @NonNull ImageView imgRaceCorner,
        @NonNull TextView tvDoublescore,
        @NonNull ImageView btnTv
    ) {
      this.rootView = rootView;
      this.tvRowid = tvRowid;
      this.tvHome = tvHome;
      this.tvAway = tvAway;
      this.tvStarttime = tvStarttime;
      this.tvLeague = tvLeague;
      this.imgRaceTV = imgRaceTV;
      this.imgTime = imgTime;
      this.tvHomeScore = tvHomeScore;
      this.tvAwayScore = tvAwayScore;
      this.progressTimer = progressTimer;
      this.tvStatus = tvStatus;
      this.subheader = subheader;
      this.tvHomeScoreHalf = tvHomeScoreHalf;
      this.tvAwayScoreHalf = tvAwayScoreHalf;
      this.imgRaceCorner = imgRaceCorner;
      this.tvDoublescore = tvDoublescore;
      this.btnTv = btnTv;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static MatchHeaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
      // Lets the header be inflated alone, outside the details layout; as with the outer inflate,
      // attachToParent true requires a non-null parent.
      View root = inflater.inflate(R.layout.layout_match_details_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static MatchHeaderBinding bind(@NonNull View rootView) {
      int id;
      // Each id is stored before its lookup, so breaking out names the first missing view.
      missingId: {
        // The search starts from this rootView, so only views inside the header can match these
        // ids.
        id = R.id.tv_rowid;
        TextView tvRowid = ViewBindings.findChildViewById(rootView, id);
        if (tvRowid == null) {
          break missingId;
        }

        id = R.id.tv_home;
        TextView tvHome = ViewBindings.findChildViewById(rootView, id);
        if (tvHome == null) {
          break missingId;
        }

        id = R.id.tv_away;
        TextView tvAway = ViewBindings.findChildViewById(rootView, id);
        if (tvAway == null) {
          break missingId;
        }

        id = R.id.tv_starttime;
        TextView tvStarttime = ViewBindings.findChildViewById(rootView, id);
        if (tvStarttime == null) {
          break missingId;
        }

        id = R.id.tv_league;
        TextView tvLeague = ViewBindings.findChildViewById(rootView, id);
        if (tvLeague == null) {
          break missingId;
        }

        id = R.id.img_race_TV;
        ImageView imgRaceTV = ViewBindings.findChildViewById(rootView, id);
        if (imgRaceTV == null) {
          break missingId;
        }

        id = R.id.img_time;
        ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
        if (imgTime == null) {
          break missingId;
        }

        id = R.id.tv_home_score;
        TextView tvHomeScore = ViewBindings.findChildViewById(rootView, id);
        if (tvHomeScore == null) {
          break missingId;
        }

        id = R.id.tv_away_score;
        TextView tvAwayScore = ViewBindings.findChildViewById(rootView, id);
        if (tvAwayScore == null) {
          break missingId;
        }

        id = R.id.progress_timer;
        NumberProgressBar progressTimer = ViewBindings.findChildViewById(rootView, id);
        if (progressTimer == null) {
          break missingId;
        }

        id = R.id.tv_status;
        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) {
          break missingId;
        }

        id = R.id.subheader;
        View subheader = ViewBindings.findChildViewById(rootView, id);
        if (subheader == null) {
          break missingId;
        }

        id = R.id.tv_home_score_half;
        TextView tvHomeScoreHalf = ViewBindings.findChildViewById(rootView, id);
        if (tvHomeScoreHalf == null) {
          break missingId;
        }

        id = R.id.tv_away_score_half;
        TextView tvAwayScoreHalf = ViewBindings.findChildViewById(rootView, id);
        if (tvAwayScoreHalf == null) {
          break missingId;
        }

        id = R.id.img_race_corner;
        ImageView imgRaceCorner = ViewBindings.findChildViewById(rootView, id);
        if (imgRaceCorner == null) {
          break missingId;
        }

        id = R.id.tv_doublescore;
        TextView tvDoublescore = ViewBindings.findChildViewById(rootView, id);
        if (tvDoublescore == null) {
          break missingId;
        }

        id = R.id.btn_tv;
        ImageView btnTv = ViewBindings.findChildViewById(rootView, id);
        if (btnTv == null) {
          break missingId;
        }

        // Reached only once all seventeen header views are found; the arguments follow the
        // constructor's parameter order.
        return new MatchHeaderBinding(rootView, tvRowid, tvHome, tvAway, tvStarttime, tvLeague, imgRaceTV, imgTime, tvHomeScore, tvAwayScore, progressTimer, tvStatus, subheader, tvHomeScoreHalf, tvAwayScoreHalf, imgRaceCorner, tvDoublescore, btnTv);
      }
      // After a break, id holds the header id that failed, so the message names an id inside
      // layout_match_details_header even when the outer bind made the call.
      String missingId = rootView.getResources().getResourceName(id);
      // The outer bind does not catch this exception, so it propagates through that method
      // unchanged.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
