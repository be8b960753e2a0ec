/*
 * Protocol-buffer style message holding a repeated list of ChannelEntry items; its default
 * instance is registered with GeneratedMessage when the class loads. addItem replaces an
 * unmodifiable list with a mutable copy before appending, so the shared empty list is left
 * unchanged. dynamicMethod answers the base class's numbered requests for message info, new
 * instances, builders and the default instance.
 */
package unnamed;

import java.util.List;

public final class ChannelListMessage extends GeneratedMessage implements MessageOrBuilder {
    private static final ChannelListMessage defaultInstance = new ChannelListMessage();
    private ProtobufList items = GeneratedMessage.emptyProtobufList();

    static {
        GeneratedMessage.registerDefaultInstance(ChannelListMessage.class, defaultInstance);
    }

    public static ChannelListBuilder newBuilder() {
        return (ChannelListBuilder) defaultInstance.createBuilder();
    }

    public static ChannelListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static void addItem(ChannelListMessage instance, ChannelEntry value) {
        if (value == null) {
            // A null value is rejected with a NullPointerException before the list is touched.
            throw null;
        }
        ProtobufList protobufList = instance.items;
        if (!protobufList.isModifiable()) {
            instance.items = GeneratedMessage.mutableCopy(protobufList);
        }
        instance.items.add(value);
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The request number is shifted down by one so the cases start at 0. Case 0 returns the
        // byte 1, 2 the message info, 3 a new empty message, 4 a new builder and 5 the shared
        // default instance; 1 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(defaultInstance, "", new Object[]{"", ChannelEntry.class});
            case 3:
                return new ChannelListMessage();
            case 4:
                return new ChannelListBuilder(null);
            case 5:
                return defaultInstance;
        }
    }

    public final ChannelEntry getItem(int index) {
        return (ChannelEntry) this.items.get(index);
    }

    public final List<ChannelEntry> getItemList() {
        return this.items;
    }
}
