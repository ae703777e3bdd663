/*
 * Immutable holder for a non-null output Uri, with equality and hashing based on that Uri alone.
 */
package unnamed;

import android.net.Uri;

// Value class holding an output Uri.
public final class OutputResults {
    public final Uri outputUri;

    public OutputResults(Uri outputUri) {
        if (outputUri == null) {
            // throw null stops construction even if the helper returns, since throwing null raises
            // NullPointerException.
            CaseDispatcher.throwNullPointer("Null outputUri");
            throw null;
        }
        this.outputUri = outputUri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OutputResults) {
            OutputResults other = (OutputResults) obj;
            return this.outputUri.equals(other.outputUri);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps equal Uris at equal hashes, as equals requires.
        return this.outputUri.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "OutputResults{outputUri=" + this.outputUri + "}";
    }
}
