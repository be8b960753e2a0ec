/*
 * Copies an array into an unmodifiable List, throwing NullPointerException at the first null
 * element; an empty array gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {

  public static <T> List<T> toUnmodifiableList(Object[] elements) {
    ArrayList<T> result = new ArrayList<>(elements.length);
    for (Object element : elements) {
      result.add(Objects.requireNonNull((T) element));
    }
    return Collections.unmodifiableList(result);
  }
}
