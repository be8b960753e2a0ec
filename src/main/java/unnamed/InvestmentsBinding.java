/*
 * Binds the investments layout's views once after inflation, so the screen reaches them through
 * typed final fields rather than repeated lookups. inflate builds the layout detached, optionally
 * adds it to a parent, then calls bind. bind looks up six children in a fixed order and wraps the
 * title bar in the nested TitleBarBinding, which does the same for its three buttons. A missing
 * view stops binding at once with a NullPointerException naming that id, so a layout change shows
 * up on the first inflate rather than later as a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.investments.InvestTableView;

/**
 * Views of layout investments.xml (the landscape investments screen): the title bar (included
 * layout), the header bar holding the rank cells, the investment table with its footer, and the
 * record panel with its list.
 */
public final class InvestmentsBinding implements ViewBinding {
  /**
   * The view handed to bind, returned as is by getRoot.
   */
  @NonNull
  public final View rootView;

  /**
   * The included title bar's own binding; its buttons are reached through it, not through this
   * class.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final View headerBar;

  @NonNull
  public final InvestTableView investTable;

  @NonNull
  public final View tableFooter;

  @NonNull
  public final View recordPanel;

  @NonNull
  public final ListView recordList;

  /**
   * Stores the views unchecked; only bind guarantees that none is missing.
   */
  public InvestmentsBinding(@NonNull View rootView, @NonNull TitleBarBinding titleBar,
      @NonNull View headerBar, @NonNull InvestTableView investTable, @NonNull View tableFooter,
      @NonNull View recordPanel, @NonNull ListView recordList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.headerBar = headerBar;
    this.investTable = investTable;
    this.tableFooter = tableFooter;
    this.recordPanel = recordPanel;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater drops the layout parameters written on the root in XML.
   */
  @NonNull
  public static InvestmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvestmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attaching, parent is passed so that the root's XML layout parameters are resolved
    // against it.
    View root = inflater.inflate(R.layout.investments, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvestmentsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      // findChildViewById searches below rootView at any depth, but never matches rootView itself.
      id = R.id.title_bar;
      // Kept as a plain View; it is wrapped in TitleBarBinding only after all six lookups succeed.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.invest_table;
      // The lookup casts to InvestTableView unchecked, so another view class under this id throws
      // ClassCastException instead of the missing-view error.
      InvestTableView investTable = ViewBindings.findChildViewById(rootView, id);
      if (investTable == null) {
        break missingId;
      }

      id = R.id.table_footer;
      View tableFooter = ViewBindings.findChildViewById(rootView, id);
      if (tableFooter == null) {
        break missingId;
      }

      id = R.id.record_panel;
      View recordPanel = ViewBindings.findChildViewById(rootView, id);
      if (recordPanel == null) {
        break missingId;
      }

      id = R.id.record_list;
      ListView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      return new InvestmentsBinding(rootView, TitleBarBinding.bind(titleBar), headerBar,
          investTable, tableFooter, recordPanel, recordList);
    }
    // If the id has no name in the app's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The included title bar: home and close buttons, and the table/record toggle. */
  public static final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View homeButton;

    @NonNull
    public final View closeButton;

    @NonNull
    public final Button toggleButton;

    public TitleBarBinding(@NonNull View rootView, @NonNull View homeButton,
        @NonNull View closeButton, @NonNull Button toggleButton) {
      this.rootView = rootView;
      this.homeButton = homeButton;
      this.closeButton = closeButton;
      this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
      int id;
      // Same labelled block as the outer bind: id holds the id being looked up, so a break names
      // the missing button.
      missingId: {
        // Searched only under the title bar's root, so views elsewhere on the screen with these
        // ids are not matched.
        id = R.id.home_button;
        View homeButton = ViewBindings.findChildViewById(rootView, id);
        if (homeButton == null) {
          break missingId;
        }

        id = R.id.close_button;
        View closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.toggle_button;
        Button toggleButton = ViewBindings.findChildViewById(rootView, id);
        if (toggleButton == null) {
          break missingId;
        }

        return new TitleBarBinding(rootView, homeButton, closeButton, toggleButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
