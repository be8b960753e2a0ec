/*
 * Listens on the primary list rvHead and repeats each of its scroll deltas on rv.
 */
package cc.quarovo.MangoPro.horserace.investments;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.QuoteLayoutBinding;

// Scrolls the secondary list along, with its own listener detached so the scroll is not echoed back
public final class SyncScrollToSecond extends RecyclerView.OnScrollListener {
    private final QuoteLayoutBinding $binding;
    /**
     * Shared with SyncScrollToFirst; slot 0 holds rv's own listener and is read on each scroll, so
     * it is seen once setupSyncScroll fills it.
     */
    private final RecyclerView.OnScrollListener[] $scrollListeners;

    public SyncScrollToSecond(RecyclerView.OnScrollListener[] scrollListeners, QuoteLayoutBinding binding) {
        this.$scrollListeners = scrollListeners;
        this.$binding = binding;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        RecyclerView.OnScrollListener listener = this.$scrollListeners[0];
        // While slot 0 is still null nothing is mirrored. Example: rvHead scrolled by dy 40
        // scrolls rv by 40 too.
        if (listener != null) {
            this.$binding.rv.removeOnScrollListener(listener);
            this.$binding.rv.scrollBy(dx, dy);
            this.$binding.rv.addOnScrollListener(listener);
        }
    }
}
