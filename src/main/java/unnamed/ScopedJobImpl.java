/*
 * Builds a coroutine from the block when constructed, passing this object twice, and starts it
 * cancellably only in onStart.
 */
package unnamed;

public final class ScopedJobImpl extends ScopedCoroutine {
   public final Continuation coroutineScope;

   public ScopedJobImpl(CoroutineContext context, CoroutineContextHolder block) {
      super(context, false);
      this.coroutineScope = ScopeFactory.createCoroutine(block, this, this);
   }

   @Override
   public void onStart() {
      JobCanceller.startCancellable(this.coroutineScope, this);
   }
}
