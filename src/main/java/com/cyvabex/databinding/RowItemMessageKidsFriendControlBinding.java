package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of the layout row_item_message_kids_friend_control: the friend's avatar, the message text (timeText), its badge and count, and the parental-control row's contact, status, approve (nameText) and decline (subtitleText) texts (RelationViewHolder's reads).
 */
public abstract class RowItemMessageKidsFriendControlBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView timeText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contactText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * The parameters follow the Impl's slots 1 to 8: avatar, time, badge, count, contact, status,
     * name, subtitle. Seven of them are AppCompatTextView, so a swapped argument still compiles
     * and only shows on screen.
     */
    public RowItemMessageKidsFriendControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.AvatarView avatar
        , androidx.appcompat.widget.AppCompatTextView timeText
        , androidx.appcompat.widget.AppCompatTextView badgeText
        , androidx.appcompat.widget.AppCompatTextView countText
        , androidx.appcompat.widget.AppCompatTextView contactText
        , androidx.appcompat.widget.AppCompatTextView statusText
        , androidx.appcompat.widget.AppCompatTextView nameText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
    ) {
        // _localFieldCount is the number of observed fields. The Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.timeText = timeText;
        this.badgeText = badgeText;
        this.countText = countText;
        this.contactText = contactText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
