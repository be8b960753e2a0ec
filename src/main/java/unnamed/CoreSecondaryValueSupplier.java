package unnamed;

import java.util.List;

/**
 * Stateless singleton. Each get() returns CoreValues.secondary() afresh and caches nothing.
 */
public final class CoreSecondaryValueSupplier implements ValueSupplier {

    public static final CoreSecondaryValueSupplier INSTANCE = new CoreSecondaryValueSupplier();

    @Override
    public final Object get() {
        // Reading the registry list makes sure its class is initialised first.
        List registered = SupplierRegistry.all;
        return CoreValues.secondary();
    }
}
