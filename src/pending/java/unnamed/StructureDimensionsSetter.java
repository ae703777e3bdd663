/*
 * Takes left, top, right and bottom as numbers and writes them into the captured ViewStructure as
 * a position plus width and height, with zero scroll.
 */
package unnamed;

import android.view.ViewStructure;
import kotlin.Unit;

public final class StructureDimensionsSetter extends AbstractLambda implements QuadFunction {
    public final ViewStructure $structure;

    public StructureDimensionsSetter(ViewStructure viewStructure) {
        super(4);
        this.$structure = viewStructure;
    }

    @Override // unnamed.QuadFunction
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        int left = ((Number) obj).intValue();
        int top = ((Number) obj2).intValue();
        int right = ((Number) obj3).intValue();
        int bottom = ((Number) obj4).intValue();
        // E.g. 10, 20, 110, 70 gives width 100 and height 50 at position (10, 20).
        int width = right - left;
        this.$structure.setDimens(left, top, 0, 0, width, bottom - top);
        return Unit.INSTANCE;
    }
}
