/*
 * Throws IllegalArgumentException with a message made of prefix followed by the argument's string
 * form.
 */
package unnamed;

public final class Preconditions2 {
    public static void throwIllegal(String prefix, Object argument) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(argument).toString());
    }
}
