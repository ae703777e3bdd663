/*
 * Holds a list and two int flags for a multi-type list adapter, and turns the flags into a view
 * type.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class MultiTypeItem implements MultiItemEntity {
    public final int firstFlag;
    public final List items;
    public final int secondFlag;

    @Override
    public final int getItemType() {
        // firstFlag wins over secondFlag: flags (2, 5) give type 1, (0, 5) give 2, and (0, 0) give
        // 3.
        if (this.firstFlag != 0) {
            return 1;
        }
        return this.secondFlag != 0 ? 2 : 3;
    }

    // each set bit of i3 replaces the matching argument with its default
    public MultiTypeItem(int i, int i2, List list, int i3) {
        // With i3 = 5, bits 1 and 4 are set, so firstFlag becomes 0 and items becomes null, while
        // i2 is kept.
        i = (i3 & 1) != 0 ? 0 : i;
        int i4 = (i3 & 2) != 0 ? 0 : i2;
        List list2 = (i3 & 4) != 0 ? null : list;
        this.firstFlag = i;
        this.secondFlag = i4;
        this.items = list2;
    }
}
