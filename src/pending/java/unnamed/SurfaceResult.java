/*
 * Immutable pairing of an integer result code with a non-null Surface, compared, hashed and
 * printed by both fields.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceResult {
    public final int resultCode;
    public final Surface surface;

    public SurfaceResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        // A null surface always ends in a thrown exception here, so equals and hashCode can call
        // the surface without checks.
        if (surface == null) {
            ExceptionHelper.throwNullPointer("Null surface");
            throw null;
        }
        this.surface = surface;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SurfaceResult) {
                SurfaceResult other = (SurfaceResult) o;
                if (resultCode == other.resultCode && surface.equals(other.surface)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The code is XORed with 1000003 and then multiplied, wrapping on int overflow, before the
        // surface hash is mixed in.
        int h = (resultCode ^ 1000003) * 1000003;
        return surface.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "Result{resultCode=" + resultCode + ", surface=" + surface + "}";
    }
}
