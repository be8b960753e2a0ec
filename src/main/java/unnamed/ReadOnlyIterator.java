package unnamed;

import java.util.Iterator;

/**
 * Identifică un iterator doar pentru citire.
 */
public abstract class ReadOnlyIterator implements Iterator {
    /**
     * Interzice eliminarea elementului.
     * <p>
     * Implements
     * <code>Iterator.remove()</code>.
     *
     * @exception UnsupportedOperationException întotdeauna
     */
    @Override
    public final void remove() {
        // Final, so no subclass can make removal succeed.
        throw new UnsupportedOperationException();
    }

}
