package unnamed

/**
 * Channel flow builder that requires its producer block to keep the scope open
 * until the collector leaves; otherwise collection fails.
 */
class CallbackFlowBuilder<T>(
    @JvmField val block: suspend wr1<T>.() -> Unit,
    context: oq = p20.b,
    capacity: Int = -2,
    onBufferOverflow: lf = lf.SUSPEND
) : vi<T>(block, context, capacity, onBufferOverflow) {

    /**
     * Collection fails with IllegalStateException if the block returned without closing the scope.
     */
    override suspend fun f(scope: wr1<T>) {
        super.f(scope)
        // The block must end with awaitClose, which leaves the scope closed for sending
        if (!scope.x()) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    /**
     * Fusion keeps the same block, so rebuilt flows still get this check.
     */
    override fun g(context: oq, capacity: Int, onBufferOverflow: lf): ui<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
