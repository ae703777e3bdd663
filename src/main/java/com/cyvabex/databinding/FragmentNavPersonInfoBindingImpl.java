/*
 * Binds an info-card screen for one person to its views. An observable person object plus three
 * nullable Boolean flags drive the avatar, name, online status, action button, friend-function
 * row, delete-chat option, phone number and a parent out-call row. Each setter and each observed
 * property change ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object's lock, computes only the values whose inputs changed,
 * and writes only the views that depend on them. Bit 0x2000 means a full refresh and is part of
 * every mask, and derived outcomes such as the kids-channel check are recorded as extra high bits
 * within one pass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavPersonInfoBindingImpl extends FragmentNavPersonInfoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for the views found by id; slots 15, 16 and 17 reach the
     * constructor's bindings array as the top card, the centering row and the content frame.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clCardTop, 15);
        sViewsWithIds.put(R.id.llAdapterCenterVertical, 16);
        sViewsWithIds.put(R.id.flContent, 17);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports work before the constructor's
     * invalidateAll narrows it to 0x2000. Bit 0x1 tracks the person object, 0x2, 0x4 and 0x8 the
     * three Boolean variables, 0x10 through 0x1000 single person properties, and 0x2000 a full
     * refresh. Every read and write of this field is inside synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView13;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.LinearLayout mboundView8;

    /**
     * mapBindings walks the root's hierarchy and fills an 18-slot array (indices 0 to 17),
     * including the three id-mapped views from sViewsWithIds.
     */
    public FragmentNavPersonInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentNavPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the person object, registered as field
        // 0 in setPerson and dispatched as case 0 in onFieldChange. The casts fix which slot holds
        // which view, so these slot numbers must agree with mapBindings and sViewsWithIds.
        super(bindingComponent, root, 1
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[14]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[7]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[6]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[5]
            );
        // Each mapped view that the binding writes has its tag reset to null; the id-mapped views
        // in slots 15 to 17 are left as they are.
        this.avatarView.setTag(null);
        this.ivHi.setTag(null);
        this.ivMessage.setTag(null);
        this.ivMore.setTag(null);
        this.ivVideoCall.setTag(null);
        this.ivVoiceCall.setTag(null);
        // Slots 0, 2, 3, 8 and 13 have no id of their own, so they are held in these fields: 2
        // shows the display name, 3 the status text, 8 is the friend-function row and 13 the
        // container around the action button.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.pbAddFriend.setTag(null);
        this.tvDeleteChat.setTag(null);
        this.tvCyvaBexToPhone.setTag(null);
        this.tvPhoneNumber.setTag(null);
        // setRootTag links the root to this binding, and invalidateAll then queues the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x2000 instead of ORing. Every mask tested in executeBindings
        // includes 0x2000, so the next pass recomputes and writes every value, including the
        // one-time circle backgrounds and the out-call icon.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending. That holds right after construction and after any
        // setter or person property change, until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id to the matching setter; an unknown id returns false and changes
        // nothing. The value is cast to the setter's type, so a non-Boolean for a flag or a wrong
        // type for person throws ClassCastException, while null is accepted by all four.
        boolean variableSet = true;
        if (BR.isFriendRequest == variableId) {
            setIsFriendRequest((Boolean) variable);
        }
        else if (BR.isFriendRequestExpired == variableId) {
            setIsFriendRequestExpired((Boolean) variable);
        }
        else if (BR.showFriendFunctions == variableId) {
            setShowFriendFunctions((Boolean) variable);
        }
        else if (BR.person == variableId) {
            setPerson((com.zenrimex.cyvabex.ui.infocard.InfoFragment.ObservablePerson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFriendRequest(@Nullable Boolean IsFriendRequest) {
        // Each Boolean setter stores the value, ORs its own bit (0x2, 0x4 or 0x8), notifies
        // observers of this binding and requests a rebind; a null value later unboxes to false in
        // executeBindings.
        this.mIsFriendRequest = IsFriendRequest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFriendRequest);
        super.requestRebind();
    }
    @Override
    public void setIsFriendRequestExpired(@Nullable Boolean IsFriendRequestExpired) {
        this.mIsFriendRequestExpired = IsFriendRequestExpired;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isFriendRequestExpired);
        super.requestRebind();
    }
    @Override
    public void setShowFriendFunctions(@Nullable Boolean ShowFriendFunctions) {
        this.mShowFriendFunctions = ShowFriendFunctions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showFriendFunctions);
        super.requestRebind();
    }
    @Override
    public void setPerson(@Nullable com.zenrimex.cyvabex.ui.infocard.InfoFragment.ObservablePerson Person) {
        // Registering at local field 0 before storing makes this binding receive the new person's
        // property changes. Bit 0x1 then dirties every output derived from the person, so passing
        // null makes the next pass compute each output from null and zero inputs.
        updateRegistration(0, Person);
        this.mPerson = Person;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.person);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; its changes go to onChangePerson, and any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePerson((com.zenrimex.cyvabex.ui.infocard.InfoFragment.ObservablePerson) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePerson(com.zenrimex.cyvabex.ui.infocard.InfoFragment.ObservablePerson Person, int fieldId) {
        // Maps each changed property to its own bit, so the next pass recomputes only the outputs
        // that read it. BR._all sets 0x1, which is in every person-dependent mask. Any unlisted
        // property id sets no bit and returns false. Example: a displayName change sets 0x20, and
        // of all the writes only the name text view (mask 0x2021) is redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.onlineState) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.lastOnlineTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.relationType) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.outPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.relationship) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // being written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so the whole pass works from one snapshot of the
        // variables.
        java.lang.Boolean isFriendRequest = mIsFriendRequest;
        java.lang.Boolean isFriendRequestExpired = mIsFriendRequestExpired;
        java.lang.Boolean showFriendFunctions = mShowFriendFunctions;
        com.zenrimex.cyvabex.ui.infocard.InfoFragment.ObservablePerson person = mPerson;
        boolean isFriendRequest2 = false;
        boolean isFriendRequestExpired2 = false;
        long personLastOnlineTime = 0;
        int personOnlineState = 0;
        int personOnlineStateTintColor = 0;
        java.lang.String personPhone = null;
        java.lang.String personOutPhone = null;
        java.lang.String personRelationship = null;
        int personRelationType = 0;
        boolean personRelationTypeIs13 = false;
        android.graphics.drawable.Drawable personRelationTypeActionButtonDrawable = null;
        int personRelationTypeActionButtonTextColor = 0;
        java.lang.String personUid = null;
        int personShowDelVisibility = 0;
        java.lang.String statusText = null;
        int statusTextVisibility = 0;
        java.lang.String actionButtonText = null;
        int moreVisibility = 0;
        int personRelationTypeActionButtonVisibility = 0;
        java.lang.String personDisplayName = null;
        com.zenrimex.cyvabex.model.Person personAvatar = null;
        boolean booleanPSafeUnboxShowFriendFunctions = false;
        boolean supportParentOutCall2 = false;
        boolean personRelationTypeNot13 = false;
        int supportParentOutCallVisibility = 0;
        int showFriendFunctionsViewVISIBLEViewGONE = 0;
        boolean booleanPTextEmptyPhone = false;
        boolean hasOutPhone = false;
        boolean outPhoneDifferentFromPhone = false;
        boolean hidePhoneNumber = true;
        int phoneNumberVisibility = 0;

        // When the person, phone, outPhone or relationship changed, the kids-channel result is
        // recorded as 0x8000 (kids) or 0x4000 (not kids). Only 0x8000 is tested later, where it
        // gates the out-call support check.
        if ((dirtyFlags & 0x3c01L) != 0) {
            if (ChannelHelper.isKids()) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }

        if ((dirtyFlags & 0x2f07L) != 0) {

                // read safeUnbox(isFriendRequest)
                isFriendRequest2 = androidx.databinding.ViewDataBinding.safeUnbox(isFriendRequest);
            if ((dirtyFlags & 0x2e03L) != 0) {
                if (isFriendRequest2) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }

        // The expired flag only feeds the action button text, so it is unboxed under that text's
        // mask, 0x2307.
        if ((dirtyFlags & 0x2307L) != 0) {

                // read safeUnbox(isFriendRequestExpired)
                isFriendRequestExpired2 = androidx.databinding.ViewDataBinding.safeUnbox(isFriendRequestExpired);
        }

        // All reads in this block sit under mask 0x27ff: the person, any property except outPhone
        // and relationship, or a full refresh. A null person leaves each value at its default of
        // null, 0 or false.
        if ((dirtyFlags & 0x27ffL) != 0) {

                // Online state and last-online time are read together because the status text
                // needs both; the status color depends on onlineState alone (mask 0x2041).
                if ((dirtyFlags & 0x23c1L) != 0) {

                        // read person.lastOnlineTime, person.onlineState
                        if (person != null) {
                            personLastOnlineTime = person.getLastOnlineTime();
                            personOnlineState = person.getOnlineState();
                        }
                    if ((dirtyFlags & 0x2041L) != 0) {

                            // read InfoFragmentKt.getStatusTextColor(getRoot().getContext(), person.onlineState)
                            personOnlineStateTintColor = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getStatusTextColor(getRoot().getContext(), personOnlineState);
                    }
                }
                if ((dirtyFlags & 0x2401L) != 0 && person != null) {

                        // read person.phone
                        personPhone = person.getPhone();
                }
                if ((dirtyFlags & 0x23cfL) != 0) {

                        // read person.relationType
                        personRelationType = (person != null) ? person.getRelationType() : 0;
                    if ((dirtyFlags & 0x2209L) != 0) {

                            // read person.relationType == 13
                            personRelationTypeIs13 = personRelationType == 13;
                        if (personRelationTypeIs13) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    // The action button's drawable and text color come from relationType alone.
                    if ((dirtyFlags & 0x2201L) != 0) {

                            // read InfoFragmentKt.getActionButtonDrawable(getRoot().getContext(), person.relationType)
                            personRelationTypeActionButtonDrawable = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getActionButtonDrawable(getRoot().getContext(), personRelationType);
                            // read InfoFragmentKt.getActionButtonTextColor(getRoot().getContext(), person.relationType)
                            personRelationTypeActionButtonTextColor = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getActionButtonTextColor(getRoot().getContext(), personRelationType);
                    }
                }
                if ((dirtyFlags & 0x23c7L) != 0) {

                        // read person.uid
                        personUid = (person != null) ? person.getUid() : null;
                    if ((dirtyFlags & 0x2101L) != 0) {

                            // read InfoFragmentKt.getDelVisibility(person.uid)
                            personShowDelVisibility = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getDelVisibility(personUid);
                    }
                    if ((dirtyFlags & 0x23c1L) != 0) {

                            // read InfoFragmentKt.getStatusText(getRoot().getContext(), person.onlineState, person.lastOnlineTime, person.uid, person.relationType)
                            statusText = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getStatusText(getRoot().getContext()
                            , personOnlineState, personLastOnlineTime, personUid, personRelationType);
                            // read InfoFragmentKt.getStatusTextVisibility(person.onlineState, person.lastOnlineTime, person.uid, person.relationType)
                            statusTextVisibility = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getStatusTextVisibility(personOnlineState, personLastOnlineTime, personUid, personRelationType);
                    }
                    // isFriendRequest2 and isFriendRequestExpired2 were unboxed above under masks
                    // that contain 0x2307, so they hold current values here.
                    if ((dirtyFlags & 0x2307L) != 0) {

                            // read InfoFragmentKt.getActionButtonText(getRoot().getContext(), safeUnbox(isFriendRequest), safeUnbox(isFriendRequestExpired), person.uid, person.relationType)
                            actionButtonText = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getActionButtonText(getRoot().getContext(), isFriendRequest2, isFriendRequestExpired2, personUid, personRelationType);
                    }
                    if ((dirtyFlags & 0x2301L) != 0) {

                            // read InfoFragmentKt.getMoreVisibility(person.uid, person.relationType)
                            moreVisibility = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getMoreVisibility(personUid, personRelationType);
                            // read InfoFragmentKt.getActionButtonVisibility(person.uid, person.relationType)
                            personRelationTypeActionButtonVisibility = com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt.getActionButtonVisibility(personUid, personRelationType);
                    }
                }
                if ((dirtyFlags & 0x2021L) != 0 && person != null) {

                        // read person.displayName
                        personDisplayName = person.getDisplayName();
                }
                if ((dirtyFlags & 0x2011L) != 0 && person != null) {

                        // read person.avatar
                        personAvatar = person.getAvatar();
                }
        }

        // Reached only when relationType == 13 was recorded, so showFriendFunctions is unboxed
        // only where it can matter.
        if ((dirtyFlags & 0x80000L) != 0) {

                // read safeUnbox(showFriendFunctions)
                booleanPSafeUnboxShowFriendFunctions = androidx.databinding.ViewDataBinding.safeUnbox(showFriendFunctions);
        }

        // 0x808000 joins two gates. 0x8000 (kids channel) reads phone, outPhone and relationship
        // for the out-call check, and 0x800000 (friend request true) reads relationType again for
        // the != 13 test. With a null person that test falls back to the relationType read
        // earlier, which is 0.
        if ((dirtyFlags & 0x808000L) != 0) {

            if ((dirtyFlags & 0x8000L) != 0) {

                    // read person.relationship, person.outPhone, person.phone
                    if (person != null) {
                        personRelationship = person.getRelationship();
                        personOutPhone = person.getOutPhone();
                        personPhone = person.getPhone();
                    }
                    // read supportParentOutCall(person.phone, person.outPhone, person.relationship)
                    supportParentOutCall2 = com.zenrimex.cyvabex.outcall.OutCallImplKt.supportParentOutCall(personPhone, personOutPhone, personRelationship);
            }
            if ((dirtyFlags & 0x800000L) != 0) {

                    // read person.relationType != 13
                    personRelationTypeNot13 = ((person != null) ? person.getRelationType() : personRelationType) != 13;
            }
        }

        // The out-call row is VISIBLE only on the kids channel and when supportParentOutCall
        // accepts the phone, outPhone and relationship. On other channels the result is forced to
        // false, so the row is GONE, and the outcome is recorded as 0x80000000 or 0x40000000.
        if ((dirtyFlags & 0x3c01L) != 0) {

                // read ChannelHelper.isKids() && supportParentOutCall(...)
                if (!ChannelHelper.isKids()) {
                    supportParentOutCall2 = false;
                }
                dirtyFlags |= supportParentOutCall2 ? 0x80000000L : 0x40000000L;
                supportParentOutCallVisibility = ((supportParentOutCall2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The friend-function row shows only when relationType is 13 and showFriendFunctions is
        // true; for any other relationType the flag is ignored. Example: relationType 13 with a
        // null flag unboxes to false, so the row is GONE.
        if ((dirtyFlags & 0x2209L) != 0) {

                // read (person.relationType == 13) && safeUnbox(showFriendFunctions)
                if (!personRelationTypeIs13) {
                    booleanPSafeUnboxShowFriendFunctions = false;
                }
                dirtyFlags |= booleanPSafeUnboxShowFriendFunctions ? 0x20000000L : 0x10000000L;
                showFriendFunctionsViewVISIBLEViewGONE = ((booleanPSafeUnboxShowFriendFunctions) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Combines the friend-request flag with relationType != 13. A false result sets 0x10000,
        // which leads to the empty-phone check; a true result (0x20000) hides the number without
        // reading it. Outside mask 0x2e03 the result is cleared to false.
        if ((dirtyFlags & 0x2e03L) != 0) {

                // read safeUnbox(isFriendRequest) && (person.relationType != 13)
                if (!isFriendRequest2) {
                    personRelationTypeNot13 = false;
                }
                if (personRelationTypeNot13) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
        }
        else {
                personRelationTypeNot13 = false;
        }

        // Reads phone again for the empty test; TextUtils.isEmpty treats null and "" alike.
        if ((dirtyFlags & 0x10000L) != 0) {

                // read TextUtils.isEmpty(person.phone)
                if (person != null) {
                    personPhone = person.getPhone();
                }
                booleanPTextEmptyPhone = android.text.TextUtils.isEmpty(personPhone);
        }

        // A pending friend request with relationType other than 13 is folded into the same flag as
        // an empty phone, so either one hides the number. A non-empty phone sets 0x4000000, which
        // leads to the outPhone comparison.
        if ((dirtyFlags & 0x2e03L) != 0) {

                if (personRelationTypeNot13) {
                    booleanPTextEmptyPhone = true;
                }
                if (booleanPTextEmptyPhone) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
        }
        else {
                booleanPTextEmptyPhone = false;
        }

        // outPhone counts only when it is non-empty; its presence is recorded as 0x200000, which
        // triggers the equality test.
        if ((dirtyFlags & 0x4000000L) != 0) {

                // read !TextUtils.isEmpty(person.outPhone)
                if (person != null) {
                    personOutPhone = person.getOutPhone();
                }
                hasOutPhone = !android.text.TextUtils.isEmpty(personOutPhone);
                dirtyFlags |= hasOutPhone ? 0x200000L : 0x100000L;
        }

        if ((dirtyFlags & 0x200000L) != 0) {

                // read !person.outPhone.equals(person.phone)
                personPhone = (person != null) ? person.getPhone() : personPhone;
                // equals is called on outPhone, which passed the non-empty check. Example: phone
                // "123" with outPhone "456" gives true (hide), while outPhone "123" gives false.
                outPhoneDifferentFromPhone = !((personOutPhone != null) ? personOutPhone.equals(personPhone) : false);
        }
        // The comparison result is dropped unless a non-empty outPhone was examined in this pass,
        // so an empty outPhone never hides the number.
        if ((dirtyFlags & 0x4000000L) == 0 || !hasOutPhone) {
                outPhoneDifferentFromPhone = false;
        }

        // hidePhoneNumber starts true and stays true when the phone is empty or the friend-request
        // case applied; otherwise it takes the outPhone comparison. So the number is VISIBLE only
        // when it is non-empty, no such friend request is pending, and outPhone is empty or equal
        // to it.
        if ((dirtyFlags & 0x2e03L) != 0) {

                // read phoneEmpty || outPhoneDifferentFromPhone
                if (!booleanPTextEmptyPhone) {
                    hidePhoneNumber = outPhoneDifferentFromPhone;
                }
                dirtyFlags |= hidePhoneNumber ? 0x2000000L : 0x1000000L;
                phoneNumberVisibility = ((hidePhoneNumber) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x2011L) != 0) {

                com.zenrimex.cyvabex.databinding.BindingAdapters.loadAvatarUrl(this.avatarView, personAvatar);
        }
        // Only a full refresh reaches this block. The circle backgrounds and the out-call icon
        // depend on no variable, so they are set once per invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {

                com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivHi, false);
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivMessage, false);
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivMore, false);
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivVideoCall, false);
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivVoiceCall, false);
                com.zenrimex.cyvabex.databinding.BindingAdapters.setCitDrawableStart(this.tvCyvaBexToPhone, com.zenrimex.cyvabex.helpers.ProHelper.getInstance().getParentOutCallIconDrawable(getRoot().getContext()));
        }
        // Each view write below uses the same mask as the value it writes. A view is touched only
        // when that value was computed in this pass, so default values never overwrite current
        // ones.
        if ((dirtyFlags & 0x2301L) != 0) {

                this.ivMore.setVisibility(moreVisibility);
                this.mboundView13.setVisibility(personRelationTypeActionButtonVisibility);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, personDisplayName);
        }
        if ((dirtyFlags & 0x23c1L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, statusText);
                this.mboundView3.setVisibility(statusTextVisibility);
        }
        // The color is applied separately from the status text because it depends only on
        // onlineState.
        if ((dirtyFlags & 0x2041L) != 0) {

                this.mboundView3.setTextColor(personOnlineStateTintColor);
        }
        if ((dirtyFlags & 0x2209L) != 0) {

                this.mboundView8.setVisibility(showFriendFunctionsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2307L) != 0) {

                this.pbAddFriend.setText(actionButtonText);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

                this.pbAddFriend.setTextColor(personRelationTypeActionButtonTextColor);
                com.zenrimex.cyvabex.databinding.BindingAdapters.setDrawableStart(this.pbAddFriend, personRelationTypeActionButtonDrawable);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

                this.tvDeleteChat.setVisibility(personShowDelVisibility);
        }
        if ((dirtyFlags & 0x3c01L) != 0) {

                this.tvCyvaBexToPhone.setVisibility(supportParentOutCallVisibility);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, personPhone);
        }
        // Text and visibility of the phone number use different masks: the text follows phone
        // changes, while visibility also follows the friend request, relationType and outPhone.
        if ((dirtyFlags & 0x2e03L) != 0) {

                this.tvPhoneNumber.setVisibility(phoneNumberVisibility);
        }
    }
}
