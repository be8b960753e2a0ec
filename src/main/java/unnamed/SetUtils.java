/*
 * Set helpers over the Kotlin standard library.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

public abstract class SetUtils {
   public static Set emptySet() {
      return SetsKt.emptySet();
   }

   public static final Set optimizeReadOnlySet(Set set) {
      // Size 0 returns the shared empty set, size 1 a new single-element set, and larger sets come
      // back as the same instance.
      switch (set.size()) {
         case 0:
            return emptySet();
         case 1:
            return SetsKt.setOf(set.iterator().next());
         default:
            return set;
      }
   }

   public static Set setOf(Object... elements) {
      return ArraysKt.toSet(elements);
   }
}
