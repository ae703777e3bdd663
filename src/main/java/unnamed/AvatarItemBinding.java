/*
 * Binds an item layout whose root is a MaterialCardView. The static table maps 18 view ids to
 * slots 1 to 18, and mapBindings fills a 19-slot array with slot 0 as the root. The constructor
 * keeps slot 2 as padding. No variables or observable fields are bound, so executeBindings only
 * clears the dirty flags that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class AvatarItemBinding extends ViewDataBinding {
    /**
     * Id-to-slot table handed to mapBindings; every slot number must stay below the array size of
     * 19 given in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View padding;
    /**
     * A nonzero value means a rebind is pending; the binding methods read and write it under
     * synchronized(this).
     */
    public long mDirtyFlags;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing the bindings amounts to clearing the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through the base class; hasPendingBindings reports true until
        // that run clears the flags.
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.invalidate_all_avatar_item_binding_2, 1);
        sViewsWithIds.put(R.id.family_item_padding, 2);
        sViewsWithIds.put(R.id.friend_avatar, 3);
        sViewsWithIds.put(R.id.item_name_view, 4);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_14, 5);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding, 6);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_4, 7);
        sViewsWithIds.put(R.id.item_action_button, 8);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_3, 9);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_12, 10);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_13, 11);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_11, 12);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_5, 13);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_6, 14);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_7, 15);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_8, 16);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_9, 17);
        sViewsWithIds.put(R.id.invalidate_all_avatar_item_binding_10, 18);
    }

    public AvatarItemBinding(View view) {
        // 19 is the array length: slot 0 for the root plus the 18 ids registered in sViewsWithIds.
        this(view, mapBindings(null, view, 19, null, sViewsWithIds));
    }

    private AvatarItemBinding(View view, Object[] objArr) {
        // Zero local observable fields, which matches onFieldChange never handling any.
        super(null, view, 0);
        // Slot 2 holds the view registered under family_item_padding.
        this.padding = (View) objArr[2];
        this.mDirtyFlags = -1L;
        ((MaterialCardView) objArr[0]).setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variable ids are handled, so false comes back for any id.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
