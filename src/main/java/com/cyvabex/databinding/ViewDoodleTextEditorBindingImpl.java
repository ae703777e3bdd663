/*
 * Binds the doodle text editor's views to typed fields. The layout has no variables or observable
 * fields, so binding does nothing beyond clearing its dirty state. The one-argument constructor
 * has mapBindings scan the root into an eight-slot array, with the root at slot 0 and the ids in
 * sViewsWithIds at slots 1–7. The second constructor casts those slots into the superclass fields.
 * invalidateAll marks the binding dirty and requests a rebind, which later runs executeBindings to
 * reset the flag.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class ViewDoodleTextEditorBindingImpl extends ViewDoodleTextEditorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, and the constructor's casts depend on
        // these indices, so etText must stay at slot 4 to arrive as the EditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clToolbar, 1);
        sViewsWithIds.put(R.id.aivClose, 2);
        sViewsWithIds.put(R.id.tvDone, 3);
        sViewsWithIds.put(R.id.etText, 4);
        sViewsWithIds.put(R.id.rlColorSelect, 5);
        sViewsWithIds.put(R.id.clCustomColorSelect, 6);
        sViewsWithIds.put(R.id.vpColorSelect, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewDoodleTextEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root at slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewDoodleTextEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered because nothing observable is watched, so onFieldChange
        // never receives a field to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is reset before setRootTag stores this binding against the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use; any nonzero value makes hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view receives values here; clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
