package com.cyvabex.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The type Row item message group invite out binding.
 */
public abstract class RowItemMessageGroupInviteOutBinding extends ViewDataBinding {
    /**
     * The Avatar view.
     */
    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatar;
    /**
     * The Content.
     */
    @NonNull
    public final android.widget.LinearLayout content;
    /**
     * The Tv group name.
     */
    @NonNull
    public final android.widget.TextView tvGroupName;
    /**
     * The Tv invite title.
     */
    @NonNull
    public final android.widget.TextView tvInviteTitle;
    /**
     * The Tv member count.
     */
    @NonNull
    public final android.widget.TextView tvMemberCount;
    /**
     * The View item.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    /**
     * Instantiates a new Row item message group invite out binding.
     *
     * @param _bindingComponent the bindingComponent
     * @param _root             the root
     * @param _localFieldCount  the localFieldCount
     * @param avatar            the avatar
     * @param content           the content
     * @param tvGroupName       the tvGroupName
     * @param tvInviteTitle     the tvInviteTitle
     * @param tvMemberCount     the tvMemberCount
     * @param viewItem          the viewItem
     */
    public RowItemMessageGroupInviteOutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.AvatarView avatar
        , android.widget.LinearLayout content
        , android.widget.TextView tvGroupName
        , android.widget.TextView tvInviteTitle
        , android.widget.TextView tvMemberCount
        , androidx.constraintlayout.widget.ConstraintLayout viewItem
    ) {
        // The field count is passed through to ViewDataBinding, which uses it to track observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Every view is stored once and marked NonNull, so callers read them without checks.
        this.avatar = avatar;
        this.content = content;
        this.tvGroupName = tvGroupName;
        this.tvInviteTitle = tvInviteTitle;
        this.tvMemberCount = tvMemberCount;
        this.viewItem = viewItem;
    }

}
