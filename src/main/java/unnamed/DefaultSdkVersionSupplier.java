package unnamed;

import java.util.List;

public final class DefaultSdkVersionSupplier implements Provider {
   public static final DefaultSdkVersionSupplier INSTANCE = new DefaultSdkVersionSupplier();

   @Override
   public final Object get() {
      // reading the registry makes sure it is initialised first
      List entries = ProviderRegistry.ENTRIES;
      // The value is cast to int and boxed, so get returns an Integer.
      return (int) DeviceInfo.getSdkVersion();
   }
}
