package unnamed;

import java.util.List;

/**
 * Stateless singleton. Each get() returns CoreValues.primary() afresh and caches nothing.
 */
public final class CorePrimaryValueSupplier implements ValueSupplier {

    public static final CorePrimaryValueSupplier INSTANCE = new CorePrimaryValueSupplier();

    @Override
    public final Object get() {
        // Reading the registry list makes sure its class is initialised first.
        List registered = SupplierRegistry.all;
        return CoreValues.primary();
    }
}
