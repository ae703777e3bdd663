package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public final class LayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a rebind is pending.
     */
    public long dirtyFlags;

    public LayoutBinding(int layoutId, View root, Object component) {
        super(layoutId, root, component);
    }

    @Override
    public final void resetDirty() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasDirtyFlags() {
        synchronized (this) {
            boolean result = this.dirtyFlags != 0L;

            return result;
        }
    }

    @Override
    public final void markDirty() {
        synchronized (this) {
            // The flags are set under the lock before the rebind request, so a concurrent reset
            // cannot lose them.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChanged(int fieldId, Object object) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    static {
        // Maps view ids to binding indices 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361998, 1);
        sViewsWithIds.put(2131364040, 2);
    }
}
