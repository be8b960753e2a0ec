/*
 * Reacts to every global layout pass by posting a PostRunnable onto the given LinearLayout, so the
 * visible-height check runs after the current layout has finished; the runnable reads all three
 * fields.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final RaceContentDetailsActivity activity;
	public final LinearLayout layout;
	public final ScrollView scrollView;

	public LayoutListener(RaceContentDetailsActivity mActivity, LinearLayout   mLayout, ScrollView mScrollView) {
		this.activity = mActivity;
		this.layout = mLayout;
		this.scrollView = mScrollView;
	}

	@Override
	public void onGlobalLayout() {
		layout.post(new PostRunnable(this));
	}
}
