/*
 * Adapts the generic UnknownFieldSchema operations to TaggedFieldSet values kept in
 * AbstractMessageLite's unknownFields field, casting each Object argument to those types. The
 * shared default instance stands for "no unknown fields" and is never written into.
 * getBuilderFromMessage swaps it for a fresh mutable set before handing one out, and merge builds
 * a new set with concat instead of adding to it.
 */
package unnamed;

public final class UnknownFieldSetLiteSchema extends UnknownFieldSchema {
    @Override // unnamed.UnknownFieldSchema
    public final int getSerializedSize(Object fields) {
        return ((TaggedFieldSet) fields).getSerializedSize();
    }

    @Override // unnamed.UnknownFieldSchema
    public final int getSerializedSizeAsMessageSet(Object fields) {
        return ((TaggedFieldSet) fields).getSerializedSizeAsMessageSet();
    }

    @Override // unnamed.UnknownFieldSchema
    public final Object getBuilderFromMessage(Object message) {
        TaggedFieldSet unknownFields = ((AbstractMessageLite) message).unknownFields;
        // Storing the new mutable set on the message means later calls return that same set, and
        // writes never reach the shared default.
        if (unknownFields == TaggedFieldSet.getDefaultInstance()) {
            TaggedFieldSet mutableFields = TaggedFieldSet.newMutableInstance();
            ((AbstractMessageLite) message).unknownFields = mutableFields;
            return mutableFields;
        }
        return unknownFields;
    }

    @Override // unnamed.UnknownFieldSchema
    public final Object getFromMessage(Object message) {
        return ((AbstractMessageLite) message).unknownFields;
    }

    @Override // unnamed.UnknownFieldSchema
    public final Object merge(Object fields, Object other) {
        // A default other leaves fields unchanged. A default fields gives a new concatenated set.
        // In every other case, other is merged into fields in place.
        if (!TaggedFieldSet.getDefaultInstance().equals(other)) {
            if (TaggedFieldSet.getDefaultInstance().equals(fields)) {
                return TaggedFieldSet.concat((TaggedFieldSet) fields, (TaggedFieldSet) other);
            }
            ((TaggedFieldSet) fields).mergeFrom((TaggedFieldSet) other);
        }
        return fields;
    }

    /**
     * The tag packs the field number above a three-bit wire type of 0, so field 5 is stored under
     * tag 40.
     */
    @Override // unnamed.UnknownFieldSchema
    public final void addVarint(Object fields, int fieldNumber, long value) {
        ((TaggedFieldSet) fields).storeField((fieldNumber << 3) | 0, Long.valueOf(value));
    }

    /**
     * Freezes the message's current unknown-field set.
     */
    @Override // unnamed.UnknownFieldSchema
    public final void makeImmutable(Object message) {
        ((AbstractMessageLite) message).unknownFields.makeImmutable();
    }

    @Override // unnamed.UnknownFieldSchema
    public final void setToMessage(Object message, Object fields) {
        ((AbstractMessageLite) message).unknownFields = (TaggedFieldSet) fields;
    }

    /**
     * Writes the unknown fields out through the given Writer.
     */
    @Override // unnamed.UnknownFieldSchema
    public final void writeTo(Object fields, Writer writer) {
        ((TaggedFieldSet) fields).writeTo(writer);
    }
}
