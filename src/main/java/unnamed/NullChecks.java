/*
 * Helper that always throws NullPointerException carrying the given message.
 */
package unnamed;

public final class NullChecks {
	public static void throwNullPointer(String message) {
		throw new NullPointerException(message);
	}
}
