/*
 * Callback contract that takes coded events carrying a value, plus a completion signal.
 */
package unnamed;

public interface ValueListener {
   void onComplete();

   void onEvent(int code, Object value);
}
