/*
 * Converts a property set into a Map, the interface's one operation.
 */
package unnamed;

import java.util.Map;

public interface MapProvider
{
    Map toMap(PropertySet properties);
}
