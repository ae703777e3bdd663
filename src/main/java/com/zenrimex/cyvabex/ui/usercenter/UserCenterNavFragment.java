package com.zenrimex.cyvabex.ui.usercenter;

import com.cyvabex.ui.MtcUtils;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.vip.MembershipSupportFragment;
import com.zenrimex.cyvabex.vip.premium.RxPremiumPurchase;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.manager.MtcFileManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppSettingsUtil;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.cyvabex.BR;
import unnamed.ViewBindingDelegate;
import kotlinx.coroutines.BuildersKt;
import unnamed.DeviceChecks;
import unnamed.BuildFlags;
import unnamed.DotChangedEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.Locales;
import unnamed.MtcExtUtils;
import unnamed.RemoteConfigHolder;
import unnamed.ServerTimeSync;
import kotlin.text.StringsKt;
import unnamed.ValueSupplier;
import unnamed.VersionChecker;
import unnamed.VersionListener;
import unnamed.VipType;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * User-center tab fragment that binds the current profile into an observable item and keeps its
 * badges, avatar and membership state in sync with profile, version and dot events.
 */
public final class UserCenterNavFragment extends BaseNavFragment implements VersionListener {

    /**
     * Holds the Kotlin-style property reference for "binding"; index 0 must stay the binding entry
     * because getBinding reads it by position.
     */
    public static final KProperty[] $$delegatedProperties;

    public final ViewBindingDelegate binding;

    {
        // The view binding is created lazily on first access, so getBinding must not be called
        // before the fragment's view exists.
        binding = new ViewBindingDelegate(7);
    }

    /**
     * Set in initView; every refresh method reads it without a null check, so none may run before
     * initView.
     */
    public ObservableUserCenter observableUser;
    /** Whether the user's URI was formed once in this process (onViewCreatedNav's check). */
    public static boolean userUriChecked;
    /** The membership dues the card was last bound with (refreshUserState). */
    public long[] membershipDues;

