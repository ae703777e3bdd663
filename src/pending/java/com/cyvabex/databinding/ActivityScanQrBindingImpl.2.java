package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.zxing.view.ViewfinderView;
import com.cyvabex.R;

/**
 * Binding with no variables; everything is set once from the theme on the first pass.
 */
public class ActivityScanQrBindingImpl extends ActivityScanQrBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The viewfinder and label sit at slots 3 and 4, after the bound views 0 to 2.
        sViewsWithIds.put(R.id.viewfinder_view, 3);
        sViewsWithIds.put(R.id.tv_my_qr_code, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final Toolbar mboundView2;

    public ActivityScanQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 the root, 1 the video view, 2 the toolbar, 3 the viewfinder and
        // 4 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityScanQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MtcZmfVideoView) bindings[1]
            , (TextView) bindings[4]
            , (ViewfinderView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings read leaves the views' own tags free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView2 = (Toolbar) bindings[2];
        this.mboundView2.setTag(null);
        this.mtcZmfVideoView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones start value with 0x1, the only bit this binding
        // uses.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables and no observed fields, only this call ever marks the binding
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a later invalidateAll sets its
            // bit for the next pass.
            mDirtyFlags = 0;
        }

        // The theme branch bits 0x2 and 0x4 are set here but read by no later check.
        if ((dirtyFlags & 0x1L) != 0) {
                // The theme is read on every full rebind, so a theme change needs invalidateAll to
                // reach the toolbar.
                if(ExtendContextKt.isCuteTheme(getRoot().getContext())) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x2L;
                }
        }


        if ((dirtyFlags & 0x1L) != 0) {
            // The last argument is 0 in the cute theme and -1 otherwise; the title comes from the
            // QRcode string.
            BindingAdapters.setupActionBar(this.mboundView2, true, this.mboundView2.getResources().getString(R.string.QRcode), -1, ExtendContextKt.isCuteTheme(getRoot().getContext()) ? 0 : -1);
            // The render id string links this view to the camera stream and must match the name
            // the capture side uses.
            BindingAdapters.setRenderId(this.mtcZmfVideoView, "JusCamera@");
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
