/*
 * Runs one of thirty deferred actions, chosen by the integer kind fixed at construction, against a
 * single stored target object. invoke() switches on kind, casts the target to the type that branch
 * expects, and returns a computed value, a new object, null, or Unit after a side effect. Several
 * branches read fragment arguments or intent extras. Others build view model factories or look up
 * view models. Two branches start background chains that run on the io scheduler and deliver on
 * the main scheduler. The largest branch builds a NavController for a NavHostFragment and restores
 * its saved state. Both fields are final, so an instance always runs the same branch on the same
 * target.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.moment.ui.MomentLikedSupportFragment;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.settings.LanguageNavFragment;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.vip.view.JTVipBenefitDetailMovieView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.Lazy;

// Runs one of several deferred actions on the target, selected by kind.
public final class ProxyInvoker implements Function0 {
    /**
     * Selects which branch invoke() runs; any value above 28 falls through to the
     * PrivacyNavFragment branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match the class that kind expects or
     * invoke() throws ClassCastException.
     */
    public final Object target;

    /**
     * The arguments are stored without any check, so a target that does not match kind is only
     * detected when invoke() runs. The target comes first and the kind second in the argument
     * list.
     */
    public ProxyInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Side-effect branches return Unit.INSTANCE. Lookup branches may return null, so callers must
     * cast the result to what their kind produces and handle null where a branch allows it.
     */
    @Override
    public final Object invoke() {
        // The field is read once into a local, which the switch then uses.
        int kind = this.kind;
        // Shared by the back stack id loop in kind 25 as the position in the parallel string list;
        // it must start at 0.
        int index = 0;
        // Each case is a block of its own, so local names such as fragment, view and viewModel can
        // repeat across cases without clashing.
        switch (kind) {
            case 0:
                {
                    // The cast only checks the type; the factory is built from the activity's
                    // application, and requireNonNull throws if that is null.
                    Activity activity = (JTTalkiePodsSupportActivity) this.target;
                    int unsetValue = JTTalkiePodsSupportActivity.UNSET_VALUE;
                    // The trailing 8 and the 9 in kind 8 pick which view model the factory builds,
                    // so they must stay paired with their callers.
                    return new ViewModelFactory(Objects.requireNonNull(activity.getApplication()), 8);
                }
            case 1:
                {
                    // Each step below asks getSelectedTheme() for the theme again, so all of them
                    // see the same selection only if it does not change while this runs.
                    ThemeFragment fragment = (ThemeFragment) this.target;
                    CallLogSyncHelper logTag = ThemeFragment.TAG;
                    LogUtils.printLog(3, "JTTheme", "changing theme to " + fragment.getSelectedTheme().name);
                    AnalyticsTracker2.trackNewThemeClick(fragment.getSelectedTheme(), AnalyticsTracker.of("theme", "me"));
                    StyleAttributes styleAttributes = fragment.getSelectedTheme();
                    // Throws NullPointerException early if no theme is selected.
                    styleAttributes.getClass();
                    boolean granted;
                    // A theme that is not enabled needs no VIP check; only enabled themes ask
                    // VipStatusHelper and log when access is missing.
                    if (!styleAttributes.enabled) {
                        granted = true;
                    } else {
                        // This check runs on the thread that calls invoke(), before the reactive
                        // chain is built; only the later steps move to other schedulers.
                        granted = VipStatusHelper.hasVipAccess();
                        if (!granted) {
                            LogUtils.printLog(3, "JTVip", "theme is not granted");
                        }
                    }
                    // Single.just wraps a value that is already computed, so subscribing again
                    // does not repeat the VIP check.
                    Single single = Single.just(granted);
                    // This callback and the one built later take the same fragment but different
                    // second arguments (5 and 0). They are two separate callbacks, one inside the
                    // flatMap and one as the final consumer.
                    ThemeFragmentCallback callback = new ThemeFragmentCallback(fragment, 5);
                    Single mapped = single.flatMap(new FunctionAdapter(17, callback));
                    VipActionStep step = new VipActionStep(6);
                    ActionWrapper wrapper = new ActionWrapper(6, step);
                    ObservableCallable observable = new ObservableCallable(mapped, wrapper, 3);
                    // This callback is wrapped as the consumer passed to DeferredTaskAction, so it
                    // receives the end result of the chain.
                    ThemeFragmentCallback callback2 = new ThemeFragmentCallback(fragment, 0);
                    ActionWrapper wrapper2 = new ActionWrapper(1, callback2);
                    OnSubscribeConsumer ioScheduler = Schedulers.io;
                    ActionHolder mainScheduler = Schedulers.main;
                    // The check chain runs on the io scheduler and delivers to the main scheduler,
                    // so fragment callbacks run on the UI thread.
                    new DeferredTaskAction(observable, wrapper2, ioScheduler, mainScheduler).start();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // The list order is the display order. Type 6 entries carry an id in the first
                    // slot, type 5 entries carry one in the second slot, and type 3 entries carry
                    // a theme list. With BuildFlags.enabled off the list has 5 entries; with it on
                    // it has 7, and the two extra entries come first.
                    androidx.fragment.app.Fragment fragment = (SocialAccountFragment) this.target;
                    KProperty[] properties = SocialAccountFragment.properties;
                    ArrayList list = new ArrayList<>();
                    if (BuildFlags.enabled) {
                        // Cute themes come first and appear only when BuildFlags.enabled is
                        // set; each 6-type header is followed by its list items.
                        list.add(new MultiTypeItem(2132018485, 0, null, 6));
                        list.add(new MultiTypeItem(0, 0, ProHelper.getInstance().getCuteThemeResBeans(fragment.getContext()), 3));
                    }
                    // These five entries are always added after the optional block, in this order.
                    list.add(new MultiTypeItem(2132018472, 0, null, 6));
                    list.add(new MultiTypeItem(0, 2132018514, null, 5));
                    list.add(new MultiTypeItem(0, 0, ThemeManager.createSeasonalThemes(fragment.getContext()), 3));
                    list.add(new MultiTypeItem(0, 2132018517, null, 5));
                    list.add(new MultiTypeItem(0, 0, ThemeManager.createLocalThemes(fragment.getContext()), 3));
                    return list;
                }
            case 3:
                {
                    VideoEffectsFragment fragment = (VideoEffectsFragment) this.target;
                    VideoEffectsDialog sentinel = VideoEffectsFragment.sentinel;
                    LinkedHashSet listeners = VideoEffectManager.listeners;
                    // The negation is computed from the fragment before the state is loaded, so
                    // the value passed to updateState reflects full screen as it was when invoke()
                    // began.
                    boolean z = !fragment.isFullScreen();
                    // Copies the loaded state with one field changed, then stores it with the
                    // inverse of full screen.
                    VideoEffectManager.updateState(VideoEffectState.copy(VideoEffectManager.loadState(), null, true, null, null, null, 29), z);
                    return Unit.INSTANCE;
                }
            case 4:
                // The adapter is passed to a static resolver, which computes the result.
                return MediaGridAdapter.resolveTintList((MediaGridAdapter) this.target);
            case 5:
                // The bitmap is handed to the static scaler and its result is returned unchanged.
                return ImageFilters.scaleDown((Bitmap) this.target);
            case 6:
                // The target is both the argument and the class whose static method does the work.
                return ValueResolver.resolve((ValueResolver) this.target);
            case 7:
                {
                    // Kind 21 looks up the same child id on a different view type, so both movie
                    // views must use that id for their player.
                    View view = (JTVipBenefitDetailMovieView) this.target;
                    int movieId = JTVipBenefitDetailMovieView.movieId;
                    // Looked up by view id on each call, so it returns null if the layout has no
                    // such child.
                    return (JTGSYVideoView) view.findViewById(2131362715);
                }
            case 8:
                {
                    // Unlike kind 0, the factory gets the fragment itself rather than an
                    // application, together with the selector 9.
                    VipBenefitsCompareFragment fragment = (VipBenefitsCompareFragment) this.target;
                    MultiRoleHelper2 companion = VipBenefitsCompareFragment.Companion;
                    return new ViewModelFactory(fragment, 9);
                }
            case 9:
                {
                    // Percentage saved by the 12-month product against twelve 1-month payments.
                    JTIAPProductInfo[] products = (JTIAPProductInfo[]) this.target;
                    int length = products.length;
                    // The scan keeps the first product whose term is one month; later products
                    // with the same term are ignored.
                    int i1 = 0;
                    JTIAPProductInfo info;
                    while (true) {
                        if (i1 >= length) {
                            info = null;
                            break;
                        }
                        info = products[i1];
                        if (info.getMonths() == 1) {
                            break;
                        }
                        i1++;
                    }
                    if (info != null) {
                        int length1 = products.length;
                        // The yearly plan is found the same way: the first product with a
                        // twelve-month term wins.
                        int i2 = 0;
                        JTIAPProductInfo info1;
                        while (true) {
                            if (i2 >= length1) {
                                info1 = null;
                                break;
                            }
                            info1 = products[i2];
                            if (info1.getMonths() == 12) {
                                break;
                            }
                            i2++;
                        }
                        // A saving is only computed when both plans use the same currency;
                        // otherwise, or if either plan is missing, the result is null.
                        if (info1 != null && Intrinsics.areEqual(info.getCurrencyCode(), info1.getCurrencyCode())) {
                            // Example: monthly 1,000,000 micros gives l = 12,000,000; a yearly
                            // price of 9,000,000 gives 3,000,000 / 120,000 = 25 percent. Integer
                            // division truncates the result, and a monthly price below 100 micros
                            // makes l / 100 zero and throws.
                            long l = info.getAmountMicros() * 12L;
                            // When the yearly price is above twelve monthly payments the
                            // percentage comes out negative. For example, monthly 1,000,000 and
                            // yearly 13,000,000 give -1,000,000 / 120,000 = -8, because the
                            // division truncates toward zero.
                            return String.valueOf((l - info1.getAmountMicros()) / (l / 100L));
                        }
                    }
                    return null;
                }
            case 10:
                {
                    // With timingDays 3 and an end time two days ahead of the server clock,
                    // 172,800,000 < 259,200,000, so the end time in milliseconds is returned. At
                    // four days ahead the result is null. An end time already past gives a
                    // negative difference, which is below any non-negative limit, so it is still
                    // returned. The long constant keeps the product in long arithmetic.
                    JTVipDiscountPlanInfo planInfo = ((DiscountPlanHolder) this.target).planInfo;
                    // The end time is in seconds and is scaled to milliseconds. The countdown end
                    // is returned only once fewer than timingDays remain before it, and only when
                    // both fields are set.
                    return planInfo.getTimingDays() != null && planInfo.getEndTime() != null
                            && planInfo.getEndTime().longValue() * 1000L - ServerTimeSync.getServerTimeMillis() < planInfo.getTimingDays().intValue() * 86400000L
                            ? Long.valueOf(planInfo.getEndTime().longValue() * 1000L) : null;
                }
            case 11:
                {
                    androidx.fragment.app.Fragment fragment = (VipDiscountPurchaseFragment) this.target;
                    // Returns 0 when the argument is absent; a missing arguments bundle throws.
                    return fragment.requireArguments().getLong("arg_start_time");
                }
            case 12:
                {
                    Activity activity = (JTVipPurchaseSupportActivity) this.target;
                    int defaultValue = JTVipPurchaseSupportActivity.DEFAULT_VALUE;
                    // The extra defaults to false when it is absent.
                    return activity.getIntent().getBooleanExtra("arg_exit_when_logout", false);
                }
            case 13:
                {
                    // requireActivity throws if the fragment is not attached. The store belongs to
                    // the activity, so the view model outlives this fragment and is reached by any
                    // fragment of that activity.
                    androidx.fragment.app.FragmentActivity owner = ((ActivityViewModelFragment) this.target).requireActivity();
                    owner.getClass();
                    ViewModelStoreRef viewModelStore = owner.getViewModelStore();
                    ViewModelFactoryRef defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory();
                    AbstractMapCache defaultViewModelCreationExtras = owner.getDefaultViewModelCreationExtras();
                    // These getClass calls only force a NullPointerException if the activity
                    // returns null for any of the three parts.
                    viewModelStore.getClass();
                    defaultViewModelProviderFactory.getClass();
                    defaultViewModelCreationExtras.getClass();
                    // The provider joins the store, the factory and the creation extras. A lookup
                    // returns the stored instance for a key, or creates one with the factory if
                    // there is none.
                    AesEaxParamsBuilder provider = new AesEaxParamsBuilder(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
                    KClass kClass = Reflection.of(ScopedViewModel.class);
                    String name = kClass.getCanonicalName();
                    ScopedViewModel viewModel;
                    if (name != null) {
                        // This key matches the default ViewModelProvider key, so the instance is
                        // shared with other lookups of the same class in this activity's store.
                        viewModel = (ScopedViewModel) provider.get(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
                    } else {
                        ArgumentErrors.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
                        viewModel = null;
                    }
                    return viewModel;
                }
            case 14:
                {
                    // The steps run in a fixed order: clear the cache, pop the navigation, then
                    // apply the locale. The screen is therefore closed even if parsing the locale
                    // throws afterwards.
                    LanguageNavFragment fragment = (LanguageNavFragment) this.target;
                    // Clears the cache so the next read reflects the newly chosen locale.
                    if (LanguageCache.cached != null) {
                        LanguageCache.cached = null;
                    }
                    // The grandparent fragment must implement BackNavigator; any other type throws
                    // ClassCastException at the cast below, and a missing parent makes
                    // requireParentFragment throw.
                    androidx.fragment.app.Fragment parent = fragment.requireParentFragment().requireParentFragment();
                    parent.getClass();
                    ((BackNavigator) parent).pop();
                    // A null value means the choice was never set, and the branch throws before
                    // any locale is applied.
                    String selectedLocale = fragment.selectedLocale;
                    if (selectedLocale == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSelectedLocale");
                        throw null;
                    }
                    LocaleStore localeStore;
                    if ("auto".equals(selectedLocale)) {
                        localeStore = LocaleStore.ofAuto();
                    } else {
                        // For "en;US" the parts are "en" and "US", and the stored tag becomes
                        // "en-US". For "fr;" split drops the trailing empty part, which leaves one
                        // element, so parts[1] throws.
                        String[] parts = selectedLocale.split(";");
                        // Non-auto values must be "language;country"; a value without ";" throws
                        // ArrayIndexOutOfBoundsException.
                        localeStore = LocaleStore.ofTag(new Locale(parts[0], parts[1]).toLanguageTag());
                    }
                    SerialTaskExecutor appLocaleState = AppLocaleProvider.serialExecutor;
                    Objects.requireNonNull(localeStore);
                    // From API 33 the platform locale manager is used; below that, the request is
                    // stored and applied under the lock and skipped when it is unchanged.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // If the locale manager cannot be obtained the request is silently dropped
                        // on these versions.
                        Object current = AppLocaleProvider.getLocaleManager();
                        if (current != null) {
                            ApiCompat.setAppLocales(LocaleUtils.toLocaleList(localeStore.locales.get()), current);
                        }
                    } else if (!localeStore.equals(AppLocaleProvider.requestedLocales)) {
                        // The stored request and the apply step happen together under the lock, so
                        // another thread cannot interleave a different request between them.
                        synchronized (AppLocaleProvider.localesLock) {
                            AppLocaleProvider.requestedLocales = localeStore;
                            AppLocaleProvider.applyLocales();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    CompoundButton checkBox = (CheckBox) this.target;
                    Boolean agreementChecked = LaunchActivity.agreementChecked;
                    // Always checks the box; it never unchecks it.
                    checkBox.setChecked(true);
                    return null;
                }
            case 16:
                {
                    // A null value returns null instead of a default paint.
                    Number value = ((RectMeasurerHolder) this.target).value;
                    Paint paint;
                    // A null value yields no paint, so callers must handle null.
                    if (value != null) {
                        // intValue keeps only the low 32 bits as an ARGB colour. A Long such as
                        // 0xFFFF0000L becomes the int -65536, which is opaque red.
                        int intValue = value.intValue();
                        paint = new Paint();
                        paint.setColor(intValue);
                        paint.setAntiAlias(true);
                    } else {
                        paint = null;
                    }
                    return paint;
                }
            case 17:
                {
                    // Reading value from the lazy holder and casting it throws ClassCastException
                    // if the holder contains another type.
                    ParcelFileHandle handle = (ParcelFileHandle) ((LazyInitializer) this.target).value;
                    handle.getClass();
                    // Opening is allowed once: a handle that is already open or closed fails the
                    // state check.
                    Preconditions4.checkState(!handle.open);
                    // The open check comes first, so reopening an open handle fails on that check,
                    // and a closed handle that was never opened fails here.
                    Preconditions4.checkState(!handle.closed);
                    handle.open = true;
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    View view = (MomentCommentFlexboxLayout) this.target;
                    int flags = MomentCommentFlexboxLayout.initialFlags;
                    // The attribute is resolved against the view's own context, so the result
                    // follows whatever theme that context carries.
                    Context context = view.getContext();
                    context.getClass();
                    return ThemeUtils.resolveThemeResourceId(context, 2130968776);
                }
            case 19:
                {
                    androidx.fragment.app.Fragment fragment = (MomentLikedSupportFragment) this.target;
                    KProperty[] properties = MomentLikedSupportFragment.delegatedProperties;
                    // getString returns null when arg_id is missing, and the getClass call then
                    // throws NullPointerException, so callers must always pass arg_id.
                    String string = fragment.requireArguments().getString("arg_id");
                    string.getClass();
                    return string;
                }
            case 20:
                // Opening the add screen is left to the fragment's static helper; this branch only
                // forwards the target and returns Unit.
                MomentListSupportFragment.openAddMoment((MomentListSupportFragment) this.target);
                return Unit.INSTANCE;
            case 21:
                {
                    View view = (MomentMovieView) this.target;
                    int movieId = MomentMovieView.movieId;
                    // Returns null if the layout has no child with this id, just like kind 7.
                    return (JTGSYVideoView) view.findViewById(2131362715);
                }
            case 22:
                {
                    androidx.fragment.app.Fragment fragment = (MomentPublishSupportFragment) this.target;
                    MultiRoleHelper2 pool = MomentPublishSupportFragment.pool;
                    // getViewLifecycleOwner throws if the fragment has no view yet, so this kind
                    // must only run after the view is created.
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    viewLifecycleOwner.getClass();
                    // The task is launched with the default start mode, so it is scheduled at once
                    // in the scope tied to the view's lifecycle owner rather than to the fragment
                    // itself.
                    BuildersKt.launch(ActivityScopes.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask2(fragment, null, 8));
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    Activity activity = (MyQRActivity) this.target;
                    int requestCode = MyQRActivity.requestCode;
                    // A missing extra and an empty extra are treated alike, and both give null.
                    String stringExtra = activity.getIntent().getStringExtra("arg_group_id");
                    if (stringExtra != null) {
                        if (stringExtra.length() <= 0) {
                            stringExtra = null;
                        }
                        if (stringExtra != null) {
                            // The id must match exactly, including case, because the query uses
                            // Case.SENSITIVE.
                            RealmObjectUtil realmObject = (ServerGroup) Helpers.queryValue(RealmManager.getInstance().where(ServerGroup.class), "id", stringExtra,
                                    Case.SENSITIVE);
                            if (realmObject != null) {
                                // A frozen Realm object cannot be changed and can be read from
                                // other threads, so the caller gets a snapshot and not a live
                                // object.
                                return (ServerGroup) realmObject.freeze();
                            }
                        }
                    }
                    return null;
                }
            case 24:
                {
                    // Two checks run in order: the entry must have been added, and its lifecycle
                    // must not be DESTROYED. Each failure logs its own message.
                    EntryState state = ((NavBackStackEntry) this.target).state;
                    if (state.added) {
                        if (((LifecycleRegistry) state.lifecycleRegistry).currentState != LifecycleState2.DESTROYED) {
                            // The saved state handle is available only between being added to the
                            // back stack and being destroyed; outside that window the call fails.
                            AccessibilityHost hostHelper = PrimitiveWrapperRegistry.createViewModel((NavBackStackEntry) state.entry, (ViewModelFactoryRef) ((Lazy) state.viewModelStoreLazy).getValue());
                            // The key uses the default provider prefix, so each access for the
                            // same entry returns the same view model and therefore the same
                            // SavedStateHandle.
                            KClass kClass = Reflection.of(NavBackStackEntryViewModel.class);
                            AesEaxParamsBuilder viewModelProvider = (AesEaxParamsBuilder) hostHelper.viewModelProvider;
                            String name = kClass.getCanonicalName();
                            BaseViewModel viewModel;
                            if (name != null) {
                                viewModel = viewModelProvider.get(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
                            } else {
                                ArgumentErrors.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
                                viewModel = null;
                            }
                            // The generic view model from the provider is cast to read its
                            // savedStateHandle field.
                            return ((NavBackStackEntryViewModel) viewModel).savedStateHandle;
                        }
                        Logger4.fail("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
                    } else {
                        Logger4.fail("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
                    }
                    return null;
                }
            case 25:
                {
                    NavHostFragment fragment = (NavHostFragment) this.target;
                    // getContext is null before the fragment is attached, and that case goes to
                    // the failure message at the end of this branch.
                    Context context = fragment.getContext();
                    if (context != null) {
                        // Each invocation builds a new controller, so this kind should run once
                        // per fragment; a second call would create a separate controller and
                        // re-register the state providers.
                        NavController navController = new NavController(context);
                        Lazy graphLazy = navController.navInflaterLazy;
                        NavControllerState state = navController.impl;
                        LifecycleListener lifecycleObserver = state.lifecycleObserver;
                        NavigatorProvider navigatorProvider = state.navigatorProvider;
                        // Moves the lifecycle observer from the old owner to this fragment so
                        // events are not delivered twice.
                        if (!fragment.equals(state.owner)) {
                            LifecycleOwner oldOwner = state.owner;
                            if (oldOwner != null) {
                                Lifecycle lifecycle = oldOwner.getLifecycle();
                                if (lifecycle != null) {
                                    lifecycle.removeObserver(lifecycleObserver);
                                }
                            }
                            state.owner = fragment;
                            fragment.getLifecycle().addObserver(lifecycleObserver);
                        }
                        // The getClass call makes a null store throw NullPointerException before
                        // it is compared with the controller's current owner.
                        ViewModelStoreRef viewModelStore = fragment.getViewModelStore();
                        viewModelStore.getClass();
                        if (!Intrinsics.areEqual(state.viewModelStoreOwner, ViewModelStores.of(viewModelStore))) {
                            // The view model store may only change while the back stack is empty,
                            // which is why it must be set before setGraph.
                            if (!state.backQueue.isEmpty()) {
                                Logger4.fail("ViewModelStore should be set before setGraph call");
                                return null;
                            }
                            state.viewModelStoreOwner = ViewModelStores.of(viewModelStore);
                        }
                        // The dialog navigator and the fragment navigator both use the child
                        // fragment manager, so the destinations they show belong to this fragment.
                        navigatorProvider.addNavigator(new DialogNavigator(Objects.requireNonNull(fragment.requireContext()),
                                Objects.requireNonNull(fragment.getChildFragmentManager())));
                        int id;
                        // A fragment id of 0 or -1 means it has no usable container id, so a fixed
                        // id is used in its place. For example, id 0 uses 2131363301, while id 42
                        // is used as it is.
                        navigatorProvider.addNavigator(new FragmentNavigator(Objects.requireNonNull(fragment.requireContext()),
                                Objects.requireNonNull(fragment.getChildFragmentManager()),
                                (id = fragment.getId()) == 0 || id == -1 ? 2131363301 : id));
                        // Consuming removes the saved bundle from the registry, so only the first
                        // read after a restore sees it. With no saved state, the whole restore
                        // block is skipped.
                        Bundle bundle = fragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:navControllerState");
                        if (bundle != null) {
                            // The class loader is set before reading nested parcelables, so app
                            // classes can be unparcelled.
                            bundle.setClassLoader(context.getClassLoader());
                            LinkedHashMap destinations = state.backStackStates;
                            Bundle navigatorState;
                            // A missing key leaves navigatorState null. A key that is present but
                            // holds null throws through throwMissingKey.
                            if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                                navigatorState = bundle.getBundle("android-support-nav:controller:navigatorState");
                                if (navigatorState == null) {
                                    SessionCloser.throwMissingKey("android-support-nav:controller:navigatorState");
                                    throw null;
                                }
                            } else {
                                navigatorState = null;
                            }
                            state.navigatorStateToRestore = navigatorState;
                            Bundle[] bundles;
                            if (bundle.containsKey("android-support-nav:controller:backStack")) {
                                Collection collection = ParcelableArgs.getParcelableCollection(bundle, "android-support-nav:controller:backStack",
                                        ActivityClassResolver.of(Reflection.of(Bundle.class)));
                                if (collection == null) {
                                    SessionCloser.throwMissingKey("android-support-nav:controller:backStack");
                                    throw null;
                                }
                                bundles = (Bundle[]) collection.toArray(new Bundle[0]);
                            } else {
                                bundles = null;
                            }
                            state.backStackToRestore = bundles;
                            // Destinations are cleared before they are refilled, so only entries
                            // from this bundle remain afterwards.
                            destinations.clear();
                            if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                                    && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                                int[] intArray = bundle.getIntArray("android-support-nav:controller:backStackDestIds");
                                if (intArray == null) {
                                    SessionCloser.throwMissingKey("android-support-nav:controller:backStackDestIds");
                                    throw null;
                                }
                                List stringArrayList = bundle.getStringArrayList("android-support-nav:controller:backStackIds");
                                if (stringArrayList == null) {
                                    SessionCloser.throwMissingKey("android-support-nav:controller:backStackIds");
                                    throw null;
                                }
                                // The destination ids and string ids are parallel lists, matched
                                // by position; an empty string is stored as null.
                                for (int i1 : intArray) {
                                    // With destination ids [5, 7] and strings ["a", ""], the map
                                    // gets 5 → "a" and then 7 → null. If the string list is
                                    // shorter than the id array, get throws
                                    // IndexOutOfBoundsException.
                                    int i2 = index + 1;
                                    Integer integer = i1;
                                    state.backStackMap.put(integer,
                                            !Intrinsics.areEqual(stringArrayList.get(index), "") ? (String) stringArrayList.get(index) : null);
                                    index = i2;
                                }
                            }
                            if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                                ArrayList<String> stringArrayList = bundle.getStringArrayList("android-support-nav:controller:backStackStates");
                                if (stringArrayList == null) {
                                    SessionCloser.throwMissingKey("android-support-nav:controller:backStackStates");
                                    throw null;
                                }
                                int size = stringArrayList.size();
                                int i1 = 0;
                                while (i1 < size) {
                                    Object o = stringArrayList.get(i1);
                                    i1++;
                                    String s = (String) o;
                                    // An id listed in backStackStates but without its own key is
                                    // skipped. When the key exists, its bundles become entry
                                    // states in saved order.
                                    if (bundle.containsKey("android-support-nav:controller:backStackStates:" + s)) {
                                        String s1 = StringUtils3.concat("android-support-nav:controller:backStackStates:", s);
                                        ArrayList list = ParcelableArgs.getParcelableCollection(bundle, s1, ActivityClassResolver.of(Reflection.of(Bundle.class)));
                                        if (list == null) {
                                            SessionCloser.throwMissingKey(s1);
                                            throw null;
                                        }
                                        // The queue is sized up front from the list, and addLast
                                        // keeps the saved order.
                                        TaskQueue queue = new TaskQueue(list.size());
                                        int size1 = list.size();
                                        int i2 = 0;
                                        while (i2 < size1) {
                                            Object o1 = list.get(i2);
                                            i2++;
                                            Bundle bundle2 = (Bundle) o1;
                                            queue.addLast(new NavBackStackEntryState(bundle2));
                                        }
                                        destinations.put(s, queue);
                                    }
                                }
                            }
                            // The default of false here is paired with the second read below,
                            // which uses true as its default.
                            boolean deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                            Boolean handled;
                            // Reading with both defaults tells a stored false apart from a missing
                            // key. Either way the final flag is false unless true was saved.
                            if (!deepLinkHandled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                                handled = null;
                            } else {
                                handled = deepLinkHandled;
                            }
                            // A null flag, which means no value was stored, becomes false.
                            navController.deepLinkHandled = handled != null ? handled.booleanValue() : false;
                        }
                        // The provider is registered only after restoring, so the consumed state
                        // is not overwritten before it is read.
                        fragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:navControllerState", new StateSaver(navController, 3));
                        // This is consumed only after the controller's own state has been read.
                        // The graph id stays in the fragment field unless a saved value replaces
                        // it.
                        BaseBundle graphBundle = fragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:graphId");
                        if (graphBundle != null) {
                            fragment.graphId = graphBundle.getInt("android-support-nav:fragment:graphId");
                        }
                        fragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:graphId", new StateSaver(fragment, 4));
                        int graphId = fragment.graphId;
                        // A graph id restored from saved state wins over the one in the arguments;
                        // with neither, no graph is set.
                        if (graphId != 0) {
                            // The graph inflater is taken from the lazy holder at this point, and
                            // no start arguments are passed when the id came from saved state.
                            state.setGraph(((NavInflater) graphLazy.getValue()).inflate(graphId), null);
                        } else {
                            Bundle arguments = fragment.getArguments();
                            int argGraphId;
                            if (arguments != null) {
                                argGraphId = arguments.getInt("android-support-nav:fragment:graphId");
                            } else {
                                argGraphId = 0;
                            }
                            // Start arguments come only from the fragment arguments and are used
                            // only when that bundle also supplies a non-zero graph id.
                            Bundle startArgs = arguments != null
                                    ? arguments.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
                            if (argGraphId != 0) {
                                state.setGraph(((NavInflater) graphLazy.getValue()).inflate(argGraphId), startArgs);
                            }
                        }
                        // The controller is returned whether or not a graph was set.
                        return navController;
                    }
                    // Reached only when the fragment has no context.
                    Logger4.fail("NavController cannot be created before the fragment is attached");
                    return null;
                }
            case 26:
                // The work is done by the fragment's static helper; this branch only forwards the
                // target.
                NewFriendsSupportFragment.openAddFriendPage((NewFriendsSupportFragment) this.target);
                return Unit.INSTANCE;
            case 27:
                {
                    ResultHolder holder = ((ResultSource) this.target).holder;
                    SuccessResult result = new SuccessResult();
                    String label = holder.details.value;
                    // A new SuccessResult is returned on each call.
                    return result;
                }
            case 28:
                {
                    androidx.fragment.app.Fragment fragment = (PickCyvaBexIdNavFragment) this.target;
                    KProperty[] propertyDelegates = PickCyvaBexIdNavFragment.propertyDelegates;
                    // Defaults to true when the argument is absent.
                    return fragment.requireArguments().getBoolean("arg_can_go_back", true);
                }
            default:
                {
                    // Every kind outside 0 to 28, negative values included, reaches this cast. For
                    // example, kind -1 treats the target as a PrivacyNavFragment.
                    PrivacyNavFragment fragment = (PrivacyNavFragment) this.target;
                    Single<Boolean> single = ProHelper.getInstance()
                            .requestParentalControl(fragment, JTKidsParentControlManager$JTKidsParentControlFrom.Blocklist);
                    // The function is tied to the fragment with the selector 23 and wrapped as the
                    // consumer that receives the parental control result.
                    SwitchFunction1 function = new SwitchFunction1(fragment, 23);
                    ConsumerAction action = new ConsumerAction(function, 17);
                    OnSubscribeConsumer ioScheduler = Schedulers.io;
                    ActionHolder mainScheduler = Schedulers.main;
                    single.getClass();
                    // Parental control is requested on the io scheduler and its result is handled
                    // on the main scheduler.
                    new DeferredTaskAction(single, action, ioScheduler, mainScheduler).start();
                    return Unit.INSTANCE;
                }
        }
    }
}
