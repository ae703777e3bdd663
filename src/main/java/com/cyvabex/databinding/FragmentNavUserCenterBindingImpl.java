/*
 * Keeps the user-center screen's views in step with profile data and with an ObservableUserCenter
 * object. Values from JTProfileManager, VersionChecker and ChannelHelper are read only during a
 * full rebind (bit 0x10), so they change on screen only after invalidateAll. The object's vipType,
 * showNewThemeDot and showNewVersionDot are watched through setUserCenter and onChangeUserCenter,
 * and each sets its own dirty bit. executeBindings takes and clears the pending bits under the
 * instance lock, recomputes only the values whose bits are set, then writes them, so one changed
 * property touches only the views that depend on it.
 */
package com.cyvabex.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragmentKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavUserCenterBindingImpl extends FragmentNavUserCenterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views 12 to 20 have ids but no binding expression; mapBindings uses this table to put
        // them at these indexes in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.avatar, 13);
        sViewsWithIds.put(R.id.cvMenu, 14);
        sViewsWithIds.put(R.id.cvMemory, 15);
        sViewsWithIds.put(R.id.tvMemories, 16);
        sViewsWithIds.put(R.id.cvRateUs, 17);
        sViewsWithIds.put(R.id.tvRateUs, 18);
        sViewsWithIds.put(R.id.spUserCenter, 19);
        sViewsWithIds.put(R.id.cvMembership, 20);
    }
    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Finds all 21 views under root and hands the filled array to the second constructor.
     */
    public FragmentNavUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public FragmentNavUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, whose only slot 0 holds the userCenter
        // object. The casts rely on the index layout: 0 to 11 are views with bound expressions and
        // 12 to 20 come from sViewsWithIds.
        super(bindingComponent, root, 1
            , (AvatarView) bindings[13]
            , (CardView) bindings[20]
            , (CardView) bindings[15]
            , (CardView) bindings[14]
            , (CardView) bindings[8]
            , (CardView) bindings[17]
            , (ImageView) bindings[10]
            , (AppCompatImageView) bindings[1]
            , (Space) bindings[19]
            , (TabLayout) bindings[6]
            , (TabLayout) bindings[7]
            , (TabLayout) bindings[5]
            , (TabLayout) bindings[4]
            , (Toolbar) bindings[12]
            , (TextView) bindings[3]
            , (VectorCompatTextView) bindings[16]
            , (TextView) bindings[2]
            , (VectorCompatTextView) bindings[9]
            , (VectorCompatTextView) bindings[11]
            , (VectorCompatTextView) bindings[18]
            );
        // Only the views at indexes 0 to 11 have their tag reset to null after mapping; the
        // id-only views keep theirs.
        this.cvNewVersion.setTag(null);
        this.ivNewVersionDot.setTag(null);
        this.ivVip.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabRingtone.setTag(null);
        this.tabSticker.setTag(null);
        this.tabTheme.setTag(null);
        this.tabWallet.setTag(null);
        this.tvCyvaBexIdOrPhone.setTag(null);
        this.tvName.setTag(null);
        this.tvNewVersion.setTag(null);
        this.tvPremium.setTag(null);
        // Stores this binding on the root view, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x10 alone satisfies every top-level mask in
        // executeBindings (0x1f, 0x13, 0x15, 0x19 and 0x10 itself).
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones value the field starts with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.userCenter is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.userCenter == variableId) {
            setUserCenter((UserCenterNavFragment.ObservableUserCenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserCenter(@Nullable UserCenterNavFragment.ObservableUserCenter UserCenter) {
        // Registers the new object as observed slot 0 before storing it, so its property changes
        // reach onFieldChange with localFieldId 0. Bit 0x1 then makes every value that reads
        // userCenter recompute.
        updateRegistration(0, UserCenter);
        this.mUserCenter = UserCenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userCenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeUserCenter((UserCenterNavFragment.ObservableUserCenter) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the changed property to its dirty bit, with BR._all marking the whole object through
     * 0x1. Returning false means no expression here reads that property.
     */
    public final boolean onChangeUserCenter(UserCenterNavFragment.ObservableUserCenter UserCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.vipType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showNewThemeDot) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showNewVersionDot) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the pending bits in one locked step, so changes that arrive while the
        // views are being written set fresh bits for the next run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserCenterNavFragment.ObservableUserCenter userCenter = mUserCenter;
        String cyvaBexId = null;
        String nickName = null;
        boolean cyvaBexIdIsEmpty = false;
        boolean nickNameIsEmpty = false;
        String newVersionText = null;
        Drawable membershipBackground = null;
        Drawable membershipIcon = null;
        int membershipTextColor = 0;
        String membershipText = null;
        Drawable vipDrawable = null;
        int newVersionDotVisibility = 0;
        boolean showNewThemeDot = false;
        boolean showPhone = false;
        String cyvaBexIdOrPhone = null;
        String phone = null;

        // Profile, version and channel data are read here only. The bits ORed into the local
        // dirtyFlags record which branch each value took; 0x2000 (ID not empty) later gates the ID
        // format check.
        if ((dirtyFlags & 0x10L) != 0) {
                cyvaBexId = JTProfileManager.getInstance().getCyvaBexId();
                nickName = JTProfileManager.getInstance().getNickName();
                if (VersionChecker.getNewVersion(getRoot().getContext()) == null) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                if (ChannelHelper.isKids()) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                if (!ChannelHelper.isKids()) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                cyvaBexIdIsEmpty = TextUtils.isEmpty(cyvaBexId);
                nickNameIsEmpty = TextUtils.isEmpty(nickName);
                String newVersionLabel = getRoot().getContext().getString(R.string.New_version);
                if(cyvaBexIdIsEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                if(nickNameIsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                newVersionText = newVersionLabel + " " + VersionChecker.getNewVersion(getRoot().getContext());
        }
        // Each inner mask joins 0x10 and the object bit 0x1 with one property bit. Example: when
        // only vipType changes, the flags are 0x2, so 0x2 & 0x13 is nonzero and the membership
        // values are recomputed, while 0x2 & 0x15 and 0x2 & 0x19 are zero and both dots are left
        // alone.
        if ((dirtyFlags & 0x1fL) != 0) {
            if((dirtyFlags & 0x13L) != 0) {
                // Stays 0 when no userCenter is set, so the helper functions then choose the look
                // for type 0.
                int vipType = 0;
                if (userCenter != null) {
                    vipType = userCenter.getVipType();
                }
                membershipBackground = UserCenterNavFragmentKt.getMembershipBackground(vipType, getRoot().getContext());
                membershipIcon = UserCenterNavFragmentKt.getMembershipIcon(vipType, getRoot().getContext());
                membershipTextColor = UserCenterNavFragmentKt.getMembershipTextColor(vipType, getRoot().getContext());
                // Type 2 gets ic_vip_avatar_none and every other type gets ic_vip; the drawable is
                // loaded with ivVip's own context.
                boolean vipTypeIsTwo = vipType == 2;
                membershipText = UserCenterNavFragmentKt.getMembershipText(vipType, getRoot().getContext());
                if(vipTypeIsTwo) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                vipDrawable = AppCompatResources.getDrawable(ivVip.getContext(),
                        vipTypeIsTwo ? R.drawable.ic_vip_avatar_none : R.drawable.ic_vip);
            }
            if((dirtyFlags & 0x15L) != 0) {
                if(userCenter != null) {
                    showNewThemeDot = userCenter.getShowNewThemeDot();
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                boolean showNewVersionDot = false;
                if(userCenter != null) {
                    showNewVersionDot = userCenter.getShowNewVersionDot();
                }

                if(showNewVersionDot) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                // GONE rather than INVISIBLE, so a hidden dot takes no space.
                newVersionDotVisibility = showNewVersionDot ? View.VISIBLE : View.GONE;
            }

        }
        // An empty nickname is replaced by the your_name string. Outside a full rebind nickName
        // becomes null, but it is written to tvName only under 0x10 anyway.
        if ((dirtyFlags & 0x10L) != 0) {
            if(nickNameIsEmpty) {
                nickName = tvName.getResources().getString(R.string.your_name);
            }
        }
        else {
            nickName = null;
        }
        // an empty or non-standard CyvaBex ID shows the phone number instead
        if ((dirtyFlags & 0x2000L) != 0
                && CyvaBexIdUtils.checkCyvaBexIdStandard(getRoot().getContext(), cyvaBexId, false) != 0) {
            showPhone = true;
        }
        // An empty ID also forces the phone, and the outcome is recorded as 0x10000 (phone) or
        // 0x8000 (formatted ID). Example: an empty ID skips the format check because 0x2000 is
        // unset, showPhone becomes true here, and the phone is loaded. A non-empty ID for which
        // the check returns 0 leaves showPhone false and gets the CyvaBex_ID_colon text.
        if ((dirtyFlags & 0x10L) != 0) {
            if(cyvaBexIdIsEmpty) {
                showPhone = true;
            }
            if(showPhone) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        else {
            showPhone = false;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Reached only when the ID is shown; the ID fills the CyvaBex_ID_colon format string.
            cyvaBexIdOrPhone = getRoot().getContext().getString(R.string.CyvaBex_ID_colon, cyvaBexId);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // The phone is fetched from the profile only when it will be shown.
            phone = JTProfileManager.getInstance().getPhone();
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if(showPhone) {
                cyvaBexIdOrPhone = phone;
            }
        }
        else {
            cyvaBexIdOrPhone = null;
        }
        // The new-version card repeats the null check on getNewVersion, so tvNewVersion's text is
        // set even while the card is hidden. On the kids channel ivVip and tabWallet are GONE. The
        // ringtone, sticker and theme tabs get clearColorFilter with the cute-theme flag.
        if ((dirtyFlags & 0x10L) != 0) {
            this.cvNewVersion.setVisibility(VersionChecker.getNewVersion(getRoot().getContext()) == null ? View.GONE : View.VISIBLE);
            this.ivVip.setVisibility(ChannelHelper.isKids() ? View.GONE : View.VISIBLE);
            BindingAdapters.clearColorFilter(this.tabRingtone, ExtendContextKt.isCuteTheme(getRoot().getContext()));
            BindingAdapters.clearColorFilter(this.tabSticker, ExtendContextKt.isCuteTheme(getRoot().getContext()));
            BindingAdapters.clearColorFilter(this.tabTheme, ExtendContextKt.isCuteTheme(getRoot().getContext()));
            this.tabWallet.setVisibility(!ChannelHelper.isKids() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.tvCyvaBexIdOrPhone, cyvaBexIdOrPhone);
            TextViewBindingAdapter.setText(this.tvName, nickName);
            TextViewBindingAdapter.setText(this.tvNewVersion, newVersionText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivNewVersionDot.setVisibility(newVersionDotVisibility);
        }
        // Membership values are written as one group: the icon on ivVip, and the background, text,
        // color and start drawable on tvPremium.
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdapters.setSrcCompat(this.ivVip, vipDrawable);
            BindingAdapters.setBackground(this.tvPremium, membershipBackground);
            TextViewBindingAdapter.setText(this.tvPremium, membershipText);
            this.tvPremium.setTextColor(membershipTextColor);
            BindingAdapters.setCitDrawableStart(this.tvPremium, membershipIcon);
        }
        // Only the theme tab shows the small unread mark; its flag is false when no userCenter is
        // set.
        if ((dirtyFlags & 0x15L) != 0) {
            BindingAdapters.showTabLayoutUnreadSmall(this.tabTheme, showNewThemeDot);
        }
    }
    // dirty flags: 0x1 userCenter, 0x2 vipType, 0x4 showNewThemeDot,
    // 0x8 showNewVersionDot, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
