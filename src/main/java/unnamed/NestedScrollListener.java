/*
 * Nested scroll parent that is also told how much each scroll step consumed.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends NestedScrollParent {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
