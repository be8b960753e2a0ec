/*
 * Exposes the app's Theme_FindIt style resource id as a static constant.
 */
package unnamed;

import cc.quarovo.MangoPro.R;

public abstract class ThemeIds {

    public static final int themeId = R.style.Theme_FindIt;

}
