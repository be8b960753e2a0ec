/*
 * A value holder that is both ReadableValue and ItemFilter, with conditional and unconditional
 * writes.
 */
package unnamed;

public interface ValueHolder extends ReadableValue, ItemFilter {
   boolean compareAndSet(Object expected, Object update);

   @Override
   Object getValue();

   void setValue(Object value);
}
