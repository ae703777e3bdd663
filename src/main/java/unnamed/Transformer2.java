/*
 * Maps one RectMeasurer to another through a single transform method.
 */
package unnamed;

public interface Transformer2 {
    RectMeasurer transform(final RectMeasurer measurer);
}
