package unnamed;

import java.util.List;

/**
 * A List that Kotlin treats as read-only through the KMappedMarker marker.
 */
public interface ReadOnlyList extends List, KMappedMarker {
}
