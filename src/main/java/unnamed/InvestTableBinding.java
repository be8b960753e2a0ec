/*
 * Wraps the views of the invest_table layout so callers reach them as fields instead of repeated
 * lookups. inflate builds the layout, optionally adds it to parent, and passes the root to bind.
 * bind searches the root's children for each of the five required views in turn and returns a
 * binding only when all are found. Every field is set once in the constructor and never changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.quarovo.MangoPro.R;

/**
 * Views of layout invest_table.xml (the landscape investment table): the content with the
 * investment rows (main list) and the rank rows (second list), the load-more progress and the
 * button back to the top.
 */
public final class InvestTableBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View loadMoreProgress;

  @NonNull
  public final View scrollTopButton;

  public InvestTableBinding(@NonNull View rootView, @NonNull View contentLayout,
      @NonNull RecyclerView mainList, @NonNull RecyclerView secondList,
      @NonNull View loadMoreProgress, @NonNull View scrollTopButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mainList = mainList;
    this.secondList = secondList;
    this.loadMoreProgress = loadMoreProgress;
    this.scrollTopButton = scrollTopButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.invest_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvestTableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one that returns null breaks out of the block,
    // leaving id at that view's id; later views are not searched. For example, if main_list is
    // absent, id holds R.id.main_list and the exception names that resource.
    missingId: {
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      View loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.scroll_top_button;
      View scrollTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopButton == null) {
        break missingId;
      }

      return new InvestTableBinding(rootView, contentLayout, mainList, secondList,
          loadMoreProgress, scrollTopButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This line
    // is reached only through a break, so id always names a view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
