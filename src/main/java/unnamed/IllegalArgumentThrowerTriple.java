/*
 * Always throws an IllegalArgumentException whose message is the given text followed directly by
 * the string forms of the three values, with no separators between them.
 */
package unnamed;

public final class IllegalArgumentThrowerTriple {
    public static void throwIllegalArgumentWithThree(String message, Object first, Object second, Object third)
    {

        throw new IllegalArgumentException(new StringBuilder(message)
                .append(first)
                .append(second)
                .append(third)
                .toString());
    }

}
