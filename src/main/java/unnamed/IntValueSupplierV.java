/*
 * Singleton supplier whose get returns DeviceInfo.diffThreshold() narrowed to int and boxed.
 */
package unnamed;

import java.util.List;

public final class IntValueSupplierV implements Provider {
  public static final IntValueSupplierV INSTANCE = new IntValueSupplierV();

  @Override
  public final Object get() {
    List list = Defaults.values;
    return (int) DeviceInfo.diffThreshold();
  }
}
