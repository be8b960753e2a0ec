/*
 * A ScrollView that reports each change of scroll position to one optional listener, passing
 * itself along with the new and old offsets.
 */
package cc.quarovo.MangoPro.horserace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TwoScrollView extends ScrollView {
    public ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged(TwoScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public TwoScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        // The base handling runs first, and then the listener sees the change; with no listener
        // set, the event goes no further.
        super.onScrollChanged(i, i2, i3, i4);
        ScrollViewListener listener = this.scrollViewListener;
        if (listener != null) {
            listener.onScrollChanged(this, i, i2, i3, i4);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
