/*
 * Holds a non-empty, read-only copy of capture stages. Null or empty input is rejected; the throw
 * null ends that branch with an exception even if the helper returns. The list is copied before
 * wrapping, so later changes to the caller's list do not show here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptureStageList {

    public final List stages;

    public CaptureStageList(List list) {
        if (list == null || list.isEmpty()) {
            Errors.illegalArgument("Cannot set an empty CaptureStage list.");
            throw null;
        }
        this.stages = Collections.unmodifiableList(new ArrayList(list));
    }
}
