/*
 * Concrete binding for the chat person-details screen. The person and the create-group margin come
 * in through the setters or setVariable. The person is also observed, so its property
 * notifications reach onFieldChange, which sets one dirty bit per property. executeBindings copies
 * and clears the bits under the lock, reads only the person properties whose bits are set, and
 * pushes them into the avatar, the name text and the two switches. On a full bind it also installs
 * listeners that write the user's switch toggles back into the person.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyvabex.BR;

public class FragmentSupportChatPersonDetailsBindingImpl extends FragmentSupportChatPersonDetailsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 12 are found by resource id. Slots 0 to 5 come from binding tags, which the
        // constructor clears once the views are captured.
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 6);
        sViewsWithIds.put(com.cyvabex.R.id.personHeaderContainer, 7);
        sViewsWithIds.put(com.cyvabex.R.id.personSettingContainer, 8);
        sViewsWithIds.put(com.cyvabex.R.id.personBackgroundContainer, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tvSetBackground, 10);
        sViewsWithIds.put(com.cyvabex.R.id.personHistoryContainer, 11);
        sViewsWithIds.put(com.cyvabex.R.id.tvClearHistory, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed text view in slot 2 that shows the person's display name.
     */
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    public InverseBindingListener scMuteNotificationsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of person.mute
            //         is person.setMute((boolean) callbackArg_0)
            boolean callbackArg_0 = scMuteNotifications.isChecked();
            // person
            com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson person = mPerson;
            // person != null
            boolean personJavaLangObjectNull = (person) != (null);
            // When no person is set, the toggle is not written anywhere and the switch simply
            // keeps the state the user gave it.
            if (personJavaLangObjectNull) {



                person.setMute(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Follows the same pattern as the mute listener, but writes the sticky switch back to the
     * person.
     */
    public InverseBindingListener scStickyOnTopandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of person.sticky
            //         is person.setSticky((boolean) callbackArg_0)
            boolean callbackArg_0 = scStickyOnTop.isChecked();
            // person
            com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson person = mPerson;
            // person != null
            boolean personJavaLangObjectNull = (person) != (null);
            if (personJavaLangObjectNull) {



                person.setSticky(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The dirty bits are: 0x1 for a replaced person or all of its properties, 0x2 for the margin,
     * 0x4 for the display name, 0x8 for the avatar, 0x10 for mute, 0x20 for sticky, and 0x40 for a
     * full invalidation.
     */
    public long mDirtyFlags = -1L;
    public FragmentSupportChatPersonDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, one for each view index from 0 to 12 used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentSupportChatPersonDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.avatarView.setTag(null);
        this.ivCreateGroup.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.scMuteNotifications.setTag(null);
        this.scStickyOnTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the only bit that installs the switch listeners, and it is part of every
                // mask in executeBindings, so a full bind refreshes every view.
                mDirtyFlags = 0x40L;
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
        if (BR.createGroupMarginStart == variableId) {
            // Casting a null Object to int throws, so the margin must be supplied as an Integer,
            // while the person may be null.
            setCreateGroupMarginStart((int) variable);
        }
        else if (BR.person == variableId) {
            setPerson((com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateGroupMarginStart(int CreateGroupMarginStart) {
        this.mCreateGroupMarginStart = CreateGroupMarginStart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createGroupMarginStart);
        super.requestRebind();
    }
    public void setPerson(@Nullable com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson Person) {
        // updateRegistration moves observed slot 0 from the old person to the new one, so only the
        // current person's notifications reach onFieldChange.
        updateRegistration(0, Person);
        this.mPerson = Person;
        synchronized(this) {
            // Bit 0x1 appears in every person-related mask, so replacing the person refreshes the
            // name, the avatar and both switches, but not the margin.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.person);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePerson((com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePerson(com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson Person, int fieldId) {
        // BR._all means any property may have changed, so it is handled the same way as a new
        // person.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.mute) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sticky) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other property id returns false and sets no bit, so it causes no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These values are read outside the lock, and the bits taken above decide which of them
        // are applied.
        int createGroupMarginStart = mCreateGroupMarginStart;
        com.zenrimex.cyvabex.model.Person personAvatar = null;
        com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment.ObservablePerson person = mPerson;
        boolean personSticky = false;
        boolean personMute = false;
        java.lang.String personDisplayName1 = null;

            // Example: a BR.sticky notification sets only bit 0x20. This block then reads sticky
            // and the switch is updated at the end, while the name, avatar and mute blocks are
            // skipped.
            if ((dirtyFlags & 0x61L) != 0) {



                    if (person != null) {
                        // read person.sticky
                        personSticky = person.getSticky();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {



                    if (person != null) {
                        // read person.displayName
                        personDisplayName1 = person.getDisplayName();
                    }
                    if((dirtyFlags & 0x45L) != 0) {
                        // The content description is set here, during the read phase, from the
                        // same display name that is later given to the text view.
                        if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                            avatarView.setContentDescription(personDisplayName1);
                        }
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {



                    if (person != null) {
                        // read person.mute
                        personMute = person.getMute();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {



                    if (person != null) {
                        // read person.avatar
                        personAvatar = person.getAvatar();
                    }
            }
        // When the person is null, personAvatar stays null and is still passed to loadAvatarUrl.
        if ((dirtyFlags & 0x49L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.loadAvatarUrl(this.avatarView, personAvatar);
        }
        // Only a margin change (0x2) or a full bind reapplies the margin, so person updates leave
        // it alone.
        if ((dirtyFlags & 0x42L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setMarginStart(this.ivCreateGroup, createGroupMarginStart);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, personDisplayName1);
        }
        // Example: setPerson(null) sets bit 0x1, which matches 0x51, so personMute stays false and
        // the mute switch is unchecked.
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scMuteNotifications, personMute);
        }
        // The listeners are attached only on a full bind, and setPerson and property changes never
        // reinstall them. Because the listeners read mPerson at toggle time, they follow whichever
        // person is current.
        if ((dirtyFlags & 0x40L) != 0) {
            // two-way binding: switch changes are written back to the person
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scMuteNotifications, (android.widget.CompoundButton.OnCheckedChangeListener)null, scMuteNotificationsandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scStickyOnTop, (android.widget.CompoundButton.OnCheckedChangeListener)null, scStickyOnTopandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scStickyOnTop, personSticky);
        }
    }
}
