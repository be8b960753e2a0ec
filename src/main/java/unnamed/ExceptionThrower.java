package unnamed;

public final class ExceptionThrower {

    // Appends the four values to the prefix and throws the result as an IllegalStateException.
    public static void fail(String prefix, Object start, Object end, Object pkg, Object versionCode) {
        // Never returns normally. Values are joined with no separators, and a null value appends
        // as "null".
        String message = new StringBuilder(prefix)
                .append(start)
                .append(end)
                .append(pkg)
                .append(versionCode)
                .toString();

        throw new IllegalStateException(message);
    }
}
