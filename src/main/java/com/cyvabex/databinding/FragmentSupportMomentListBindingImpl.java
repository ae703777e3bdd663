/*
 * Binds the moments list screen: the toolbar title follows the nullable detail-view flag, and the
 * list and refresh layout get fixed setup. The setter marks bit 0x1 and full invalidation marks
 * 0x2; executeBindings takes and clears the flags under the lock. It then sets the title when
 * either bit is set and runs the list and refresh setup only on 0x2. Views are found by tags
 * alone, since no id map is supplied.
 */
package com.cyvabex.databinding;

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

public class FragmentSupportMomentListBindingImpl extends FragmentSupportMomentListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null map: every view used here is located by its binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSupportMomentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills four slots: 0 root layout, 1 toolbar, 2 refresh layout, 3 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentSupportMomentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        // The toolbar's tag is cleared as well, because its title is bound.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 covers the title too, since the title check masks with 0x3.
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
        if (BR.isDetailView == variableId) {
            // A non-Boolean value here fails the cast with a ClassCastException.
            setIsDetailView((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Declared here only, not in the abstract parent, so callers holding the parent type use
     * setVariable with BR.isDetailView.
     */
    public void setIsDetailView(@Nullable Boolean IsDetailView) {
        this.mIsDetailView = IsDetailView;
        synchronized(this) {
            // Taken under the lock so it can't be lost to a concurrent flag snapshot in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDetailView);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears before any view work, so a setter call that arrives mid-pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDetailView = mIsDetailView;
        int androidjustalkColorColorPrimary = 0;
        int androidjustalkAttrThemeColor = 0;
        java.lang.String androidToolbarTitleTypeDetailViewAndroidToolbarResourcesGetStringCyvabexRStringStringMomentAndroidToolbarResourcesGetStringCyvabexRStringStringMoments = null;
        boolean isDetailViewBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {

                    // safeUnbox turns null into false; for example setIsDetailView(null) ends with
                    // the plural Moments title.
                    isDetailViewBoolean = ViewDataBinding.safeUnbox(isDetailView);
            if((dirtyFlags & 0x3L) != 0) {
                if(isDetailViewBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the detail view shows the singular title
                if (isDetailViewBoolean) {
                    // The string is read through the toolbar's resources, so it follows the
                    // toolbar context's locale and configuration.
                    androidToolbarTitleTypeDetailViewAndroidToolbarResourcesGetStringCyvabexRStringStringMomentAndroidToolbarResourcesGetStringCyvabexRStringStringMoments = toolbar.getResources().getString(R.string.Moment);
                }
                else {
                    androidToolbarTitleTypeDetailViewAndroidToolbarResourcesGetStringCyvabexRStringStringMomentAndroidToolbarResourcesGetStringCyvabexRStringStringMoments = toolbar.getResources().getString(R.string.Moments);
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidjustalkAttrThemeColor = R.attr.themeColor;

                // Resolved only on full invalidation, so a later change of the flag keeps the
                // colour already applied.
                androidjustalkColorColorPrimary = ExtendContextKt.getAttrColor(getRoot().getContext(), androidjustalkAttrThemeColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
            // Same list setup as the detail screen: change animations off, layout manager
            // arguments 0 and 1.
            BindingAdapters.setRecyclerViewLayoutManager(this.recyclerView, 0, 1);
            BindingAdapters.setSchemeColor(this.refreshLayout, androidjustalkColorColorPrimary);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when the flag changed or on full invalidation, so the title is never left unset
            // after the first pass.
            this.toolbar.setTitle(androidToolbarTitleTypeDetailViewAndroidToolbarResourcesGetStringCyvabexRStringStringMomentAndroidToolbarResourcesGetStringCyvabexRStringStringMoments);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported from here.
        return false;
    }
    //dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
