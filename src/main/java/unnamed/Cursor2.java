/*
 * Pull-style source: next yields an element, read takes a SuspendContinuation.
 */
package unnamed;

public interface Cursor2 {
    Object next();

    Object read(SuspendContinuation continuation);
}
