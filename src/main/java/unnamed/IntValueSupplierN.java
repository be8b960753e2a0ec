/*
 * Singleton supplier whose get returns DeviceInfo.maxDiff() narrowed to int and boxed.
 */
package unnamed;

import java.util.List;

public final class IntValueSupplierN implements Provider {
  public static final IntValueSupplierN INSTANCE = new IntValueSupplierN();

  @Override
  public final Object get() {
    List list = Defaults.values;
    return (int) DeviceInfo.maxDiff();
  }
}
