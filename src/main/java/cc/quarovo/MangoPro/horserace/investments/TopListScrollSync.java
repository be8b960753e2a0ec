/*
 * Mirrors every scroll step of the top list onto the right list by passing the same dx and dy to
 * scrollBy. The right list's listener comes from slot 0 of an array shared with
 * RightListScrollSync; while that slot is null, nothing is mirrored.
 */
package cc.quarovo.MangoPro.horserace.investments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SearchResultBinding;

public final class TopListScrollSync extends RecyclerView.OnScrollListener {
   public final RecyclerView.OnScrollListener[] listeners;
   public final SearchResultBinding binding;

   public TopListScrollSync(RecyclerView.OnScrollListener[] listeners, SearchResultBinding binding) {
    this.listeners = listeners;
    this.binding = binding;
  }

   @Override
   public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    RecyclerView.OnScrollListener rightListener = this.listeners[0];
    if (rightListener != null) {
      SearchResultBinding currentBinding = this.binding;
      // 暫時移除右側列表的監聽器，避免互相觸發
      currentBinding.rightRecycler.removeOnScrollListener(rightListener);
      currentBinding.rightRecycler.scrollBy(dx, dy);
      // Re-added right away, so the right list's own scrolls keep reaching the top list.
      currentBinding.rightRecycler.addOnScrollListener(rightListener);
    }

   }
}
