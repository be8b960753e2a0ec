/*
 * Always throws an IllegalArgumentException whose message is the given text followed by the
 * value's string form.
 */
package unnamed;

public final class IllegalArgumentThrower {
    public static void throwIllegalArgument(String message, Object value)
    {

        throw new IllegalArgumentException(new StringBuilder(message)
                .append(value)
                .toString());
    }

}
