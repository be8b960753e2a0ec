/*
 * Wraps a DataStore value together with a hash supplied by whoever creates it. checkHashUnchanged
 * can then report through ErrorLogger2 when the value's hashCode later differs.
 */
package unnamed;

public final class ImmutableSnapshot<T> extends DataStoreState<T> {
  public final T value;
  public final int hash;

  public ImmutableSnapshot(T value, int hash) {
    super(null);
    this.value = value;
    this.hash = hash;
  }

  public final void checkHashUnchanged() {
    // A null value counts as hash 0, so a null value created with hash 0 passes.
    int valueHash = value != null ? value.hashCode() : 0;
    if (valueHash == hash) {
      return;
    }
    ErrorLogger2.report(
        "Data in DataStore was mutated but DataStore is only compatible"
            + " with Immutable types.");
  }

  public final T getValue() {
    return value;
  }
}
