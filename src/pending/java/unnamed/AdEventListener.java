/*
 * Marker interface that adds no members to Supplier.
 */
package unnamed;

public interface AdEventListener extends Supplier {
}
