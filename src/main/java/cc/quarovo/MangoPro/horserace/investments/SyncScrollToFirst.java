/*
 * Listens on the secondary list rv and repeats each of its scroll deltas on rvHead.
 */
package cc.quarovo.MangoPro.horserace.investments;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.QuoteLayoutBinding;

// Scrolls the primary list along, with its own listener detached so the scroll is not echoed back
public final class SyncScrollToFirst extends RecyclerView.OnScrollListener {
    private final QuoteLayoutBinding $binding;
    /**
     * Shared with SyncScrollToSecond; slot 1 holds rvHead's own listener and is read on each
     * scroll, so it is seen once setupSyncScroll fills it.
     */
    private final RecyclerView.OnScrollListener[] $scrollListeners;

    public SyncScrollToFirst(RecyclerView.OnScrollListener[] scrollListeners, QuoteLayoutBinding binding) {
        this.$scrollListeners = scrollListeners;
        this.$binding = binding;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        RecyclerView.OnScrollListener listener = this.$scrollListeners[1];
        // While slot 1 is still null nothing is mirrored. Example: rv scrolled by dy 40 scrolls
        // rvHead by 40 too.
        if (listener != null) {
            this.$binding.rvHead.removeOnScrollListener(listener);
            this.$binding.rvHead.scrollBy(dx, dy);
            this.$binding.rvHead.addOnScrollListener(listener);
        }
    }
}
