package com.zenrimex.cyvabex.ui.usercenter;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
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
import com.zenrimex.cyvabex.avatar.MediaPicker;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActionConsumer;
import unnamed.ActionMapper;
import unnamed.AppSchedulers;
import unnamed.AppSettingsUtil;
import unnamed.BadgeDrawable;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.Consumer;
import kotlinx.coroutines.BuildersKt;
import unnamed.DeferredTaskAction;
import unnamed.DeviceChecks;
import unnamed.EventMessage;
import unnamed.EventSubscribe;
import unnamed.FamilyChecks;
import unnamed.FeatureFlags3;
import unnamed.FileUtils;
import unnamed.FinallyActionStream;
import unnamed.FriendListItem;
import unnamed.FunctionWrapper;
import unnamed.JTFile;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import unnamed.LazyDelegate;
import unnamed.LifecycleOwner;
import unnamed.LifecycleScopes;
import unnamed.Locales;
import unnamed.MappingFunction3;
import unnamed.Maybe;
import unnamed.MediaResultAction;
import unnamed.MediaResultHandler;
import unnamed.MembershipChecks;
import unnamed.MtcExtUtils;
import unnamed.MultiRoleHelper;
import unnamed.ObjectUtils3;
import unnamed.ProfileChangedEvent;
import unnamed.ProfileChecks;
import unnamed.ProfileRefreshedEvent;
import unnamed.ProfileSnapshot;
import unnamed.RecyclerViewUtils;
import unnamed.ReactiveSourceSubscription;
import unnamed.ScheduledStream;
import unnamed.Scheduler;
import unnamed.Schedulers;
import unnamed.ServerTimeSync;
import unnamed.Single;
import kotlin.text.StringsKt;
import unnamed.SubscriptionChecks;
import unnamed.SynchronizedLazy2;
import unnamed.UserCenterFlags;
import unnamed.ValueSupplier;
import unnamed.VersionChecker;
import unnamed.VersionListener;
import unnamed.ViewClickThrottle;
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

    public final LazyDelegate binding;

    {
        // The view binding is created lazily on first access, so getBinding must not be called
        // before the fragment's view exists.
        binding = new LazyDelegate(7);
    }

    /**
     * Set in initView; every refresh method reads it without a null check, so none may run before
     * initView.
     */
    public FriendListItem observableUser;
    /**
     * Created once and reused by both onCreateOptionsMenu and onPrepareMenu, so the dot toggled in
     * onPrepareMenu is drawn on the same drawable the menu item shows.
     */
    public final Lazy profileIconLazy;
    public final SynchronizedLazy2 vipTypeLazy;

    static {
        // The getter signature string names the generated binding getter; it must match the
        // binding property or delegated lookup will not resolve.
        PropertyReference1Impl property = new PropertyReference1Impl(UserCenterNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavUserCenterBinding;", 0);
        $$delegatedProperties = new KProperty[]{property};
    }

    public UserCenterNavFragment() {
        super(2131558564);
        // The settings item's icon: a drawable whose dot onPrepareOptionsMenuNav switches.
        this.profileIconLazy = LazyKt.lazy(() -> new BadgeDrawable(requireContext()));
        this.vipTypeLazy = new SynchronizedLazy2(new ValueSupplier(15));
    }

    @Override
    public final Toolbar getNavToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final void onCreateOptionsMenuNav(Menu menu) {
        // Menu item ids 1, 2 and 3 are fixed; the second item is added only outside the family
        // build, so id 2 may be absent.
        MenuItem menuItem = menu.add(0, 1, 0, 2132018104).setIcon(ContextCompat.getDrawable(requireContext(), ObjectUtils3.resolveAttribute(this, 2130969871)));
        // A value of 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the item in the toolbar instead
        // of the overflow menu.
        menuItem.setShowAsAction(2);
        // The QR code item opens the user's own QR code, as the account screen's "qrcode" row does.
        ExtendFragmentKt.clicksMenuItem(this, menuItem, () -> {
            MultiRoleHelper.startQrActivity(requireContext(), null);
            return Unit.INSTANCE;
        });
        if (!FeatureFlags3.familyBuild) {
            MenuItem menuItem2 = menu.add(0, 2, 0, 2132018253).setIcon(ContextCompat.getDrawable(requireContext(), 2131232404));
            menuItem2.setShowAsAction(2);
            // The share item offers the app's invite in the share sheet, titled by the item's label.
            ExtendFragmentKt.clicksMenuItem(this, menuItem2, () -> {
                SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build();
                SnsShareConfig snsConfig = new SnsShareConfig.Builder(2, contentConfig).build();
                new RxSnsShareDialog.Builder(this, getString(2132018253), snsConfig).build().request()
                        .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                        .subscribe();
                return Unit.INSTANCE;
            });
        }

        MenuItem menuItem3 = menu.add(0, 3, 0, 2132018248).setIcon((BadgeDrawable) this.profileIconLazy.getValue());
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
        badgeDrawable.showDot = AppSettingsUtil.hasProfileBadge(false);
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
        FriendListItem friendListItem = new FriendListItem();
        // Starts at 2; refreshUserState later compares against this value and notifies only when
        // it differs.
        friendListItem.itemType = 2;
        friendListItem.friend = ProfileManager.getInstance().snapshot();
        VersionChecker.refresh(getContext());
        friendListItem.notifyPropertyChanged(18);
        this.observableUser = friendListItem;
        profileCardBinding.registerObservable(friendListItem);
        profileCardBinding.viewModel = friendListItem;
        // The dirty flag is set under the binding's own lock because generated binding code reads
        // and clears these flags concurrently.
        synchronized (profileCardBinding) {
            profileCardBinding.dirtyFlags |= 1L;
        }

        // Marks the view-model property changed and forces a rebind so the new item is shown
        // without waiting for the next frame.
        profileCardBinding.notifyPropertyChanged(24);
        profileCardBinding.requestRebind();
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
        AvatarView avatarView = getBinding().avatarView;
        Maybe throttleTap = ViewClickThrottle.clicksThrottled(avatarView);
        Function1<Object, Object> actionFunction = it -> {
            // As the account screen's avatar row: a square crop picked in the media picker; request
            // code 1 is the one onActivityResult reads "out_media" from.
            int cropSize = RecyclerViewUtils.getCropSize(getActivity());
            ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
            params.width = cropSize;
            params.height = cropSize;
            MediaPicker.startPicker(this, 1, params, 0, 0, 4000);
            return Unit.INSTANCE;
        };
        ActionConsumer actionConsumer = new ActionConsumer(actionFunction, 24);
        Consumer consumer = Schedulers.emptyConsumer;
        Scheduler scheduler = Schedulers.emptyAction;
        DeferredTaskAction actionCompletable = new DeferredTaskAction(throttleTap, actionConsumer, consumer, scheduler);
        FragmentEvent eventToUnbind = FragmentEvent.DESTROY_VIEW;
        actionCompletable.compose(bindUntilEvent(eventToUnbind)).subscribe();
        TextView textView = getBinding().titleText;
        Maybe throttleTap2 = ViewClickThrottle.clicksThrottled(textView);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction2 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer2 = new ActionConsumer(actionFunction2, 26);
        DeferredTaskAction actionCompletable2 = new DeferredTaskAction(throttleTap2, actionConsumer2, consumer, scheduler);
        actionCompletable2.compose(bindUntilEvent(eventToUnbind)).subscribe();
        JTNameTextView jtNameTextView = getBinding().subtitleText;
        Maybe throttleTap3 = ViewClickThrottle.clicksThrottled(jtNameTextView);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction3 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer3 = new ActionConsumer(actionFunction3, 27);
        DeferredTaskAction actionCompletable3 = new DeferredTaskAction(throttleTap3, actionConsumer3, consumer, scheduler);
        actionCompletable3.compose(bindUntilEvent(eventToUnbind)).subscribe();
        TabLayout tabLayout = getBinding().firstTab;
        Maybe throttleTap4 = ViewClickThrottle.clicksThrottled(tabLayout);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction4 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer4 = new ActionConsumer(actionFunction4, 28);
        DeferredTaskAction actionCompletable4 = new DeferredTaskAction(throttleTap4, actionConsumer4, consumer, scheduler);
        actionCompletable4.compose(bindUntilEvent(eventToUnbind)).subscribe();
        TabLayout tabLayout2 = getBinding().secondTab;
        Maybe throttleTap5 = ViewClickThrottle.clicksThrottled(tabLayout2);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction5 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer5 = new ActionConsumer(actionFunction5, 29);
        DeferredTaskAction actionCompletable5 = new DeferredTaskAction(throttleTap5, actionConsumer5, consumer, scheduler);
        actionCompletable5.compose(bindUntilEvent(eventToUnbind)).subscribe();
        TabLayout tabLayout3 = getBinding().thirdTab;
        Maybe throttleTap6 = ViewClickThrottle.clicksThrottled(tabLayout3);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction6 = it -> Unit.INSTANCE;
        ActionMapper actionConsumer6 = new ActionMapper(actionFunction6, 3);
        DeferredTaskAction actionCompletable6 = new DeferredTaskAction(throttleTap6, actionConsumer6, consumer, scheduler);
        actionCompletable6.compose(bindUntilEvent(eventToUnbind)).subscribe();
        TabLayout tabLayout4 = getBinding().fourthTab;
        Maybe throttleTap7 = ViewClickThrottle.clicksThrottled(tabLayout4);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction7 = it -> Unit.INSTANCE;
        ActionMapper actionConsumer7 = new ActionMapper(actionFunction7, 4);
        DeferredTaskAction actionCompletable7 = new DeferredTaskAction(throttleTap7, actionConsumer7, consumer, scheduler);
        actionCompletable7.compose(bindUntilEvent(eventToUnbind)).subscribe();
        CardView cardView = getBinding().topCard;
        Maybe throttleTap8 = ViewClickThrottle.clicksThrottled(cardView);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction8 = it -> Unit.INSTANCE;
        ActionMapper actionConsumer8 = new ActionMapper(actionFunction8, 5);
        DeferredTaskAction actionCompletable8 = new DeferredTaskAction(throttleTap8, actionConsumer8, consumer, scheduler);
        actionCompletable8.compose(bindUntilEvent(eventToUnbind)).subscribe();
        CardView cardView2 = getBinding().bottomCard;
        // This stream is mapped before the action runs, so the mapping result, not the raw click,
        // reaches the consumer.
        Single throttleTap9 = ViewClickThrottle.clicksThrottled(cardView2);
        // Body lost (ruling 22): nothing shows what this card's click maps to; the click is passed on.
        Function1<Object, Object> actionFunction9 = it -> it;
        MappingFunction3 mappingFunction3 = new MappingFunction3(actionFunction9, 11);
        Single listClearSingle = throttleTap9.map(mappingFunction3);
        // Body lost (ruling 22): nothing shows what the bottom card's passed-on click does.
        Function1<Object, Object> actionFunction10 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer9 = new ActionConsumer(actionFunction10, 23);
        DeferredTaskAction actionCompletable9 = new DeferredTaskAction(listClearSingle, actionConsumer9, consumer, scheduler);
        actionCompletable9.compose(bindUntilEvent(eventToUnbind)).subscribe();
        CardView cardView3 = getBinding().midCard;
        Maybe throttleTap10 = ViewClickThrottle.clicksThrottled(cardView3);
        // Body lost (ruling 22): nothing shows what this view's click opens; its class has no click of its own.
        Function1<Object, Object> actionFunction11 = it -> Unit.INSTANCE;
        ActionConsumer actionConsumer10 = new ActionConsumer(actionFunction11, 25);
        DeferredTaskAction actionCompletable10 = new DeferredTaskAction(throttleTap10, actionConsumer10, consumer, scheduler);
        actionCompletable10.compose(bindUntilEvent(eventToUnbind)).subscribe();
        MaterialCardView materialCardView = getBinding().divider;
        Single clicksThrottled2 = ViewClickThrottle.clicksThrottled(materialCardView);
        // Body lost (ruling 22): nothing shows what this card's click maps to; the click is passed on.
        Function1<Object, Object> actionFunction12 = it -> it;
        MappingFunction3 mappingFunction32 = new MappingFunction3(actionFunction12, 12);
        // Only mapped and subscribed; no separate consumer is attached, so all work happens inside
        // the mapping function.
        Single mapOpenClickSingle = clicksThrottled2.map(mappingFunction32);
        mapOpenClickSingle.compose(bindUntilEvent(eventToUnbind)).subscribe();
        // The user URI check runs at most once per process; the flag is set only after a
        // successful formation, so a failure retries on the next view creation.
        if (UserCenterFlags.userUriChecked) {
            return;
        }
        String userName = ProfileManager.getInstance().getUsername();
        AtomicBoolean status = MtcExtUtils.awake;
        // A null result means the URI cannot be formed yet, so resolution is deferred to a
        // coroutine in the view lifecycle scope and the flag stays unset.
        if (MtcUser.Mtc_UserFormUriX("username", userName) == null) {
            // The user URI could not be formed yet; resolve it in the view's lifecycle scope.
            LifecycleOwner scope = getViewLifecycleOwner();
            BuildersKt.launch(LifecycleScopes.lifecycleScope(scope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> UserCenterNameConfirmKt.confirmAndRefreshName(this, continuation));
            return;
        }
        UserCenterFlags.userUriChecked = true;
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
        boolean i = AppSettingsUtil.hasVersionBadge(getContext());
        FriendListItem friendListItem = this.observableUser;
        if (friendListItem.isSelected != i) {
            FriendListItem friendListItem2 = this.observableUser;
            friendListItem2.isSelected = i;
            friendListItem2.notifyPropertyChanged(19);
        }
    }

    @Override
    public final void onVersionCheckResult(int result) {
        // Only result 1 triggers a rebind of property 18; other results are ignored.
        if (result == 1) {
            FriendListItem friendListItem = this.observableUser;
            friendListItem.notifyPropertyChanged(18);
        }
    }

    public final void refreshThemeBadge() {
        boolean z = true;
        // The theme dot shows when either a theme badge or a theme update is pending.
        if (!AppSettingsUtil.hasThemeBadge(getContext()) && !AppSettingsUtil.hasThemeUpdate(getContext())) {
            z = false;
        }

        FriendListItem friendListItem = this.observableUser;
        if (friendListItem.isEnabled != z) {
            FriendListItem friendListItem2 = this.observableUser;
            friendListItem2.isEnabled = z;
            friendListItem2.notifyPropertyChanged(15);
        }
    }

    public final void refreshRingtoneBadge() {
        boolean f = AppSettingsUtil.hasRingtoneBadge(getContext());
        FriendListItem friendListItem = this.observableUser;
        if (friendListItem.isExpanded != f) {
            FriendListItem friendListItem2 = this.observableUser;
            friendListItem2.isExpanded = f;
            friendListItem2.notifyPropertyChanged(16);
        }
    }

    public final void refreshStickerBadge() {
        boolean g = AppSettingsUtil.hasStickerBadge();
        FriendListItem friendListItem = this.observableUser;
        if (friendListItem.isLoading != g) {
            FriendListItem friendListItem2 = this.observableUser;
            friendListItem2.isLoading = g;
            friendListItem2.notifyPropertyChanged(17);
        }
    }

    public final void refreshAvatar() {
        ProfileManager q = ProfileManager.getInstance();
        getBinding().avatarView.bindProfile(q);
        AvatarView avatarView = getBinding().avatarView;
        String str = q.getStatus();
        boolean isEmpty = true;
        int i;
        // A null or blank status counts as empty and shows a placeholder bottom text; otherwise 0
        // clears it.
        if (str != null && !StringsKt.isBlank(str)) {
            isEmpty = false;
        }

        if (isEmpty) {
            i = 2132017201;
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
            if (!FeatureFlags3.premiumBuild
                    && (!ProfileManager.getInstance().isFamilyMember() || ProfileManager.getInstance().getFamilyExpiry() <= ServerTimeSync.now())
                    && ProfileManager.getInstance().getVipExpiry() <= ServerTimeSync.now()) {
                if ((!FeatureFlags3.isOverseasBuild() || !SubscriptionChecks.isSubscribed())
                        && (!FeatureFlags3.familyBuild || !FamilyChecks.isFamilyActive())) {
                    if (MembershipChecks.isMember()) {
                        i = 3;
                    } else {
                        // The VIP type is read from a lazily created snapshot; a null type falls
                        // through to state 2.
                        String type = (String) ((ProfileSnapshot) this.vipTypeLazy.getValue()).vipType.getValue();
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

        FriendListItem friendListItem = this.observableUser;
        // The item type is notified only when changed, so re-entering this method with the same
        // state is cheap.
        if (i != friendListItem.itemType) {
            friendListItem.itemType = i;
            friendListItem.notifyPropertyChanged(27);
        }

        FriendListItem friendListItem2 = this.observableUser;
        // The snapshot is replaced only if any of the five membership fields differs from the live
        // profile; if all match, no rebind happens.
        if (friendListItem2.friend.vipLevel == ProfileManager.getInstance().getVipLevel()) {
            FriendListItem friendListItem3 = this.observableUser;
            if (friendListItem3.friend.premiumDue == ProfileManager.getInstance().getPremiumDue()) {
                FriendListItem friendListItem4 = this.observableUser;
                if (friendListItem4.friend.familyPlanDue == ProfileManager.getInstance().getFamilyPlanDue()) {
                    FriendListItem friendListItem5 = this.observableUser;
                    if (friendListItem5.friend.platinumFamilyMemberDue == ProfileManager.getInstance().getPlatinumFamilyMemberDue()) {
                        FriendListItem friendListItem6 = this.observableUser;
                        if (friendListItem6.friend.kidsVipDue == ProfileManager.getInstance().getKidsVipDue()) {
                            return;
                        }
                    }
                }
            }
        }

        FriendListItem friendListItem7 = this.observableUser;
        friendListItem7.friend = ProfileManager.getInstance().snapshot();
        friendListItem7.notifyPropertyChanged(25);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Handles only request code 1 with RESULT_OK (-1) and non-null data; any other result is
        // ignored.
        if (i2 == -1 && i == 1 && intent != null) {
            Object mediaFile = intent.getParcelableExtra("out_media");
            // Assumes the "out_media" extra is present; a missing extra would throw here.
            String path = ((ROMediaFile) mediaFile).getFile().getPath();
            Single fileSaveSingle = FileUtils.fromPath(path);
            JTFile jtFile = new JTFile(3);
            // File work is chained before switching to the main thread so the result handler can
            // touch views.
            ScheduledStream fullCompletable = fileSaveSingle.flatMap(new FunctionWrapper(jtFile, 11)).observeOn(AppSchedulers.mainThread);
            MediaResultHandler resultHandler = new MediaResultHandler(this, 0);
            FunctionWrapper resultWrapper = new FunctionWrapper(resultHandler, 12);
            ReactiveSourceSubscription actionSingle = new ReactiveSourceSubscription(fullCompletable, resultWrapper, Schedulers.emptyAction, 2);
            MediaResultAction resultAction = new MediaResultAction(this, 0);
            // Bound to DESTROY_VIEW so the upload result is dropped if the view is gone; the
            // finally action runs on success or failure.
            new FinallyActionStream(actionSingle, resultAction, 2).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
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

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(final EventMessage eventMessage) {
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
            invalidateMenu();
            return;
        }

        if (type == 5) {
            refreshRingtoneBadge();
        } else if (type == 8) {
            refreshStickerBadge();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(final ProfileChangedEvent profileChangedEvent) {
        JSONObject jSONObject = profileChangedEvent.data;
        boolean hasAvatar = jSONObject.has("hdAvatarUrl");
        if (hasAvatar) {
            refreshAvatar();
        }

        // The family due fields affect the menu only in the family build; in other builds changes
        // to them do not rebuild the menu.
        if (jSONObject.has("Basic.NickName") || jSONObject.has("Ue.Google") || jSONObject.has("Ue.Huawei") || jSONObject.has("parentPhone") || FeatureFlags3.familyBuild && (jSONObject.has("familyMemberDue") || jSONObject.has("platinumFamilyMemberDue") || jSONObject.has("kidsVipDue"))) {
            invalidateMenu();
        }

        // Membership state is recomputed only for changes that affect it; the avatar and menu
        // checks above are independent and may all run.
        if (ProfileChecks.affectsMembership(profileChangedEvent)) {
            refreshUserState();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileRefreshedEvent(final ProfileRefreshedEvent profileRefreshedEvent) {
        // Unlike profile changes, a refresh never recomputes membership state and does not check
        // the family due fields.
        JSONObject jSONObject = profileRefreshedEvent.data;
        if (jSONObject.has("hdAvatarUrl")) {
            refreshAvatar();
        }

        if (jSONObject.has("Basic.NickName") || jSONObject.has("Ue.Google")) {
            invalidateMenu();
        } else {
            if (jSONObject.has("Ue.Huawei")) {
                invalidateMenu();
            } else if (jSONObject.has("parentPhone")) {
                invalidateMenu();
            }
        }
    }
}
