/*
 * Throws IllegalArgumentException whose message is the four arguments concatenated in order, with
 * no separators.
 */
package unnamed;

public final class Preconditions {
    public static void fail(String prefix, Object path, Object props, Object propValue) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(path).append(props).append(propValue).toString());
    }
}
