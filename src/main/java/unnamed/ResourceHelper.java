package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up resources by name. getResourcePackage returns the package that owns
 * ThemeResources.themeStyle, or the app's package when that resource is not found.
 */
public abstract class ResourceHelper {
    public static String getResourcePackage(Context context) {
        try {
            return context.getResources().getResourcePackageName(ThemeResources.themeStyle);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    public static final String getStringResourceByName(String key,Resources resources,String resourcePackageName ) {
        final Resources clientResources = resources;
        // getIdentifier returns 0 when no string with that name exists, and getString can still
        // throw; both cases yield null, so null means the string is not available.
        int resId_status = clientResources.getIdentifier(key, "string",
                resourcePackageName);
        if (resId_status == 0)
            return null;
        try {
            return clientResources.getString(resId_status);
        } catch (Resources.NotFoundException e) {
            // ignore
            return null;
        }
    }
}
