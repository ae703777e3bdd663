/*
 * Reads the GL maximum texture size once at class load, raises it to at least 2048, and stores it
 * as a square texture config.
 */
package unnamed;

import android.opengl.GLES10;

public abstract class TextureLimits {
    public static final ConfEndEvent TEXTURE_CONFIG;

    static {
        int[] outValue = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, outValue, 0);
        int maxSize = Math.max(outValue[0], 2048);
        TEXTURE_CONFIG = new ConfEndEvent(maxSize, maxSize, 0, (byte) 0);
    }
}
