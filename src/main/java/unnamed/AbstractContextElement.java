/*
 * Base for a coroutine-context element whose key is fixed at construction: getKey returns that
 * key, and plus, get, fold and minusKey each pass this element to the matching shared default
 * implementation.
 */
package unnamed;

public abstract class AbstractContextElement implements CoroutineContext.Element {
   public final CoroutineContext.Key key;

   public AbstractContextElement(CoroutineContext.Key key) {
      this.key = key;
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this.key;
   }

   @Override
   public Object fold(Object initial, CoroutineContextHolder operation) {
      return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }
}
