package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Start of the application: reads the default display and its size into Globals.
 */
public class StartupHelper {

	public static void initialize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Globals.display = display;
		// The same display the race screens keep; AdvertisementActivity reads it from the start.
		RaceBaseActivity.display = display;
		// The size is kept as at rotation 0, the way the screens read it.
		int rotation = display.getRotation();
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			Globals.screenWidth = metrics.heightPixels;
			Globals.screenHeight = metrics.widthPixels;
		} else {
			Globals.screenWidth = metrics.widthPixels;
			Globals.screenHeight = metrics.heightPixels;
		}
	}
}
