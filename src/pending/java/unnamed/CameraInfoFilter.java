/*
 * Picks from the given camera infos, for each entry of cameraFilters in order, the first info
 * whose p() result equals that entry. The result holds at most one camera per distinct filter,
 * ordered by the filters. Filters with no match add nothing, and an empty filter array gives an
 * empty list.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class CameraInfoFilter implements IdentifiedProvider {
    public final CameraKey[] cameraFilters;

    public CameraInfoFilter(CameraKey[] filters) {
        this.cameraFilters = filters;
    }

    @Override
    public final Identifier getIdentifier() {
        return IdentifiedProvider.sharedIdentifier;
    }

    @Override
    public final ArrayList resolveAll(List cameraInfos) {
        ArrayList cameras = new ArrayList();
        // Skips a repeated filter, so filters {A, A} yield one camera.
        HashSet addedFilters = new HashSet();

        for (CameraKey filter : cameraFilters) {
            for (CameraInfo cameraInfo : (List<CameraInfo>) cameraInfos) {
                if (Objects.equals(cameraInfo.p(), filter) && !addedFilters.contains(filter)) {
                    cameras.add(cameraInfo);
                    addedFilters.add(filter);
                    break;
                }
            }
        }

        return cameras;
    }
}
