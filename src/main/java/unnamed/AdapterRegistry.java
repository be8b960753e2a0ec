/*
 * Contract that maps a class to a StatusProvider, with hasAdapter telling whether a mapping
 * exists.
 */
package unnamed;

public interface AdapterRegistry {
    boolean hasAdapter(final Class<?> clazz);

    StatusProvider getAdapter(final Class<?> clazz);
}
