/*
 * Presents a MapStore's entries as a Set view, with no copy: size, emptiness, iteration,
 * containment, removal and clear all go straight to the backing store, so changes show up on both
 * sides. Adding is never supported: add, addEntry and addAll check for null and then throw
 * UnsupportedOperationException. Bulk removal calls the store's checkIsMutable before handing off
 * to the inherited removeAll and retainAll.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySetView extends AbstractEntrySet {
    public final MapStore backingMap;

    public MapEntrySetView(MapStore backingMap) {
        Objects.requireNonNull(backingMap);
        this.backingMap = backingMap;
    }

    /**
     * The null check runs first, so a null entry fails with NullPointerException instead of
     * UnsupportedOperationException.
     */
    public final boolean addEntry(Map.Entry entry) {
        Objects.requireNonNull(entry);
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        backingMap.clear();
    }

    @Override
    public final boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return backingMap.entriesIterator();
    }

    @Override
    public final boolean removeEntry(Map.Entry e) {
        Objects.requireNonNull(e);
        return backingMap.removeEntry(e);
    }

    @Override
    public final int getSize() {
        return backingMap.size();
    }

    @Override
    public final boolean add(Object e) {
        // The cast runs before addEntry, so an argument that is not a Map.Entry fails with
        // ClassCastException rather than UnsupportedOperationException.
        return addEntry((Map.Entry) e);
    }

    @Override
    public final boolean addAll(Collection c) {
        Objects.requireNonNull(c);
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Objects.requireNonNull(collection);
        return backingMap.containsAllEntries(collection);
    }

    @Override
    public final boolean containsEntry(Map.Entry entry) {
        Objects.requireNonNull(entry);
        return backingMap.containsEntry(entry);
    }

    @Override
    public final boolean removeAll(Collection c) {
        Objects.requireNonNull(c);
        // The mutability check comes before the inherited loop starts, so the store is checked
        // before any entry is touched.
        backingMap.checkIsMutable();
        return super.removeAll(c);
    }

    @Override
    public final boolean retainAll(Collection c) {
        Objects.requireNonNull(c);
        backingMap.checkIsMutable();
        return super.retainAll(c);
    }
}
