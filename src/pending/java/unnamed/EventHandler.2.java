/*
 * Callback interface with one method that receives an Event.
 */
package unnamed;

public interface EventHandler {
   void onEvent(Event event);
}
