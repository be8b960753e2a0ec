/*
 * Binds the inflated fragment_match_had_list layout to typed references. inflate builds the view
 * tree, and bind looks up the list and the empty text by id, failing at once if either is absent.
 * Callers reach the views through the final fields of the returned object, and getRoot gives the
 * inflated top view.
 */
package cc.quarovo.MangoPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/** Views of layout fragment_match_had_list.xml: the HAD odds list of a page, with its empty text. */
public final class FragmentMatchHadListBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  public FragmentMatchHadListBinding(
      @NonNull View rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyView
  ) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchHadListBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // parent is passed only so the root gets layout params suited to it; attaching is left to the
    // next step, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_match_had_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchHadListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out names the first missing view.
    missingId: {
      // Lookups run in declaration order and search only below rootView, so rootView itself never
      // matches an id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentMatchHadListBinding(rootView, recyclerView, emptyView);
    }
    // Turns the id of the first failed lookup into its resource name for the message, for example
    // one ending in id/empty_view when only the text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
