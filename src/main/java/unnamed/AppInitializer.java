package unnamed;

/**
 * First step of the application start: applies the debug switches to the logger.
 */
public class AppInitializer {
	public static boolean initialized = false;

	public static void initialize() {
		if (Globals.debugMode || Globals.debugLogging)
			Logger2.setLevel(Logger2.LogLevel.DEBUG);
		initialized = true;
	}
}
