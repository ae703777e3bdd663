package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.db.ServerGroup;

/**
 * Data binding of activity_family_join_preview, the family invitation's preview
 * (FamilyJoinPreviewActivity): its toolbar, content, member list and join button, and two
 * variables, the inviter's name and the invited group.
 */
public abstract class ActivityFamilyJoinPreviewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton joinButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Only the setters in the implementation write these two fields. The getters return the last
     * value set, or null before any set.
     */
    @Nullable
    protected String mSenderDisplayName;

    /**
     * The layout shows this group's name, and a null group shows no name.
     */
    @Nullable
    protected ServerGroup mGroupCopy;

    /**
     * The views arrive in the order the implementation passes them. _localFieldCount is the number
     * of observed fields, and the implementation passes 0.
     */
    public ActivityFamilyJoinPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton joinButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.joinButton = joinButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /** Set through setVariable with BR.senderDisplayName, or called directly. */
    public abstract void setSenderDisplayName(@Nullable String senderDisplayName);

    @Nullable
    public String getSenderDisplayName() {
        return mSenderDisplayName;
    }

    /** Set through setVariable with BR.groupCopy, or called directly. */
    public abstract void setGroupCopy(@Nullable ServerGroup groupCopy);

    @Nullable
    public ServerGroup getGroupCopy() {
        return mGroupCopy;
    }
}
