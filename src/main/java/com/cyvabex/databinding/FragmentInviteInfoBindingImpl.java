package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_invite_info: its views by id, and the person's name and CyvaBex ID (personInvite).
 */
public class FragmentInviteInfoBindingImpl extends FragmentInviteInfoBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to set up.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view with an id to its slot in the bindings array. Slot 0 is the root. Slots 4
        // and 5 hold the two bound text views, which the layout marks by binding tag, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.plb_add, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
    }

    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    private boolean dirty;

    public FragmentInviteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root, three views with ids and the two bound text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentInviteInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clears the tag the layout set for binding, now that the view is held in a field.
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass fills both texts even before a person is set.
        invalidateAll();
    }

    @Override
    public void setPersonInvite(@Nullable com.zenrimex.cyvabex.model.Person personInvite) {
        // Any new person, or null, marks everything dirty. No field-level check is made.
        this.mPersonInvite = personInvite;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Stays true until executeBindings runs, and hasPendingBindings reports it.
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id, so the person can only be set through setPersonInvite.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // With no person, both texts are set to null and show empty.
        mboundView4.setText(mPersonInvite != null ? mPersonInvite.getDisplayName() : null);
        mboundView5.setText(mPersonInvite != null ? mPersonInvite.cyvaBexId : null);
    }
}
