package unnamed;

import android.view.Display;

/**
 * Application wide switches and the screen size, set at start. AppGlobals, AppConfig and
 * DebugFlags name the same switches.
 */
public class Globals {
	/** Debug switches: all off in a release build */
	public static boolean debugMode = false;
	public static boolean debugEnabled = false;
	public static boolean debugLogging = false;
	public static boolean DEBUG = false;
	public static boolean logEnabled = false;
	/** Feature switch read by BaseFrameActivity */
	public static boolean enabled = true;

	/** The default display and its size in pixels, in portrait */
	public static Display display;
	public static int screenWidth;
	public static int screenHeight;
}
