/*
 * Always throws an IllegalStateException whose message joins the three arguments with no
 * separators.
 */
package unnamed;

public final class IllegalStateThrower {

	public static void throwWithDetails(String p_before, Object p_objectId, Object p_animationId) {
		throw new IllegalStateException(
		  new StringBuilder(p_before).append(p_objectId).append(p_animationId).toString());
	}
}
