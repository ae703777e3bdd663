/*
 * Binds the moment log screen: the root ConstraintLayout's background follows whether the moment
 * source equals "square", and the list gets a fixed layout manager. Pending work is kept in bit
 * flags, 0x1 for a source change and 0x2 for full invalidation, taken and cleared under the lock
 * by executeBindings. Unlike the detail screen, no theme colour is resolved and there is no
 * refresh layout.
 */
package com.cyvabex.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportMomentLogBindingImpl extends FragmentSupportMomentLogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar is located by its id, into slot 2; the other views are located by tags.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentSupportMomentLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills three slots: 0 root layout, 1 list, 2 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSupportMomentLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar keeps its tag untouched; it was found by id and no binding writes to it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The background check masks with 0x3, so this single bit redraws the background
                // as well as the list setup.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.momentSource == variableId) {
            // Casts to String; any other type fails here with a ClassCastException.
            setMomentSource((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMomentSource(@Nullable String MomentSource) {
        this.mMomentSource = MomentSource;
        synchronized(this) {
            // Set under the lock so a concurrent executeBindings cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.momentSource);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Later steps read only the local snapshot, so flags set after this point wait for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String momentSource = mMomentSource;
        boolean momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource = false;
        int androidViewViewBackgroundPrimary1 = 0;
        int androidjustalkColorColorSquarePrimaryBackgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // null or any value other than "square" takes the theme background branch.
            momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource = TextUtils.equals(momentSource, "square");
            if((dirtyFlags & 0x3L) != 0) {
                // 0x8 marks the square background, 0x4 the theme background
                if(momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // Bit 0x4 is present only when the source is not square, so the attribute is
                // looked up only when it will be used.
                androidViewViewBackgroundPrimary1 = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidjustalkColorColorSquarePrimaryBackgroundColor = R.color.square_primary_background_color;
        }

        if((dirtyFlags & 0x3L) != 0) {

                // Example: source "square" with flags 0x1 gives 0x9, so the square colour resource
                // is chosen and the 0x4 lookup above is skipped.
                androidViewViewBackgroundPrimary1 = (momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource) ? (androidjustalkColorColorSquarePrimaryBackgroundColor) : (androidViewViewBackgroundPrimary1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setBackgroundResource(this.mboundView0, androidViewViewBackgroundPrimary1);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only on full invalidation; a source change leaves the list's layout manager alone.
            BindingAdapters.setRecyclerViewLayoutManager(this.recyclerView, 0, 1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a handled change.
        return false;
    }
    //dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
