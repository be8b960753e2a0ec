/*
 * Mirrors every scroll step of the right list onto the top list by passing the same dx and dy to
 * scrollBy. The top list's listener comes from slot 1 of an array shared with TopListScrollSync;
 * while that slot is null, nothing is mirrored.
 */
package cc.quarovo.MangoPro.horserace.investments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SearchResultBinding;

public final class RightListScrollSync extends RecyclerView.OnScrollListener {
   public final RecyclerView.OnScrollListener[] listeners;
   public final SearchResultBinding binding;

   public RightListScrollSync(RecyclerView.OnScrollListener[] listeners, SearchResultBinding binding) {
    this.listeners = listeners;
    this.binding = binding;
  }

   @Override
   public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    RecyclerView.OnScrollListener topListener = this.listeners[1];
    if (topListener != null) {
      SearchResultBinding currentBinding = this.binding;
      // 暫時移除頂部列表的監聽器，避免互相觸發
      currentBinding.topRecycler.removeOnScrollListener(topListener);
      currentBinding.topRecycler.scrollBy(dx, dy);
      // Re-added right away, so the top list's own scrolls keep reaching the right list.
      currentBinding.topRecycler.addOnScrollListener(topListener);
    }

   }
}
