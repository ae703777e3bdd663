/*
 * A list entry that keeps a public selection flag and always reports view type 1.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SelectableMultiItem implements MultiItemEntity {
    public boolean selected;

    @Override
	public int getItemType() {
        return 1;
    }
}
