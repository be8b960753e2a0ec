/*
 * Abstract holder of a single static method that does nothing.
 */
package unnamed;

public abstract class NoOpHelper {

	public static void noop() {
	}
}
