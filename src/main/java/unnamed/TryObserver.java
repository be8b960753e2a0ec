/*
 * Deferred that also takes next elements and errors, reporting acceptance as a boolean.
 */
package unnamed;

public interface TryObserver extends Deferred {
    boolean tryOnNext(Object element);
    boolean tryOnError(Throwable error);

}
