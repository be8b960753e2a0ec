/*
 * Message type holding a ConfigMessage header and an items list. It has one shared default
 * instance registered with bu3 in the static block, and a B method that answers numbered requests.
 */
package unnamed;

import java.util.List;

public final class SyncResponse extends bu3 implements ListComponent {

    private int bitField;
    private ConfigMessage header;
    private ou3 items = bu3.q();

    private static final SyncResponse DEFAULT_INSTANCE;
    static {
        SyncResponse generatedMessageLite = new SyncResponse();
        DEFAULT_INSTANCE = generatedMessageLite;
        bu3.w(SyncResponse.class, generatedMessageLite);
    }

    public static SyncResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ConfigMessage getHeader() {
        // An unset header reads as ConfigMessage's default instance, so this never returns null.
        ConfigMessage configMessage = this.header;
        if (configMessage == null) {
            configMessage = ConfigMessage.getDefaultInstance();
        }
        return configMessage;
    }

    public final List getItemsList() {
        // Returns the field itself rather than a copy, so changes made through it alter this
        // message.
        return this.items;
    }

    @Override
    public final Object B(int i, Object arg0, Object arg1) {
        // Same scheme as SyncRequest.B: i minus one selects byte 1, a bu3.t result, a new
        // instance, a ResponseBuilder or the default instance. Any other value gives null.
        switch (i-1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return bu3.t(DEFAULT_INSTANCE, "", new Object[]{"", "", ItemProto.class, ""});
            case 3:
                return new SyncResponse();
            case 4:
                return new ResponseBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
