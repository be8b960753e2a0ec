package unnamed;

/**
 * Set when the application is suspended away from the launch screen (the user went home); the
 * screens read it when the application comes back.
 */
public class HomeSleepState {
	public static boolean homeSleep = false;
}
