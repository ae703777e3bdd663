/*
 * Fills the my-QR screen from one optional ServerGroup. With no group it shows the user's own
 * avatar, display name, CyvaBex ID line and an add-me caption; with a group it shows the group's
 * avatar and name under a group title. setServerGroup and invalidateAll only mark bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, widens them into local sub-flags and updates only the views tied to the bits set,
 * where bit 0x1 marks a group change.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.BR;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.realm.RealmObject;

public class ActivityMyQrBindingImpl extends ActivityMyQrBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id into slots 7 to 11; slots 0 to 6 hold
        // the root and the tagged views that the expressions touch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clRoot, 7);
        sViewsWithIds.put(R.id.clCard, 8);
        sViewsWithIds.put(R.id.ivQRCode, 9);
        sViewsWithIds.put(R.id.aivStickyLeft, 10);
        sViewsWithIds.put(R.id.aivStickyRight, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityMyQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-slot array, one slot for each view index cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityMyQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[11]
            , (AvatarView) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (Group) bindings[6]
            , (ImageView) bindings[9]
            , (Toolbar) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Only the views found through binding tags get their tags cleared here; the id-only views
        // at slots 7 to 11 are left alone.
        this.avatarView.setTag(null);
        this.groupSticky.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvCyvaBexId.setTag(null);
        this.tvQRCode.setTag(null);
        setRootTag(root);
        // Marks a full rebind so that the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full rebind; it is kept apart from 0x1 so that a
                // serverGroup change alone skips the theme and CyvaBex ID work.
                mDirtyFlags = 0x2L;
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
        if (BR.serverGroup == variableId) {
            setServerGroup((ServerGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServerGroup(@Nullable ServerGroup ServerGroup) {
        this.mServerGroup = ServerGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.serverGroup);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor passes 0 local fields, so no observable is watched.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets a fresh
        // bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServerGroup serverGroup = mServerGroup;
        // the avatar shows the group, or the own profile when no group is set
        RealmObject jTProfileManagerGetInstanceToServerFriend = serverGroup;
        boolean isMyCode = false;
        boolean isStandardCyvaBexId = false;
        int cyvaBexIdVisibility = 0;
        String jTProfileManagerGetInstanceGetDisplayName = null;
        String serverGroupName = null;
        String getResourcesGetStringIfIsGroupMyQrCodeGroupQrCode = null;
        String qrCodeText = null;
        String getResourcesGetStringCyvaBexIDColonJTProfileManagerGetInstanceCyvaBexId = null;

        // Only a full rebind reads the CyvaBex ID and theme; they are not expected to change with
        // the group.
        if ((dirtyFlags & 0x2L) != 0) {
            String cyvaBexId = JTProfileManager.getInstance().getCyvaBexId();
            if(ExtendContextKt.isCuteTheme(getRoot().getContext())) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
            }
            // Formats the ID line from the profile's current ID; it reaches tvCyvaBexId only in
            // the final 0x2 block.
            getResourcesGetStringCyvaBexIDColonJTProfileManagerGetInstanceCyvaBexId = tvCyvaBexId.getResources().getString(R.string.CyvaBex_ID_colon, cyvaBexId);
        }
        // Example: after the first bind, setServerGroup(g) leaves only 0x1, so this block runs
        // with isMyCode false, 0x40 triggers the name read, and the 0x2 blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // no group means the own QR code is shown
            isMyCode = (serverGroup) == (null);
            // The sub-flags live only in the local copy: 0x20 and 0x80 gate the two profile reads
            // below and 0x40 gates the group name read, so each case reads only its own source.
            if(isMyCode) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
            }
            // Example: no group gives the add-me caption formatted with the app name and the
            // My_qr_code title; any group gives the join-group caption and the group_qr_code
            // title.
            qrCodeText = isMyCode
                    ? tvQRCode.getResources().getString(R.string.Scan_the_QR_code_to_add_me_format, MtcDelegate.getAppName(getRoot().getContext()))
                    : tvQRCode.getResources().getString(R.string.Scan_the_QR_code_to_join_group);
            getResourcesGetStringIfIsGroupMyQrCodeGroupQrCode = toolbar.getResources().getString(isMyCode ? R.string.My_qr_code : R.string.group_qr_code);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The ID counts as standard only when checkCyvaBexIdStandard returns 0; any other
            // result later hides the ID line.
            isStandardCyvaBexId = CyvaBexIdUtils.checkCyvaBexIdStandard(getRoot().getContext(), JTProfileManager.getInstance().getCyvaBexId(), false) == 0;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            jTProfileManagerGetInstanceGetDisplayName = JTProfileManager.getInstance().getDisplayName();
        }
        // The extra null check means getName is never called on a null group, whatever bits
        // dirtyFlags holds.
        if ((dirtyFlags & 0x40L) != 0 && serverGroup != null) {
            serverGroupName = serverGroup.getName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a group, isStandardCyvaBexId is forced false and the group name stands in for
            // the display name; without one, the avatar comes from the profile's toServerFriend()
            // instead of the group.
            if(isMyCode) {
                    jTProfileManagerGetInstanceToServerFriend = JTProfileManager.getInstance().toServerFriend();
            }
            else {
                    isStandardCyvaBexId = false;
                    jTProfileManagerGetInstanceGetDisplayName = serverGroupName;
            }
            if(isStandardCyvaBexId) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // Example: own code with a check result of 0 gives VISIBLE; a group, or any non-zero
            // result, gives GONE.
            cyvaBexIdVisibility = isStandardCyvaBexId ? View.VISIBLE : View.GONE;
        }
        // Runs on either bit, so a group change alone redraws the avatar, toolbar title, name, ID
        // visibility and caption.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadAvatarUrl(this.avatarView, jTProfileManagerGetInstanceToServerFriend);
            BindingAdapters.setupActionBar(this.toolbar, true, getResourcesGetStringIfIsGroupMyQrCodeGroupQrCode, 0, 0);
            TextViewBindingAdapter.setText(this.tvDisplayName, jTProfileManagerGetInstanceGetDisplayName);
            this.tvCyvaBexId.setVisibility(cyvaBexIdVisibility);
            TextViewBindingAdapter.setText(this.tvQRCode, qrCodeText);
        }
        // In the cute theme the sticky group shows and the QR caption hides; in any other theme it
        // is the reverse.
        if ((dirtyFlags & 0x2L) != 0) {
            this.groupSticky.setVisibility(ExtendContextKt.isCuteTheme(getRoot().getContext())?(View.VISIBLE):(View.GONE));
            TextViewBindingAdapter.setText(this.tvCyvaBexId, getResourcesGetStringCyvaBexIDColonJTProfileManagerGetInstanceCyvaBexId);
            this.tvQRCode.setVisibility(ExtendContextKt.isCuteTheme(getRoot().getContext())?(View.GONE):(View.VISIBLE));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
