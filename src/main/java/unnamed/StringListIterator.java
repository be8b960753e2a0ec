/*
 * Walks the list held by a ListHolder as a read-only ListIterator of strings, starting at the
 * given index. Navigation calls pass straight to the list's own iterator, which casts each element
 * to String, while add, remove and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListHolder holder;
    public final int startIndex;
    public final ListIterator iterator;

    public StringListIterator(ListHolder holder, int index) {
        this.holder = holder;
        this.startIndex = index;
        // The index follows listIterator's rules: 0 to size inclusive, otherwise
        // IndexOutOfBoundsException.
        iterator = ListHolder.getList(holder).listIterator(index);
    }

    @Override public final void add(Object obj) {
        // The cast runs before the throw, so a non-String argument fails with ClassCastException
        // instead.
        String value = (String) obj;
        throw new UnsupportedOperationException();
    }

    @Override public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override public final Object next() {
        // A non-String element in the list surfaces here as ClassCastException.
        return (String) iterator.next();
    }

    @Override public final int nextIndex() {
        return iterator.nextIndex();
    }

    @Override public final Object previous() {
        return (String) iterator.previous();
    }

    @Override public final int previousIndex() {
        return iterator.previousIndex();
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override public final void set(Object obj) {
        // As in add, a non-String argument fails on the cast before the unsupported-operation
        // throw.
        String value = (String) obj;
        throw new UnsupportedOperationException();
    }
}
