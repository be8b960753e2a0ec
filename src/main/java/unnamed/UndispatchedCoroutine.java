/*
 * Coroutine that carries thread-context state across an undispatched resume by saving a context
 * and its prior thread state in a per-thread ThreadLocal. afterResume restores that saved state,
 * then resumes the wrapped continuation under its own context. The constructor ensures the context
 * holds a ThreadLocalKeys.KEY element.
 */
package unnamed;

public final class UndispatchedCoroutine extends ScopeCoroutine {

    /**
     * Set once by saveThreadLocal; it lets afterResume skip the ThreadLocal when nothing was
     * saved.
     */
    private volatile boolean threadLocalIsSet;

    public final ThreadLocal threadLocal = new ThreadLocal();

    public UndispatchedCoroutine(CoroutineContext context, Continuation delegate) {
        super(context.get(ThreadLocalKeys.KEY) == null ? context.plus(ThreadLocalKeys.KEY)
                : context, delegate);
        // Capture the thread context unless the continuation's interceptor is a DispatchedMarker
        if (!(delegate.getContext().get(InterceptorKeys.KEY) instanceof DispatchedMarker)) {
            // Applying and at once restoring the context yields the thread's prior state without
            // leaving the change in place.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
            ThreadContextUtils.restoreThreadContext(context, oldValue);
            saveThreadLocal(context, oldValue);
        }
    }

    @Override
    public void afterResume(Object state) {
        // The saved context is undone before resuming; remove then clears the slot.
        if (threadLocalIsSet) {
            ObjectPair oldValue = (ObjectPair) threadLocal.get();
            if (oldValue != null) { // TL could have been already restored
                ThreadContextUtils.restoreThreadContext((CoroutineContext) oldValue.getFirst(), oldValue.getSecond());
            }
            threadLocal.remove();
        }
        Object result = Results.recoverResult(state, uCont);
        Continuation uCont = this.uCont;
        CoroutineContext context = uCont.getContext();
        UndispatchedCoroutine undispatchedCompletion = null;
        Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
        if (oldValue != ThreadContextUtils.UNDEFINED) {
            undispatchedCompletion = UndispatchedCoroutines.enterUndispatchedScope(uCont, context, oldValue);
        }
        try {
            uCont.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } finally {
            // The finally runs even when resumeWith throws. With an undispatched completion
            // present, the context is restored only if shouldSkipRestore returns true.
            if (undispatchedCompletion == null || undispatchedCompletion.shouldSkipRestore()) {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
        }
    }

    public final boolean shouldSkipRestore() {
        // Returns false only when state was saved and this thread's slot is already empty; the
        // slot is cleared in every case.
        boolean isNull = threadLocalIsSet && threadLocal.get() == null;
        threadLocal.remove();
        boolean result = !isNull;
        return result;
    }

    // Remembers the context and its previous thread state so they can be restored after resuming
    public final void saveThreadLocal(CoroutineContext context, Object oldValue) {
        threadLocalIsSet = true;
        threadLocal.set(ThreadLocalElement.of(context, oldValue));
    }
}
