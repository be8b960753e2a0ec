package unnamed;

public interface ListComponentBuilder extends Cloneable, ListComponent {
    ListComponentBuilder mergeFrom(byte[] data) throws ParseException2;

    ListComponentBuilder mergeFromWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws ParseException2;

    /**
     * newBuilder returns LeagueListView, not ListComponentBuilder; implementations must keep that type.
     */
    LeagueListView newBuilder();
}
