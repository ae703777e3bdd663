/*
 * Binds the outgoing group-invite row, which has the same include set as the outgoing GIF row but
 * group fields in place of the image views. mapBindings returns a 14-slot array with the root in
 * slot 0, optional include roots in slots 1 to 7, the reply binding in slot 8 and id-mapped views
 * in slots 9 to 13. The constructor hands the named views to the parent and calls invalidateAll
 * last. Every refresh, lifecycle or pending-work call made on this binding is also passed on to
 * the reply binding, which is the only binding it keeps in sync.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Row item message group invite out binding.
 */
public class RowItemMessageGroupInviteOutBindingImpl extends RowItemMessageGroupInviteOutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size is 14, one fewer than the GIF row because this layout maps five ids instead of
        // six; the reply include binding goes into slot 8 under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {com.cyvabex.R.layout.include_item_chat_reply_out});
        // With five ids starting at slot 9, tvMemberCount ends at slot 13, the last index of the
        // 14-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tvInviteTitle, 10);
        sViewsWithIds.put(com.cyvabex.R.id.avatar, 11);
        sViewsWithIds.put(com.cyvabex.R.id.tvGroupName, 12);
        sViewsWithIds.put(com.cyvabex.R.id.tvMemberCount, 13);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;

    /**
     * A non-zero value means a rebind is pending; only invalidateAll sets it, to 0x1, and only
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Row item message group invite out binding.
     *
     * @param bindingComponent the bindingComponent
     * @param root             the root
     */
    public RowItemMessageGroupInviteOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The parent expects the views in declaration order (avatar, content, group name, title,
     * member count, root), so the slots are read out of id order: 11, 9, 12, 10, 13, 0.
     */
    public RowItemMessageGroupInviteOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        // Registering slot 8 as a child ties the reply binding's rebind scheduling to this row.
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Clears viewItem's binding tag and records this binding on the root before the first
        // invalidation, so the binding is fully wired when the bind is scheduled.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Without this call, a full refresh of the row would leave the reply include showing its
        // old values.
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, because the child keeps its own flags.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The parent stores the owner first, then the same owner is passed to the reply binding.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work done is for the reply include; the row's own views get no values here.
        executeBindingsOn(mboundView02);
    }
}
