package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ContactGuideHelper;

/**
 * Data binding of layout_contact_guide, the contacts page's empty-view guide
 * (FindContactsSupportFragment.updateEmptyView): its action button and the guide's state.
 */
public abstract class LayoutContactGuideBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView actionButton;

    /**
     * Held by setState and returned by getState; it stays null until a state is set.
     */
    @Nullable
    protected ContactGuideHelper mState;

    public LayoutContactGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    /** Set through setVariable with BR.state, or called directly. */
    public abstract void setState(@Nullable ContactGuideHelper state);

    @Nullable
    public ContactGuideHelper getState() {
        return mState;
    }

    @NonNull
    public static LayoutContactGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, inflate returns the parent rather than the new view. The binding
        // therefore takes the parent's last child, which requires root to be non-null.
        View view = inflater.inflate(com.cyvabex.R.layout.layout_contact_guide, root, attachToRoot);
        return new LayoutContactGuideBindingImpl(null, attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view);
    }
}
