/*
 * Mutable holder of a single public boolean, false until set.
 */
package unnamed;

public final class FlagHolder4 {
   public boolean flag;
}
