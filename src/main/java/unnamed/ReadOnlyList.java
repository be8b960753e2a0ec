/*
 * List type carrying Kotlin's mapped-collection marker, with no methods of its own.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyList extends List, KMappedMarker {
}
