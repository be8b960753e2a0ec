/*
 * Holds the app bar's six child views and builds them from a root that is already inflated. bind
 * looks up the toolbar, back button, title, tabs, pager and loading bar in that order and passes
 * them to the constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException that names its resource, so it never returns a partly filled binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout app_bar_match_event.xml (included as app_bar in activity_match_event.xml):
 * toolbar with back button and title, the page tabs, the pager and the loading bar.
 */
public final class MatchEventAppBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ContentLoadingProgressBar progress;

  /**
   * Takes views that were already found and checks none of them; bind is the path that makes sure
   * each one is present.
   */
  public MatchEventAppBarBinding(
      @NonNull View rootView,
      @NonNull Toolbar toolbar,
      @NonNull View backButton,
      @NonNull TextView title,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull ContentLoadingProgressBar progress
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.title = title;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchEventAppBarBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives the break and
    // reaches the error path.
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new MatchEventAppBarBinding(rootView, toolbar, backButton, title, tabLayout, viewPager,
          progress);
    }
    // This line is reached only through a break, so id still holds the first view that was not
    // found. For example, it is R.id.tab_layout when the toolbar, back button and title were all
    // present. getResourceName turns it into its full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
