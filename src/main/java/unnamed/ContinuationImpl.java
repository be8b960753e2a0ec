/*
 * Continuation base that carries a coroutine context and caches the continuation obtained from the
 * context's interceptor in a transient field. intercepted() fills this cache lazily, and
 * releaseIntercepted() hands the cached value back to the interceptor and then overwrites the
 * field.
 */
package unnamed;

public abstract class ContinuationImpl extends BaseContinuationImpl {
    private transient Continuation<Object> intercepted;

    private final CoroutineContext _context;

    /**
     * Uses the context of the given continuation, if any.
     */
    public ContinuationImpl(Continuation c) {
        // When c is null, the stored context is null as well.
        this(c, c != null ? c.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = _context;
        return context;
    }

    /**
     * Returns this continuation wrapped by the context's interceptor, or this itself if there is none.
     */
    public final Continuation<Object> intercepted() {
        Continuation<Object> i = intercepted;
        // The lookup happens once; later calls return the cached value until releaseIntercepted
        // overwrites it.
        if (i == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().b(ContinuationInterceptor.c);
            if (interceptor == null || (i = interceptor.s(this)) == null) {
                i = this;
            }
            intercepted = i;
        }
        return i;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        // Only a cached value other than this is passed back to the interceptor; an empty cache or
        // a self value skips that call.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.b element = getContext().b(ContinuationInterceptor.c);
            ((ContinuationInterceptor) element).f(intercepted);
        }
        this.intercepted = CompletedContinuation.b;
    }

    public ContinuationImpl(Continuation completion, CoroutineContext context) {
        super(completion);
        _context = context;
    }
}
