/*
 * Finds the views of the search result layout once and holds them as final fields, so callers
 * reach them without repeated lookups. inflate creates the layout and hands its root to bind. bind
 * finds each required view by id under that root, throws a NullPointerException naming the first
 * missing id, and wraps the included bar in its own nested binding before building the instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout search_result.xml, found by id: the WIN/PLA bar (included layout), the content
 * with the runner column (left), the time row (top) and the investment columns (right), their
 * headers, and the button back to the top.
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView leftRecycler;

  @NonNull
  public final RecyclerView rightRecycler;

  @NonNull
  public final RecyclerView topRecycler;

  @NonNull
  public final NestedScrollView leftScroll;

  @NonNull
  public final NestedScrollView rightScroll;

  /**
   * Nested binding of the included bar; its text view is reached through this object rather than
   * through a field here.
   */
  @NonNull
  public final BetTypeBarBinding betTypeBar;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View runnerHeader;

  @NonNull
  public final View investHeader;

  @NonNull
  public final View scrollTopButton;

  /**
   * Stores the views as given without checks; bind is the path that makes sure each one was
   * actually found.
   */
  public SearchResultBinding(
      @NonNull View rootView,
      @NonNull RecyclerView leftRecycler,
      @NonNull RecyclerView rightRecycler,
      @NonNull RecyclerView topRecycler,
      @NonNull NestedScrollView leftScroll,
      @NonNull NestedScrollView rightScroll,
      @NonNull BetTypeBarBinding betTypeBar,
      @NonNull View contentLayout,
      @NonNull View runnerHeader,
      @NonNull View investHeader,
      @NonNull View scrollTopButton
  ) {
    this.rootView = rootView;
    this.leftRecycler = leftRecycler;
    this.rightRecycler = rightRecycler;
    this.topRecycler = topRecycler;
    this.leftScroll = leftScroll;
    this.rightScroll = rightScroll;
    this.betTypeBar = betTypeBar;
    this.contentLayout = contentLayout;
    this.runnerHeader = runnerHeader;
    this.investHeader = investHeader;
    this.scrollTopButton = scrollTopButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.left_recycler;
      // ViewBindings.findChildViewById looks the id up among the views below the root and returns
      // null when it is absent.
      RecyclerView leftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leftRecycler == null) {
        break missingId;
      }

      id = R.id.right_recycler;
      RecyclerView rightRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rightRecycler == null) {
        break missingId;
      }

      id = R.id.top_recycler;
      RecyclerView topRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topRecycler == null) {
        break missingId;
      }

      id = R.id.left_scroll;
      NestedScrollView leftScroll = ViewBindings.findChildViewById(rootView, id);
      if (leftScroll == null) {
        break missingId;
      }

      id = R.id.right_scroll;
      NestedScrollView rightScroll = ViewBindings.findChildViewById(rootView, id);
      if (rightScroll == null) {
        break missingId;
      }

      id = R.id.bet_type_bar;
      // Kept as a plain View because it is the root of the included layout; its own child lookup
      // happens in BetTypeBarBinding.bind.
      View betTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (betTypeBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.runner_header;
      View runnerHeader = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeader == null) {
        break missingId;
      }

      id = R.id.invest_header;
      View investHeader = ViewBindings.findChildViewById(rootView, id);
      if (investHeader == null) {
        break missingId;
      }

      id = R.id.scroll_top_button;
      View scrollTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopButton == null) {
        break missingId;
      }

      // All ten lookups succeeded. The included bar is bound here, so a missing bet type text
      // throws from the nested bind with that id.
      return new SearchResultBinding(rootView, leftRecycler, rightRecycler, topRecycler, leftScroll, rightScroll,
          BetTypeBarBinding.bind(betTypeBar), contentLayout, runnerHeader, investHeader, scrollTopButton);
    }
    // getResourceName gives the full package:type/entry name of the id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The included WIN/PLA bar with its bet type text. */
  public static final class BetTypeBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView betTypeText;

    public BetTypeBarBinding(@NonNull View rootView, @NonNull TextView betTypeText) {
      this.rootView = rootView;
      this.betTypeText = betTypeText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static BetTypeBarBinding bind(@NonNull View rootView) {
      // Only one required view, so its id is checked directly without the labelled block used by
      // the outer bind.
      int id = R.id.bet_type_text;
      TextView betTypeText = ViewBindings.findChildViewById(rootView, id);
      if (betTypeText == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // rootView is the included layout's root that the outer bind found.
      return new BetTypeBarBinding(rootView, betTypeText);
    }
  }
}
