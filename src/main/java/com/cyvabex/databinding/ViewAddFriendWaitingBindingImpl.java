/*
 * Binds an add-friend waiting view: a Lottie animation picked by theme, and a text view showing a
 * string formatted from the nickname. setNickName and setVariable store the name and set flag 0x1;
 * invalidateAll sets flag 0x2; both request a rebind. executeBindings snapshots and clears the
 * flags, then redoes only what they cover: the text when either 0x1 or 0x2 is set, and the
 * animation only on 0x2. Flags 0x4 and 0x8 are set inside that pass to record which theme
 * animation was chosen.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class ViewAddFriendWaitingBindingImpl extends ViewAddFriendWaitingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because all three views are found through their binding tags alone:
        // the root in slot 0, the animation in slot 1 and the text in slot 2.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public ViewAddFriendWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewAddFriendWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        this.lottieView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass loads both the animation and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag and the only path into the theme check, so a theme
                // change shows only after another invalidateAll.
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
        if (BR.nickName == variableId) {
            // The cast means a non-String value for BR.nickName throws ClassCastException. Any
            // other id returns false and changes nothing.
            setNickName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNickName(@Nullable java.lang.String NickName) {
        this.mNickName = NickName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nickName);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassicRoot = 0;
        int lottieViewAndroidRawresResCute = 0;
        java.lang.String javaLangStringMboundView2AndroidStringAddFriendWaitingNickNameNickName = null;
        java.lang.String javaLangStringMboundView2AndroidStringAddFriendWaitingNickName0 = null;
        int lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassic = 0;

        synchronized(this) {
            // Taking and clearing the flags under the lock means a setNickName arriving during
            // this pass sets 0x1 again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nickName = mNickName;
        // For example, after setNickName alone dirtyFlags is 0x1, so the string is formatted and
        // set below while the animation is left as it is. After invalidateAll it is 0x2, which
        // also passes this check.
        if ((dirtyFlags & 0x3L) != 0) {


            // read mboundView2.getResources().getString(R.string.Add_friend_waiting, nickName, nickName)
            javaLangStringMboundView2AndroidStringAddFriendWaitingNickNameNickName = mboundView2.getResources().getString(R.string.Add_friend_waiting, nickName, nickName);
            // read mboundView2.getResources().getString(R.string.Add_friend_waiting, nickName, nickName)
            javaLangStringMboundView2AndroidStringAddFriendWaitingNickName0 = mboundView2.getResources().getString(R.string.Add_friend_waiting, nickName, nickName);
        }
        // The chosen theme is kept as a bit in the local copy only, never in mDirtyFlags, so each
        // full refresh checks the theme again.
        if ((dirtyFlags & 0x2L) != 0) {
            // mark which theme animation is needed
            if (ExtendContextKt.isCuteTheme(getRoot().getContext())) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        // Without 0x2 neither theme bit is set and both ids stay 0, but in that case the animation
        // is not applied below.
        lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassicRoot = (((dirtyFlags & 0x4L) != 0) ? R.raw.kids_add_firend_waiting_classic : 0);
        lottieViewAndroidRawresResCute = (((dirtyFlags & 0x8L) != 0) ? R.raw.kids_add_firend_waiting : 0);
        if ((dirtyFlags & 0x2L) != 0) {
            // For example, on a cute theme the earlier check set 0x8, so the cute id is non-zero
            // and picked here while the classic id stays 0.
            lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassic = ExtendContextKt.isCuteTheme(getRoot().getContext()) ? lottieViewAndroidRawresResCute : lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassicRoot;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.setAnimation(this.lottieView, lottieViewAndroidRawresVpaNewIsCuteThemeTrueLottieViewAndroidRawresResClassic);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMboundView2AndroidStringAddFriendWaitingNickName0);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nickName
        flag 1 (0x2L): null
        flag 2 (0x4L): classic theme animation
        flag 3 (0x8L): cute theme animation
    flag mapping end*/
}
