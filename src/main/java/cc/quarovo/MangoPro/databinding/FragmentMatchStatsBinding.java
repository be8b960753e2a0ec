/*
 * Maps fragment_match_stats onto fourteen typed view references: the two team titles, section
 * containers and their row containers, two progress bars, and the summary and form texts. bind
 * fetches each one by id in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first absent id. inflate is a shortcut that inflates the layout,
 * optionally adds it to the parent and then calls bind.
 */
package cc.quarovo.MangoPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout fragment_match_stats.xml: the team titles, the in-play statistics, the goal
 * timeline and the team statistics (head-to-head, form, averages and season records), in one
 * scrolling column.
 */
public final class FragmentMatchStatsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind finds every other field's view beneath it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final TextView awayTitle;

  @NonNull
  public final LinearLayout inPlaySection;

  @NonNull
  public final LinearLayout inPlayRows;

  /**
   * Each section container and its rows container are bound as separate views, so a whole section
   * or only its rows can be reached without further lookups.
   */
  @NonNull
  public final LinearLayout timelineSection;

  @NonNull
  public final LinearLayout timelineRows;

  @NonNull
  public final ProgressBar timelineLoading;

  @NonNull
  public final ProgressBar statsLoading;

  @NonNull
  public final TextView h2hSummary;

  @NonNull
  public final LinearLayout h2hRows;

  @NonNull
  public final TextView formHome;

  @NonNull
  public final TextView formAway;

  @NonNull
  public final LinearLayout averageRows;

  @NonNull
  public final LinearLayout recordRows;

  /**
   * Stores references only; bind passes its arguments by position, so their order must match this
   * parameter list.
   */
  public FragmentMatchStatsBinding(
      @NonNull View rootView,
      @NonNull TextView homeTitle,
      @NonNull TextView awayTitle,
      @NonNull LinearLayout inPlaySection,
      @NonNull LinearLayout inPlayRows,
      @NonNull LinearLayout timelineSection,
      @NonNull LinearLayout timelineRows,
      @NonNull ProgressBar timelineLoading,
      @NonNull ProgressBar statsLoading,
      @NonNull TextView h2hSummary,
      @NonNull LinearLayout h2hRows,
      @NonNull TextView formHome,
      @NonNull TextView formAway,
      @NonNull LinearLayout averageRows,
      @NonNull LinearLayout recordRows
  ) {
    this.rootView = rootView;
    this.homeTitle = homeTitle;
    this.awayTitle = awayTitle;
    this.inPlaySection = inPlaySection;
    this.inPlayRows = inPlayRows;
    this.timelineSection = timelineSection;
    this.timelineRows = timelineRows;
    this.timelineLoading = timelineLoading;
    this.statsLoading = statsLoading;
    this.h2hSummary = h2hSummary;
    this.h2hRows = h2hRows;
    this.formHome = formHome;
    this.formAway = formAway;
    this.averageRows = averageRows;
    this.recordRows = recordRows;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchStatsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflating against parent without attaching lets the root take layout params from parent;
    // with attachToParent false, parent may be null.
    View root = inflater.inflate(R.layout.fragment_match_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchStatsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value can still be read after a
    // break, which is how the error message learns which lookup failed.
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.away_title;
      TextView awayTitle = ViewBindings.findChildViewById(rootView, id);
      if (awayTitle == null) {
        break missingId;
      }

      // The generic lookup casts at the assignment, so a view under this id that is not a
      // LinearLayout raises ClassCastException instead of the missing-view error.
      id = R.id.in_play_section;
      LinearLayout inPlaySection = ViewBindings.findChildViewById(rootView, id);
      if (inPlaySection == null) {
        break missingId;
      }

      id = R.id.in_play_rows;
      LinearLayout inPlayRows = ViewBindings.findChildViewById(rootView, id);
      if (inPlayRows == null) {
        break missingId;
      }

      id = R.id.timeline_section;
      LinearLayout timelineSection = ViewBindings.findChildViewById(rootView, id);
      if (timelineSection == null) {
        break missingId;
      }

      id = R.id.timeline_rows;
      LinearLayout timelineRows = ViewBindings.findChildViewById(rootView, id);
      if (timelineRows == null) {
        break missingId;
      }

      id = R.id.timeline_loading;
      ProgressBar timelineLoading = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoading == null) {
        break missingId;
      }

      id = R.id.stats_loading;
      ProgressBar statsLoading = ViewBindings.findChildViewById(rootView, id);
      if (statsLoading == null) {
        break missingId;
      }

      id = R.id.h2h_summary;
      TextView h2hSummary = ViewBindings.findChildViewById(rootView, id);
      if (h2hSummary == null) {
        break missingId;
      }

      id = R.id.h2h_rows;
      LinearLayout h2hRows = ViewBindings.findChildViewById(rootView, id);
      if (h2hRows == null) {
        break missingId;
      }

      id = R.id.form_home;
      TextView formHome = ViewBindings.findChildViewById(rootView, id);
      if (formHome == null) {
        break missingId;
      }

      id = R.id.form_away;
      TextView formAway = ViewBindings.findChildViewById(rootView, id);
      if (formAway == null) {
        break missingId;
      }

      id = R.id.average_rows;
      LinearLayout averageRows = ViewBindings.findChildViewById(rootView, id);
      if (averageRows == null) {
        break missingId;
      }

      id = R.id.record_rows;
      LinearLayout recordRows = ViewBindings.findChildViewById(rootView, id);
      if (recordRows == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; homeTitle and awayTitle share a
      // type, so swapping them here would compile but bind the wrong titles.
      return new FragmentMatchStatsBinding(rootView, homeTitle, awayTitle, inPlaySection, inPlayRows, timelineSection, timelineRows, timelineLoading, statsLoading, h2hSummary, h2hRows, formHome, formAway, averageRows, recordRows);
    }
    // Runs only after a break, while id still holds the failing lookup's id; a name of the form
    // package:id/record_rows makes the exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers see a
    // missing view as an unchecked failure during binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
