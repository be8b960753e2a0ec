/*
 * Reads, merges, freezes and grows list-typed fields of objects addressed by raw offset through
 * UnsafeAccess. One strategy handles java.util lists and NodeList2 lists, the other
 * InternalLists.GrowableList lists, and callers use one of the two shared instances. mergeField
 * reads the same offset on target and source, so both must be the same kind of object. clearField
 * and mutableListAt may swap the field's reference, so callers must use the returned list or read
 * the field again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListSchema {
   public static final ListSchema lazyStringSchema = new LazyStringListSchema();
   public static final ListSchema arrayListSchema = new ArrayListSchema();

   public ListSchema() {
   }

   public static ListSchema getLazyStringSchema() {
      return lazyStringSchema;
   }

   public static ListSchema getArrayListSchema() {
      return arrayListSchema;
   }

   public abstract void mergeField(Object target, Object source, long offset);

   public abstract List<?> mutableListAt(Object target, long offset);

   public abstract void clearField(Object target, long offset);

   public static final class ArrayListSchema extends ListSchema {
      /**
       * The runtime class of the JDK's unmodifiable list wrapper, used to detect lists that must
       * be copied before they can grow.
       */
      public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

      public ArrayListSchema() {
      }

      public static <E> List<E> getList(Object target, long offset) {
         return (List) UnsafeAccess.getObject(target, offset);
      }

      // Replaces the stored list with a mutable one that has room for extraCapacity more elements
      public static <L> List<L> mutableListWithCapacity(Object target, long offset, int extraCapacity) {
         List list = getList(target, offset);
         // An empty list is replaced by a new one of the same family sized to extraCapacity, since
         // it has nothing to copy.
         if (list.isEmpty()) {
            List newList;
            if (list instanceof NodeList2) {
               newList = new ArrayNodeList(extraCapacity);
            } else {
               newList = new ArrayList(extraCapacity);
            }

            UnsafeAccess.putObject(target, offset, newList);
            return newList;
         } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            ArrayList copy = new ArrayList(list.size() + extraCapacity);
            copy.addAll(list);
            UnsafeAccess.putObject(target, offset, copy);
            return copy;
         } else if (list instanceof UnmodifiableNodeList) {
            ArrayNodeList copy = new ArrayNodeList(list.size() + extraCapacity);
            copy.addAll((UnmodifiableNodeList) list);
            UnsafeAccess.putObject(target, offset, copy);
            return copy;
         }

         // Any other list is taken to be mutable already and is returned as stored.
         return list;
      }

      @Override
      public void clearField(Object target, long offset) {
         List list = (List) UnsafeAccess.getObject(target, offset);
         List immutableList;
         if (list instanceof NodeList2) {
            immutableList = ((NodeList2) list).snapshot();
         } else {
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
               return;
            }

            immutableList = Collections.unmodifiableList(list);
         }

         UnsafeAccess.putObject(target, offset, immutableList);
      }

      @Override
      public void mergeField(Object target, Object source, long offset) {
         List sourceList = getList(source, offset);
         // Sized for the source elements, so a non-empty target grows by at most one allocation.
         List targetList = mutableListWithCapacity(target, offset, sourceList.size());
         int targetSize = targetList.size();
         int sourceSize = sourceList.size();
         if (targetSize > 0 && sourceSize > 0) {
            targetList.addAll(sourceList);
         }

         // When the target was empty, the source list object itself is stored in target, so both
         // fields then refer to the same list.
         if (targetSize > 0) {
            sourceList = targetList;
         }

         UnsafeAccess.putObject(target, offset, sourceList);
      }

      @Override
      public List<?> mutableListAt(Object target, long offset) {
         return mutableListWithCapacity(target, offset, 10);
      }
   }

   public static final class LazyStringListSchema extends ListSchema {
      public LazyStringListSchema() {
      }

      public static InternalLists.GrowableList getLazyStringList(Object target, long offset) {
         return (InternalLists.GrowableList) UnsafeAccess.getObject(target, offset);
      }

      @Override
      public void clearField(Object target, long offset) {
         getLazyStringList(target, offset).makeImmutable();
      }

      @Override
      public void mergeField(Object target, Object source, long offset) {
         InternalLists.GrowableList targetList = getLazyStringList(target, offset);
         List sourceList = getLazyStringList(source, offset);
         int targetSize = targetList.size();
         int sourceSize = sourceList.size();
         if (targetSize > 0 && sourceSize > 0) {
            if (!targetList.isModifiable()) {
               targetList = targetList.mutableCopyWithCapacity(sourceSize + targetSize);
            }

            targetList.addAll(sourceList);
         }

         UnsafeAccess.putObject(target, offset, targetSize > 0 ? targetList : sourceList);
      }

      @Override
      public List<?> mutableListAt(Object target, long offset) {
         InternalLists.GrowableList list = getLazyStringList(target, offset);
         if (!list.isModifiable()) {
            int capacity = list.size();
            if (capacity == 0) {
               capacity = 10;
            } else {
               capacity *= 2;
            }

            list = list.mutableCopyWithCapacity(capacity);
            UnsafeAccess.putObject(target, offset, list);
         }

         return list;
      }
   }
}
