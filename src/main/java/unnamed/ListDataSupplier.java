/*
 * Singleton supplier whose get returns the result of Random2.next() on each call.
 */
package unnamed;

import java.util.List;

public final class ListDataSupplier implements Provider {

    public static final ListDataSupplier INSTANCE = new ListDataSupplier();

    @Override
    public final Object get() {
        List list = Defaults.values;
        return Random2.next();
    }
}
