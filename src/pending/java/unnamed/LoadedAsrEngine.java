/*
 * Immutable triple of a loaded speech-recognition model, its NativeRuntime lease and the Zipformer
 * engine built on them. Equality compares the model by value but the lease and engine by identity,
 * so two triples wrapping equal but distinct engines differ.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LoadedAsrEngine {
    public final ZipformerRuntimeAdapter engine;
    public final NativeRuntime lease;
    public final DbStatement model;

    public LoadedAsrEngine(DbStatement model, NativeRuntime lease, ZipformerRuntimeAdapter engine) {
        this.model = model;
        this.lease = lease;
        this.engine = engine;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LoadedAsrEngine) {
            LoadedAsrEngine loadedAsrEngine = (LoadedAsrEngine) other;
            // Intrinsics.areEqual makes the model check null-safe, but the lease and engine need
            // the same instances.
            return Intrinsics.areEqual(this.model, loadedAsrEngine.model) && this.lease == loadedAsrEngine.lease && this.engine == loadedAsrEngine.engine;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as (model*31 + lease)*31 + engine. Hashes 1, 2 and 3 give (31+2)*31+3 = 1026. A
        // null field throws here.
        return this.engine.hashCode() + ((this.lease.hashCode() + (this.model.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LoadedAsrEngine(model=" + this.model + ", lease=" + this.lease + ", engine=" + this.engine + ")";
    }
}
