/*
 * Declares no methods, so implementing it can only tag a type.
 */
package unnamed;

public interface MarkerInterface {
}
