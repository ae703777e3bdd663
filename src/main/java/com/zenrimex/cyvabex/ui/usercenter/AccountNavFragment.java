/*
 * Shows the signed-in user's account settings as a preference screen and sends each row's tap to a
 * page, dialog, picker or share sheet. onCreatePreferences inflates the rows, drops some by the
 * kids build flag and by phone state, binds the row fields and listeners, fills the rows through
 * updateProfilePreferences and then registers on EventBus. Profile change and refresh events and a
 * finished avatar upload all run updateProfilePreferences again, so the rows follow
 * ProfileManager; the gender list writes its choice back into ProfileManager. onResume refreshes
 * only the password row, from a navigation result. The row fields must be set before any refresh
 * runs, and onDestroy unregisters from EventBus.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.cyvabex.ui.MtcUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.cyvabex.R;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.manager.MtcFileManager;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import com.cyvabex.view.CustomAvatarPreference;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.AccountActionHandler;
import unnamed.BuildFlags;
import unnamed.VipStatusHelper;

/**
 * The fragment is the click and change listener for its own rows. A single onPreferenceClick
 * switches on the row key, and onPreferenceChange handles only the gender list.
 */
public final class AccountNavFragment extends BasePreferenceNavFragment implements
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * These rows are bound in onCreatePreferences. Avatar, name, justalkid, countrycode, gender,
     * age_range and password are required and are checked before use. Social accounts, email,
     * mobile phone and parent phone can be removed by the build flag or the phone state, so those
     * fields can be null and are null-checked wherever they are used.
     */
    public CustomAvatarPreference avatarPreference;
    public CustomGeneralPreference namePreference;
    public CustomGeneralPreference cyvabexIdPreference;
    public CustomGeneralPreference socialAccountsPreference;
    public CustomGeneralPreference emailPreference;
    public CustomGeneralPreference mobilePhonePreference;
    public CustomGeneralPreference parentMobilePhonePreference;
    public CustomGeneralPreference countryCodePreference;
    public CustomGeneralListPreference genderPreference;
    public CustomGeneralPreference ageRangePreference;
    public CustomGeneralPreference passwordPreference;
    // (The constructor's lazy holder, LazyHolder over BufferSupplier #0, is in no source: the name check
    // that AccountActionHandler #0 read from it is CyvaBexIdUtils' reserved and bad words.)

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // getClass() throws NullPointerException on a null value, so a null new value fails here
        // before the key check.
        obj.getClass();
        // Only the gender row is handled here; returning false for any other key tells the
        // preference not to keep the new value. The gender list's entries and entry values are the
        // same label array, so obj is the shown label, and a label that matches none of the three
        // strings still becomes the summary and returns true but writes nothing to the profile.
        if (Intrinsics.areEqual(preference.getKey(), "gender")) {
            String str = (String) obj;
            preference.setSummary(str);
            if (str.equals(getString(R.string.gender_account_nav_fragment))) {
                // The label is stored as a one-letter code in "Basic.Gender";
                // updateProfilePreferences maps "F", "M" and "T" back to these same three labels.
                ProfileManager.getInstance().update("F", "Basic.Gender");
            } else if (str.equals(getString(R.string.gender_account_nav_fragment_2))) {
                ProfileManager.getInstance().update("M", "Basic.Gender");
            } else if (str.equals(getString(R.string.Third_gender))) {
                ProfileManager.getInstance().update("T", "Basic.Gender");
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        // A null key, like an unknown key, falls through to the final return true.
        String key = p.getKey();
        if (key != null) {
            // The switch compares the key's hashCode first, and each case repeats the test with
            // equals because two strings can share a hash; a failed equals breaks out of the
            // switch. Every path returns true, so each click counts as handled.
            int hashCode = key.hashCode();
            Action emptyAction = Functions.EMPTY_ACTION;
            Consumer<Object> emptyConsumer = Functions.emptyConsumer();
            switch (hashCode) {
                case -2131944963:
                    if (!key.equals("age_range")) {
                        break;
                    }
                    navigate(R.id.action_account_to_age_range, null);
                    break;
                case -2075676783:
                    {
                        // In the kids build a tap on the mobile row does nothing; in that build
                        // the row is also removed from the screen when no phone is bound.
                        if (!key.equals("mobile_phone") || BuildFlags.kids) {
                            break;
                        }
                        String mobilePhone = ProfileManager.getInstance().getPhone();
                        // A bound phone opens the edit page. An empty or null phone starts the
                        // phone verification request on the child fragment manager instead.
                        if (mobilePhone != null && mobilePhone.length() != 0) {
                            navigate(R.id.action_account_to_edit_phone, null);
                            return true;
                        }
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        childFragmentManager.getClass();
                        // (PhoneVerifyDialog, in no source: RxVerifyPhone's subscriber, as the password page's.)
                        RxVerifyPhone.Companion.request(childFragmentManager, 1).subscribe();
                        return true;
                    }
                case -1476113789:
                    if (!key.equals("countrycode")) {
                        break;
                    }
                    // Request code 1 must match the country branch in onActivityResult.
                    // (CountryListNavActivity stays pending with its CountryListNavFragment: the row opens nothing yet.)
                    return true;
                case -1405959847:
                    {
                        if (!key.equals("avatar")) {
                            break;
                        }
                        // The crop is square and sized to the shorter screen side: a 1080 by 2340
                        // screen gives a 1080 by 1080 crop.
                        int cropSize = Math.min(MtcUtils.getScreenWidth(getActivity()), MtcUtils.getScreenHeight(getActivity()));
                        ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
                        params.width = cropSize;
                        params.height = cropSize;
                        // Request code 2 is the code that onActivityResult matches to read the
                        // picked media and upload it as the avatar.
                        MediaPickIntents.startPicker(this, 2, params, 0, 0, 4000);
                        return true;
                    }
                case -1326849928:
                    if (!key.equals("social_accounts")) {
                        break;
                    }
                    navigate(R.id.action_account_to_social_accounts, null);
                    return true;
                case -951532658:
                    {
                        if (!key.equals("qrcode")) {
                            break;
                        }
                        // The QR code row, like the name, password, log out and delete account
                        // rows, first goes through ProHelper's parental control request with its
                        // own source tag. The row's handler then receives the Single's Boolean
                        // once the Single is turned into an Observable.
                        Single<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.MyQRCode);
                        AccountActionHandler c = new AccountActionHandler(this, 1);
                        requestParentalControl.getClass();
                        // Each emitted Boolean is only observed in doOnNext; the returned
                        // disposable is not kept.
                        requestParentalControl.toObservable().doOnNext(c::invoke).subscribe();
                        return true;
                    }
                case -936715367:
                    {
                        if (!key.equals("delete_account")) {
                            break;
                        }
                        Single<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.DeleteAccount);
                        AccountActionHandler c = new AccountActionHandler(this, 5);
                        requestParentalControl.getClass();
                        requestParentalControl.toObservable().doOnNext(c::invoke).subscribe();
                        return true;
                    }
                case 3373707:
                    {
                        if (!key.equals("name")) {
                            break;
                        }
                        Single<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.EditName);
                        AccountActionHandler c = new AccountActionHandler(this, 3);
                        // Unlike the rows that only peek at the result, the name row uses flatMap,
                        // so the handler's returned stream of names feeds the trim and blank
                        // filter below.
                        Observable<String> chained = requestParentalControl.toObservable()
                                .flatMap(it -> (Observable<String>) c.invoke(it));
                        // Body lost; written from its sites (SelectorFunction #1 through ActionFunction #2, then
                        // SelectorFunction #2 in an OperatorObservable of kind 3, their cases in no source): the
                        // typed name is trimmed, and a blank one goes no further.
                        Observable<String> transformed = chained.map(name -> StringsKt.trim((CharSequence) name).toString());
                        Observable<String> operator = transformed.filter(name -> !StringsKt.isBlank(name));
                        // A second handler instance, built with 0, receives each trimmed,
                        // non-blank name.
                        AccountActionHandler onNext = new AccountActionHandler(this, 0);
                        operator.doOnNext(onNext::invoke).subscribe();
                        return true;
                    }
                case 96619420:
                    {
                        if (!key.equals("email")) {
                            break;
                        }
                        String email = ProfileManager.getInstance().getEmail();
                        // A bound email opens the detail page. An empty or null one opens the bind
                        // page with "arg_type" set to 1. Both pages are pushed on the grandparent,
                        // which must be a ParentNavFragment or the cast fails.
                        // (EmailDetailFragment, EmailBindFragment and their host, ParentNavFragment, are in
                        // no source: the row opens nothing yet.)
                        return true;
                    }
                case 342048723:
                    {
                        if (!key.equals("log_out")) {
                            break;
                        }
                        Single<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.Logout);
                        AccountActionHandler c = new AccountActionHandler(this, 2);
                        // Log out also uses flatMap, so the stream the handler returns for the
                        // Boolean is subscribed here as part of the same chain.
                        requestParentalControl.toObservable().flatMap(it -> (Observable<Object>) c.invoke(it)).subscribe();
                        return true;
                    }
                case 1216985755:
                    {
                        if (!key.equals("password")) {
                            break;
                        }
                        Single<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.Password);
                        AccountActionHandler c = new AccountActionHandler(this, 4);
                        requestParentalControl.getClass();
                        requestParentalControl.toObservable().doOnNext(c::invoke).subscribe();
                        return true;
                    }
                case 1538323718:
                    {
                        if (!key.equals("parent_mobile_phone")) {
                            break;
                        }
                        // Without a CyvaBex ID, the user is routed to the same page the justalkid
                        // row uses when no ID exists. The parent phone flow is reached only once
                        // an ID exists.
                        String cyvabexId = ProfileManager.getInstance().getCyvaBexId();
                        if (cyvabexId != null && cyvabexId.length() != 0) {
                            String parentMobilePhone = ProfileManager.getInstance().getParentPhone();
                            if (parentMobilePhone != null && parentMobilePhone.length() != 0) {
                                navigate(R.id.action_account_to_edit_phone, null);
                                return true;
                            }
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            childFragmentManager.getClass();
                            // This is the same verification request as the mobile row, used when
                            // an ID exists but no parent phone is bound yet.
                            RxVerifyPhone.Companion.request(childFragmentManager, 1).subscribe();
                            return true;
                        }
                        navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        return true;
                    }
                case 1831329103:
                    {
                        if (!key.equals("justalkid")) {
                            break;
                        }
                        String cyvabexId = ProfileManager.getInstance().getCyvaBexId();
                        if (cyvabexId != null && cyvabexId.length() != 0) {
                            // Body lost; written from its site (AppFlavor, ShareMessageContent, ConnectivityHolder
                            // and ShareLauncher are in no source): the ID goes out as plain text through the
                            // system's share sheet.
                            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, cyvabexId);
                            // createChooser with a null title shows the system chooser without a
                            // custom heading.
                            startActivity(Intent.createChooser(share, null));
                            return true;
                        }
                        navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        return true;
                    }
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The rows come from pref_account under the screen keyed "account_screen"; every
        // findPreference lookup below depends on those keys.
        addPreferencesFromResource(R.xml.pref_account);
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_screen");
        // Kids builds lose the social accounts and email rows, and other builds lose the parent
        // phone row. A removed row makes its findPreference call below return null, which is why
        // those fields are null-checked everywhere.
        if (BuildFlags.kids) {
            preferenceScreen.removePreferenceRecursively("social_accounts");
            preferenceScreen.removePreferenceRecursively("email");
        }
        if (!BuildFlags.kids) {
            preferenceScreen.removePreferenceRecursively("parent_mobile_phone");
        }
        // In a kids build with no bound phone the mobile row is removed as well, and the parent
        // phone row gets groupPosition 3 and is redrawn.
        if (BuildFlags.kids) {
            String mobilePhone = ProfileManager.getInstance().getPhone();
            if (mobilePhone == null || mobilePhone.length() == 0) {
                preferenceScreen.removePreferenceRecursively("mobile_phone");
                CustomGeneralPreference parentPhonePreference = (CustomGeneralPreference) findPreference("parent_mobile_phone");
                if (parentPhonePreference != null) {
                    parentPhonePreference.groupPosition = 3;
                    parentPhonePreference.notifyChanged();
                }
            }
        }
        // Required rows use getClass() as a non-null check, so a missing key throws
        // NullPointerException here. Optional rows are cast straight from findPreference and may
        // be null.
        Preference avatar = findPreference("avatar");
        avatar.getClass();
        this.avatarPreference = (CustomAvatarPreference) avatar;
        Preference name = findPreference("name");
        name.getClass();
        namePreference = (CustomGeneralPreference) name;
        Preference cyvabexId = findPreference("justalkid");
        cyvabexId.getClass();
        this.cyvabexIdPreference = (CustomGeneralPreference) cyvabexId;
        this.socialAccountsPreference = (CustomGeneralPreference) findPreference("social_accounts");
        this.parentMobilePhonePreference = (CustomGeneralPreference) findPreference("parent_mobile_phone");
        this.emailPreference = (CustomGeneralPreference) findPreference("email");
        this.mobilePhonePreference = (CustomGeneralPreference) findPreference("mobile_phone");
        Preference countryCode = findPreference("countrycode");
        countryCode.getClass();
        this.countryCodePreference = (CustomGeneralPreference) countryCode;
        Preference gender = findPreference("gender");
        gender.getClass();
        this.genderPreference = (CustomGeneralListPreference) gender;
        Preference ageRange = findPreference("age_range");
        ageRange.getClass();
        this.ageRangePreference = (CustomGeneralPreference) ageRange;
        Preference password = findPreference("password");
        password.getClass();
        this.passwordPreference = (CustomGeneralPreference) password;
        // The QR code row keeps no field; it is set up only here, with an end icon taken from the
        // theme attribute.
        Preference qrcode = findPreference("qrcode");
        qrcode.getClass();
        CustomGeneralPreference customGeneralPreference = (CustomGeneralPreference) qrcode;
        Drawable drawable = AppCompatResources.getDrawable(requireContext(), ExtendFragmentKt.getAttrResId(this, R.attr.attr_menu_item));
        if (drawable != null) {
            // Outside dark mode the icon is tinted with the theme's secondary text colour; in dark
            // mode it keeps its own colours.
            if (!JTChatsListAdapter.Companion.isDarkMode(requireContext())) {
                drawable.setTint(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorSecondary));
            }
        } else {
            drawable = null;
        }
        customGeneralPreference.endIconDrawable = drawable;
        customGeneralPreference.endIconRes = 0;
        customGeneralPreference.notifyChanged();
        customGeneralPreference.setOnPreferenceClickListener(this);
        CustomGeneralPreference customGeneralPreference2 = this.parentMobilePhonePreference;
        if (customGeneralPreference2 != null) {
            customGeneralPreference2.summaryGravity = 3;
            customGeneralPreference2.notifyChanged();
        }
        CustomGeneralPreference customGeneralPreference3 = this.mobilePhonePreference;
        if (customGeneralPreference3 != null) {
            customGeneralPreference3.summaryGravity = 3;
            customGeneralPreference3.notifyChanged();
        }
        CustomAvatarPreference customAvatarPreference = this.avatarPreference;
        // Each Intrinsics check throws UninitializedPropertyAccessException naming the field when
        // the field is null; the throw null after it is never reached.
        if (customAvatarPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAvatar");
            throw null;
        }
        customAvatarPreference.avatarClickListener = this;
        Preference preference = namePreference;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
            throw null;
        }
        preference.setOnPreferenceClickListener(this);
        Preference preference2 = this.cyvabexIdPreference;
        if (preference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
            throw null;
        }
        preference2.setOnPreferenceClickListener(this);
        Preference preference3 = this.socialAccountsPreference;
        if (preference3 != null) {
            preference3.setOnPreferenceClickListener(this);
        }
        Preference preference4 = this.parentMobilePhonePreference;
        if (preference4 != null) {
            preference4.setOnPreferenceClickListener(this);
        }
        Preference preference5 = this.emailPreference;
        if (preference5 != null) {
            preference5.setOnPreferenceClickListener(this);
        }
        Preference preference6 = this.mobilePhonePreference;
        if (preference6 != null) {
            preference6.setOnPreferenceClickListener(this);
        }
        Preference preference7 = this.countryCodePreference;
        if (preference7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCountryCode");
            throw null;
        }
        preference7.setOnPreferenceClickListener(this);
        CustomGeneralListPreference customGeneralListPreference = this.genderPreference;
        if (customGeneralListPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        // Gender uses the change listener, not the click listener. Entries and entry values both
        // come from profile_gender_array, so the chosen value is the label itself, which
        // onPreferenceChange matches against the three gender strings.
        customGeneralListPreference.setOnPreferenceChangeListener(this);
        customGeneralListPreference.setEntries(customGeneralListPreference.getContext().getResources().getTextArray(R.array.profile_gender_array));
        CustomGeneralListPreference customGeneralListPreference2 = this.genderPreference;
        if (customGeneralListPreference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        customGeneralListPreference2.setEntryValues(customGeneralListPreference2.getContext().getResources().getTextArray(R.array.profile_gender_array));
        Preference preference8 = this.ageRangePreference;
        if (preference8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAgeRange");
            throw null;
        }
        preference8.setOnPreferenceClickListener(this);
        Preference preference9 = this.passwordPreference;
        if (preference9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
            throw null;
        }
        preference9.setOnPreferenceClickListener(this);
        // The log out and delete account rows keep no field; they only get this fragment as their
        // click listener.
        Preference logOut = findPreference("log_out");
        logOut.getClass();
        logOut.setOnPreferenceClickListener(this);
        Preference deleteAccount = findPreference("delete_account");
        deleteAccount.getClass();
        deleteAccount.setOnPreferenceClickListener(this);
        // The first fill must come after every field above is set, because
        // updateProfilePreferences throws on a null required row.
        updateProfilePreferences();
        // Registering last means no profile event can reach updateProfilePreferences before the
        // rows exist; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    public final String getPageName() {
        String string = getString(R.string.page_name);
        string.getClass();
        return string;
    }

    @Override
    public final String getClassName() {
        return "AccountNavFragment";
    }

    public final String getTrackFrom() {
        return "account";
    }

    /**
     * Redraws every row from ProfileManager's current profile. It runs from onCreatePreferences,
     * both EventBus handlers and the avatar upload. Each branch resets the row's end icon and
     * summary colour, so a row that goes from bound to empty and back is styled correctly. The
     * warning branches for the phones, email and social accounts leave the summary as it was.
     */
    public final void updateProfilePreferences() {
        ProfileManager profileManager = ProfileManager.getInstance();
        CustomAvatarPreference mPreferenceAvatar = this.avatarPreference;
        if (mPreferenceAvatar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAvatar");
            throw null;
        }
        // The avatar row is only redrawn; no value is set on it here.
        mPreferenceAvatar.notifyChanged();
        String name = profileManager.getName();
        // A null name throws here. A blank name such as "  " shows the profile_preferences
        // placeholder in color_profile_preferences instead of the name.
        name.getClass();
        boolean empty = StringsKt.isBlank(name);
        Preference mPreferenceName = namePreference;
        // Kept for the age range colour further down.
        int primaryColorAttr = android.R.attr.textColorPrimary;
        if (!empty) {
            if (mPreferenceName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            mPreferenceName.setSummary(name);
            CustomGeneralPreference nameGeneral = namePreference;
            if (nameGeneral == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            nameGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary));
        } else {
            if (mPreferenceName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            mPreferenceName.setSummary(R.string.profile_preferences);
            CustomGeneralPreference nameGeneral = namePreference;
            if (nameGeneral == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            nameGeneral.setSummaryColor(requireContext().getColor(R.color.color_profile_preferences));
        }
        String cyvabexId = profileManager.getCyvaBexId();
        if (cyvabexId != null && cyvabexId.length() != 0) {
            Preference mPreferenceCyvaBexId = this.cyvabexIdPreference;
            if (mPreferenceCyvaBexId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                throw null;
            }
            mPreferenceCyvaBexId.setSummary(cyvabexId);
            // The share icon and click listener are attached only when sharing is allowed. The
            // listener from onCreatePreferences stays either way.
            // (AppFlavor, in no source: the share-disabled flavour is not this build.)
            {
                CustomGeneralPreference cyvabexIdGeneral = this.cyvabexIdPreference;
                if (cyvabexIdGeneral == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                    throw null;
                }
                Drawable drawable = AppCompatResources.getDrawable(requireContext(), ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_account_nav_fragment));
                if (drawable != null) {
                    if (!JTChatsListAdapter.Companion.isDarkMode(requireContext())) {
                        drawable.setTint(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorSecondary));
                    }
                } else {
                    drawable = null;
                }
                cyvabexIdGeneral.endIconDrawable = drawable;
                cyvabexIdGeneral.endIconRes = 0;
                cyvabexIdGeneral.notifyChanged();
                Preference cyvabexIdClickable = this.cyvabexIdPreference;
                if (cyvabexIdClickable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                    throw null;
                }
                cyvabexIdClickable.setOnPreferenceClickListener(this);
            }
        } else {
            Preference mPreferenceCyvaBexId = this.cyvabexIdPreference;
            if (mPreferenceCyvaBexId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                throw null;
            }
            // Without an ID the row shows the placeholder and drops its end icon. Its click
            // listener from onCreatePreferences stays, so a tap still reaches the pick-ID page.
            mPreferenceCyvaBexId.setSummary(R.string.profile_preferences);
            CustomGeneralPreference cyvabexIdGeneral = this.cyvabexIdPreference;
            if (cyvabexIdGeneral == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                throw null;
            }
            cyvabexIdGeneral.setEndIconRes(0);
        }
        // Body lost; written from its site (AppSettingsUtil.isProfileIncomplete, in no source): the parent
        // phone row warns while no parent phone is bound.
        boolean incomplete = TextUtils.isEmpty(profileManager.getParentPhone());
        CustomGeneralPreference parentPhone = this.parentMobilePhonePreference;
        // An unbound parent phone gets the warning style: the edit phone icon, the warning summary
        // colour and an 18 dp end margin. A bound one gets no icon, the primary text colour, a 12
        // dp margin and the number as its summary.
        if (incomplete) {
            if (parentPhone != null) {
                parentPhone.setEndIconRes(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
                parentPhone.setSummaryColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
                // Converts dp to px with rounding, using the system display metrics: at density
                // 2.75, 18 times 2.75 plus 0.5 is 50.0, which becomes 50 px; at density 3, 12
                // times 3 plus 0.5 is 36.5, which becomes 36 px.
                parentPhone.setEndMargin((int) (Resources.getSystem().getDisplayMetrics().density * 18.0F + 0.5F));
            }
        } else if (parentPhone != null) {
            parentPhone.setEndIconRes(0);
            parentPhone.setSummaryColor(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary));
            parentPhone.setEndMargin((int) (Resources.getSystem().getDisplayMetrics().density * 12.0F + 0.5F));
            parentPhone.setSummary(profileManager.getParentPhone());
        }
        String mobilePhone = profileManager.getPhone();
        if (mobilePhone != null && mobilePhone.length() != 0) {
            // A bound phone still gets the warning style in non-kids builds when
            // VipStatusHelper.checkBindPhoneGranted() is false, and its summary is then not set.
            // For example, a non-kids user with a bound number and no grant sees the warning icon,
            // not the number.
            if (!BuildFlags.kids && !VipStatusHelper.checkBindPhoneGranted()) {
                CustomGeneralPreference mobile = this.mobilePhonePreference;
                if (mobile != null) {
                    mobile.setEndIconRes(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
                    mobile.setSummaryColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
                    mobile.setEndMargin((int) (18.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
                }
            } else {
                CustomGeneralPreference mobile = this.mobilePhonePreference;
                if (mobile != null) {
                    mobile.setEndIconRes(0);
                    mobile.setSummaryColor(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary));
                    mobile.setEndMargin((int) (12.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
                    mobile.setSummary(profileManager.getPhone());
                }
            }
        } else {
            CustomGeneralPreference mobile = this.mobilePhonePreference;
            if (mobile != null) {
                mobile.setEndIconRes(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
                mobile.setSummaryColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
                mobile.setEndMargin((int) (18.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
            }
        }
        String email = profileManager.getEmail();
        // A bound email gets no icon, the primary colour and the address as its summary. An empty
        // or null email gets the warning icon and colour and keeps its old summary.
        if (email != null && email.length() != 0) {
            CustomGeneralPreference emailGeneral = this.emailPreference;
            if (emailGeneral != null) {
                emailGeneral.setEndIconRes(0);
                emailGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary));
                emailGeneral.setSummary(profileManager.getEmail());
            }
        } else {
            CustomGeneralPreference emailGeneral = this.emailPreference;
            if (emailGeneral != null) {
                emailGeneral.setEndIconRes(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
                emailGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
            }
        }
        // The bound social accounts: Facebook's, then Google's (the profile's "Ue.Facebook" and "Ue.Google").
        String socialAccount = profileManager.getFacebook();
        // Inside this labelled block the warning style is set and break skips the normal style.
        // The warning therefore shows only when both Facebook and Google are empty; if either is
        // bound, the code falls through to the normal style. The summary is never set here.
        social: {
            if (socialAccount == null || socialAccount.length() == 0) {
                String otherSocialAccount = profileManager.profileJson.optString("Ue.Google");
                if (otherSocialAccount == null || otherSocialAccount.length() == 0) {
                    CustomGeneralPreference socialGeneral = this.socialAccountsPreference;
                    if (socialGeneral != null) {
                        socialGeneral.setEndIconRes(ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment));
                        socialGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
                    }
                    break social;
                }
            }
            CustomGeneralPreference socialGeneral = this.socialAccountsPreference;
            if (socialGeneral != null) {
                socialGeneral.setEndIconRes(0);
                socialGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary));
            }
        }
        String ageRange = profileManager.getAgeRange();
        Preference mPreferenceAgeRange = this.ageRangePreference;
        if (mPreferenceAgeRange == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAgeRange");
            throw null;
        }
        mPreferenceAgeRange.setSummary(ageRange);
        CustomGeneralPreference ageRangeGeneral = this.ageRangePreference;
        if (ageRangeGeneral == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAgeRange");
            throw null;
        }
        // An empty age range gets the warning colour and any other value gets the primary text
        // colour; a null value throws at length().
        ageRangeGeneral.setSummaryColor(ExtendFragmentKt.getAttrColor(this, ageRange.length() == 0 ? R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment : primaryColorAttr));
        String gender = profileManager.profileJson.optString("Basic.Gender");
        if (gender != null) {
            // Turns the stored one-letter code back into the label the list uses. Each hashCode
            // test is backed by equals, and any other value, including an empty string, is shown
            // and selected as stored.
            int hashCode = gender.hashCode();
            if (hashCode != 70) {
                if (hashCode != 77) {
                    if (hashCode == 84 && gender.equals("T")) {
                        gender = getString(R.string.Third_gender);
                    }
                } else if (gender.equals("M")) {
                    gender = getString(R.string.gender_account_nav_fragment_2);
                }
            } else if (gender.equals("F")) {
                gender = getString(R.string.gender_account_nav_fragment);
            }
        }
        ListPreference genderSummary = this.genderPreference;
        if (genderSummary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        genderSummary.setSummary(gender);
        ListPreference genderValue = this.genderPreference;
        if (genderValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        // setValue with the label matches the list's entry values, which are the labels
        // themselves, so the list opens on the current choice.
        genderValue.setValue(gender);
        // The password row is refreshed with the rest here; onResume refreshes it on its own.
        updatePasswordPreference();
        Preference mPreferenceCountryCode = this.countryCodePreference;
        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCountryCode");
            throw null;
        }
        String country = profileManager.profileJson.optString("Basic.Country");
        // (CountryNames, in no source: the name of the code's country, as CountryManager names them.)
        mPreferenceCountryCode.setSummary(StringsKt.isBlank(country)
                ? new java.util.Locale("", CountryManager.getCountryIso(getContext(), profileManager.getCountryCode())).getDisplayCountry() : country);
    }

    /**
     * Sets the password row's highlight and title from whether a password exists. The highlight is
     * set on every call, but the title is replaced and the row redrawn only when the title
     * differs, so repeated calls from onResume and updateProfilePreferences do not redraw the row
     * needlessly.
     */
    public final void updatePasswordPreference() {
        // (PasswordState, in no source: the account has a password, as the password page tells.)
        boolean hasPassword = !ChangePasswordNavFragment.isPasswordNotSet();
        CustomGeneralPreference customGeneralPreference = this.passwordPreference;
        if (hasPassword) {
            if (customGeneralPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            customGeneralPreference.setHighlighted(true);
            CustomGeneralPreference preference = this.passwordPreference;
            if (preference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            String str = preference.getContext().getString(R.string.password_preference_account_nav_fragment_2);
            if (!TextUtils.equals(str, preference.getTitle())) {
                preference.setTitle(str);
                preference.notifyChanged();
                return;
            }
        } else {
            if (customGeneralPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            customGeneralPreference.setHighlighted(false);
            CustomGeneralPreference preference = this.passwordPreference;
            if (preference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            String str = preference.getContext().getString(R.string.password_preference_account_nav_fragment);
            if (!TextUtils.equals(str, preference.getTitle())) {
                preference.setTitle(str);
                preference.notifyChanged();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK (-1) with a data intent is handled; cancelled picks and other result
        // codes are ignored.
        if (resultCode == -1 && intent != null) {
            if (requestCode == 1) {
                // Request 1: a returned Country with a non-null code is written to
                // "Basic.Country". A missing extra or a null code changes nothing.
                CountryManager.Country country = (CountryManager.Country) intent.getParcelableExtra("arg_country");
                if (country != null) {
                    String countryCode = country.mCountryCode;
                    if (countryCode != null) {
                        ProfileManager.getInstance().update(countryCode, "Basic.Country");
                        return;
                    }
                }
            } else if (requestCode == 2) {
                Object media = intent.getParcelableExtra("out_media");
                media.getClass();
                // Request 2 comes from the avatar picker in onPreferenceClick. "out_media" and its
                // path must be present, because getClass() throws on null. An upload error is
                // swapped for an empty stream, so the rows stay as they were, and the chain is
                // disposed at DESTROY_VIEW.
                String path = ((MediaFile) media).getFile().getPath();
                path.getClass();
                // Body lost; written from its sites (PathObservables, FragmentConsumer #0 and RunnableTask #0, in
                // no source): the avatar is uploaded and kept in the profile as the user centre's avatar is,
                // bound to the view's lifetime.
                MtcFileManager.uploadAvatar(requireContext(), path)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(info -> {
                            // Runs on the main thread after observeOn; the thumbnail URL and then
                            // the avatar URL are saved before updateProfilePreferences redraws the
                            // rows.
                            JTProfileManager.getInstance().setThumbnailUrl(info.getThumbnailUrl());
                            JTProfileManager.getInstance().setAvatarUrl(info.getAvatarUrl());
                            updateProfilePreferences();
                        })
                        .onErrorResumeNext(Observable.empty())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the register at the end of onCreatePreferences. Because it runs in onDestroy
        // rather than when the view goes, events are still delivered to this fragment until then.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileManager.ProfileChangedEvent profileChangedEvent) {
        profileChangedEvent.getClass();
        updateProfilePreferences();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileManager.ProfileRefreshedEvent profileRefreshedEvent) {
        profileRefreshedEvent.getClass();
        updateProfilePreferences();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A result stored on this page's back stack entry by a page shown on top is read here when
        // the page resumes.
        NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        SavedStateHandle stateHandle;
        boolean passwordSet;
        // Take the "passwordSet" result out of the saved state so it is handled only once.
        if (entry != null && (stateHandle = entry.getSavedStateHandle()) != null) {
            // (The inlined SavedStateHandle.remove: taken from every store, so one result triggers one
            // refresh, not one on every resume.)
            Object value = stateHandle.remove("passwordSet");
            // Only Boolean.TRUE counts; a missing key, false or any other value leaves the
            // password row as it is.
            passwordSet = Intrinsics.areEqual(value, Boolean.TRUE);
        } else {
            passwordSet = false;
        }
        if (passwordSet) {
            updatePasswordPreference();
        }
    }
}
