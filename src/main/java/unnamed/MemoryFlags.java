package unnamed;

import libcore.io.Memory;

/**
 * DEFAULT_MODE is 0; the static block only touches libcore.io.Memory, which fails class init where
 * it is missing.
 */
public abstract class MemoryFlags {
  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
    // References libcore.io.Memory during class initialization
    Class<Memory> memoryClass = Memory.class;
  }
}
