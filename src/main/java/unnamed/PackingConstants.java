/*
 * Holds default values: DEFAULT_INDEX is 0, and DEFAULT_PACKED puts min(0, 1023) = 0 above bit 50,
 * over a low field with all 50 bits set.
 */
package unnamed;

public abstract class PackingConstants {
   public static final int DEFAULT_INDEX;
   public static final long DEFAULT_PACKED;

   static {
      DEFAULT_INDEX = 0;
      DEFAULT_PACKED = (long)Math.min(0, 1023) << 50 | 0x3ffffffffffffL;
   }
}
