/*
 * Static helpers that size a BadgeDrawable to a host view's drawing rectangle and hang it either
 * as the foreground of a custom FrameLayout parent or in the view's overlay. They also convert
 * between a SparseArray of drawables and a SparseMap of their saved states. Attaching computes
 * bounds and coordinates first, and only then reads getCustomBadgeParent to pick where the badge
 * goes. Detaching repeats the same branch so the badge is removed from the place it was added.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BadgeUtils {
  public static void updateBadgeBounds(BadgeDrawable badgeDrawable, View view, FrameLayout customBadgeParent) {
    Rect rect = new Rect();
    view.getDrawingRect(rect);
    badgeDrawable.setBounds(rect);
    badgeDrawable.updateCoordinates(view, customBadgeParent);
  }

  public static void attachBadge(BadgeDrawable badgeDrawable, View view) {
    attachBadgeToLayout(badgeDrawable, view, null);
  }

  public static void attachBadgeToLayout(BadgeDrawable badgeDrawable, View view, FrameLayout customBadgeParent) {
    updateBadgeBounds(badgeDrawable, view, customBadgeParent);
    // The drawable itself reports its parent after updateCoordinates, and this branch only follows
    // that answer.
    if (badgeDrawable.getCustomBadgeParent() != null) {
      badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
    } else {
      view.getOverlay().add(badgeDrawable);
    }
  }

  public static void detachBadge(BadgeDrawable badgeDrawable, View view) {
    // A null badge makes this a no-op.
    if (badgeDrawable != null) {
      if (badgeDrawable.getCustomBadgeParent() != null) {
        badgeDrawable.getCustomBadgeParent().setForeground(null);
      } else {
        view.getOverlay().remove(badgeDrawable);
      }

    }
  }

  public static SparseArray createBadgeDrawables(Context context, SparseMap savedStates) {
    SparseArray result = new SparseArray(savedStates.size());

    for (int i = 0; i < savedStates.size(); ++i) {
      int key = savedStates.keyAt(i);
      Object state = savedStates.valueAt(i);
      // Null saved states stay null entries so every key is kept, and each non-null value must be
      // a BadgeStateValue or the cast throws.
      result.put(key, state != null ? BadgeDrawable.create(context, (BadgeState.BadgeStateValue) state) : null);
    }

    return result;
  }

  public static SparseMap saveBadgeStates(SparseArray badgeDrawables) {
    SparseMap result = new SparseMap();

    for (int i = 0; i < badgeDrawables.size(); ++i) {
      int key = badgeDrawables.keyAt(i);
      BadgeDrawable badgeDrawable = (BadgeDrawable) badgeDrawables.valueAt(i);
      // Mirrors createBadgeDrawables: a null drawable is saved as a null state under the same key.
      result.put(key, badgeDrawable != null ? badgeDrawable.getSavedState() : null);
    }

    return result;
  }

  /**
   * Width and height act as half-extents: fx 10 with width 4 gives left 6 and right 14, and
   * fractions are truncated toward zero.
   */
  public static void setCenteredRect(Rect rect, float fx, float fy, float width, float height) {
    rect.set((int) (fx - width), (int) (fy - height), (int) (fx + width), (int) (fy + height));
  }
}
