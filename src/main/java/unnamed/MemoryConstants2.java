/*
 * Declares DEFAULT_VALUE as zero, assigned in a static initializer.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
