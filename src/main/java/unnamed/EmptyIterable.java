/*
 * Shared empty sequence: take returns the same EMPTY instance for any count, and iteration uses
 * the shared empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements CharSequenceSource, IteratorMarker {
   public static final EmptyIterable EMPTY = new EmptyIterable();

   @Override
   public EmptyIterable take(int count) {
      return EMPTY;
   }

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
