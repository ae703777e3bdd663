/*
 * Data binding for a row layout with an avatar, an indicator and two text views; it binds no
 * variables, so its dirty-flag cycle only tracks whether a pass is pending. The constructor maps
 * the views into a five-slot array, keeps one as the indicator field, registers itself on the root
 * and calls invalidateAll. That call sets the flag and schedules executeBindings, which clears it,
 * and hasPendingBindings reports whether it is still set.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for an avatar row; only the indicator view is kept as a field, and the class has no
 * variables.
 */
public final class RowItemFamilyTabListSensitiveGroupBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is always the
     * root view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final View indicator;
    /**
     * Nonzero means a rebind is pending; it is read and written only under the instance lock.
     */
    public long mDirtyFlags;

    static {
        viewIdMap.put(R.id.avatar_view, 1);
        viewIdMap.put(R.id.indicator_view, 2);
        viewIdMap.put(R.id.title_text_view, 3);
        viewIdMap.put(R.id.subtitle_text_view, 4);
    }

    public RowItemFamilyTabListSensitiveGroupBinding(View view) {
        super(null, view, 0);
        // The 5 slots cover the root at index 0 and the four mapped view ids at indexes 1 to 4.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, view, 5, null, viewIdMap);
        AvatarView avatarView = (AvatarView) mapBindings[2];
        View view2 = (View) mapBindings[1];
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[3];
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings[4];
        this.indicator = view2;
        // Starts fully dirty, so the first pass binds everything before invalidateAll runs.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag(null);

        // Storing the binding in the root tag lets it be found again from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // unnamed.DataBindingBase
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // unnamed.DataBindingBase
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // unnamed.DataBindingBase
    public final void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough because no variables can be bound.
            this.mDirtyFlags = 1L;
        }
        // Scheduling comes after the flag is set, so the pass that runs later finds it nonzero and
        // clears it.
        requestRebind();
    }

    @Override // unnamed.DataBindingBase
    public final boolean setVariable(int i, Object obj) {
        // No variables are known, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }
}
