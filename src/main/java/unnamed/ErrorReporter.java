package unnamed;

/**
 * Reports a programming error, e.g. a callback declared without its type argument, to the log
 * with the stack that led to it.
 */
public class ErrorReporter {
    public static void report(String message) {
        Logger2.error("ErrorReporter", message, new IllegalStateException(message));
    }
}
