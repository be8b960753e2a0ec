/*
 * Wraps a non-null Bitmap as a resource whose size comes from Sizes.getBitmapSize and whose
 * recycle hands the bitmap back to the BitmapPool for reuse instead of freeing it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResource implements Transition, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        // A null bitmap yields null here, while the constructor rejects it through checkNotNull.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = (Bitmap)Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = (BitmapPool)Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    @Override
    public Class getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        return Sizes.getBitmapSize(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // After this the bitmap belongs to the pool, so this resource should not be drawn from
        // again.
        this.bitmapPool.put(this.bitmap);
    }
}
