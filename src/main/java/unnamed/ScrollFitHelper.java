package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits a table into the screen when too little of it is visible: while the visible height of the
 * content is under the given pixel count, the scroll view is locked at the top and every row is
 * shrunk to 40 dp; once enough is visible again, scrolling and the rows' heights come back.
 */
public final class ScrollFitHelper {

    /** Row height in dp while the content is fitted. */
    public static final int FITTED_ROW_HEIGHT = 40;

    /** A locked scroll view swallows drag gestures; taps still reach its children. */
    public static final View.OnTouchListener lockListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        }
    };

    /** Prepares a scroll view for fitting: it starts at the top and unlocked. */
    public static void attachScrollView(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setOnTouchListener(null);
            scrollView.scrollTo(0, 0);
        }
    }

    /** Back to the top and unlocked, so the next layout pass fits from scratch. */
    public static void resetScroll(ScrollView scrollView) {
        attachScrollView(scrollView);
    }

    public static void lockScroll(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
            scrollView.setOnTouchListener(lockListener);
        }
    }

    public static void unlockScroll(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setOnTouchListener(null);
        }
    }

    /**
     * The rows are the children of the two row layouts.
     */
    public static boolean fitContent(View content, ScrollView scrollView, ViewGroup leftRows, ViewGroup rightRows,
                                     boolean fitted, int minVisibleHeight, Context context) {
        return fitContent(content, scrollView, childrenOf(leftRows), childrenOf(rightRows), fitted, minVisibleHeight, context);
    }

    /**
     * Checks the visible height of the scroll view against minVisibleHeight (pixels) and switches the
     * fitted state when needed. Returns the new fitted state; nothing changes while the state
     * already matches.
     */
    public static boolean fitContent(View content, ScrollView scrollView, List leftRows, List rightRows,
                                     boolean fitted, int minVisibleHeight, Context context) {
        if (content == null) {
            return fitted;
        }
        // The scroll view's visible height: the content's own would change with the rows' heights
        // that are set here, and the state would switch back and forth on every layout.
        Rect visible = new Rect();
        (scrollView != null ? scrollView : content).getGlobalVisibleRect(visible);
        boolean isShort = visible.height() < minVisibleHeight;
        if (isShort && !fitted) {
            lockScroll(scrollView);
            int height = (int) (FITTED_ROW_HEIGHT * context.getResources().getDisplayMetrics().density);
            setRowHeights(leftRows, height);
            setRowHeights(rightRows, height);
            return true;
        }
        if (!isShort && fitted) {
            unlockScroll(scrollView);
            setRowHeights(leftRows, LinearLayout.LayoutParams.WRAP_CONTENT);
            setRowHeights(rightRows, LinearLayout.LayoutParams.WRAP_CONTENT);
            return false;
        }
        return fitted;
    }

    public static void setRowHeights(List rows, int height) {
        if (rows == null) {
            return;
        }
        for (Object row : rows) {
            if (row instanceof View) {
                View view = (View) row;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    view.setLayoutParams(params);
                }
            }
        }
    }

    public static List childrenOf(ViewGroup group) {
        List children = new ArrayList();
        if (group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }
        return children;
    }
}
