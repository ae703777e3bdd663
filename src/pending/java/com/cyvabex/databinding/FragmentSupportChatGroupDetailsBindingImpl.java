/*
 * Implements the group details binding. It maps 21 view slots, observes the bound ObservableGroup
 * as local field 0, and turns each property change into its own bit in mDirtyFlags.
 * executeBindings snapshots and clears the bits, reads only the group properties whose masks
 * match, and pushes them into the name, alias, member count, manage row visibility and the two
 * switches. The switches also work in reverse: their checked-change listeners, installed once on
 * the full-refresh pass, write the user's choice back into the group. setGroup, onChangeGroup and
 * invalidateAll all feed the same flag word, which executeBindings consumes.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportChatGroupDetailsBindingImpl extends FragmentSupportChatGroupDetailsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 20 are found by id. Slots 0 to 7 are the root and the views carrying binding
        // expressions, which are found through their binding tags.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.groupMemberContainer, 9);
        sViewsWithIds.put(R.id.llGroupInfo, 10);
        sViewsWithIds.put(R.id.groupNameContainer, 11);
        sViewsWithIds.put(R.id.llGroupName, 12);
        sViewsWithIds.put(R.id.llMyAlias, 13);
        sViewsWithIds.put(R.id.tvShareGroup, 14);
        sViewsWithIds.put(R.id.groupSettingContainer, 15);
        sViewsWithIds.put(R.id.groupBackgroundContainer, 16);
        sViewsWithIds.put(R.id.tvSetBackground, 17);
        sViewsWithIds.put(R.id.groupHistoryContainer, 18);
        sViewsWithIds.put(R.id.tvClearHistory, 19);
        sViewsWithIds.put(R.id.tvLeaveGroup, 20);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener scMuteNotificationsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the mute switch changes. It copies the checked state into group.mute and does
        // nothing while no group is bound, so toggling before setGroup changes only the switch.
        @Override
        public void onChange() {
            // Inverse of group.mute
            boolean groupMute = scMuteNotifications.isChecked();
            // group != null
            boolean groupJavaLangObjectNull = false;
            // group.mute = callbackArg_0
            ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;

            groupJavaLangObjectNull = (group) != (null);
            if (groupJavaLangObjectNull) {




                group.setMute(((boolean) (groupMute)));
            }
        }
    };
    public androidx.databinding.InverseBindingListener scStickyOnTopandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same write-back as the mute listener, for the sticky switch and group.sticky.
        @Override
        public void onChange() {
            // Inverse of group.sticky
            boolean groupSticky = scStickyOnTop.isChecked();
            // group != null
            boolean groupJavaLangObjectNull = false;
            // group.sticky = callbackArg_0
            ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;

            groupJavaLangObjectNull = (group) != (null);
            if (groupJavaLangObjectNull) {




                group.setSticky(((boolean) (groupSticky)));
            }
        }
    };

    public FragmentSupportChatGroupDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, indices 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public FragmentSupportChatGroupDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, is reserved for the group.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view found through a binding tag has that tag cleared. Views found by id never had
        // one.
        this.mboundView0.setTag(null);
        this.rvMembers.setTag(null);
        this.scMuteNotifications.setTag(null);
        this.scStickyOnTop.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvManageGroup.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvMyAlias.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 7 (0x80) stands for a full refresh. Every read mask below includes it, so
                // all group properties are re-read and the listeners are reinstalled. Example:
                // 0x80 & 0x85 is nonzero, so the name is reloaded even though flag 2 is unset.
                mDirtyFlags = 0x80L;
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
        // Only BR.group is recognised. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.group == variableId) {
            setGroup((com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment.ObservableGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment.ObservableGroup Group) {
        // Registering before assigning moves the observer from the previous group to the new one
        // at local field 0. Passing null drops the observation.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            // Flag 0 marks the group itself as replaced. Every property mask includes it, so a new
            // group refreshes all views but does not repeat the one-time listener setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the group registered in setGroup, so its notifications are routed
                // here by property id.
                return onChangeGroup((com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment.ObservableGroup) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeGroup(com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment.ObservableGroup group, int fieldId) {
        // Each property id sets its own bit, and BR._all sets the group bit, which covers every
        // property. For example, an owner change sets 0x10, so only the 0x91 block runs. Unknown
        // ids return false and leave the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.memberCount) {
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
        else if (fieldId == BR.myAlias) {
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
        else if (fieldId == BR.mute) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.sticky) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Changes that arrive while the work below runs
            // accumulate for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupName = null;
        boolean groupOwner = false;
        int groupOwnerViewVISIBLEViewGONE = 0;
        boolean groupSticky = false;
        com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;
        java.lang.String groupMyAlias = null;
        boolean groupMute = false;
        java.lang.String groupMemberCount = null;

        // 0xff covers flags 0 to 7. If none of them is set, no group property is read.
        if ((dirtyFlags & 0xffL) != 0) {


                // Mask 0xc1 combines sticky (0x40), group (0x1) and full refresh (0x80). The other
                // masks follow the same pattern with their own property bit.
                if ((dirtyFlags & 0xc1L) != 0) {
                        // With no group bound, the defaults stay: false for booleans and null for
                        // strings.
                        if (group != null) {
                            // read group.sticky
                            groupSticky = group.getSticky();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {

                        if (group != null) {
                            // read group.name
                            groupName = group.getName();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {

                        if (group != null) {
                            // read group.myAlias
                            groupMyAlias = group.getMyAlias();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (group != null) {
                            // read group.mute
                            groupMute = group.getMute();
                        }
                }
                // Owner drives tvManageGroup: true gives VISIBLE, while false or no group gives
                // GONE.
                if ((dirtyFlags & 0x91L) != 0) {

                        if (group != null) {
                            // read group.owner
                            groupOwner = group.getOwner();
                        }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(groupOwner) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read group.owner ? View.VISIBLE : View.GONE
                        groupOwnerViewVISIBLEViewGONE = ((groupOwner) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x83L) != 0) {

                        if (group != null) {
                            // read group.memberCount
                            groupMemberCount = group.getMemberCount();
                        }
                }
        }
        // Runs only on the initial pass or after invalidateAll. It turns off animations for the
        // member list and attaches the inverse listeners, with no separate change listener.
        if ((dirtyFlags & 0x80L) != 0) {


                com.zenrimex.cyvabex.databinding.BindingAdapters.setNoAnimations(this.rvMembers, getRoot().getContext());

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scMuteNotifications, null, (androidx.databinding.InverseBindingListener)scMuteNotificationsandroidCheckedAttrChanged);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scStickyOnTop, null, (androidx.databinding.InverseBindingListener)scStickyOnTopandroidCheckedAttrChanged);
        }
        // Each view is updated only when its own mask matches. Example: a memberCount change sets
        // 0x2. Since 0x2 & 0x83 is nonzero, tvMemberCount is set; since 0x2 & 0x85 is zero, the
        // name is left as is.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scMuteNotifications, groupMute);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scStickyOnTop, groupSticky);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGroupName, groupName);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Uses the value computed in the 0x91 block, which runs under the same mask.
            this.tvManageGroup.setVisibility(groupOwnerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberCount, groupMemberCount);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyAlias, groupMyAlias);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): group.memberCount
        flag 2 (0x4L): group.name
        flag 3 (0x8L): group.myAlias
        flag 4 (0x10L): group.owner
        flag 5 (0x20L): group.mute
        flag 6 (0x40L): group.sticky
        flag 7 (0x80L): null
        flag 8 (0x100L): group.owner ? View.VISIBLE : View.GONE
        flag 9 (0x200L): group.owner ? View.VISIBLE : View.GONE
    flag mapping end*/
}
