package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants3 {

    /**
     * Always 0.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // Resolving the class literal requires libcore's Memory to be present.
        Class<Memory> memoryClass = Memory.class;
    }

}
