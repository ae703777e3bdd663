/*
 * Declares no members of its own, only extending BaseEvent.
 */
package unnamed;

public interface TypedMarker extends BaseEvent {
}
