/*
 * Contract taking an index, a measure context and size and position arrays, plus a spacing value.
 */
package unnamed;

public interface ImageFilter {
    void transformCoords(int index, MeasureContext measureContext, int[] sizes, int[] positions);

    float getSpacing();
}
