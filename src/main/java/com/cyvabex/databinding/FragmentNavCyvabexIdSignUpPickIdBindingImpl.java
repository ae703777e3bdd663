/*
 * Switches the id-picking screen between two modes chosen by mIsNotRegister, and fills in texts
 * whose wording depends on ChannelHelper.isKids(). setIsNotRegister, or setVariable, sets dirty
 * bit 0x1 and requests a rebind; invalidateAll, called at the end of construction, sets 0x2.
 * executeBindings swaps out mDirtyFlags under the lock. When 0x1 or 0x2 is set, it derives the
 * title visibility, toolbar title, button text and two background resources from the flag. Only on
 * 0x2 does it wire the id field to tvContinue and set the subtitle. Bits 0x4 to 0x2000 exist only
 * inside a pass, recording which branch each derived value takes.
 */
package com.cyvabex.databinding;

import com.cyvabex.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.BR;

public class FragmentNavCyvabexIdSignUpPickIdBindingImpl extends FragmentNavCyvabexIdSignUpPickIdBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only pbLoading and tvIdState, in slots 6 and 7, are found by id; slots 0 to 5 hold the
        // root, toolbar, tvTitle, tvSubTitle, etCyvaBexId and tvContinue.
        sViewsWithIds.put(com.cyvabex.R.id.pbLoading, 6);
        sViewsWithIds.put(com.cyvabex.R.id.tvIdState, 7);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    // Combined Long value
    public long mDirtyFlags = -1;

    public FragmentNavCyvabexIdSignUpPickIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdSignUpPickIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on the six views this binding writes to, and not on pbLoading or
        // tvIdState.
        this.etCyvaBexId.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 without 0x1, yet executeBindings tests 0x3, so a full invalidation
                // still recomputes the mode-dependent views from the current mIsNotRegister.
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
        if (BR.isNotRegister == variableId) {
            // The value is cast straight to boolean, so a null or non-Boolean variable throws
            // rather than making the method return false.
            setIsNotRegister((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No equality check is made, so setting the flag to its current value still marks bit 0x1,
     * notifies observers and rebinds.
     */
    public void setIsNotRegister(boolean IsNotRegister) {
        this.mIsNotRegister = IsNotRegister;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNotRegister);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every view derived in this pass uses the same mode.
        boolean isNotRegister = mIsNotRegister;
        int tvTitleVisibility = 0;
        java.lang.String tvSubTitleText = null;
        java.lang.String appName = null;
        java.lang.String toolbarTitle = null;
        java.lang.String tvContinueText = null;
        int etCyvaBexIdBackgroundAttr = 0;
        int etCyvaBexIdSecondaryAttr = 0;
        int etCyvaBexIdBackground = 0;
        int rootBackground = 0;

        if ((dirtyFlags & 0x3L) != 0) {



            if ((dirtyFlags & 0x3L) != 0) {
                // Worked case for true: tvTitle is GONE, the toolbar shows Pick_CyvaBex_ID, the
                // button reads Save, the id field uses bgEditTextSecondary and the root uses
                // backgroundColorSecondary. False gives VISIBLE, a null toolbar title, Continue,
                // bgEditTextPrimary and a root background of 0.
                if(isNotRegister) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // read isNotRegister ? View.GONE : View.VISIBLE
                tvTitleVisibility = ((isNotRegister) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if(isNotRegister) {
                        // read toolbar.getResources().getString(R.string.Pick_CyvaBex_ID)
                        toolbarTitle = toolbar.getResources().getString(com.cyvabex.R.string.Pick_CyvaBex_ID);
                }
                // read tvContinue.getResources().getString(isNotRegister ? R.string.Save : R.string.Continue)
                tvContinueText = tvContinue.getResources().getString(isNotRegister ? com.cyvabex.R.string.Save : com.cyvabex.R.string.Continue);
        }
        // Only a full invalidation (0x2) queries isKids(), so changing mIsNotRegister never
        // changes the subtitle.
        if ((dirtyFlags & 0x2L) != 0) {

                // read com.zenrimex.cyvabex.utils.ChannelHelper.isKids()
                boolean comZenrimexCyvabexUtilsChannelHelperIsKids = ChannelHelper.isKids();
            if((dirtyFlags & 0x2L) != 0) {
                if(comZenrimexCyvabexUtilsChannelHelperIsKids) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x400L) != 0) {
                etCyvaBexIdBackgroundAttr = com.cyvabex.R.attr.bgEditTextPrimary;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // Resolved only when isNotRegister is true, because bit 0x2000 is set only in that
                // branch.
                rootBackground = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(getRoot().getContext(), com.cyvabex.R.attr.backgroundColorSecondary);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                etCyvaBexIdSecondaryAttr = com.cyvabex.R.attr.bgEditTextSecondary;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isNotRegister) {
                    etCyvaBexIdBackgroundAttr = etCyvaBexIdSecondaryAttr;
            }
            if (!isNotRegister) {
                    rootBackground = 0;
            }
            // Whichever attribute was chosen, primary or secondary, getAttrResId turns it into a
            // resource id using the root's context.
            etCyvaBexIdBackground = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(getRoot().getContext(), etCyvaBexIdBackgroundAttr);
        }
        else {
            rootBackground = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.etCyvaBexId, etCyvaBexIdBackground);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.mboundView0, rootBackground);
            this.toolbar.setTitle(toolbarTitle);
            this.tvContinue.setText(tvContinueText);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // These adapters run only on a full invalidation, so toggling the mode does not repeat
            // them.
            com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etCyvaBexId, 6, this.tvContinue);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
                // read com.zenrimex.cyvabex.utils.ChannelHelper.isKids()
                boolean comZenrimexCyvabexUtilsChannelHelperIsKids = ChannelHelper.isKids();
                // read tvSubTitle.getResources().getString(R.string.app_name)
                appName = tvSubTitle.getResources().getString(com.cyvabex.R.string.app_name);
                if(comZenrimexCyvabexUtilsChannelHelperIsKids) {
                        // read tvSubTitle.getResources().getString(R.string.Sign_up_set_kids_CyvaBex_ID_summary, tvSubTitle.getResources().getString(R.string.app_name))
                        tvSubTitleText = tvSubTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_kids_CyvaBex_ID_summary, appName);
                }
                else {
                        // read tvSubTitle.getResources().getString(R.string.Sign_up_set_CyvaBex_ID_summary, tvSubTitle.getResources().getString(R.string.app_name))
                        tvSubTitleText = tvSubTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_CyvaBex_ID_summary, appName);
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, tvSubTitleText);
        }
    }
}
