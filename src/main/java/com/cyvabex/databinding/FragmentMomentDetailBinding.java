package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_moment_detail: its views with ids, nothing to bind.
 */
public class FragmentMomentDetailBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 4 hold these ids. Each slot index must match the cast
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.touch_layer, 4);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final View touchLayer;

    public FragmentMomentDetailBinding(@NonNull View root) {
        // Builds the binding with no binding component.
        this(null, root);
    }

    public FragmentMomentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: four views with ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMomentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[3];
        this.touchLayer = (View) bindings[4];
        setRootTag(root);
        // Schedules a pass, though executeBindings sets nothing.
        requestRebind();
    }

    /** The layout's variable "loaded": whether the page's first content is in (set by the moment pages). */
    @Nullable
    protected Boolean mLoaded;

    /**
     * Only stores the value. No rebind is requested, and getLoaded returns null until this is
     * called.
     */
    public void setLoaded(@Nullable Boolean loaded) {
        mLoaded = loaded;
    }

    @Nullable
    public Boolean getLoaded() {
        return mLoaded;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so a pass is never pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // "loaded" is not accepted by id, only through setLoaded.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
