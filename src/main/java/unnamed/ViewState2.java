/*
 * Mutable holder for a value, enabled flag, x/y scales and index.
 */
package unnamed;

public final class ViewState2 {
   public Object value;
   public boolean enabled;
   public float scaleX;
   public float scaleY;
   public int index;
}
