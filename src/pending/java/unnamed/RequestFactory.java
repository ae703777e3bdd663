/*
 * Declares one method that builds a PendingRequest from a VolumeRequest, a property map and a
 * Coordinator.
 */
package unnamed;

import java.util.Map;

public interface RequestFactory {
    PendingRequest create(VolumeRequest unitId, Map properties, Coordinator listener);
}
