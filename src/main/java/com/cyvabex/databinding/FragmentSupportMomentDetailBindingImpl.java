/*
 * Keeps the detail screen's root background and list setup in step with the moment source string.
 * The setter and invalidateAll record pending work as bit flags under the object's lock and ask
 * for a rebind. executeBindings later takes and clears those flags and updates only the views they
 * call for. Bit 0x1 means the source changed and 0x2 means everything is stale, so the theme
 * colour and list setup run only on full invalidation, while the background follows either bit.
 */
package com.cyvabex.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportMomentDetailBindingImpl extends FragmentSupportMomentDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the toolbar is located by its id, into slot 3; the other views are located by the
        // tags on the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSupportMomentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once into a four-slot array: 0 root layout, 1 refresh layout, 2
        // list, 3 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentSupportMomentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags, which the mapping has already used, on the views that the
        // bindings below write to.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Forces the first pass to run every binding, including the one-time list and refresh
        // setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x2 alone is enough because every check
                // below tests 0x2, a mask containing it, or a bit derived from one.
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
        // Any other variable id returns false, telling the caller the value was not taken.
        if (BR.momentSource == variableId) {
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
            // Set under the same lock that executeBindings uses to take the flags, so a change
            // made during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.momentSource);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step; everything after works from the local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String momentSource = mMomentSource;
        boolean momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource = false;
        int androidViewViewBackgroundPrimary1 = 0;
        int androidjustalkColorColorSquarePrimaryBackgroundColor = 0;
        int androidjustalkAttrThemeColor = 0;
        int androidjustalkColorColorPrimary = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // TextUtils.equals accepts null, so a null source counts as not square and gets the
            // theme background.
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
        // The theme colour is resolved only on full invalidation; setting the source alone does
        // not reread it.
        if ((dirtyFlags & 0x2L) != 0) {
            androidjustalkAttrThemeColor = R.attr.themeColor;

                androidjustalkColorColorPrimary = ExtendContextKt.getAttrColor(getRoot().getContext(), androidjustalkAttrThemeColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                androidViewViewBackgroundPrimary1 = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidjustalkColorColorSquarePrimaryBackgroundColor = R.color.square_primary_background_color;
        }

        if((dirtyFlags & 0x3L) != 0) {

                // Example: setMomentSource("square") leaves the flags at 0x1; this pass adds 0x8
                // to make 0x9 and picks the square colour resource, and the 0x2 list setup below
                // is skipped.
                androidViewViewBackgroundPrimary1 = (momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource) ? (androidjustalkColorColorSquarePrimaryBackgroundColor) : (androidViewViewBackgroundPrimary1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setBackgroundResource(this.mboundView0, androidViewViewBackgroundPrimary1);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs once per full invalidation: change animations off and layout manager arguments
            // 0 and 1 for the list, and the resolved theme colour for the refresh layout.
            BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
            BindingAdapters.setRecyclerViewLayoutManager(this.recyclerView, 0, 1);
            BindingAdapters.setSchemeColor(this.refreshLayout, androidjustalkColorColorPrimary);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // handle here.
        return false;
    }
    //dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
