package unnamed;

/**
 * Thrown by a list adapter that meets an item of a type it has no row for.
 */
public class UnknownRowTypeException extends IllegalStateException {

    public UnknownRowTypeException() {
        super("Unknown row type");
    }

    public UnknownRowTypeException(String message) {
        super(message);
    }
}
