package unnamed;

public interface MessageBuilder extends Cloneable, ListComponent {
    MessageBuilder mergeFrom(byte[] data) throws ParseException2;

    MessageBuilder mergeFromWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws ParseException2;

    /**
     * newBuilder returns LeagueListView, not MessageBuilder; implementations must keep that type.
     */
    LeagueListView newBuilder();
}
