package unnamed;

import java.util.List;

/**
 * Shared stateless instance; each get reads the current uptime again, with nothing cached.
 */
public final class DefaultUptimeSupplier implements Provider {
   public static final DefaultUptimeSupplier INSTANCE = new DefaultUptimeSupplier();

   @Override
   public final Object get() {
      // reading the registry makes sure it is initialised first
      List entries = ProviderRegistry.ENTRIES;
      return DeviceInfo.getUptime();
   }
}
