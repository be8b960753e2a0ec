/*
 * Keeps a sequence of tagged values in two parallel arrays, each tag holding a field number above
 * three wire-type bits as in protocol-buffer encoding. newMutableInstance and concat create
 * mutable sets. storeField and mergeFrom append to them, growing the arrays through
 * ensureCapacity, while checkMutable guards appends once makeImmutable has run. getSerializedSize
 * and writeTo walk the same entries and branch the same way on wire type, with group entries
 * recursing into nested sets. The first size computed is cached in memoizedSize, so it reflects
 * the entries present at that moment.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public final class TaggedFieldSet
{
    /**
     * Shared zero-entry instance built immutable; mergeFrom compares against it to return early.
     */
    public static final TaggedFieldSet empty;
    public int count;
    public boolean mutable;
    /**
     * -1 means not yet computed. getSerializedSize and getSerializedSizeAsMessageSet read and
     * write this one cache, so whichever runs first fixes the value for both.
     */
    public int memoizedSize;
    public int[] tags;
    public Object[] values;
    
    static {
        // Built with mutable false, so storeField on it reaches o20.a() through checkMutable.
        empty = new TaggedFieldSet(0, new int[0], new Object[0], false);
    }
    
    public TaggedFieldSet(final int count, final int[] tags, final Object[] values, final boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }
    
    public static TaggedFieldSet getDefaultInstance() {
        return TaggedFieldSet.empty;
    }
    
    /**
     * Copies both inputs into new arrays sized exactly to the summed count, the first set's
     * entries followed by the second's; neither input changes. The result is mutable even when the
     * inputs are not. Example: counts 2 and 3 give arrays of length 5, with the second set's
     * entries at indexes 2 to 4.
     */
    public static TaggedFieldSet concat(final TaggedFieldSet taggedFieldSet, final TaggedFieldSet taggedFieldSet2) {
        final int count = taggedFieldSet.count + taggedFieldSet2.count;
        final int[] copy = Arrays.copyOf(taggedFieldSet.tags, count);
        System.arraycopy(taggedFieldSet2.tags, 0, copy, taggedFieldSet.count, taggedFieldSet2.count);
        final Object[] copy2 = Arrays.copyOf(taggedFieldSet.values, count);
        System.arraycopy(taggedFieldSet2.values, 0, copy2, taggedFieldSet.count, taggedFieldSet2.count);
        return new TaggedFieldSet(count, copy, copy2, true);
    }
    
    public static TaggedFieldSet newMutableInstance() {
        // Starts with room for 8 entries.
        return new TaggedFieldSet(0, new int[8], new Object[8], true);
    }
    
    public final void storeField(final int n, final Object o) {
        this.checkMutable();
        this.ensureCapacity(this.count + 1);
        final int[] tags = this.tags;
        final int count = this.count;
        tags[count] = n;
        this.values[count] = o;
        this.count = count + 1;
    }
    
    public final void ensureCapacity(final int n) {
        final int[] tags = this.tags;
        if (n > tags.length) {
            int j;
            // New capacity is 1.5 times count, or n if that is larger, and never below 8. Example:
            // count 8 and n 9 give 12, while count 1 and n 2 give 8. Growth is measured from
            // count, not from the current array length.
            final int i = j = this.count + this.count / 2;
            if (i < n) {
                j = n;
            }
            int k = j;
            if (j < 8) {
                k = 8;
            }
            this.tags = Arrays.copyOf(tags, k);
            this.values = Arrays.copyOf(this.values, k);
        }
    }
    
    public final TaggedFieldSet mergeFrom(final TaggedFieldSet taggedFieldSet) {
        // Any zero-entry argument equals empty, so it returns early and never reaches
        // checkMutable, even on an immutable set.
        if (taggedFieldSet.equals(TaggedFieldSet.empty)) {
            return this;
        }
        this.checkMutable();
        final int newCount = this.count + taggedFieldSet.count;
        // Room is made first, because the arraycopy calls write from index count onward.
        this.ensureCapacity(newCount);
        System.arraycopy(taggedFieldSet.tags, 0, this.tags, this.count, taggedFieldSet.count);
        System.arraycopy(taggedFieldSet.values, 0, this.values, this.count, taggedFieldSet.count);
        this.count = newCount;
        return this;
    }
    
    /**
     * Compares only the first count entries of each array; spare capacity, the mutable flag and
     * the cached size are ignored. Values are compared with their own equals, so a null value at a
     * compared index throws.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof TaggedFieldSet)) {
            return false;
        }
        final TaggedFieldSet taggedFieldSet = (TaggedFieldSet)o;
        if (this.count == taggedFieldSet.count) {
            final int[] tags = this.tags;
            final int[] tags2 = taggedFieldSet.tags;
            for (int i = 0; i < this.count; ++i) {
                if (tags[i] != tags2[i]) {
                    return false;
                }
            }
            final Object[] values = this.values;
            final Object[] values2 = taggedFieldSet.values;
            for (int count = this.count, j = 0; j < count; ++j) {
                if (!values[j].equals(values2[j])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final int count = this.count;
        int tagsHash = 17;
        for (int i = 0; i < count; ++i) {
            tagsHash = tagsHash * 31 + this.tags[i];
        }
        int valuesHash = 17;
        for (int i = 0; i < count; ++i) {
            valuesHash = valuesHash * 31 + this.values[i].hashCode();
        }
        return ((17 * 31 + count) * 31 + tagsHash) * 31 + valuesHash;
    }
    
    /**
     * Treats every value as an xr3 and sums fixed ns3.y terms around the field number and the
     * length-prefixed bytes. A value of any other type fails the cast.
     */
    public final int getSerializedSizeAsMessageSet() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        for (int i = 0; i < this.count; ++i) {
            final int n2 = this.tags[i] >>> 3;
            final xr3 bytes = (xr3)this.values[i];
            final Logger b = ns3.b;
            final int g = bytes.g();
            // Length prefix plus payload: ns3.y of the byte count g, added to g.
            final int n3 = ns3.y(g) + g;
            final int y = ns3.y(16);
            final int y2 = ns3.y(n2);
            final int y3 = ns3.y(8);
            n += (y + y2) + (y3 + y3) + (ns3.y(24) + n3);
        }
        return this.memoizedSize = n;
    }
    
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        for (int i = 0; i < this.count; ++i) {
            // the low three bits of a tag hold the wire type, the rest the field number
            final int n2 = this.tags[i];
            final int n3 = n2 >>> 3;
            // Wire type 0 sizes the value with ns3.z, 1 adds 8 bytes after the tag, 5 adds 4, 2
            // adds a length prefix and the payload, and 3 counts the tag twice around the nested
            // set's own size. Any other type throws IllegalStateException.
            final int n4 = n2 & 0x7;
            int n5;
            if (n4 != 0) {
                if (n4 == 1) {
                    ((Long)this.values[i]).longValue();
                    // The unboxing call above this line serves only as a type check, so a value of
                    // the wrong type throws ClassCastException before any size is added.
                    n5 = ns3.y(n3 << 3) + 8;
                }
                else if (n4 == 2) {
                    final xr3 bytes = (xr3)this.values[i];
                    final Logger b = ns3.b;
                    final int g = bytes.g();
                    final int n6 = ns3.y(g) + g;
                    n5 = ns3.y(n3 << 3) + n6;
                }
                else if (n4 != 3) {
                    if (n4 != 5) {
                        throw new IllegalStateException(uu3.a());
                    }
                    ((Integer)this.values[i]).intValue();
                    n5 = ns3.y(n3 << 3) + 4;
                }
                else {
                    final Logger b = ns3.b;
                    final int serializedSize = ((TaggedFieldSet)this.values[i]).getSerializedSize();
                    final int y = ns3.y(n3 << 3);
                    // A group has a start tag and an end tag, written by writeTo as E and J, hence
                    // y counted twice.
                    final int n7 = y + y;
                    n5 = n7 + serializedSize;
                }
            }
            else {
                final int z = ns3.z((Long)this.values[i]);
                final int y = ns3.y(n3 << 3);
                n5 = y + z;
            }
            n += n5;
        }
        return this.memoizedSize = n;
    }
    
    /**
     * Returns quietly only when mutable; otherwise it defers to o20.a().
     */
    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        o20.a();
    }
    
    /**
     * One-way change: nothing in this class sets mutable back to true.
     */
    public final void makeImmutable() {
        if (this.mutable) {
            this.mutable = false;
        }
    }
    
    public final void printWithIndent(final StringBuilder sb, final int n) {
        for (int i = 0; i < this.count; ++i) {
            // Each entry is printed under its field number alone, with the wire-type bits shifted
            // away.
            bw3.b(sb, n, String.valueOf(this.tags[i] >>> 3), this.values[i]);
        }
    }
    
    public final void writeTo(final tx3 writer) {
        // An empty set writes nothing.
        if (this.count == 0) {
            return;
        }
        for (int i = 0; i < this.count; ++i) {
            final int n = this.tags[i];
            final Object o = this.values[i];
            // Follows getSerializedSize branch for branch: type 0 goes through writer.i, 1 through
            // G, 2 through n, 5 through e, and 3 brackets the nested set with E and J.
            final int n2 = n & 0x7;
            final int n3 = n >>> 3;
            if (n2 != 0) {
                if (n2 != 1) {
                    if (n2 != 2) {
                        if (n2 != 3) {
                            if (n2 != 5) {
                                // An unknown wire type calls pm0.a and stops the loop, so earlier
                                // entries are already written and later ones never are.
                                pm0.a(uu3.a());
                                return;
                            }
                            writer.e(n3, (Integer)o);
                        }
                        else {
                            writer.E(n3);
                            ((TaggedFieldSet)o).writeTo(writer);
                            writer.J(n3);
                        }
                    }
                    else {
                        writer.n(n3, (xr3)o);
                    }
                }
                else {
                    writer.G(n3, (Long)o);
                }
            }
            else {
                writer.i(n3, (Long)o);
            }
        }
    }
}
