/*
 * Computes output positions from sizes for a density and direction, and exposes its spacing.
 */
package unnamed;

public interface SpacedArranger {
    float getSpacing();

    void arrange(ScreenDensity density, int totalSize, int[] size, LayoutAlignment direction, int[] outPosition);
}
