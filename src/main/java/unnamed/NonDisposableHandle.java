package unnamed;

/**
 * Shared singleton handle that does nothing: dispose has no effect, it never accepts a child's
 * cancellation, and it reports no parent.
 */
public final class NonDisposableHandle implements DisposableHandle, ChildJob {
    public static final NonDisposableHandle instance = new NonDisposableHandle();

    @Override
    public void dispose() {

    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
