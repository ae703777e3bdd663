/*
 * Abstract binding for the chat person-details screen. It holds the avatar, the create-group icon,
 * the header, setting, background and history containers, the mute and sticky switches, the
 * toolbar and two action texts. It also holds two bindable variables: the observable person being
 * shown and the start margin for the create-group icon. The concrete binding implements the
 * setters and keeps the views in step with the person.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment;

public abstract class FragmentSupportChatPersonDetailsBinding extends ViewDataBinding {

    /**
     * The concrete binding registers this as observed field 0, so changes to its display name,
     * avatar, mute or sticky properties mark the matching dirty bits.
     */
    @Bindable
    public ChatPersonDetailsSupportFragment.ObservablePerson mPerson;

    /**
     * The concrete binding passes this to a margin adapter on ivCreateGroup.
     */
    @Bindable
    public int mCreateGroupMarginStart;


    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatarView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCreateGroup;

    @NonNull
    public final android.widget.LinearLayout personBackgroundContainer;

    @NonNull
    public final android.widget.LinearLayout personHeaderContainer;

    @NonNull
    public final android.widget.LinearLayout personHistoryContainer;

    @NonNull
    public final android.widget.LinearLayout personSettingContainer;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat scMuteNotifications;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat scStickyOnTop;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvClearHistory;

    @NonNull
    public final android.widget.TextView tvSetBackground;

    /**
     * The concrete binding passes 1 for _localFieldCount, the single slot used for the person.
     */
    public FragmentSupportChatPersonDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.zenrimex.cyvabex.view.AvatarView avatarView, androidx.appcompat.widget.AppCompatImageView ivCreateGroup,
        android.widget.LinearLayout personBackgroundContainer,
        android.widget.LinearLayout personHeaderContainer,
        android.widget.LinearLayout personHistoryContainer,
        android.widget.LinearLayout personSettingContainer,
        androidx.appcompat.widget.SwitchCompat scMuteNotifications,
        androidx.appcompat.widget.SwitchCompat scStickyOnTop,
        androidx.appcompat.widget.Toolbar toolbar,
        android.widget.TextView tvClearHistory,
        android.widget.TextView tvSetBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.ivCreateGroup = ivCreateGroup;
        this.personBackgroundContainer = personBackgroundContainer;
        this.personHeaderContainer = personHeaderContainer;
        this.personHistoryContainer = personHistoryContainer;
        this.personSettingContainer = personSettingContainer;
        this.scMuteNotifications = scMuteNotifications;
        this.scStickyOnTop = scStickyOnTop;
        this.toolbar = toolbar;
        this.tvClearHistory = tvClearHistory;
        this.tvSetBackground = tvSetBackground;
    }

    /**
     * Null is accepted. The concrete binding then passes null for the name and the avatar and
     * unchecks both switches.
     */
    public abstract void setPerson(@Nullable ChatPersonDetailsSupportFragment.ObservablePerson person);

    public abstract void setCreateGroupMarginStart(int createGroupMarginStart);
}
