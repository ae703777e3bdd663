/*
 * Concrete binding for the wallpaper-chooser screen. The constructor captures the mapped views,
 * clears their binding tags and calls invalidateAll, which sets dirty bit 0x1 and requests a
 * rebind. When executeBindings later sees that bit, it turns off item change animations on the
 * list and gives it a grid layout whose column count depends on the device. Nothing is observed,
 * so invalidateAll is the only thing that triggers this work.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSupportChooseWallpaperBindingImpl extends FragmentSupportChooseWallpaperBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is found by resource id, into slot 2. The root (slot 0) and the list
        // (slot 1) come from binding tags, which is why only those two have their tags cleared in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so that every bit reads dirty until the constructor's invalidateAll narrows the
     * flags to 0x1.
     */
    public long mDirtyFlags = -1L;
    public FragmentSupportChooseWallpaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSupportChooseWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidation that arrives
            // while binding runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            if ((dirtyFlags & 0x1L) != 0) {
                    dirtyFlags |= com.zenrimex.cyvabex.JTUtilsKt.isPad(getRoot().getContext()) ? 0x4L : 0x2L;
            }
        // Bit 0x1 is the only flag this binding ever sets, so the list is configured only on the
        // first bind or after invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // tablets get five columns, phones three
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setRecyclerViewLayoutManager(this.recyclerView, com.zenrimex.cyvabex.JTUtilsKt.isPad(getRoot().getContext()) ? 5 : 3, 0);
        }
    }
}
