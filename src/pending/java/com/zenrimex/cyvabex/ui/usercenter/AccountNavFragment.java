package com.zenrimex.cyvabex.ui.usercenter;

import com.cyvabex.ui.MtcUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPicker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.cyvabex.view.CustomAvatarPreference;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountActionHandler;
import unnamed.ActionFunction;
import unnamed.ActionWrapper;
import unnamed.AppEventBus;
import unnamed.AppFlavor;
import unnamed.AppSettingsUtil;
import unnamed.BackStackEntry;
import unnamed.BaseNavigationActivity;
import unnamed.BasePreferenceFragment;
import unnamed.BufferSupplier;
import unnamed.BundleBuilder;
import unnamed.BundleEntry;
import unnamed.BundleUtils;
import unnamed.ChainedObservable;
import unnamed.ConnectivityHolder;
import unnamed.CountryNames;
import unnamed.DefaultTransformer;
import unnamed.DeviceUtils;
import unnamed.DrawableHelper;
import unnamed.EmailBindFragment;
import unnamed.EmailDetailFragment;
import unnamed.EmptyAction;
import unnamed.EmptyConsumer;
import unnamed.EventHandler;
import unnamed.FragmentConsumer;
import unnamed.FragmentLifecycleEvent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LazyHolder;
import unnamed.LifecycleBinding;
import unnamed.MenuHelper;
import unnamed.NavigationUtils;
import unnamed.ObservableOperator;
import unnamed.OperatorObservable;
import unnamed.ParentNavFragment;
import unnamed.PasswordState;
import unnamed.PathObservables;
import unnamed.PhoneVerifyDialog;
import unnamed.PreferenceChangeListener;
import unnamed.PreferenceClickListener;
import unnamed.ProfileChangedEvent;
import unnamed.ProfileRefreshedEvent;
import unnamed.ReactiveSourceSubscription;
import unnamed.RunnableTask;
import io.reactivex.internal.functions.Functions;
import unnamed.RxObservable;
import unnamed.SavingLiveData;
import unnamed.SelectorFunction;
import unnamed.ShareLauncher;
import unnamed.ShareMessageContent;
import unnamed.StateHandle;
import unnamed.StateHandleImpl;
import unnamed.SupportFragmentHost;
import unnamed.TextHelper;
import unnamed.ThemeUtils;
import unnamed.FeatureFlags3;

/**
 * Account settings screen. Each row is bound once in onCreatePreferences, then refreshed from
 * ProfileManager whenever a profile event arrives. Rows that this build's flavor removes stay
 * null, so every use of them is null-checked.
 */
