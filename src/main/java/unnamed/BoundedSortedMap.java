/*
 * A sorted map that keeps its smallest keys, up to capacity, in an ArrayList of Entry objects
 * ordered by key, and puts larger keys in a TreeMap overflow. Lookups binary-search the list first
 * and then fall back to the overflow. putEntry, remove and removeEntryAt keep every list key below
 * every overflow key, and keep the list full whenever the overflow holds anything. Forward
 * iteration walks the list and then the overflow; the reverse view walks the descending overflow
 * and then the list backwards. makeImmutable sets a flag that the mutators check through
 * ensureMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BoundedSortedMap extends AbstractMap {
    /**
     * Shared empty iterable and iterator; getOverflowEntries returns the iterable when the
     * overflow map has no entries.
     */
    public abstract static class EmptyIteration {
        public static final Iterable EMPTY_ITERABLE = new Iterable() {
            @Override
            public Iterator iterator() {
                return getEmptyIterator();
            }
        };
        /**
         * hasNext is always false, next throws NoSuchElementException, and remove is unsupported.
         */
        public static final Iterator EMPTY_ITERATOR = new Iterator() {
            public boolean hasNext() {
                return false;
            }

            public Object next() {
                throw new NoSuchElementException();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };

        public static Iterable getEmptyIterable() {
            return EMPTY_ITERABLE;
        }

        public static Iterator getEmptyIterator() {
            return EMPTY_ITERATOR;
        }
    }

    /**
     * List element holding a fixed key and a value that setValue can replace only while the
     * enclosing map is mutable.
     */
    public class Entry implements java.util.Map.Entry, Comparable {
        public final Comparable key;
        public Object value;

        public Entry(Comparable comparable, Object obj) {
            this.key = comparable;
            this.value = obj;
        }

        /**
         * Copies a Map.Entry, such as a TreeMap entry moved into the list by removeEntryAt; the
         * key must be Comparable or the cast fails.
         */
        public Entry(java.util.Map.Entry entry) {
            this((Comparable) entry.getKey(), entry.getValue());
        }

        public final boolean equalsNullable(Object obj, Object obj2) {
            return obj == null ? obj2 == null : obj.equals(obj2);
        }

        public Comparable getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }

        public Object setValue(Object obj) {
            ensureMutable();
            Object obj2 = this.value;
            this.value = obj;
            return obj2;
        }

        /**
         * Matches any Map.Entry with an equal key and value, so list entries compare equal to
         * TreeMap entries holding the same mapping.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof java.util.Map.Entry)) {
                return false;
            }
            java.util.Map.Entry entry = (java.util.Map.Entry) obj;
            if (equalsNullable(this.key, entry.getKey()) && equalsNullable(this.value, entry.getValue())) {
                return true;
            }
            return false;
        }

        /**
         * Key hash XOR value hash, with 0 for null, which is the formula Map.Entry uses; the map's
         * hashCode sums these across list and overflow.
         */
        public int hashCode() {
            Comparable comparable = this.key;
            int hashCode = comparable == null ? 0 : comparable.hashCode();
            Object obj = this.value;
            int hashCode2 = obj != null ? obj.hashCode() : 0;
            return hashCode ^ hashCode2;
        }

        /**
         * Orders by key alone, ignoring values; compareTo throws ClassCastException if given
         * anything other than an Entry.
         */
        public int compareKey(Entry entry) {
            return getKey().compareTo(entry.getKey());
        }

        public int compareTo(Object obj) {
            return compareKey((Entry) obj);
        }

        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Yields entries in descending key order: first the descending overflow (the largest keys),
     * then the list from its last index down to 0. For a list of 3 and an overflow of 2, that is
     * both overflow entries, then list indexes 2, 1, 0.
     */
    public class ReverseIterator implements Iterator {
        public Iterator setIterator;
        public int position;

        public ReverseIterator() {
            this.position = entryList.size();
        }

        /**
         * Created lazily, on the first call that needs the overflow view.
         */
        public final Iterator getSetIterator() {
            if (this.setIterator == null) {
                this.setIterator = descendingOverflowMap.entrySet().iterator();
            }
            return this.setIterator;
        }

        public java.util.Map.Entry next() {
            if (getSetIterator().hasNext()) {
                return (java.util.Map.Entry) getSetIterator().next();
            }
            List list = entryList;
            int i = this.position - 1;
            this.position = i;
            return (java.util.Map.Entry) list.get(i);
        }

        /**
         * True while position still points inside the list (1 to size); otherwise the result
         * depends on whether the descending overflow has entries left.
         */
        public boolean hasNext() {
            boolean z;
            boolean z2 = true;
            int i = this.position;
            if (i <= 0 || i > entryList.size()) {
                z = false;
            } else {
                z = true;
            }
            if (!z) {
                if (!getSetIterator().hasNext()) {
                    z2 = false;
                }
            }
            return z2;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * index starts at -1, meaning before the first entry. While index is inside the list, next
     * returns list entries; past the list it delegates to a lazily created overflow iterator.
     * canRemove allows one remove per next.
     */
    public class ForwardIterator implements Iterator {
        public int index;
        public Iterator overflowIterator;
        public boolean canRemove;

        public ForwardIterator() {
            this.index = -1;
        }

        public final Iterator getOverflowIterator() {
            if (this.overflowIterator == null) {
                this.overflowIterator = overflowMap.entrySet().iterator();
            }
            return this.overflowIterator;
        }

        public java.util.Map.Entry next() {
            this.canRemove = true;
            this.index++;
            if (this.index < entryList.size()) {
                return (java.util.Map.Entry) entryList.get(this.index);
            }
            return (java.util.Map.Entry) getOverflowIterator().next();
        }

        /**
         * Checks isEmpty before touching the overflow iterator, so iterating a map with no
         * overflow never creates one.
         */
        public boolean hasNext() {
            if (this.index + 1 < entryList.size()) {
                return true;
            }
            if (overflowMap.isEmpty()) {
                return false;
            }
            return getOverflowIterator().hasNext();
        }

        /**
         * For a list entry, index is moved back before removeEntryAt so that the entry shifted
         * into that slot is returned by the next call to next. removeEntryAt may append the
         * smallest overflow entry to the end of the list, where this iterator then reaches it.
         */
        public void remove() {
            if (this.canRemove) {
                this.canRemove = false;
                ensureMutable();
                if (this.index < entryList.size()) {
                    int i = this.index;
                    this.index = i - 1;
                    removeEntryAt(i);
                    return;
                }
                getOverflowIterator().remove();
                return;
            }
            // A remove without a preceding next only reports through ErrorLogger2.error and
            // changes nothing.
            ErrorLogger2.error("remove() was called before next()");
        }
    }

    /**
     * Same set operations as EntrySetView, but iteration runs in descending key order.
     */
    public class ReverseEntrySet extends EntrySetView {
        public ReverseEntrySet() {
            super();
        }

        @Override // unnamed.BoundedSortedMap.EntrySetView
        public Iterator iterator() {
            return new ReverseIterator();
        }
    }

    /**
     * Live view over the map: size and clear delegate to the enclosing map, and iterator walks in
     * ascending key order.
     */
    public class EntrySetView extends AbstractSet {
        public EntrySetView() {
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
        public Iterator iterator() {
            return new ForwardIterator();
        }

        public int size() {
            return BoundedSortedMap.this.size();
        }

        public void clear() {
            BoundedSortedMap.this.clear();
        }

        /**
         * Returns false when the identical mapping already exists. Otherwise putEntry stores it,
         * replacing any other value held under the same key.
         */
        public boolean add(java.util.Map.Entry entry) {
            if (contains(entry)) {
                return false;
            }
            BoundedSortedMap.this.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public boolean add(Object obj) {
            return add((java.util.Map.Entry) obj);
        }

        /**
         * Looks up the entry's key and compares the stored value by identity or equals.
         */
        public boolean contains(Object obj) {
            java.util.Map.Entry entry = (java.util.Map.Entry) obj;
            Object obj2 = BoundedSortedMap.this.get(entry.getKey());
            Object value = entry.getValue();
            if (obj2 == value || (obj2 != null && obj2.equals(value))) {
                return true;
            }
            return false;
        }

        @Override // java.util.AbstractSet, java.util.Set, java.util.AbstractCollection, java.util.Collection
        public boolean remove(Object obj) {
            java.util.Map.Entry entry = (java.util.Map.Entry) obj;
            if (!contains(entry)) {
                return false;
            }
            BoundedSortedMap.this.remove(entry.getKey());
            return true;
        }
    }

    public boolean immutable;
    /**
     * Starts as a shared empty map and becomes a TreeMap on the first overflow.
     */
    public Map overflowMap;
    /**
     * Descending view of the same TreeMap, so it always reflects overflowMap's contents.
     */
    public Map descendingOverflowMap;
    /**
     * Starts as an empty list and is replaced by an ArrayList sized to capacity on the first
     * insert of a new key.
     */
    public List entryList;
    public final int capacity;
    public volatile EntrySetView entrySetCache;
    /**
     * Both set views are created lazily and cached.
     */
    public volatile ReverseEntrySet reverseEntrySet;

    /**
     * Allocates nothing until the first insert.
     */
    public BoundedSortedMap(int i) {
        this.capacity = i;
        this.entryList = Collections.emptyList();
        Map emptyMap = Collections.emptyMap();
        this.overflowMap = emptyMap;
        this.descendingOverflowMap = emptyMap;
    }

    public static BoundedSortedMap newImmutable(int i) {
        return new BoundedSortedMap(i) {
            @Override
            public void makeImmutable() {
                if (!isImmutable()) {
                    if (getListSize() > 0) {
                        KeyChecks.checkKey(getEntry(0).getKey());
                        throw null;
                    }
                    Iterator iterator = getOverflowEntries().iterator();
                    if (iterator.hasNext()) {
                        KeyChecks.checkKey(((java.util.Map.Entry) iterator.next()).getKey());
                        throw null;
                    }
                }
                super.makeImmutable();
            }

            @Override // java.util.Map
            public Object put(Object obj, Object obj2) {
                KeyChecks.checkKey(obj);
                return super.putEntry(null, obj2);
            }
        };
    }

    /**
     * Clearing the TreeMap also empties the descending view, since both are the same map.
     */
    @Override
    public void clear() {
        ensureMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean containsKey(Object key) {
        int binarySearch = binarySearch((Comparable) key);
        if (binarySearch >= 0) {
            return true;
        }
        return this.overflowMap.containsKey(key);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySetView();
        }
        return this.entrySetCache;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean equals(Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoundedSortedMap)) {
            return super.equals(obj);
        }
        BoundedSortedMap other = (BoundedSortedMap) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int listSize = getListSize();
        if (listSize != other.getListSize()) {
            return entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < listSize; i++) {
            if (!getEntry(i).equals(other.getEntry(i))) {
                return false;
            }
        }
        if (listSize != size) {
            equals = this.overflowMap.equals(other.overflowMap);
        } else {
            equals = true;
        }
        return equals;
    }

    // Returns the index in the list, or -(insertion point) - 1 when the key is absent.
    public final int binarySearch(Comparable comparable) {
        int size = this.entryList.size();
        int high = size - 1;
        if (high >= 0) {
            int compareTo = comparable.compareTo(((Entry) this.entryList.get(high)).getKey());
            if (compareTo > 0) {
                return (-size) - 1;
            }
            if (compareTo == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int compareTo2 = comparable.compareTo(((Entry) this.entryList.get(mid)).getKey());
            if (compareTo2 < 0) {
                high = mid - 1;
            } else if (compareTo2 <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        return (-low) - 1;
    }

    public final void ensureMutable() {
        if (!this.immutable) {
            return;
        }
        MutationErrors.unsupported();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object get(Object obj) {
        int binarySearch = binarySearch((Comparable) obj);
        if (binarySearch >= 0) {
            return ((Entry) this.entryList.get(binarySearch)).getValue();
        }
        return this.overflowMap.get(obj);
    }

    public Set getReverseEntrySet() {
        if (this.reverseEntrySet == null) {
            this.reverseEntrySet = new ReverseEntrySet();
        }
        return this.reverseEntrySet;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int hashCode() {
        int listSize = getListSize();
        int hash = 0;
        for (int i = 0; i < listSize; i++) {
            hash += ((Entry) this.entryList.get(i)).hashCode();
        }
        if (getOverflowSize() > 0) {
            return hash + this.overflowMap.hashCode();
        }
        return hash;
    }

    /**
     * Swaps the empty placeholder list for an ArrayList only once, while it is empty and not yet
     * an ArrayList.
     */
    public final void prepareList() {
        ensureMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.capacity);
        }
    }

    public java.util.Map.Entry getEntry(int index) {
        return (java.util.Map.Entry) this.entryList.get(index);
    }

    public int getListSize() {
        return this.entryList.size();
    }

    public int getOverflowSize() {
        return this.overflowMap.size();
    }

    public Iterable getOverflowEntries() {
        if (this.overflowMap.isEmpty()) {
            return EmptyIteration.getEmptyIterable();
        }
        return this.overflowMap.entrySet();
    }

    /**
     * Switches to a TreeMap and its descending view together, so the two fields always refer to
     * the same map.
     */
    public final SortedMap getOverflowSortedMap() {
        ensureMutable();
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowMap = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    public boolean isImmutable() {
        return this.immutable;
    }

    /**
     * Replaces a non-empty overflow and its descending view with unmodifiable wrappers and an
     * empty one with an empty map; it does nothing if already immutable. The list is not wrapped,
     * but every list mutator checks the flag.
     */
    public void makeImmutable() {
        if (!this.immutable) {
            Map map = this.overflowMap;
            Map emptyMap = Collections.emptyMap();
            if (!map.isEmpty()) {
                emptyMap = Collections.unmodifiableMap(this.overflowMap);
            }
            this.overflowMap = emptyMap;
            Map map3 = this.descendingOverflowMap;
            Map emptyMap2 = Collections.emptyMap();
            if (!map3.isEmpty()) {
                emptyMap2 = Collections.unmodifiableMap(this.descendingOverflowMap);
            }
            this.descendingOverflowMap = emptyMap2;
            this.immutable = true;
        }
    }

    // Keeps up to capacity entries in the sorted list; the rest go to the overflow map.
    public Object putEntry(Comparable comparable, Object obj) {
        // An existing list key only has its value replaced, and the old value is returned;
        // prepareList runs after this branch, so updates never allocate.
        ensureMutable();
        int n = binarySearch(comparable);
        if (n >= 0) {
            return ((Entry) this.entryList.get(n)).setValue(obj);
        }
        prepareList();
        int i = (-n) - 1;
        // The insertion point can only reach capacity when the list is full. Such a key, or one
        // already in the overflow, goes to the TreeMap, whose previous value is returned.
        if (i >= this.capacity) {
            return getOverflowSortedMap().put(comparable, obj);
        }
        // A full list evicts its largest entry to the overflow before inserting. For example, with
        // capacity 3 and keys [10,20,30], putting 25 moves 30 to the overflow and leaves
        // [10,20,25].
        if (this.entryList.size() == this.capacity) {
            Entry evicted = (Entry) this.entryList.remove(this.capacity - 1);
            getOverflowSortedMap().put(evicted.getKey(), evicted.getValue());
        }
        List list = this.entryList;
        Entry entry = new Entry(comparable, obj);
        list.add(i, entry);
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object remove(Object key) {
        ensureMutable();
        int n = binarySearch((Comparable) key);
        if (n >= 0) {
            return removeEntryAt(n);
        }
        if (this.overflowMap.isEmpty()) {
            return null;
        }
        return this.overflowMap.remove(key);
    }

    /**
     * Refills the list by moving the smallest overflow entry to its end. That entry is larger than
     * every remaining list key, so order holds and the list stays full. It is copied into an Entry
     * before the iterator removes it from the TreeMap.
     */
    public final Object removeEntryAt(int i) {
        ensureMutable();
        Object value = ((Entry) this.entryList.remove(i)).getValue();
        if (!this.overflowMap.isEmpty()) {
            SortedMap overflowSortedMap = getOverflowSortedMap();
            Iterator it = overflowSortedMap.entrySet().iterator();
            this.entryList.add(new Entry((java.util.Map.Entry) it.next()));
            it.remove();
        }
        return value;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int size() {
        return this.entryList.size() + this.overflowMap.size();
    }
}
