/*
 * Builds an ObjectAnimator that moves an object's property along a Path.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimatorCompat {

    public abstract static class Impl {

        public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property,
                Path path) {
            // With a null converter, the property must accept the PointF values taken from points
            // along the path.
            return ObjectAnimator.ofObject(target, property, null, path);
        }
    }

    public static ObjectAnimator createPathAnimator(Object target, Property property,
            Path path) {
        return Impl.createPathAnimator(target, property, path);
    }
}
