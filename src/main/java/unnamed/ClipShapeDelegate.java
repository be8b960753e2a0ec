/*
 * Tracks a View's clip shape: bounds plus a ShapeAppearance are turned into a reusable Path, and
 * drawing is wrapped in that clip when the concrete subclass supports path clipping. create picks
 * the subclass by SDK level. Setters store state, rebuild the path, then call the subclass's
 * invalidateView.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

public abstract class ClipShapeDelegate {
   public ShapeAppearance shapeAppearance;
   public boolean clipEnabled = false;
   public boolean compatShadowEnabled = false;
   public RectF bounds = new RectF();

   public final Path clipPath = new Path();

   public static ClipShapeDelegate create(View view) {
      return Build.VERSION.SDK_INT >= 33 ? new ClipApi33Shape(view) : new ClipLegacyShape(view);
   }

   public abstract boolean supportsClipPath();

   public final boolean hasValidBounds() {
      return this.bounds.left <= this.bounds.right && this.bounds.top <= this.bounds.bottom;
   }

   public void drawWithClip(Canvas canvas, CanvasHelper.CanvasDrawer drawer) {
      // Clips only when the subclass allows it and a path has been built; save/restore keep the
      // clip from affecting later drawing on the canvas.
      if (this.supportsClipPath() && !this.clipPath.isEmpty()) {
         canvas.save();
         canvas.clipPath(this.clipPath);
         drawer.draw(canvas);
         canvas.restore();
      } else {
         drawer.draw(canvas);
      }

   }

   public void setBounds(View view, RectF newBounds) {
      this.bounds = newBounds;
      this.updateClipPath();
      this.invalidateView(view);
   }

   public void setShapeAppearance(View view, ShapeAppearance newShapeAppearance) {
      this.shapeAppearance = newShapeAppearance;
      this.updateClipPath();
      this.invalidateView(view);
   }

   public void setClipEnabled(View view, boolean newClipEnabled) {
      // Invalidates only on an actual change, unlike the other setters.
      if (newClipEnabled != this.clipEnabled) {
         this.clipEnabled = newClipEnabled;
         this.invalidateView(view);
      }

   }

   public void setCompatShadowEnabled(View view, boolean newCompatShadowEnabled) {
      this.compatShadowEnabled = newCompatShadowEnabled;
      this.invalidateView(view);
   }

   public abstract void invalidateView(View view);

   public final void updateClipPath() {
      // Skipped while bounds are inverted (e.g. left 10, right 5) or no appearance is set, leaving
      // clipPath as it was.
      if (this.hasValidBounds() && this.shapeAppearance != null) {
         ShapePathProvider provider = ShapePathProvider.getInstance();
         ShapeAppearance appearance = this.shapeAppearance;
         RectF rect = this.bounds;
         Path path = this.clipPath;
         provider.calculatePath(appearance, 1.0F, rect, path);
      }

   }
}
