package unnamed;

import java.util.List;

/**
 * Stateless singleton. Each get() returns ServiceValues.current() and caches nothing here.
 */
public final class ServiceValueSupplier implements ValueSupplier {

    public static final ServiceValueSupplier INSTANCE = new ServiceValueSupplier();

    @Override
    public final Object get() {
        // Reading the registry list makes sure its class is initialised first.
        List registered = SupplierRegistry.all;
        return ServiceValues.current();
    }
}
