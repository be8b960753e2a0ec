package unnamed;

import android.content.Context;

/**
 * Holds the application context, installed by the application as soon as its base context is
 * attached.
 */
public class ContextHelper {
	public static Context appContext;

	public static void install(Context context) {
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}

	public static Context getContext() {
		return appContext;
	}
}
