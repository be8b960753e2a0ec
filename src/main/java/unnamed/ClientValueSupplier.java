package unnamed;

import java.util.List;

/**
 * Stateless singleton. Each get() returns ClientValues.current() and caches nothing here.
 */
public final class ClientValueSupplier implements ValueSupplier {

    public static final ClientValueSupplier INSTANCE = new ClientValueSupplier();

    @Override
    public final Object get() {
        // Reading the registry list makes sure its class is initialised first.
        List registered = SupplierRegistry.all;
        return ClientValues.current();
    }
}
