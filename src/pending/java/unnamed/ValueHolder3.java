/*
 * Interface for types that expose a MutableCameraConfig through getSource3.
 */
package unnamed;

public interface ValueHolder3 {
   MutableCameraConfig getSource3();
}
