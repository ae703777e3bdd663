/*
 * Pairs a NativeRuntime lease with a ZipformerRuntimeAdapter as one immutable value.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;

public final class ZipformerEngineResources {
    public final NativeRuntime lease;
    public final ZipformerRuntimeAdapter engine;

    public ZipformerEngineResources(final NativeRuntime lease, final ZipformerRuntimeAdapter engine) {
        this.lease = lease;
        this.engine = engine;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZipformerEngineResources)) {
            return false;
        }
        final ZipformerEngineResources that = (ZipformerEngineResources)other;
        // Equality is by identity of both fields, not by their equals. Identical references always
        // give equal hashes, so hashCode stays consistent with this.
        return this.lease == that.lease && this.engine == that.engine;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so hashCode needs them non-null.
        int result = this.lease.hashCode();
        result = result * 31 + this.engine.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ZipformerEngineResources(lease=" + this.lease + ", engine=" + this.engine + ')';
    }
}
