/*
 * Static entry points that load a color state list or a drawable for a resource id, delegating to
 * ColorStateListCompat and the shared DrawableManager instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public abstract class ResourceCompat {


    public static ColorStateList getColorStateList(Context context, int id) {
        return ColorStateListCompat.createColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableManager.getInstance().loadDrawable(context, id);
    }
}
