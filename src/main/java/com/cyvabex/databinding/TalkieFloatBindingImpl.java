package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * The binding of talkie_float_window (the walkie-talkie float window, TalkieFloatWindow): its views by id, nothing to
 * bind.
 */
public class TalkieFloatBindingImpl extends TalkieFloatBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and slots 1 to 16 follow the base class's parameter order.
        // progressBar keeps its camel-case id while the others are snake_case, and each id must
        // match the layout as written.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_ring, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.collapse_icon, 4);
        sViewsWithIds.put(R.id.confirm_button, 5);
        sViewsWithIds.put(R.id.detail_button, 6);
        sViewsWithIds.put(R.id.duration_view, 7);
        sViewsWithIds.put(R.id.mode_button, 8);
        sViewsWithIds.put(R.id.more_button, 9);
        sViewsWithIds.put(R.id.name_text, 10);
        sViewsWithIds.put(R.id.panel_mask, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.status_icon, 13);
        sViewsWithIds.put(R.id.status_text, 14);
        sViewsWithIds.put(R.id.talk_button, 15);
        sViewsWithIds.put(R.id.wave_view, 16);
    }

    public TalkieFloatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen views plus the root's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must fit the view's real type in the layout, or construction throws
     * ClassCastException.
     */
    private TalkieFloatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[2]
            , (View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            );
        // Unlike RowItemMessageKidsFriendControlBindingImpl, the root's plain tag is not cleared
        // before this.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
