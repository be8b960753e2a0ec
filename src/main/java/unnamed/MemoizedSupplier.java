package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class MemoizedSupplier<T extends Object>
    implements Serializable, Provider2<T> {
  public final Provider2<T> delegate;
  /**
   * Transient, so a deserialized copy starts uninitialized and calls the delegate again.
   */
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient T value;

  public MemoizedSupplier(Provider2<T> delegate) {
    // A null delegate fails here rather than on the first get.
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public final T get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // If the delegate throws, initialized stays false and the next get calls it again.
          T t = delegate.get();
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    Object delegate = this.delegate;
    StringBuilder sb = new StringBuilder("Suppliers.memoize(");
    // Reading initialized first also makes value visible here.
    if (initialized) {
      sb.append("<supplier that returned ").append(value).append(">");
    } else {
      sb.append(delegate);
    }
    return sb.append(")").toString();
  }
}
