package com.zenrimex.cyvabex.jtcamera;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The camera's supported preview sizes grouped by aspect ratio (JtCamera1's mPreviewSizes): each
 * ratio's sizes from the smallest to the largest.
 */
public final class SizeMap {
    /** Smaller area first; equal areas by width. */
    private static final Comparator<Size> BY_AREA = (a, b) -> {
        // Areas are multiplied as long so large dimensions can't overflow int, e.g. 1920 x 1080
        // gives 2073600.
        long areaA = (long) a.getWidth() * a.getHeight();
        long areaB = (long) b.getWidth() * b.getHeight();
        if (areaA != areaB) {
            return Long.compare(areaA, areaB);
        }
        // Ties go by width so equal areas such as 1200x300 and 600x600 (both 360000) both stay,
        // because a TreeSet drops an entry its comparator calls equal.
        return Integer.compare(a.getWidth(), b.getWidth());
    };

    private final Map<AspectRatio, SortedSet<Size>> ratios = new LinkedHashMap<>();

    /** Adds a size under its ratio; false when that size is there already. */
    public boolean add(Size size) {
        AspectRatio ratio = AspectRatio.parse(size);
        SortedSet<Size> sizes = ratios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>(BY_AREA);
            ratios.put(ratio, sizes);
        }
        return sizes.add(size);
    }

    /** The ratios, in the order their first size was added. */
    public Set<AspectRatio> ratios() {
        // A live view of the keys, in the LinkedHashMap's insertion order.
        return ratios.keySet();
    }

    /** The sizes of a ratio, or null when none has it. */
    public SortedSet<Size> sizes(AspectRatio ratio) {
        // The live set is returned, so a change made by the caller shows up in this map.
        return ratios.get(ratio);
    }

    public void clear() {
        ratios.clear();
    }
}
