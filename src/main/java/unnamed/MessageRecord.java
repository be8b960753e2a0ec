/*
 * Message type with a name and a timestamp, where each setter marks its own bit in bitField0. The
 * default instance is registered through bu3.w on class load, and newBuilder casts the result of
 * its i() call to MessageRecordBuilder.
 */
package unnamed;

public final class MessageRecord extends bu3 implements aw3 {
    public static MessageRecordBuilder newBuilder() { return (MessageRecordBuilder) DEFAULT_INSTANCE.i(); }
    public static MessageRecord getDefaultInstance() { return DEFAULT_INSTANCE; }

    private int bitField0;
    private String name = "";
    private long timestamp;
    /**
     * value.getClass() throws NullPointerException for a null name before any field changes.
     * Setting both fields leaves bitField0 at 0x3.
     */
    public static void setName(MessageRecord instance, String value) { value.getClass(); instance.bitField0 |= 0x00000001; instance.name = value; }
    public static void setTimestamp(MessageRecord instance, long value) { instance.bitField0 |= 0x00000002; instance.timestamp = value; }
    @Override
    public final Object B(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke 1 returns byte 1, 3 returns the t result, 4 a new record, 5 a new builder
        // and 6 the default instance; any other value returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] { "", "", "" };
                return t(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new MessageRecord();
            case 4:
                return new MessageRecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }


    private static final MessageRecord DEFAULT_INSTANCE;

    static {
        final MessageRecord defaultInstance = new MessageRecord();
        DEFAULT_INSTANCE = defaultInstance;
        bu3.w(MessageRecord.class, defaultInstance);
    }


}