    /**
     * What the user-center card shows that changes while it is open (the layout's userCenter
     * variable): the membership state, and the dots of the theme tab and the new-version card.
     */
    /** The settings item's icon with a red dot drawn at its top end while showDot is set. */
    public static final class BadgeDrawable extends android.graphics.drawable.LayerDrawable {
        public boolean showDot;
        private final android.graphics.Paint dotPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        public BadgeDrawable(android.graphics.drawable.Drawable icon) {
            super(new android.graphics.drawable.Drawable[]{icon});
            dotPaint.setColor(android.graphics.Color.RED);
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            super.draw(canvas);
            if (showDot) {
                android.graphics.Rect bounds = getBounds();
                float radius = bounds.width() / 8f;
                canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, dotPaint);
            }
        }
    }

    public static final class ObservableUserCenter extends BaseObservable {
        private int vipType = 2;
        private boolean showNewThemeDot;
        private boolean showNewVersionDot;

        @Bindable
        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
            notifyPropertyChanged(BR.vipType);
        }

        @Bindable
        public boolean getShowNewThemeDot() {
            return showNewThemeDot;
        }

        public void setShowNewThemeDot(boolean show) {
            this.showNewThemeDot = show;
            notifyPropertyChanged(BR.showNewThemeDot);
        }

        @Bindable
        public boolean getShowNewVersionDot() {
            return showNewVersionDot;
        }

        public void setShowNewVersionDot(boolean show) {
            this.showNewVersionDot = show;
            notifyPropertyChanged(BR.showNewVersionDot);
        }
    }
    /**
     * Created once and reused by both onCreateOptionsMenu and onPrepareMenu, so the dot toggled in
     * onPrepareMenu is drawn on the same drawable the menu item shows.
     */
    public final Lazy profileIconLazy;
    public final Lazy vipTypeLazy;

    static {
        // The getter signature string names the generated binding getter; it must match the
        // binding property or delegated lookup will not resolve.
        PropertyReference1Impl property = new PropertyReference1Impl(UserCenterNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavUserCenterBinding;", 0);
        $$delegatedProperties = new KProperty[]{property};
    }

    public UserCenterNavFragment() {
        super(R.layout.fragment_nav_user_center);
        // The settings item's icon: a drawable whose dot onPrepareOptionsMenuNav switches.
        this.profileIconLazy = LazyKt.lazy(() -> new BadgeDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_moment_square_setting)));
        // ValueSupplier #15 (R8-merged, its lines lost): the paywall's remote config, whose default tab
        // names the vip type (RemoteConfigHolder.selectedTypeValue, "paywall_defaultTab").
        this.vipTypeLazy = LazyKt.lazy(() -> new RemoteConfigHolder());
    }

    @Override
    public final Toolbar getNavToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onCreateOptionsMenuNav(Menu menu) {
        // Menu item ids 1, 2 and 3 are fixed; the second item is added only outside the family
        // build, so id 2 may be absent.
        MenuItem menuItem = menu.add(0, 1, 0, R.string.menu_item).setIcon(ContextCompat.getDrawable(requireContext(), ExtendContextKt.getAttrResId(requireContext(), R.attr.attr_menu_item)));
        // A value of 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the item in the toolbar instead
        // of the overflow menu.
        menuItem.setShowAsAction(2);
        // The QR code item opens the user's own QR code, as the account screen's "qrcode" row does.
        ExtendFragmentKt.clicksMenuItem(this, menuItem, () -> {
            MyQRActivity.start(requireContext());
            return Unit.INSTANCE;
        });
        if (!BuildFlags.familyBuild) {
            MenuItem menuItem2 = menu.add(0, 2, 0, R.string.menu_action_user_center_nav_fragment).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_item2));
            menuItem2.setShowAsAction(2);
            // The share item offers the app's invite in the share sheet, titled by the item's label.
            ExtendFragmentKt.clicksMenuItem(this, menuItem2, () -> {
                SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build();
                SnsShareConfig snsConfig = new SnsShareConfig.Builder(2, contentConfig).build();
                new RxSnsShareDialog.Builder(this, getString(R.string.menu_action_user_center_nav_fragment), snsConfig).build().request()
                        .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                        .subscribe();
                return Unit.INSTANCE;
            });
        }

        MenuItem menuItem3 = menu.add(0, 3, 0, R.string.menu_item3).setIcon((BadgeDrawable) this.profileIconLazy.getValue());
        menuItem3.setShowAsAction(2);
        // The settings item (labelled as the settings screen's title) opens that screen.
        ExtendFragmentKt.clicksMenuItem(this, menuItem3, () -> {
            navigate(R.id.setting_nav_fragment, null);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onPrepareOptionsMenuNav(Menu menu) {
        // Only the dot flag is changed here; invalidateSelf is needed because changing the field
        // alone does not trigger a redraw.
        BadgeDrawable badgeDrawable = (BadgeDrawable) this.profileIconLazy.getValue();
        badgeDrawable.showDot = AppSettingsUtil.hasSettingsWarning(false);
        badgeDrawable.invalidateSelf();
    }

    @Override
    public final String getClassName() {
        return "UserCenterNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "userCenter";
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle bundle) {
        // Order matters: the observable item must be filled and registered on the binding before
        // the refresh calls below, since they compare against and notify it.
        FragmentNavUserCenterBinding profileCardBinding = getBinding();
        // Starts at 2 (no membership); refreshUserState later compares against this value and
        // notifies only when it differs.
        ObservableUserCenter userCenter = new ObservableUserCenter();
        com.zenrimex.cyvabex.model.VersionChecker.checkVersion(getContext());
        this.observableUser = userCenter;
        profileCardBinding.setUserCenter(userCenter);
        profileCardBinding.executePendingBindings();
        EventBus.getDefault().register(this);
        ArrayList list = VersionChecker.listeners;
        // Guarded so that re-creating the view does not register this fragment twice;
        // onDestroyView removes it once.
        if (!list.contains(this)) {
            list.add(this);
        }

        refreshAvatar();
        refreshVersionBadge();
        refreshThemeBadge();
        refreshRingtoneBadge();
        refreshStickerBadge();
        refreshUserState();
        // Each clickable view gets a throttled click stream bound to DESTROY_VIEW, so
        // subscriptions end with the view and repeated fast taps fire once.
        FragmentEvent eventToUnbind = FragmentEvent.DESTROY_VIEW;
        JTRxView.Companion.throttleClicks(getBinding().avatar)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> {
                    // As the account screen's avatar row: a square crop picked in the media picker;
                    // request code 1 is the one onActivityResult reads "out_media" from.
                    int cropSize = Math.min(MtcUtils.getScreenWidth(getActivity()), MtcUtils.getScreenHeight(getActivity()));
                    ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
                    params.width = cropSize;
                    params.height = cropSize;
                    MediaPickIntents.startPicker(this, 1, params, 0, 0, 4000);
                });
        // The name and the CyvaBex ID (or phone) under it are the account's: a tap opens the
        // account screen, where both are edited (body lost, written from the views).
        JTRxView.Companion.throttleClicks(getBinding().tvName)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> navigate(R.id.account_nav_fragment, null));
        JTRxView.Companion.throttleClicks(getBinding().tvCyvaBexIdOrPhone)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> navigate(R.id.account_nav_fragment, null));
        // The theme tab opens the appearance screen, the user center's theme settings.
        JTRxView.Companion.throttleClicks(getBinding().tabTheme)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> navigate(R.id.j_t_appearance_nav_fragment, null));
        // Body lost; written from the app links of the same names (AppLinkUtils.handleLink):
        // the ringtone tab opens the ringtones (/sound), the wallet tab the membership page (/wallet),
        // the membership card the premium purchase (/premium), the rate-us card the store's rating
        // page after the parental check (/rateus), the new-version card the app market (/dl). The
        // sticker tab's store and the memory card's pages are named nowhere the program reaches, so
        // those two still open nothing.
        JTRxView.Companion.throttleClicks(getBinding().tabRingtone)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> BaseActivity.launch(requireActivity(), RingtonesActivity.class));
        JTRxView.Companion.throttleClicks(getBinding().tabSticker)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> { });
        // The wallet tab and the membership card open what the /wallet and /premium links open
        // (AppLinkUtils.handleLink): the wallet page and the premium page.
        JTRxView.Companion.throttleClicks(getBinding().tabWallet)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> PlaceholderSupportActivity.Companion.loadFragment(requireActivity(), MembershipSupportFragment.class));
        JTRxView.Companion.throttleClicks(getBinding().cvMembership)
                .compose(bindUntilEvent(eventToUnbind))
                .flatMap(it -> new RxPremiumPurchase(this).launchPurchaseFlow(getTrackFrom()))
                .subscribe();
        JTRxView.Companion.throttleClicks(getBinding().cvRateUs)
                .compose(bindUntilEvent(eventToUnbind))
                .flatMap(it -> ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.Unknown).toObservable())
                .subscribe(it -> RatingManager.goRateAFive(requireActivity(), getTrackFrom()));
        JTRxView.Companion.throttleClicks(getBinding().cvMemory)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> { });
        JTRxView.Companion.throttleClicks(getBinding().cvNewVersion)
                .compose(bindUntilEvent(eventToUnbind))
                .subscribe(it -> ThirdPartAppUtils.jump2CyvaBexMarket(requireActivity()));
        // The user URI check runs at most once per process; the flag is set only after a
        // successful formation, so a failure retries on the next view creation.
        if (userUriChecked) {
            return;
        }
        String userName = ProfileManager.getInstance().getCyvaBexId();
        AtomicBoolean status = MtcExtUtils.awake;
        // A null result means the URI cannot be formed yet, so resolution is deferred to a
        // coroutine in the view lifecycle scope and the flag stays unset.
        if (MtcUser.Mtc_UserFormUriX("username", userName) == null) {
            // The user URI could not be formed yet; resolve it in the view's lifecycle scope.
            LifecycleOwner scope = getViewLifecycleOwner();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> UserCenterNameConfirmKt.confirmAndRefreshName(this, continuation));
            return;
        }
        userUriChecked = true;
    }

    /**
     * Returns the lazily bound binding; valid only between view creation and view destruction.
     */
    public final FragmentNavUserCenterBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentNavUserCenterBinding) this.binding.getValue(this, property);
    }

    /**
     * Each badge refresh notifies only on an actual change, so repeated events do not cause
     * redundant rebinds.
     */
    public final void refreshVersionBadge() {
        boolean i = AppSettingsUtil.hasNewVersion(getContext());
        if (this.observableUser.getShowNewVersionDot() != i) {
            this.observableUser.setShowNewVersionDot(i);
        }
    }

    @Override
    public final void onVersionCheckResult(int result) {
        // Only result 1 triggers a rebind of property 18; other results are ignored.
        if (result == 1) {
            getBinding().invalidateAll();
        }
    }

    public final void refreshThemeBadge() {
        boolean z = true;
        // The theme dot shows when either a theme badge or a theme update is pending.
        if (!AppSettingsUtil.hasNewThemes(getContext()) && !AppSettingsUtil.hasNewAppIcons(getContext())) {
            z = false;
        }

        if (this.observableUser.getShowNewThemeDot() != z) {
            this.observableUser.setShowNewThemeDot(z);
        }
    }

    public final void refreshRingtoneBadge() {
        // The ringtone and sticker tabs show their dot as the theme tab does.
        boolean f = AppSettingsUtil.hasNewRingtones(getContext());
        BindingAdapters.INSTANCE.showTabLayoutUnreadSmall(getBinding().tabRingtone, f);
    }

    public final void refreshStickerBadge() {
        boolean g = AppSettingsUtil.hasNewStickers();
        BindingAdapters.INSTANCE.showTabLayoutUnreadSmall(getBinding().tabSticker, g);
    }

    public final void refreshAvatar() {
        ProfileManager q = ProfileManager.getInstance();
        getBinding().avatar.load(q.getServerFriend());
        AvatarView avatarView = getBinding().avatar;
        String str = q.getStatus();
        boolean isEmpty = true;
        int i;
        // A null or blank status counts as empty and shows a placeholder bottom text; otherwise 0
        // clears it.
        if (str != null && !StringsKt.isBlank(str)) {
            isEmpty = false;
        }

        if (isEmpty) {
            i = R.string.refresh_avatar;
        } else {
            i = 0;
        }

        avatarView.setBottomText(i);
    }

    /**
     * Computes a state code: 4 in unsupported regions, 1 for premium build or active family or VIP
     * expiry, 3 for members, otherwise 1 or 2 by VIP type.
     */
    public final void refreshUserState() {
        boolean unsupported = Locales.isUnsupportedRegion();
        int i = 4;
        if (!unsupported) {
            // Expiry times are compared with server time, so an expiry equal to now already counts
            // as expired.
            if (!BuildFlags.premiumBuild
                    && (!ProfileManager.getInstance().isFamilyActive() || ProfileManager.getInstance().getFamilyDue() <= ServerTimeSync.getServerTimeMillis())
                    && ProfileManager.getInstance().getPremiumDue() <= ServerTimeSync.getServerTimeMillis()) {
                if ((!BuildFlags.isOverseasBuild() || !ProfileManager.getInstance().isPremiumActive())
                        && (!BuildFlags.familyBuild || !ProfileManager.getInstance().isMyFamilyActive())) {
                    if (ProfileManager.getInstance().isPlusActive()) {
                        i = 3;
                    } else {
                        // The VIP type is read from a lazily created snapshot; a null type falls
                        // through to state 2.
                        String type = (String) ((RemoteConfigHolder) this.vipTypeLazy.getValue()).selectedTypeValue.getValue();
                        if (type != null) {
                            // A platinum family plan with a US locale keeps the default state.
                            if (!type.equals(VipType.PlatinumFamily.getValue()) || !DeviceChecks.isUsLocale()) {
                                if (type.equals(VipType.Family.getValue())) {
                                    i = 1;
                                } else {
                                    // Premium, kids premium and any unknown type all end in state
                                    // 2; the equals call has no effect on the result.
                                    if (!type.equals(VipType.Premium.getValue())) {
                                        type.equals(VipType.KidsPremium.getValue());
                                    }
                                    i = 2;
                                }
                            }
                        } else {
                            i = 2;
                        }
                    }
                } else {
                    i = 2;
                }
            } else {
                i = 1;
            }
        }

        // The state is notified only when changed, so re-entering this method with the same
        // state is cheap.
        if (i != this.observableUser.getVipType()) {
            this.observableUser.setVipType(i);
        }

        // The profile part of the card is bound again only if one of the membership dues differs
        // from the ones it was last bound with; if all match, no rebind happens.
        ProfileManager profile = ProfileManager.getInstance();
        long[] dues = {profile.getPremiumDue(), profile.getPlusDue(), profile.getFamilyDue(), profile.getKidsVipDue()};
        if (java.util.Arrays.equals(dues, this.membershipDues)) {
            return;
        }
        this.membershipDues = dues;
        getBinding().invalidateAll();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Handles only request code 1 with RESULT_OK (-1) and non-null data; any other result is
        // ignored.
        if (i2 == -1 && i == 1 && intent != null) {
            Object mediaFile = intent.getParcelableExtra("out_media");
            // Assumes the "out_media" extra is present; a missing extra would throw here.
            String path = ((MediaFile) mediaFile).getFile().getPath();
            // Body lost (the upload and its result handler were R8 lambdas): the picked
            // avatar is uploaded and saved to the profile as the avatar screen does
            // (AvatarPreviewActivity.updateAvatar), and the card's avatar is shown again. The file
            // work runs before the switch to the main thread, so the result can touch views; the
            // result is dropped if the view is gone.
            MtcFileManager.uploadAvatar(requireContext(), path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(info -> {
                        JTProfileManager profileManager = JTProfileManager.getInstance();
                        profileManager.setThumbnailUrl(info.getThumbnailUrl());
                        profileManager.setAvatarUrl(info.getAvatarUrl());
                        refreshAvatar();
                    })
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregisters exactly what initView registered; must run before super so listeners are
        // removed while the fragment is still valid.
        EventBus.getDefault().unregister(this);
        VersionChecker.listeners.remove(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(final DotChangedEvent eventMessage) {
        int type = eventMessage.type;
        // Types 1 and 4 both affect the theme dot; 3 changes the menu badge, so the menu is
        // rebuilt instead of a single field.
        if (type == 1 || type == 4) {
            refreshThemeBadge();
            return;
        }

        if (type == 2) {
            refreshVersionBadge();
            return;
        }

        if (type == 3) {
            invalidateOptionsMenuNav();
            return;
        }

        if (type == 5) {
            refreshRingtoneBadge();
        } else if (type == 8) {
            refreshStickerBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(final ProfileManager.ProfileChangedEvent profileChangedEvent) {
        JSONObject jSONObject = profileChangedEvent.data;
        boolean hasAvatar = jSONObject.has("hdAvatarUrl");
        if (hasAvatar) {
            refreshAvatar();
        }

        // The family due fields affect the menu only in the family build; in other builds changes
        // to them do not rebuild the menu.
        if (jSONObject.has("Basic.NickName") || jSONObject.has("Ue.Google") || jSONObject.has("Ue.Huawei") || jSONObject.has("parentPhone") || BuildFlags.familyBuild && (jSONObject.has("familyMemberDue") || jSONObject.has("platinumFamilyMemberDue") || jSONObject.has("kidsVipDue"))) {
            invalidateOptionsMenuNav();
        }

        // Membership state is recomputed only for changes that affect it; the avatar and menu
        // checks above are independent and may all run.
        if (affectsMembership(jSONObject)) {
            refreshUserState();
        }
    }

    /** Whether a profile change touches what refreshUserState reads: the memberships' dues and flags. */
    public static boolean affectsMembership(JSONObject changed) {
        for (String key : new String[]{"premiumDue", "isPremiumActive", "plusDue", "isPlusActive", "familyDue",
                "isFamilyActive", "myFamilyDue", "isMyFamilyActive", "kidsVipDue", "isKidsVipActive"}) {
            if (changed.has(key)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileRefreshedEvent(final ProfileManager.ProfileRefreshedEvent profileRefreshedEvent) {
        // Unlike profile changes, a refresh never recomputes membership state and does not check
        // the family due fields.
        JSONObject jSONObject = profileRefreshedEvent.data;
        if (jSONObject.has("hdAvatarUrl")) {
            refreshAvatar();
        }

        if (jSONObject.has("Basic.NickName") || jSONObject.has("Ue.Google")) {
            invalidateOptionsMenuNav();
        } else {
            if (jSONObject.has("Ue.Huawei")) {
                invalidateOptionsMenuNav();
            } else if (jSONObject.has("parentPhone")) {
                invalidateOptionsMenuNav();
            }
        }
    }
}
