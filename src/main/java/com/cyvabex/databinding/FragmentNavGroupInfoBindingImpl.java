/*
 * Renders an ObservableGroup into the group info screen: avatar, display name, member-count text
 * and whether the member, delete-chat and delete-members controls are visible. setGroup registers
 * the group as observed field 0, so its property changes come back through onFieldChange and
 * onChangeGroup, which set one bit of mDirtyFlags per property. executeBindings snapshots those
 * bits, recomputes only the values whose masks they hit and writes only the affected views. The
 * 0x20 bit set by invalidateAll is part of every mask, so it forces a full pass, and it is also
 * the only bit that redraws the five icon backgrounds.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavGroupInfoBindingImpl extends FragmentNavGroupInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 15 are found by id because no value is bound to them; the other slots up to
        // 12 are found by tag.
        sViewsWithIds.put(R.id.llAdapterCenterVertical, 13);
        sViewsWithIds.put(R.id.tvGroupMembers, 14);
        sViewsWithIds.put(R.id.tvAddMembers, 15);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed bound views: slot 7 is a ConstraintLayout Group and slot 8 a LinearLayout, both
     * shown only when the group has members.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView7;
    @NonNull
    public final android.widget.LinearLayout mboundView8;

    public FragmentNavGroupInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover view indices 0 (the root) to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentNavGroupInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used by the group registered in setGroup.
        super(bindingComponent, root, 1
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[6]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.ivHi.setTag(null);
        this.ivMessage.setTag(null);
        this.ivMore.setTag(null);
        this.ivVideoCall.setTag(null);
        this.ivVoiceCall.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvDeleteChat.setTag(null);
        this.tvDeleteMembers.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvMemberCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, not the group bits, yet every mask in executeBindings contains
                // 0x20, so this still refreshes all views.
                mDirtyFlags = 0x20L;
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
        // Only BR.group is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.group == variableId) {
            setGroup((com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(@Nullable com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup Group) {
        // Registers this group as local field 0, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            // 0x1 is in every group-derived mask (0x23, 0x25, 0x29, 0x39), so a new group
            // refreshes avatar, name, counts and owner controls but not the icon backgrounds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property to its dirty bit: BR._all to 0x1 (everything group-derived), avatar
     * to 0x2, name to 0x4, memberCount to 0x8 and owner to 0x10. A true result tells the base
     * class a rebind is needed; unknown properties return false and change nothing.
     */
    public final boolean onChangeGroup(com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup Group, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.memberCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.owner) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock; bits set by a change arriving while views
            // are written survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrimex.cyvabex.db.ServerGroup groupAvatar = null;
        java.lang.String groupMemberCountGreat1StringFormatTvMemberCountGetResourcesGetStringManyMembersGroupMemberCount = null;
        int groupMemberCountEq0ViewVISIBLE8 = 0;
        // Read once into a local, so the whole pass works on one group reference.
        com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup group = mGroup;
        int groupOwnerViewVISIBLEGONE = 0;
        java.lang.String memberCountString = null;
        boolean groupMemberCountGreat0 = false;
        int groupMemberCountInt = 0;
        int groupMemberCountGreat0ViewVISIBLE8 = 0;
        java.lang.String groupName = null;
        boolean groupOwner = false;
        boolean groupMemberCountEq0 = false;
        boolean groupMemberCountGreat1 = false;
        java.lang.String stringFormatTvMemberCountGetResourcesGetStringOneMemberGroupMemberCount = null;

        // 0x3f is the union of the six base bits. With a null group the reads below are skipped,
        // so the name and avatar stay null and the count stays 0, which renders the same as an
        // empty group.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x25 = 0x20|0x4|0x1: the name is reread on a full pass, on a new group or on a name
            // change.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (group != null) {
                        // read group.name
                        groupName = group.getName();
                    }
            }
            // 0x23 = 0x20|0x2|0x1 gates the avatar read the same way.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (group != null) {
                        // read group.avatar
                        groupAvatar = group.getAvatar();
                    }
            }
            // 0x39 = 0x20|0x10|0x8|0x1: the count is needed both for the count views and for the
            // owner check, so an owner-only change (0x10) also rereads it.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (group != null) {
                        // read group.memberCount
                        groupMemberCountInt = group.getMemberCount();
                    }


                    // read group.memberCount > 0
                    groupMemberCountGreat0 = ((groupMemberCountInt) > (0));
                // The derived bits from 0x40 to 0x8000 record which branch of each conditional was
                // taken; later steps test only 0x100, 0x200 and 0x8000, to decide which string or
                // property to read.
                if((dirtyFlags & 0x29L) != 0) {
                    if(groupMemberCountGreat0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            // 0x8000 means owner must be read; for 0 members it stays clear and owner is never
            // fetched.
            if((dirtyFlags & 0x39L) != 0) {
                if(groupMemberCountGreat0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                    // read group.memberCount > 0 ? View.VISIBLE : View.GONE
                    groupMemberCountGreat0ViewVISIBLE8 = ((groupMemberCountGreat0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read group.memberCount > 1
                    groupMemberCountGreat1 = (groupMemberCountInt) > (1);
                // 0x200 selects many_members and 0x100 one_member: 5 members sets 0x200, while 1
                // member, and also 0 members, sets 0x100.
                if((dirtyFlags & 0x29L) != 0) {
                    if(groupMemberCountGreat1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read group.memberCount==0
                    groupMemberCountEq0 = (groupMemberCountInt)==(0);
                // The ==0 test drives tvDeleteChat, which is visible only when the count is 0.
                if((dirtyFlags & 0x29L) != 0) {
                    if(groupMemberCountEq0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read group.memberCount==0?View.VISIBLE:View.GONE
                    groupMemberCountEq0ViewVISIBLE8 = ((groupMemberCountEq0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

                // read @string/one_member
                stringFormatTvMemberCountGetResourcesGetStringOneMemberGroupMemberCount = tvMemberCount.getResources().getString(R.string.one_member, java.lang.Integer.valueOf(groupMemberCountInt));
        }
        // Reached through the 0x39 block even on an owner-only change, when the count-text steps
        // are skipped.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (group != null) {
                    // read group.owner
                    groupOwner = group.getOwner();
                }
        }
        // Formats the count into the text, so 5 members gives the many_members string filled with
        // 5.
        if ((dirtyFlags & 0x200L) != 0) {

                // read @string/many_members
                groupMemberCountGreat1StringFormatTvMemberCountGetResourcesGetStringManyMembersGroupMemberCount = tvMemberCount.getResources().getString(R.string.many_members, java.lang.Integer.valueOf(groupMemberCountInt));
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {

                // read group.memberCount > 1 ? @string/many_members : @string/one_member
                memberCountString = ((groupMemberCountGreat1) ? (groupMemberCountGreat1StringFormatTvMemberCountGetResourcesGetStringManyMembersGroupMemberCount) : (stringFormatTvMemberCountGetResourcesGetStringOneMemberGroupMemberCount));
        }
        // Owner counts only when memberCount > 0, so a group with 0 members always hides
        // tvDeleteMembers, whatever getOwner() returns.
        if ((dirtyFlags & 0x39L) != 0) {

                // read group.memberCount > 0 ? group.owner : false
                groupOwner = ((groupMemberCountGreat0) ? (groupOwner) : (false));
            if((dirtyFlags & 0x39L) != 0) {
                if(groupOwner) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read (group.memberCount > 0 && group.owner) ? View.VISIBLE : View.GONE
                groupOwnerViewVISIBLEGONE = ((groupOwner) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x23L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.loadAvatarUrl(this.avatarView, groupAvatar);
        }
        // Only the 0x20 bit runs this, so the icon backgrounds are drawn on the first pass and
        // after invalidateAll, never on group changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivHi, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivMessage, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivMore, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivVideoCall, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivVoiceCall, false);
        }
        // 0x29 = 0x20|0x8|0x1: count-driven views are rewritten only on a full pass, a new group
        // or a count change. With 3 members, slots 7 and 8 and tvMemberCount are shown with the
        // many_members text and tvDeleteChat is hidden; with 0 members it is the reverse.
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView7.setVisibility(groupMemberCountGreat0ViewVISIBLE8);
            this.mboundView8.setVisibility(groupMemberCountGreat0ViewVISIBLE8);
            this.tvDeleteChat.setVisibility(groupMemberCountEq0ViewVISIBLE8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberCount, memberCountString);
            this.tvMemberCount.setVisibility(groupMemberCountGreat0ViewVISIBLE8);
        }
        // Uses 0x39 so an owner change alone updates the delete-members control.
        if ((dirtyFlags & 0x39L) != 0) {

            this.tvDeleteMembers.setVisibility(groupOwnerViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, groupName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): group.avatar
        flag 2 (0x4L): group.name
        flag 3 (0x8L): group.memberCount
        flag 4 (0x10L): group.owner
        flag 5 (0x20L): null
        flag 6 (0x40L): (group.memberCount > 0 && group.owner) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): (group.memberCount > 0 && group.owner) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): group.memberCount > 1 ? @string/many_members : @string/one_member
        flag 9 (0x200L): group.memberCount > 1 ? @string/many_members : @string/one_member
        flag 10 (0x400L): group.memberCount > 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): group.memberCount > 0 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): group.memberCount==0?View.VISIBLE:View.GONE
        flag 13 (0x2000L): group.memberCount==0?View.VISIBLE:View.GONE
        flag 14 (0x4000L): group.memberCount > 0 ? group.owner : false
        flag 15 (0x8000L): group.memberCount > 0 ? group.owner : false
    flag mapping end*/
}
