/*
 * Binds a doodle message row with a longer list of includes: mapBindings fills a 14-slot array,
 * and the array constructor hands the six base views to the superclass, binds seven optional
 * included views, and registers the reply include as the one child binding. Only that child shares
 * this row's lifecycle owner and rebinding; invalidateAll marks the single dirty bit and
 * invalidates it, hasPendingBindings asks both, and executeBindings clears the bit before running
 * the child. The row keeps no variables or observed fields.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class RowItemMessageDoodleOutBindingImpl extends RowItemMessageDoodleOutBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root, 1 to 7 the optional includes, 8 the reply binding placed
        // from the root's include, and 9 to 13 the views mapped by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        // Id lookups fill the top five slots; for example the view with id tv_error lands in slot
        // 13 and becomes tvError.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.iv_image, 10);
        sViewsWithIds.put(R.id.doodle_layout, 11);
        sViewsWithIds.put(R.id.pbDownloading, 12);
        sViewsWithIds.put(R.id.tv_error, 13);
    }
    // views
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

    public RowItemMessageDoodleOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 matches the include table, so the array reaches slot 13, the highest id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public RowItemMessageDoodleOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here is the base constructor's, not the slots': doodleLayout takes slot 11 ahead
        // of ivImage at 10, and pbDownloading takes 12 ahead of tvError at 13; a view in the wrong
        // slot fails its cast.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.zenrimex.cyvabex.doodle.DoodleLayout) bindings[11]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each optional include becomes a binding only if its view was found, otherwise null, so
        // callers check before use.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // Slot 8 is already a binding object, so it is cast; every method below dereferences it
        // unchecked, which makes this include required in the layout.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Clears the binding tag on the root, the only base view here located by tag rather than
        // by id.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before the child's pass lets an invalidateAll that lands during it set the
            // bit again and request another rebind.
            mDirtyFlags = 0;
        }
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding.executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
