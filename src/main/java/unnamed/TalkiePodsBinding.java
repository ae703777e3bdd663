/*
 * Binds a layout that has a card root and four child views, and it has no binding variables. The
 * constructor finds the views once by id and caches them in fields. The dirty-flag methods only
 * track whether a rebind is pending, because executeBindings has nothing to write.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsRipplePulseView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TalkiePodsBinding extends ViewDataBinding {

    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is left
     * for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final AppCompatImageView icon;
    public final JTTalkiePodsRipplePulseView ripplePulseView;
    public final RecyclerView listView;
    public final MaterialToolbar toolbar;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ripple_container, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.list_view, 4);
    }

    public TalkiePodsBinding(View view) {
        super((DataBindingComponent) null, view, 0);
        // The array has five slots: the root plus the four ids above. The root must be a
        // MaterialCardView, or the cast below throws.
        Object[] bindings = ViewDataBinding.mapBindings((DataBindingComponent) null, view, 5, null, sViewsWithIds);
        this.icon = (AppCompatImageView) bindings[3];
        this.ripplePulseView = (JTTalkiePodsRipplePulseView) bindings[2];
        this.listView = (RecyclerView) bindings[4];
        this.toolbar = (MaterialToolbar) bindings[1];
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets data-binding lookups on the view return this
        // instance.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does, so hasPendingBindings returns false
            // afterward.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks a rebind as pending before requestRebind schedules it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int variableId, Object value, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every variable id is rejected.
        return false;
    }
}
