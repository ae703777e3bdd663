package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables: executeBindings only clears the dirty flags and setVariable accepts
 * nothing.
 */
public final class AvatarItemBinding extends ViewDataBinding {
    /**
     * Maps view ids to their slot in the bindings array; slot 0 is the root card.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View padding;
    public long mDirtyFlags;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
            // Marking dirty before requestRebind makes hasPendingBindings true until the rebind
            // runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362297, 1);
        sViewsWithIds.put(2131364336, 2);
        sViewsWithIds.put(2131362071, 3);
        sViewsWithIds.put(2131364098, 4);
        sViewsWithIds.put(2131364107, 5);
        sViewsWithIds.put(2131362094, 6);
        sViewsWithIds.put(2131362811, 7);
        sViewsWithIds.put(2131363959, 8);
        sViewsWithIds.put(2131362745, 9);
        sViewsWithIds.put(2131362867, 10);
        sViewsWithIds.put(2131362868, 11);
        sViewsWithIds.put(2131362844, 12);
        sViewsWithIds.put(2131362837, 13);
        sViewsWithIds.put(2131362838, 14);
        sViewsWithIds.put(2131362839, 15);
        sViewsWithIds.put(2131362840, 16);
        sViewsWithIds.put(2131362841, 17);
        sViewsWithIds.put(2131362842, 18);
    }

    public AvatarItemBinding(View view) {
        // 19 slots: the root plus the 18 mapped views.
        this(view, mapBindings(null, view, 19, null, sViewsWithIds));
    }

    private AvatarItemBinding(View view, Object[] objArr) {
        super(null, view, 0);
        this.padding = (View) objArr[2];
        // All bits set until invalidateAll narrows the flags to 1.
        this.mDirtyFlags = -1L;
        ((MaterialCardView) objArr[0]).setTag(null);
        view.setTag(2131362417, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
