/*
 * Holds one item's layout and text properties as mutable public fields. Each instance takes a
 * unique, increasing id from a shared atomic counter, and the create factory fills position, size,
 * alpha, priority and padding in one call.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ItemInfo {
    /**
     * Shared by all instances and threads; incrementAndGet makes the first id 1 and gives each
     * constructor call a distinct value until the int wraps.
     */
    public static final AtomicInteger idCounter = new AtomicInteger();
    public int columns;
    public String displayName;
    public HashMap extras;
    public float height;
    public String hint;
    public final int id;
    public final String name;
    public String subtitle;
    public float width;
    public int rows;
    public int spanCount;
    public String text;
    public String title;
    public int type;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public float offsetX;
    public float offsetY;
    public float alpha;
    public int maxLines;
    public int priority;
    public final int kind;

    /**
     * Also sets maxLines to 6, while columns, rows, spanCount, text, subtitle, hint and extras
     * keep their defaults of 0 or null.
     */
    public static ItemInfo create(String name, int kind, int type, String title, float offsetX, float offsetY, float width, float height, float alpha, int priority, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        ItemInfo itemInfo = new ItemInfo(name, kind);
        itemInfo.type = type;
        itemInfo.title = title;
        itemInfo.offsetX = offsetX;
        itemInfo.offsetY = offsetY;
        itemInfo.width = width;
        itemInfo.height = height;
        itemInfo.alpha = alpha;
        itemInfo.priority = priority;
        itemInfo.paddingLeft = paddingLeft;
        itemInfo.paddingTop = paddingTop;
        itemInfo.paddingRight = paddingRight;
        itemInfo.paddingBottom = paddingBottom;
        itemInfo.maxLines = 6;
        return itemInfo;
    }

    public ItemInfo(String name, int kind) {
        this.id = idCounter.incrementAndGet();
        this.name = name;
        // displayName starts equal to name but, unlike the final name, can be reassigned later.
        this.displayName = this.name;
        this.kind = kind;
    }
}
