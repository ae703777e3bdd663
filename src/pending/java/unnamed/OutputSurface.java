/*
 * Value object pairing an EGL surface with its width and height; equality, hashing and the text
 * form all use those three fields.
 */
package unnamed;

import android.opengl.EGLSurface;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int width;
    public final int height;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        // The surface is rejected when null, so equals and hashCode can call methods on it without
        // checking.
        if (eglSurface == null) {
            Errors.throwNullPointer("Null eglSurface");
            throw null;
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof OutputSurface) {
            OutputSurface other = (OutputSurface) object;
            if (eglSurface.equals(other.eglSurface) && width == other.width && height == other.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the surface hash, the width and the height in turn by XOR and multiplication by
        // 1000003, so objects that are equal also hash equally.
        int hash = ((eglSurface.hashCode() ^ 1000003) * 1000003 ^ width) * 1000003;
        return height ^ hash;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("OutputSurface{eglSurface=").append(eglSurface)
                .append(", width=").append(width).append(", height="), height, "}");
    }
}
