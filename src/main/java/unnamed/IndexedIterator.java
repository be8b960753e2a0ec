package unnamed;

import java.util.Iterator;

/**
 * Klasa bazowa iteratora, który pobiera elementy według indeksu.
 */
public abstract class IndexedIterator implements Iterator, IteratorMarker {

    /**
     * Indeks <i>następnego</i> elementu do zwrócenia.
     */
    public int index;

    /**
     * Flaga, która opisuje, czy <code>next()</code> był wywołany, ale <code>remove()</code> nie
     * (jeszcze).
     */
    public boolean canRemove = false;

    /**
     * Aktualna liczba elementów. Zmniejszana w
     * <code>remove()</code>.
     */
    public int size;

    /**
     * Only the count is set here; index starts at 0, so hasNext() is false at once when
     * arrayLength is 0.
     */
    public IndexedIterator(int arrayLength) {
        size = arrayLength;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // The item is read before index advances, so index always points one past the element
            // just returned.
            Object value = getItem(index);
            ++index;
            canRemove = true;
            return value;
        } else {
            IteratorExceptions.noSuchElement();
            // Reached only if noSuchElement() returns normally instead of throwing.
            return null;
        }
    }

    @Override
    public void remove() {
        if (canRemove) {
            // Pre-decrement removes the element last returned by next(). After next() returned
            // item 2, index is 3; removeItem(2) runs and index becomes 2, where later items must
            // now sit shifted down one.
            removeItem(--index);
            size--;
            // A second remove() without another next() is rejected.
            canRemove = false;
        } else {
            // Only reports through ErrorLogger2; index and size stay unchanged.
            ErrorLogger2.error("Call next() before removing an element.");
        }
    }

    /**
     * Gets the specified element in the collection.
     *
     * @param index The index of the element
     *
     * @return the specified element
     */
    public abstract Object getItem(int index);

    /**
     * Remove the specified element in the collection.
     *
     * @param index The index of the element to remove
     */
    public abstract void removeItem(int index);

}
