package unnamed;

import java.util.Set;

public abstract class SetUtils extends SetsBase {
   public static Set emptySet() {
      return EmptySets.INSTANCE;
   }

   /**
    * Sizes 0 and 1 map to shared compact sets. A larger input is returned itself, not copied.
    */
   public static final Set optimizeReadOnlySet(Set set) {
      switch (set.size()) {
         case 0:
            return emptySet();
         case 1:
            return SetsBase.singletonSetOf(set.iterator().next());
         default:
            return set;
      }
   }

   public static Set setOf(Object... elements) {
      return CollectionsUtil.toSet(elements);
   }
}
