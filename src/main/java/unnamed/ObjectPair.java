/*
 * Immutable, serializable pair of two values; each component has two getters that return the same
 * field. Equality compares both components with Equality.areEqual, and the hash combines them as
 * 31 times the first hash plus the second hash, with null counted as zero.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectPair<A, B> implements Serializable {
   public final A first;
   public final B second;

   public ObjectPair(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public final A getFirst() {
      return this.first;
   }

   public final B getSecond() {
      return this.second;
   }

   public final A getFirstValue() {
      return this.first;
   }

   public final B getSecondValue() {
      return this.second;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ObjectPair)) return false;
      final ObjectPair pair = (ObjectPair) other;
      if (!Equality.areEqual(this.first, pair.first)) return false;
      if (!Equality.areEqual(this.second, pair.second)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      int secondHash = 0;
      int firstHash;
      if (this.first != null) {
         firstHash = this.first.hashCode();
      } else {
         firstHash = 0;
      }

      // With first "a" (hash 97) and second null, the result is 97 * 31 + 0 = 3007.
      int result = firstHash * 31;
      if (this.second != null) {
         secondHash = this.second.hashCode();
      }

      return result + secondHash;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      // Formats the pair as "(first, second)", so 1 and null print as "(1, null)".
      sb.append('(').append(this.first).append(", ").append(this.second).append(')');
      return sb.toString();
   }

}
