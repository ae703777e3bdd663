/*
 * Holds one unit of warp rendering work as an immutable value: the request, the list of faces and
 * the nanosecond time the result arrived, with equality, hashing and text all built from these
 * three fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WarpRenderWork {
    public final WarpRenderRequest request;
    public final List faces;
    public final long resultReceivedAtNanos;
    public WarpRenderWork(final WarpRenderRequest request, final List faces, final long resultReceivedAtNanos) {
        this.request = request;
        this.faces = faces;
        this.resultReceivedAtNanos = resultReceivedAtNanos;
    }
    @Override
    public final boolean equals(final Object other) {
        // Two works are equal only when all three fields match; the request goes through
        // Intrinsics.areEqual, which treats two nulls as equal.
        return this == other || other instanceof WarpRenderWork
                && Intrinsics.areEqual(this.request, ((WarpRenderWork) other).request)
                && this.faces.equals(((WarpRenderWork) other).faces)
                && this.resultReceivedAtNanos == ((WarpRenderWork) other).resultReceivedAtNanos;
    }
    @Override
    public final int hashCode() {
        int _hash = this.request.hashCode();
        _hash = StringUtils3.combineHash(_hash * 31, 31, this.faces);
        // The timestamp's hash is added last, with no further multiply by 31.
        _hash = _hash + Long.hashCode(this.resultReceivedAtNanos);
        return _hash;
    }
    @Override
    public final String toString() {
        return new StringBuilder("WarpRenderWork(request=").append(this.request).append(", faces=").append(this.faces)
                .append(", resultReceivedAtNanos=").append(this.resultReceivedAtNanos).append(")").toString();
    }
}
