/*
 * Message type holding a name and a list of items. One default instance is created and registered
 * through bu3.w when the class initializes.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends bu3 implements aw3 {

    public static ItemListMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
    private int bitField0;
    private String name = "";
    private ou3 items = q();

    @Override
    public final Object B(int methodToInvoke, Object arg0, Object arg1) {
        // Dispatches on methodToInvoke - 1. For example, 4 reaches case 3 and gives a new empty
        // message, 5 gives a new builder and 6 the default instance, while 2 and unlisted values
        // return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] { "", "", "", ItemProto.class};
                return t(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
    private static final ItemListMessage DEFAULT_INSTANCE;

    static {
        final ItemListMessage defaultInstance = new ItemListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        bu3.w(ItemListMessage.class, defaultInstance);
    }


    public final String getName() {
        return this.name;
    }

    public final List getItemsList() {
        return this.items;
    }
}
