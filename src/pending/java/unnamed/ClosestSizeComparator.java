package unnamed;

import android.util.Size;

import java.util.Comparator;

/**
 * Compare two sizes based on how close their areas are to a target area.
 */
public final class ClosestSizeComparator implements Comparator {

    public ClosestSizeComparator(final int targetArea) {
        this.targetArea = targetArea;
    }
    
    /**
     * Sizes whose area lies closer to targetArea sort first; with target 100, areas 90 and 120
     * give 10 minus 20, a negative result.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        return Math.abs(SizeMetrics.area((Size) o) - this.targetArea) - Math.abs(SizeMetrics.area((Size)o2) - this.targetArea);
    }
    
    public final int targetArea;
}
