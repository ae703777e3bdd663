package unnamed;

import libcore.io.Memory;

/**
 * Holds a constant 0 flag and resolves the Memory class during static init.
 */
public abstract class MemoryConstants {

    public static final int NATIVE_FLAG;

    static {
        NATIVE_FLAG = 0;
        // References libcore.io.Memory so the class is resolved here.
        Class<Memory> memoryClass = Memory.class;
    }
}
