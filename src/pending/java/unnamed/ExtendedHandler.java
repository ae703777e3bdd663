/*
 * Interface that adds no members to ExtendedMarkerBase.
 */
package unnamed;

public interface ExtendedHandler extends ExtendedMarkerBase {}
