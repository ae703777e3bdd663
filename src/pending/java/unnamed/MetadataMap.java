/*
 * A Map carrying the immutable marker that also hands out a snapshot object.
 */
package unnamed;

import java.util.Map;

public interface MetadataMap extends Map, ImmutableMapMarker {
   Object getSnapshot();
}
