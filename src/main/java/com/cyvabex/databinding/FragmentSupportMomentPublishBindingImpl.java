/*
 * Binds the publish screen. The moment source and the profile's square privacy approval pick the
 * toolbar title, the source alone picks the root background, and config supplies the input's
 * maximum length. Setter and invalidateAll record bits 0x1 and 0x2 under the lock, and
 * executeBindings takes and clears them. It then sets bits 0x10 to 0x80 for the square or
 * non-square branch. After updating its own views it also runs the pending bindings of the
 * continue button stub's binding, if that stub has been inflated.
 */
package com.cyvabex.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportMomentPublishBindingImpl extends FragmentSupportMomentPublishBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The stub and the list are located by id, into slots 3 and 4; the other views are located
        // by tags.
        sViewsWithIds.put(R.id.btnContinueViewStub, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSupportMomentPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills five slots: 0 root layout, 1 toolbar, 2 text input, 3 view stub, 4 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentSupportMomentPublishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[3])
            , (EditText) bindings[2]
            , (RecyclerView) bindings[4]
            , (Toolbar) bindings[1]
            );
        // Links the stub to this binding, so a binding created when it inflates belongs to this
        // one.
        this.btnContinueViewStub.setContainingBinding(this);
        this.etContent.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar's tag is cleared because its title is bound; the list's is not, since it is
        // found by id.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone also triggers every 0x3-masked step, so the title, background and max
                // length are all recomputed.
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
            // Only the source bit is set; the config max length is not reread by this call.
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
            // Taken and cleared atomically; the rest of the pass works on this copy.
            mDirtyFlags = 0;
        }
        java.lang.String momentSource = mMomentSource;
        int maxMomentDescriptionLength = 0;
        boolean momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource = false;
        boolean moduleManagerGetInstanceGetJTProfileManagerInstanceIsMomentSquarePrivacyApproved = false;
        int androidViewViewBackgroundPrimary = 0;
        java.lang.String androidMomentSourceTypeNewsFeedAndroidToolbarResourcesMomentSourceTypeMomentSquareAndroidToolbarResourcesGetStringCyvabexRStringStringNewMomentAndroidToolbarResourcesGetStringCyvabexRStringStringStartANewPost = null;
        int androidViewViewBackgroundPrimary1 = 0;
        int androidjustalkColorColorSquarePrimaryBackgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null source compares unequal, so it takes the non-square branch.
            momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource = TextUtils.equals(momentSource, "square");
            if((dirtyFlags & 0x3L) != 0) {
                if(momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource) {
                        // Square: 0x20 and 0x80, the latter selecting the square colour resource
                        // below.
                        dirtyFlags |= 0x20L;
                    if((dirtyFlags & 0x3L) != 0) {
                        dirtyFlags |= 0x80L;
                    }
                }
                else {
                        // Non-square: 0x10 and 0x40, the latter selecting the theme background
                        // attribute lookup below.
                        dirtyFlags |= 0x10L;
                    if((dirtyFlags & 0x3L) != 0) {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        if((dirtyFlags & 0x3L) != 0) {

                    // a square post without approved square privacy gets the new-post title
                    moduleManagerGetInstanceGetJTProfileManagerInstanceIsMomentSquarePrivacyApproved = momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource && !JTProfileManager.getInstance().isMomentSquarePrivacyApproved();
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 record which title branch was taken.
                if(moduleManagerGetInstanceGetJTProfileManagerInstanceIsMomentSquarePrivacyApproved) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: source "square" with approval not yet given gives Start_a_new_post; the
                // same source once approved, or a null source, gives New_moment.
                if (moduleManagerGetInstanceGetJTProfileManagerInstanceIsMomentSquarePrivacyApproved) {
                    // Approval is read from the profile singleton only during a pass with bit 0x1
                    // or 0x2, so a later approval changes the title only after the next
                    // setMomentSource or invalidateAll.
                    androidMomentSourceTypeNewsFeedAndroidToolbarResourcesMomentSourceTypeMomentSquareAndroidToolbarResourcesGetStringCyvabexRStringStringNewMomentAndroidToolbarResourcesGetStringCyvabexRStringStringStartANewPost = toolbar.getResources().getString(R.string.Start_a_new_post);
                }
                else {
                    androidMomentSourceTypeNewsFeedAndroidToolbarResourcesMomentSourceTypeMomentSquareAndroidToolbarResourcesGetStringCyvabexRStringStringNewMomentAndroidToolbarResourcesGetStringCyvabexRStringStringStartANewPost = toolbar.getResources().getString(R.string.New_moment);
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Read from config only on full invalidation, so a config change shows up after
                // the next invalidateAll.
                maxMomentDescriptionLength = ConfigManager.getInstance().getMomentDescriptionMaxLength();
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only in the non-square case, because bit 0x40 is set only there.
            androidViewViewBackgroundPrimary = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            androidjustalkColorColorSquarePrimaryBackgroundColor = R.color.square_primary_background_color;
        }

        if((dirtyFlags & 0x3L) != 0) {

                // For a non-square source the 0x40 lookup above has already filled the theme
                // value, so neither branch of this choice reads an unset local.
                androidViewViewBackgroundPrimary1 = (momentSourceTypeMomentSquareAndroidCompatStringEqualsMomentSource) ? (androidjustalkColorColorSquarePrimaryBackgroundColor) : (androidViewViewBackgroundPrimary);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Applied only on full invalidation, together with the config read above.
            TextViewBindingAdapter.setMaxLength(this.etContent, maxMomentDescriptionLength);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setBackgroundResource(this.mboundView0, androidViewViewBackgroundPrimary1);
            // Set whenever bit 0x1 or 0x2 is present, so the first pass always gives the toolbar a
            // title.
            this.toolbar.setTitle(androidMomentSourceTypeNewsFeedAndroidToolbarResourcesMomentSourceTypeMomentSquareAndroidToolbarResourcesGetStringCyvabexRStringStringNewMomentAndroidToolbarResourcesGetStringCyvabexRStringStringStartANewPost);
        }
        // Before inflation the stub has no binding and this step does nothing; after inflation its
        // pending bindings run in the same pass.
        if (btnContinueViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(btnContinueViewStub.getBinding());
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled here.
        return false;
    }
    //dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
