package unnamed;

import libcore.io.Memory;

public abstract class MemoryAccess {

    public static final int DEFAULT = 0;

    // Touches libcore.io.Memory when this class is initialized.
    static {
        Class memoryClass = Memory.class;
    }
}
