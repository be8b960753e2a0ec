/*
 * Checks how much of the listener's layout is visible on screen and moves the activity into or out
 * of a compact mode. When the layout is cut off, it locks the scroll view and sets the child
 * heights; when it is not, it unlocks the view and restores the heights. The activity's
 * isCompactLayout flag is the shared state that makes each switch happen once per change rather
 * than on every layout pass.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.graphics.Rect;

import unnamed.ScrollFitHelper;

public class PostRunnable implements Runnable {

	public final LayoutListener listener;

	public PostRunnable(LayoutListener mListener) {
		this.listener = mListener;
	}

	@Override
	public void run() {
		boolean preventScroll;

		Rect hitRect=new Rect();
		listener.layout.getGlobalVisibleRect(hitRect);

		// The layout counts as cut off when less than 1100 px of it is visible
		preventScroll=hitRect.height()<1100;

		if (preventScroll  && !listener.activity.isCompactLayout) {
			ScrollFitHelper.lockScroll(listener.scrollView);
			listener.activity.setChildHeights(listener.layout, 40);
			listener.activity.isCompactLayout = true;
		}
		else if (!preventScroll && listener.activity.isCompactLayout) {

			ScrollFitHelper.unlockScroll(listener.scrollView);
			listener.activity.resetChildHeights(listener.layout);
			listener.activity.isCompactLayout = false;
		}
	}
}
