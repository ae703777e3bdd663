/*
 * A BasePendingResult whose result for a Status depends on type. Type 0 returns the status itself;
 * any other value wraps it with this object in a StatusResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final int type;

    public StatusPendingResult(ApiClientRef apiClientRef, int i) {
        super(apiClientRef);
        this.type = i;
    }

    @Override
    public final StatusHolder d(Status status) {
        switch (this.type) {
            case 0:
                return status;
            default:
                return new StatusResult(this, status);
        }
    }
}
