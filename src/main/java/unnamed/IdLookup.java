package unnamed;

/**
 * Finds a view by its resource id; the caller decides where to search.
 */
public interface IdLookup {
    Object find(Object id);
}