public final class AccountNavFragment extends BasePreferenceFragment implements
        PreferenceClickListener, PreferenceChangeListener {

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
    /**
     * Built in the constructor and never reassigned. Nothing else in this class reads it.
     */
    public final LazyHolder delegate;

    public AccountNavFragment() {
        BufferSupplier supplier = new BufferSupplier(0);
        delegate = new LazyHolder(supplier);
    }

    /**
     * Only the gender row registers this listener. Returning true lets the list preference store
     * the chosen entry; false rejects a change from any other key.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Throws a NullPointerException at once if the new value is null, before the cast below.
        obj.getClass();
        if (Intrinsics.areEqual(preference.mKey, "gender")) {
            String str = (String) obj;
            preference.setSummary(str);
            // Turns the displayed label back into the single-letter code kept in "Basic.Gender". A
            // label matching none of the three strings updates the summary but writes nothing to
            // the profile. Still returns true.
            if (str.equals(getString(2132017528))) {
                ProfileManager.getInstance().update("F", "Basic.Gender");
            } else if (str.equals(getString(2132017813))) {
                ProfileManager.getInstance().update("M", "Basic.Gender");
            } else if (str.equals(getString(2132018519))) {
                ProfileManager.getInstance().update("T", "Basic.Gender");
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the preference key. The hash switch is always followed by an equals check, so
     * two keys that share a hash cannot run each other's branch. Any key not handled falls through
     * and returns true.
     */
    @Override
    public final boolean onPreferenceClick(Preference p) {
        String key = p.mKey;
        if (key != null) {
            int hashCode = key.hashCode();
            EmptyAction emptyAction = Functions.EMPTY_ACTION;
            EmptyConsumer emptyConsumer = Functions.emptyConsumer();
            switch (hashCode) {
                case -2131944963:
                    if (!key.equals("age_range")) {
                        break;
                    }
                    navigate(2131361859, null);
                    break;
                case -2075676783:
                    {
                        // Kids builds do nothing on this row. With a number already bound, the
                        // user goes to the phone page. Otherwise the verify dialog is shown so a
                        // number can be bound.
                        if (!key.equals("mobile_phone") || FeatureFlags3.kids) {
                            break;
                        }
                        String mobilePhone = ProfileManager.getInstance().getMobilePhone();
                        // Null and "" both count as having no phone.
                        if (mobilePhone != null && mobilePhone.length() != 0) {
                            navigate(2131361861, null);
                            return true;
                        }
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        childFragmentManager.getClass();
                        new PhoneVerifyDialog(childFragmentManager, 1, 1).subscribe();
                        return true;
                    }
                case -1476113789:
                    if (!key.equals("countrycode")) {
                        break;
                    }
                    // Request code 1 must match the country branch in onActivityResult.
                    BaseNavigationActivity.startForResult(this, CountryListNavActivity.class, 1);
                    return true;
                case -1405959847:
                    {
                        if (!key.equals("avatar")) {
                            break;
                        }
                        // Crop width and height are both set to one size, so the result is square.
                        int cropSize = Math.min(MtcUtils.getScreenWidth(getActivity()), MtcUtils.getScreenHeight(getActivity()));
                        MediaPicker picker = MediaPickActivity.Companion;
                        ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
                        params.width = cropSize;
                        params.height = cropSize;
                        // Request code 2 must match the media branch in onActivityResult, which
                        // reads the picked file from the "out_media" extra.
                        MediaPicker.startPicker(this, 2, params, 0, 0, 4000);
                        return true;
                    }
                case -1326849928:
                    if (!key.equals("social_accounts")) {
                        break;
                    }
                    navigate(2131361864, null);
                    return true;
                case -951532658:
                    {
                        if (!key.equals("qrcode")) {
                            break;
                        }
                        // Each guarded action first runs the parental-control request. The
                        // follow-up only runs on what that observable emits, so a refused check
                        // leaves the action untaken.
                        RxObservable<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.MyQRCode);
                        AccountActionHandler c = new AccountActionHandler(this, 1);
                        ActionWrapper d = new ActionWrapper(c, 8);
                        requestParentalControl.getClass();
                        new ChainedObservable(requestParentalControl, d, emptyConsumer, emptyAction).subscribe();
                        return true;
                    }
                case -936715367:
                    {
                        if (!key.equals("delete_account")) {
                            break;
                        }
                        RxObservable<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.DeleteAccount);
                        AccountActionHandler c = new AccountActionHandler(this, 5);
                        ActionWrapper d = new ActionWrapper(c, 10);
                        requestParentalControl.getClass();
                        new ChainedObservable(requestParentalControl, d, emptyConsumer, emptyAction).subscribe();
                        return true;
                    }
                case 3373707:
                    {
                        // Name editing chains the parental check, a flatMap into the edit flow,
                        // and two selector stages. The result reaches handler 0 only if it passes
                        // the operator stage built here. Keep the stage order, because each stage
                        // works on the output of the one before.
                        if (!key.equals("name")) {
                            break;
                        }
                        RxObservable<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.EditName);
                        AccountActionHandler c = new AccountActionHandler(this, 3);
                        RxObservable chained = requestParentalControl.flatMap(new ActionFunction(c, 1));
                        SelectorFunction transformFunction = new SelectorFunction(1);
                        ObservableOperator transformed = chained.transform(new ActionFunction(transformFunction, 2));
                        SelectorFunction selector = new SelectorFunction(2);
                        ActionWrapper d = new ActionWrapper(selector, 6);
                        OperatorObservable operator = new OperatorObservable(transformed, d, 3);
                        AccountActionHandler onNext = new AccountActionHandler(this, 0);
                        ActionWrapper onNextWrapper = new ActionWrapper(onNext, 7);
                        new ChainedObservable(operator, onNextWrapper, emptyConsumer, emptyAction).subscribe();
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
                        if (email != null && email.length() != 0) {
                            // Goes two levels up: the parent's parent hosts the nested navigation.
                            // The getClass() call throws a NullPointerException if that fragment
                            // is missing.
                            Fragment parentFragment = requireParentFragment().getParentFragment();
                            parentFragment.getClass();
                            SupportFragmentHost host = (ParentNavFragment) parentFragment;
                            EmailDetailFragment detailFragment = new EmailDetailFragment();
                            host.delegate.start(detailFragment, 1);
                            return true;
                        }
                        Fragment parentFragment = requireParentFragment().getParentFragment();
                        parentFragment.getClass();
                        SupportFragmentHost host = (ParentNavFragment) parentFragment;
                        EmailBindFragment bindFragment = new EmailBindFragment();
                        Integer type = 1;
                        bindFragment.setArguments(BundleBuilder.bundleOf(new BundleEntry("arg_type", type)));
                        host.delegate.start(bindFragment, 1);
                        return true;
                    }
                case 342048723:
                    {
                        if (!key.equals("log_out")) {
                            break;
                        }
                        RxObservable<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.Logout);
                        AccountActionHandler c = new AccountActionHandler(this, 2);
                        // Unlike the other guarded rows, this one subscribes with no handlers, so
                        // what happens after the parental check lives entirely in the flatMap
                        // function.
                        requestParentalControl.flatMap(new ActionFunction(c, 0)).subscribe();
                        return true;
                    }
                case 1216985755:
                    {
                        if (!key.equals("password")) {
                            break;
                        }
                        RxObservable<Boolean> requestParentalControl = ProHelper.getInstance()
                                .requestParentalControl(this,
                                JTKidsParentControlManager.JTKidsParentControlFrom.Password);
                        AccountActionHandler c = new AccountActionHandler(this, 4);
                        ActionWrapper d = new ActionWrapper(c, 9);
                        requestParentalControl.getClass();
                        new ChainedObservable(requestParentalControl, d, emptyConsumer, emptyAction).subscribe();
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
                            String parentMobilePhone = ProfileManager.getInstance().getParentMobilePhone();
                            if (parentMobilePhone != null && parentMobilePhone.length() != 0) {
                                navigate(2131361861, null);
                                return true;
                            }
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            childFragmentManager.getClass();
                            new PhoneVerifyDialog(childFragmentManager, 1, 1).subscribe();
                            return true;
                        }
                        navigate(2131361862, null);
                        return true;
                    }
                case 1831329103:
                    {
                        if (!key.equals("justalkid")) {
                            break;
                        }
                        String cyvabexId = ProfileManager.getInstance().getCyvaBexId();
                        // Sharing needs an ID. When the flavor disables sharing, the break falls
                        // to the final return true, so the click is consumed and nothing happens.
                        if (cyvabexId != null && cyvabexId.length() != 0) {
                            if (!AppFlavor.isShareDisabled()) {
                                Context context = requireContext();
                                context.getClass();
                                Context shareContext = requireContext();
                                String title = ShareMessageContent.getTitle(shareContext);
                                String text = ShareMessageContent.getText(shareContext);
                                ShareMessageContent content = new ShareMessageContent(1);
                                content.title = title;
                                content.text = text;
                                content.link = null;
                                // Share request of type 2 carrying only title and text. Subject,
                                // image, listener and link are cleared on purpose so none of them
                                // is sent.
                                ConnectivityHolder shareRequest = new ConnectivityHolder(10, false);
                                shareRequest.subject = null;
                                shareRequest.image = null;
                                shareRequest.listener = null;
                                shareRequest.type = 2;
                                shareRequest.content = content;
                                ShareLauncher.launch(context, shareRequest);
                                return true;
                            }
                            break;
                        }
                        navigate(2131361862, null);
                        return true;
                    }
                default:
                    break;
            }
        }
        // Clicks with a null or unmatched key are still reported as handled.
        return true;
    }

    /**
     * Order matters here. Flavor rows are removed before the fields are looked up, so removed rows
     * come back null. Listeners are attached before updateProfilePreferences fills in the
     * summaries. The event bus is registered last, so no event can arrive before the fields are
     * set.
     */
    @Override
    public final void onCreatePreferences() {
        addPreferencesFromResource(2132213760);
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_screen");
        // Kids builds hide social accounts and email. Other builds hide the parent phone row.
        if (FeatureFlags3.kids) {
            MenuHelper.removePreference(preferenceScreen, "social_accounts");
            MenuHelper.removePreference(preferenceScreen, "email");
        }
        if (!FeatureFlags3.kids) {
            MenuHelper.removePreference(preferenceScreen, "parent_mobile_phone");
        }
        if (FeatureFlags3.kids) {
            String mobilePhone = ProfileManager.getInstance().getMobilePhone();
            // A kids account with no own phone loses the phone row. The parent phone row then
            // takes group position 3 so the grouping stays the same.
            if (mobilePhone == null || mobilePhone.length() == 0) {
                MenuHelper.removePreference(preferenceScreen, "mobile_phone");
                CustomGeneralPreference parentPhonePreference = (CustomGeneralPreference) findPreference("parent_mobile_phone");
                if (parentPhonePreference != null) {
                    parentPhonePreference.groupPosition = 3;
                    parentPhonePreference.notifyChanged();
                }
            }
        }
        // These rows exist in every flavor. getClass() throws if the layout lacks one. The
        // optional rows below are looked up without that check.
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
        Preference qrcode = findPreference("qrcode");
        qrcode.getClass();
        CustomGeneralPreference customGeneralPreference = (CustomGeneralPreference) qrcode;
        // The icon is tinted with the secondary text color only in light mode. In dark mode its
        // own colors are kept.
        Drawable drawable = DrawableHelper.getDrawable(requireContext(), ThemeUtils.getAttrResId(this, 2130969871));
        if (drawable != null) {
            if (!ThemeUtils.isDarkMode(this)) {
                drawable.setTint(ThemeUtils.getThemeColor(this, android.R.attr.textColorSecondary));
            }
        } else {
            // Has no effect: drawable is already null on this path.
            drawable = null;
        }
        customGeneralPreference.endIconDrawable = drawable;
        // Clears the resource id so the drawable set just above is the one shown.
        customGeneralPreference.endIconRes = 0;
        customGeneralPreference.notifyChanged();
        customGeneralPreference.mOnClickListener = this;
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
        if (customAvatarPreference == null) {
            // Kotlin-style lateinit guard. Each such check throws if the field was never bound.
            // The message uses the property's declared name.
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAvatar");
            throw null;
        }
        customAvatarPreference.avatarClickListener = this;
        Preference preference = namePreference;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
            throw null;
        }
        preference.mOnClickListener = this;
        Preference preference2 = this.cyvabexIdPreference;
        if (preference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
            throw null;
        }
        preference2.mOnClickListener = this;
        Preference preference3 = this.socialAccountsPreference;
        if (preference3 != null) {
            preference3.mOnClickListener = this;
        }
        Preference preference4 = this.parentMobilePhonePreference;
        if (preference4 != null) {
            preference4.mOnClickListener = this;
        }
        Preference preference5 = this.emailPreference;
        if (preference5 != null) {
            preference5.mOnClickListener = this;
        }
        Preference preference6 = this.mobilePhonePreference;
        if (preference6 != null) {
            preference6.mOnClickListener = this;
        }
        Preference preference7 = this.countryCodePreference;
        if (preference7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCountryCode");
            throw null;
        }
        preference7.mOnClickListener = this;
        CustomGeneralListPreference customGeneralListPreference = this.genderPreference;
        if (customGeneralListPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        customGeneralListPreference.mOnChangeListener = this;
        // Entries and entry values are the same array. That is why onPreferenceChange gets the
        // display label, not a code. The setValue(gender) call in updateProfilePreferences depends
        // on this too.
        customGeneralListPreference.mEntries = customGeneralListPreference.mContext.getResources().getTextArray(2130903060);
        CustomGeneralListPreference customGeneralListPreference2 = this.genderPreference;
        if (customGeneralListPreference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceGender");
            throw null;
        }
        customGeneralListPreference2.mEntryValues = customGeneralListPreference2.mContext.getResources().getTextArray(2130903060);
        Preference preference8 = this.ageRangePreference;
        if (preference8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAgeRange");
            throw null;
        }
        preference8.mOnClickListener = this;
        Preference preference9 = this.passwordPreference;
        if (preference9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
            throw null;
        }
        preference9.mOnClickListener = this;
        Preference logOut = findPreference("log_out");
        logOut.getClass();
        logOut.setOnPreferenceClickListener(this);
        Preference deleteAccount = findPreference("delete_account");
        deleteAccount.getClass();
        deleteAccount.setOnPreferenceClickListener(this);
        updateProfilePreferences();
        AppEventBus.getDefault().register(this);
    }

    @Override
    public final String getPageName() {
        String string = getString(2132017158);
        string.getClass();
        return string;
    }

    @Override
    public final String getClassName() {
        return "AccountNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "account";
    }

    /**
     * Re-reads the whole profile and refreshes every row. It runs at creation and on each profile
     * event, so it must stay idempotent. Missing (null or empty) values get the warning icon and
     * color; present ones get the primary color.
     */
    public final void updateProfilePreferences() {
        ProfileManager profileManager = ProfileManager.getInstance();
        Preference mPreferenceAvatar = this.avatarPreference;
        if (mPreferenceAvatar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceAvatar");
            throw null;
        }
        mPreferenceAvatar.notifyChanged();
        String name = profileManager.getName();
        name.getClass();
        // name must be non-null here: getClass() throws otherwise. A blank name counts as unset.
        boolean empty = TextHelper.isEmptyOrBlank(name);
        Preference mPreferenceName = namePreference;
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
            nameGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
        } else {
            if (mPreferenceName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            mPreferenceName.setSummary(2132017913);
            CustomGeneralPreference nameGeneral = namePreference;
            if (nameGeneral == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceName");
                throw null;
            }
            nameGeneral.setSummaryColor(requireContext().getColor(2131099754));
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
            if (!AppFlavor.isShareDisabled()) {
                CustomGeneralPreference cyvabexIdGeneral = this.cyvabexIdPreference;
                if (cyvabexIdGeneral == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                    throw null;
                }
                Drawable drawable = DrawableHelper.getDrawable(requireContext(), ThemeUtils.getAttrResId(this, 2130968753));
                if (drawable != null) {
                    if (!ThemeUtils.isDarkMode(this)) {
                        drawable.setTint(ThemeUtils.getThemeColor(this, android.R.attr.textColorSecondary));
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
                cyvabexIdClickable.mOnClickListener = this;
            }
        } else {
            Preference mPreferenceCyvaBexId = this.cyvabexIdPreference;
            if (mPreferenceCyvaBexId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                throw null;
            }
            mPreferenceCyvaBexId.setSummary(2132017913);
            CustomGeneralPreference cyvabexIdGeneral = this.cyvabexIdPreference;
            if (cyvabexIdGeneral == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCyvaBexId");
                throw null;
            }
            // Without an ID the share icon is cleared, even if an earlier refresh set it.
            cyvabexIdGeneral.setEndIconRes(0);
        }
        boolean incomplete = AppSettingsUtil.isProfileIncomplete(profileManager);
        CustomGeneralPreference parentPhone = this.parentMobilePhonePreference;
        if (incomplete) {
            if (parentPhone != null) {
                parentPhone.setEndIconRes(ThemeUtils.getAttrResId(this, 2130969868));
                parentPhone.setSummaryColor(ThemeUtils.getThemeColor(this, 2130969396));
                // Converts dp to pixels with rounding. For example, at density 2.0, 18 dp gives
                // (int)(36 + 0.5) = 36 px. The warning icon gets an 18 dp margin, the plain state
                // 12 dp.
                parentPhone.setEndMargin((int) (Resources.getSystem().getDisplayMetrics().density * 18.0F + 0.5F));
            }
        } else if (parentPhone != null) {
            parentPhone.setEndIconRes(0);
            parentPhone.setSummaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
            parentPhone.setEndMargin((int) (Resources.getSystem().getDisplayMetrics().density * 12.0F + 0.5F));
            // The summary is only written in the complete state. In the incomplete state the
            // previous summary stays.
            parentPhone.setSummary(profileManager.getParentMobilePhone());
        }
        String mobilePhone = profileManager.getMobilePhone();
        if (mobilePhone != null && mobilePhone.length() != 0) {
            // A bound number still shows the warning state outside kids builds when the bind-phone
            // check fails.
            if (!FeatureFlags3.kids && !DeviceUtils.checkBindPhoneGranted()) {
                CustomGeneralPreference mobile = this.mobilePhonePreference;
                if (mobile != null) {
                    mobile.setEndIconRes(ThemeUtils.getAttrResId(this, 2130969868));
                    mobile.setSummaryColor(ThemeUtils.getThemeColor(this, 2130969396));
                    mobile.setEndMargin((int) (18.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
                }
            } else {
                CustomGeneralPreference mobile = this.mobilePhonePreference;
                if (mobile != null) {
                    mobile.setEndIconRes(0);
                    mobile.setSummaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
                    mobile.setEndMargin((int) (12.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
                    mobile.setSummary(profileManager.getMobilePhone());
                }
            }
        } else {
            CustomGeneralPreference mobile = this.mobilePhonePreference;
            if (mobile != null) {
                mobile.setEndIconRes(ThemeUtils.getAttrResId(this, 2130969868));
                mobile.setSummaryColor(ThemeUtils.getThemeColor(this, 2130969396));
                mobile.setEndMargin((int) (18.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
            }
        }
        String email = profileManager.getEmail();
        if (email != null && email.length() != 0) {
            CustomGeneralPreference emailGeneral = this.emailPreference;
            if (emailGeneral != null) {
                emailGeneral.setEndIconRes(0);
                emailGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
                emailGeneral.setSummary(profileManager.getEmail());
            }
        } else {
            CustomGeneralPreference emailGeneral = this.emailPreference;
            if (emailGeneral != null) {
                emailGeneral.setEndIconRes(ThemeUtils.getAttrResId(this, 2130969868));
                emailGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, 2130969396));
            }
        }
        String socialAccount = profileManager.getSocialAccount();
        // The labelled block exits early only when both social fields are empty. If either is set,
        // the row shows the normal state.
        social: {
            if (socialAccount == null || socialAccount.length() == 0) {
                String otherSocialAccount = profileManager.getOtherSocialAccount();
                if (otherSocialAccount == null || otherSocialAccount.length() == 0) {
                    CustomGeneralPreference socialGeneral = this.socialAccountsPreference;
                    if (socialGeneral != null) {
                        socialGeneral.setEndIconRes(ThemeUtils.getAttrResId(this, 2130969868));
                        socialGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, 2130969396));
                    }
                    break social;
                }
            }
            CustomGeneralPreference socialGeneral = this.socialAccountsPreference;
            if (socialGeneral != null) {
                socialGeneral.setEndIconRes(0);
                socialGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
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
        // getAgeRange must not return null: length() would throw. An empty range is shown in the
        // warning color.
        ageRangeGeneral.setSummaryColor(ThemeUtils.getThemeColor(this, ageRange.length() == 0 ? 2130969396 : primaryColorAttr));
        // Maps the stored code F, M or T to its label. Any other value, including "", is shown and
        // selected as it is.
        String gender = profileManager.profileJson.optString("Basic.Gender");
        if (gender != null) {
            int hashCode = gender.hashCode();
            if (hashCode != 70) {
                if (hashCode != 77) {
                    if (hashCode == 84 && gender.equals("T")) {
                        gender = getString(2132018519);
                    }
                } else if (gender.equals("M")) {
                    gender = getString(2132017813);
                }
            } else if (gender.equals("F")) {
                gender = getString(2132017528);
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
        // Works because entry values equal the labels (see onCreatePreferences). A raw unknown
        // code simply matches no entry.
        genderValue.setValue(gender);
        updatePasswordPreference();
        Preference mPreferenceCountryCode = this.countryCodePreference;
        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPreferenceCountryCode");
            throw null;
        }
        // A stored "Basic.Country" wins. If it is blank, the name is looked up from the profile's
        // country code.
        String country = profileManager.profileJson.optString("Basic.Country");
        mPreferenceCountryCode.setSummary(CountryNames.format(TextHelper.isEmptyOrBlank(country)
                ? CountryNames.getCountryName(getContext(), profileManager.getCountryCode()) : country));
    }

    /**
     * Sets the title and highlight from the password state. notifyChanged runs only when the title
     * really changes, to avoid rebinding the row needlessly.
     */
    public final void updatePasswordPreference() {
        boolean hasPassword = PasswordState.hasValidPassword(true);
        CustomGeneralPreference customGeneralPreference = this.passwordPreference;
        if (hasPassword) {
            if (customGeneralPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            customGeneralPreference.setHighlighted(true);
            Preference preference = this.passwordPreference;
            if (preference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            String str = preference.mContext.getString(2132018242);
            if (!TextUtils.equals(str, preference.mTitle)) {
                preference.mTitle = str;
                preference.notifyChanged();
                return;
            }
        } else {
            if (customGeneralPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            customGeneralPreference.setHighlighted(false);
            Preference preference = this.passwordPreference;
            if (preference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferencePassword");
                throw null;
            }
            String str = preference.mContext.getString(2132017327);
            if (!TextUtils.equals(str, preference.mTitle)) {
                preference.mTitle = str;
                preference.notifyChanged();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Cancelled results and results without data are ignored.
        if (resultCode == -1 && intent != null) {
            if (requestCode == 1) {
                CountryManager.Country country = (CountryManager.Country) BundleUtils.getParcelable(intent, "arg_country",
                        CountryManager.Country.class);
                // A missing country or null code is ignored. Otherwise writing "Basic.Country"
                // lets the profile event refresh the summary.
                if (country != null) {
                    String countryCode = country.code;
                    if (countryCode != null) {
                        ProfileManager.getInstance().update(countryCode, "Basic.Country");
                        return;
                    }
                }
            } else if (requestCode == 2) {
                Object media = BundleUtils.getParcelable(intent, "out_media", ROMediaFile.class);
                // The picked media and its preview path must be present; getClass() throws
                // otherwise.
                media.getClass();
                String path = ((ROMediaFile) media).getPreviewUri().getPath();
                path.getClass();
                RxObservable source = PathObservables.fromPath(path);
                SelectorFunction mapper = new SelectorFunction(3);
                ObservableOperator mapped = source.map(new ActionWrapper(mapper, 11)).via(DefaultTransformer.INSTANCE);
                FragmentConsumer consumer = new FragmentConsumer(this, 0);
                ActionWrapper onNext = new ActionWrapper(consumer, 12);
                ReactiveSourceSubscription subscription = new ReactiveSourceSubscription(mapped, onNext, Functions.EMPTY_ACTION, 2);
                RunnableTask task = new RunnableTask(this, 0);
                RxObservable withTask = new OperatorObservable(subscription, task, 2);
                FragmentLifecycleEvent event = FragmentLifecycleEvent.DESTROY_VIEW;
                // Bound to the view's lifetime, so the avatar work is disposed on DESTROY_VIEW and
                // never touches a destroyed view.
                withTask.compose(LifecycleBinding.bindUntilEvent(this.lifecycleSubject, event)).subscribe();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the register at the end of onCreatePreferences.
        AppEventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler changes preference views.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent profileChangedEvent) {
        profileChangedEvent.getClass();
        updateProfilePreferences();
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileRefreshedEvent profileRefreshedEvent) {
        profileRefreshedEvent.getClass();
        updateProfilePreferences();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the result left by the password page on the current back stack entry. A missing
        // entry or saved state means no result.
        BackStackEntry entry = (BackStackEntry) NavigationUtils.findNavController(this).impl.backQueue.lastOrNull();
        StateHandle stateHandle;
        boolean passwordSet;
        // Take the "passwordSet" result out of the saved state so it is handled only once.
        if (entry != null && (stateHandle = (StateHandle) entry.savedStateHandle.getValue()) != null) {
            StateHandleImpl impl = stateHandle.impl;
            // Removed from every store so one result triggers one refresh, not one on every
            // resume.
            Object value = ((LinkedHashMap) impl.regular).remove("passwordSet");
            ((LinkedHashMap) impl.flows).remove("passwordSet");
            ((LinkedHashMap) impl.mutableFlows).remove("passwordSet");
            SavingLiveData liveData = (SavingLiveData) stateHandle.liveDatas.remove("passwordSet");
            if (liveData != null) {
                // Detaches the live data from the handle so it no longer writes back into it.
                liveData.handle = null;
            }
            passwordSet = Intrinsics.areEqual(value, Boolean.TRUE);
        } else {
            passwordSet = false;
        }
        if (passwordSet) {
            updatePasswordPreference();
        }
    }
}
