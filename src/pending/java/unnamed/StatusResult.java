/*
 * Wraps a Status with a code telling which constructor made it: 0 for a pending result, 1 for an
 * ApiResultKind, which must not be null, and 2 for the status alone; getStatus returns the status
 * in every case.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Result that wraps a {@link Status}; the result code records which constructor was used.
 */
public final class StatusResult implements StatusHolder {

    public final int resultCode;
    public final Status status;

    public StatusResult(StatusPendingResult pendingResult, Status status) {
        super();
        this.resultCode = 0;
        this.status = status;
    }

    public StatusResult(ApiResultKind apiResultKind, Status status) {
        this.resultCode = 1;
        this.status = status;
        Objects.requireNonNull(apiResultKind);
    }

    public StatusResult(Status status) {
        this.resultCode = 2;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        int type = this.resultCode;
        return status;
    }
}
