/*
 * Holds one process-wide boolean switch as a mutable static field.
 */
package unnamed;

public abstract class GlobalFlags {
    public static boolean enabled;
}
