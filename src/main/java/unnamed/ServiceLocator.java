/*
 * Lookup contract that returns single instances, sets, suppliers and providers, keyed either by
 * Class or by tt1.
 */
package unnamed;

import java.util.Set;

public interface ServiceLocator {
    Object get(Class key);


    Object getInstanceFor(tt1 key);


    Set getSetForClass(Class key);

    Set getSet(tt1 key);

    sw getSupplierForClass(Class key);

    et1 getProvider(Class key);
    et1 getLazyProvider(tt1 key);
    sw getSupplier(tt1 key);
    et1 getFactory(tt1 key);

}
