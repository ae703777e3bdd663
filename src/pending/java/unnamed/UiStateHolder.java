/*
 * Adds no members of its own to CameraResult.
 */
package unnamed;

public interface UiStateHolder extends CameraResult {
}
