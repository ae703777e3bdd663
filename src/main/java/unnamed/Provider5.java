/*
 * Supplier-style interface whose single method returns an untyped value on demand.
 */
package unnamed;

public interface Provider5 {
    Object get();
}
