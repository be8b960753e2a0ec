/*
 * Message type holding an optional int version and a repeated list of long ids. A single default
 * instance is registered with LiteMessageBase in a static block. newBuilder obtains a builder from
 * it, and the static setVersion and addAllIds mutate whichever instance they are given.
 * dynamicMethod answers the base class's requests by index.
 */
package unnamed;

import java.util.List;

public final class IdListMessage
	extends LiteMessageBase
	implements ListComponent {

	/**
	 * Bit 0 records that version was set, so hasVersion is true after setVersion even when the
	 * value is 0.
	 */
	private int          bitField;
	private int          version;
	/**
	 * Starts as the shared empty list. addAllIds swaps in a mutable copy before the first add, so
	 * the shared list is never changed.
	 */
	private MutableLongList ids = LiteMessageBase.emptyLongList();

	private static final IdListMessage DEFAULT_INSTANCE = new IdListMessage();

	static {
		LiteMessageBase.registerDefaultInstance(IdListMessage.class, DEFAULT_INSTANCE);
	}

	public static IdListMessageBuilder newBuilder() {
		return (IdListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static IdListMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/** Dispatches the generated-message operations by their index. */
	@Override
	public final Object dynamicMethod(int method, Object p_arg0, Object p_arg1) {
		Object returnValue;
		// The index is shifted by one. Method 1 returns byte 1, 3 returns message info, 4 a new
		// empty message, 5 a new builder and 6 the default instance; method 2 and all others
		// return null.
		switch (method - 1) {
		case 0:
			return (byte)1;
		case 2:
			{
				Object[] objects =
				  new Object[]{"", "", ""};
				String info =
				  "";
				returnValue = LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, info, objects);
				break;
			}
		case 3:
			{
				returnValue = new IdListMessage();
				break;
			}
		case 4:
			{
				returnValue = new IdListMessageBuilder(null);
				break;
			}
		case 5:
			{
				returnValue = DEFAULT_INSTANCE;
				break;
			}
		default:
			{
				returnValue = null;
				break;
			}
		}
		return returnValue;
	}

	public final int getIdsCount() {
		return ids.size();
	}

	public final boolean hasVersion() {
		return (bitField & 1) != 0;
	}

	public final int getVersion() {
		return version;
	}

	public final long getIds(int index) {
		return ids.getLong(index);
	}

	public final List getIdsList() {
		return ids;
	}

	public static void setVersion(IdListMessage builder, int value) {
		builder.bitField |= 1;
		builder.version = value;
	}

	public static void addAllIds(IdListMessage builder, Iterable values) {
		MutableLongList messageIds = builder.ids;
		if (!messageIds.isModifiable()) {
			builder.ids = LiteMessageBase.mutableCopy(messageIds);
		}
		CollectionHelper.addAll(values, builder.ids);
	}
}
