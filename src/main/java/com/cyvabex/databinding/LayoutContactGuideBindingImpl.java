package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.BR;
import com.cyvabex.R;

import unnamed.ContactGuideHelper;

/**
 * The binding of layout_contact_guide: its action button by id and the guide state, observed so
 * a reported change rebinds (the layout's expressions on it are not part of the first commit).
 */
public class LayoutContactGuideBindingImpl extends LayoutContactGuideBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // action_button goes to slot 1; slot 0 holds the root.
        sViewsWithIds.put(R.id.action_button, 1);
    }

    public LayoutContactGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and action_button at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LayoutContactGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: field 0 is the observed state.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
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
        // Any other id returns false so the caller knows it was not taken. A value that is not a
        // ContactGuideHelper throws ClassCastException.
        if (BR.state == variableId) {
            setState((ContactGuideHelper) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setState(@Nullable ContactGuideHelper state) {
        // Registering field 0 first drops the listener on the previous state, so only the current
        // state's changes reach onFieldChange.
        updateRegistration(0, state);
        this.mState = state;
        // This tells observers of this binding that the state property changed.
        notifyPropertyChanged(BR.state);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the state registered in setState; any change it reports schedules a rebind.
        if (localFieldId == 0) {
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
