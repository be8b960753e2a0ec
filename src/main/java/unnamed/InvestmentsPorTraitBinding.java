/*
 * Binds the portrait investments layout into typed final fields. inflate builds the layout
 * detached, optionally adds it to a parent and calls bind, which looks up nine children in order.
 * The header and the tab bar are included layouts; they are wrapped by HeaderBinding.bind and
 * TabBarBinding.bind only after every lookup has succeeded, while the other seven views are stored
 * as found. The first missing id ends binding with a NullPointerException that names it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.investments.SearchResultView3;
import cc.quarovo.MangoPro.horserace.investments.bigpegasus.BigPegasusFilterBar;
import cc.quarovo.MangoPro.horserace.investments.bigpegasus.BigPegasusView;
import cc.quarovo.MangoPro.horserace.investments.oddstrends.OddsTrendsView;

/**
 * Views of layout investments_portrait.xml: the header and tab bar (included layouts), the
 * win/place table, the odds trends and big-rise pages with the big-rise filter, and the
 * investment list (layout and list view) with its button.
 */
public final class InvestmentsPorTraitBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Built by HeaderBinding.bind from the view found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TabBarBinding tabBar;

  @NonNull
  public final SearchResultView3 winPlaView;

  @NonNull
  public final OddsTrendsView oddsTrendsView;

  @NonNull
  public final BigPegasusView bigPegasusView;

  @NonNull
  public final BigPegasusFilterBar bigPegasusFilter;

  @NonNull
  public final View investListLayout;

  @NonNull
  public final ListView investListView;

  @NonNull
  public final View investButton;

  /**
   * Assigns the ten references as given; only bind ensures each came from a successful lookup.
   */
  public InvestmentsPorTraitBinding(@NonNull View rootView, @NonNull HeaderBinding header,
      @NonNull TabBarBinding tabBar, @NonNull SearchResultView3 winPlaView,
      @NonNull OddsTrendsView oddsTrendsView, @NonNull BigPegasusView bigPegasusView,
      @NonNull BigPegasusFilterBar bigPegasusFilter, @NonNull View investListLayout,
      @NonNull ListView investListView, @NonNull View investButton) {
    this.rootView = rootView;
    this.header = header;
    this.tabBar = tabBar;
    this.winPlaView = winPlaView;
    this.oddsTrendsView = oddsTrendsView;
    this.bigPegasusView = bigPegasusView;
    this.bigPegasusFilter = bigPegasusFilter;
    this.investListLayout = investListLayout;
    this.investListView = investListView;
    this.investButton = investButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestmentsPorTraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvestmentsPorTraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.investments_portrait, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvestmentsPorTraitBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      id = R.id.header;
      // header and tabBar stay plain Views until the end, so a failed later lookup builds no
      // nested binding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.win_pla_view;
      // Casts to the custom view classes are unchecked: a different class under one of these ids
      // throws ClassCastException, not the missing-view error.
      SearchResultView3 winPlaView = ViewBindings.findChildViewById(rootView, id);
      if (winPlaView == null) {
        break missingId;
      }

      id = R.id.odds_trends_view;
      OddsTrendsView oddsTrendsView = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsView == null) {
        break missingId;
      }

      id = R.id.big_pegasus_view;
      BigPegasusView bigPegasusView = ViewBindings.findChildViewById(rootView, id);
      if (bigPegasusView == null) {
        break missingId;
      }

      id = R.id.big_pegasus_filter;
      BigPegasusFilterBar bigPegasusFilter = ViewBindings.findChildViewById(rootView, id);
      if (bigPegasusFilter == null) {
        break missingId;
      }

      id = R.id.invest_list_layout;
      View investListLayout = ViewBindings.findChildViewById(rootView, id);
      if (investListLayout == null) {
        break missingId;
      }

      id = R.id.invest_list_view;
      ListView investListView = ViewBindings.findChildViewById(rootView, id);
      if (investListView == null) {
        break missingId;
      }

      // invest_button is the last lookup; its absence is reported only when all eight views before
      // it were found.
      id = R.id.invest_button;
      View investButton = ViewBindings.findChildViewById(rootView, id);
      if (investButton == null) {
        break missingId;
      }

      // The nested binds run only after all nine lookups have passed.
      return new InvestmentsPorTraitBinding(rootView, HeaderBinding.bind(header),
          TabBarBinding.bind(tabBar), winPlaView, oddsTrendsView, bigPegasusView, bigPegasusFilter,
          investListLayout, investListView, investButton);
    }
    // Turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
