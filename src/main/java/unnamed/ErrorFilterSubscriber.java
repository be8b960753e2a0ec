/*
 * Overrides O so that any lj throwable returns true at once, while every other throwable is handed
 * to J.
 */
package unnamed;

public final class ErrorFilterSubscriber extends f62 {
    public ErrorFilterSubscriber(oq coroutineContext, eq continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean O(Throwable th) {
        if (th instanceof lj) {
            return true;
        }
        return J(th);
    }
}
