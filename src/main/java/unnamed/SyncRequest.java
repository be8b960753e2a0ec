/*
 * Message type with one shared default instance, created and registered with bu3 in the static
 * block; getDefaultInstance and newBuilder start from it. B answers numbered requests, and
 * addItems appends MessageRecord values to items_.
 */
package unnamed;

public final class SyncRequest extends bu3
        implements
        ListComponent{
    public static SyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
        return (RecordBuilder) DEFAULT_INSTANCE.i();
    }

    private int bitField;
    private int state_ = 1;
    private ou3 items_ = bu3.q();
    private static final SyncRequest DEFAULT_INSTANCE;
    static {
        SyncRequest generatedMessageLite = new SyncRequest();
        DEFAULT_INSTANCE = generatedMessageLite;
        bu3.w(SyncRequest.class, generatedMessageLite);
    }

    @Override
    public final Object B(int i, Object arg0, Object arg1) {
        // Dispatches on i minus one. 0 gives byte 1, 2 gives a bu3.t result built from the default
        // instance with ItemParser and MessageRecord, 3 a fresh instance, 4 a new RecordBuilder
        // and 5 the default instance. 1 and any other value give null.
        switch (i-1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return bu3.t(DEFAULT_INSTANCE, "", new Object[]{"", "", ItemParser.INSTANCE, "", MessageRecord.class});
            case 3:
                return new SyncRequest();
            case 4:
                return new RecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void addItems(SyncRequest counters, MessageRecord value) {
        // getClass() throws NullPointerException on a null value before the list is touched.
        value.getClass();
        ou3 protobufList = counters.items_;
        // When c() returns false, items_ is first replaced by bu3.r of the old list, and the add
        // goes to that replacement.
        if (!protobufList.c()) {
            counters.items_ = bu3.r(protobufList);
        }

        counters.items_.add(value);
    }
}
