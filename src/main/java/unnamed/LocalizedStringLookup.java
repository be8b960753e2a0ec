/*
 * Resolves a key against one named map held by a KeyedMapStore, returning null when that map is
 * absent or does not contain the key.
 */
package unnamed;

import java.util.Map;

public final class LocalizedStringLookup implements KeyValueSource {
    public final KeyedMapStore owner;
    public final String mapKey;

    public LocalizedStringLookup(KeyedMapStore owner, String mapKey) {
        this.owner = owner;
        this.mapKey = mapKey;
    }

    @Override
    public final String lookup(String key) {
        Map map = (Map) KeyedMapStore.getMaps(this.owner).get(this.mapKey);
        if (map == null || !map.containsKey(key)) {
            return null;
        }
        return (String) map.get(key);
    }
}
