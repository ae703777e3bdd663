/*
 * Builds the home screen as a container of child fragments: when the sliding pane view exists it
 * places a primary fragment and a secondary navigation host side by side, otherwise the primary
 * fragment alone is both content and navigator. onViewCreatedSupport creates or restores the
 * children, registers this object as back-stack listener, MtcCallback and EventBus subscriber, and
 * subscribes to several event streams that end at DESTROY_VIEW; onDestroyView undoes the
 * registrations. navigateTo and navigateFromArguments push screens through navigator, so they
 * depend on onViewCreatedSupport having set it. onSupportVisible runs a one-time chain of launch
 * guides, with firstVisible carried across recreation by onCreate and onSaveInstanceState.
 */
package unnamed;


import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HomeSupportFragment extends BaseSupportFragmentKt implements BackStackListener, MtcCallback {

    /**
     * Static, so shared by every instance; loadProfileAvatar reads it to either continue at once
     * or wait for the first StoreEvent.
     */
    public static boolean firstLaunch = true;

    /**
     * Child that receives pushed screens: the secondary fragment in two-pane mode, the primary
     * fragment otherwise. It stays null until onViewCreatedSupport, and navigateTo returns early
     * while it is null.
     */
    public FragmentHost navigator;
    public HomePrimaryFragment primaryFragment;
    public boolean tabPending;
    /**
     * The resolved value may be null, and every reader treats null as single-pane mode.
     */
    public final Lazy slidingPaneHolder = LazyKt.lazy(new InitGenerator(this, 28));
    /**
     * Stays true until onSupportVisible starts the launch chain; saved under "arg_first_visible"
     * and read back in onCreate.
     */
    public boolean firstVisible = true;
    public Bundle pendingArgs;

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getHomeLayoutId(requireContext());
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getClassName() {
        return "HomeSupportFragment";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Listen to back stack changes of the child fragments
        FragmentManager childManager = getChildFragmentManager();
        // The child manager's m list is created on demand before this fragment joins it;
        // onDestroyView removes it again.
        if (childManager.m == null) {
            childManager.m = new ArrayList<>();
        }
        childManager.m.add(this);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new HomeFragmentLifecycleAdapter(this), false);
        Bundle args = requireArguments();
        // Falls back to R.id.tab_action_1 when the caller passed no tab.
        int tab = args.getInt("extra_tab", R.id.tab_action_1);

        int width = ScreenUtils.getWidth(requireContext());
        int height = ScreenUtils.getHeight(requireContext());
        // Converts pixels to dp with rounding, used only for the log line: 1080 px at density 2.75
        // gives 392.7 + 0.5 = 393.2, truncated to 393.
        int x = (int) (width / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int y = (int) (height / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "screen size:px=" + width + "x" + height + ", dp=" + x + "x" + y);

        SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) slidingPaneHolder.getValue();
        if (slidingPaneLayout != null) {
            LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "slidingPaneLayout is not null");
            // A child restored by the fragment manager is reused, so recreating the view does not
            // stack a second primary fragment.
            primaryFragment = findChildFragment(HomePrimaryFragment.class);
            LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "restore HomePrimarySupportFragment");
            if (primaryFragment == null) {
                LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "create HomePrimarySupportFragment");
                primaryFragment = new HomePrimaryFragment();
                // This fragment's own arguments bundle receives the tab and tracking entries and
                // is then set as the child's arguments.
                args = requireArguments();
                args.putInt("extra_tab", tab);
                args.putAll(buildTrackArgs());
                primaryFragment.setArguments(args);

                FragmentManager manager = getChildFragmentManager();
                // In two-pane mode the primary child goes in through an explicit transaction into
                // primary_container, while the secondary host below uses loadRootFragment.
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
                transaction.k(R.id.primary_container, primaryFragment, null);
                transaction.e(true);
            }

            navigator = findChildFragment(HomeSecondaryFragment.class);
            if (navigator == null) {
                navigator = new HomeSecondaryFragment();
                loadRootFragment(R.id.secondary_container, navigator);
            }
        } else {
            LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "slidingPaneLayout is null");
            primaryFragment = findChildFragment(HomePrimaryFragment.class);
            LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "restore HomePrimarySupportFragment");
            if (primaryFragment == null) {
                LogUtils.printLog(Log.DEBUG, "HomeSupportFragment", "create HomePrimarySupportFragment");
                primaryFragment = new HomePrimaryFragment();
                args = requireArguments();
                args.putInt("extra_tab", tab);
                args.putAll(buildTrackArgs());
                primaryFragment.setArguments(args);
                loadRootFragment(R.id.primary_container, primaryFragment);
            }

            // Without a sliding pane, later navigation pushes screens inside the primary fragment
            // itself.
            navigator = primaryFragment;
        }

        slidingPaneLayout = (SlidingPaneLayout) slidingPaneHolder.getValue();
        if (slidingPaneLayout != null) {
            slidingPaneLayout.setLockMode(3);
        }

        // Needed for onErrorCode to be called; onDestroyView removes this object from
        // MtcDelegate.callbacks.
        MtcDelegate.registerCallback(this, "HomeSupportFragment");

        // LoginResult, HomeRefreshEvent and HomeUpdateEvent are each filtered out of the one
        // shared stream; every chain sends errors to RxDefaults.errorConsumer and is bound to
        // DESTROY_VIEW so it ends with the view.
        Observable events = EventBus2.stream;
        TypedObservable loginEvents = events.B(LoginResult.class);
        CaseDispatcher2 dispatcher = new CaseDispatcher2(28);
        CallbackDispatcher2 loginFilter = new CallbackDispatcher2(dispatcher, 16);
        OperatorObservable loginStream = new OperatorObservable(loginEvents, loginFilter, 3);
        CallbackDispatcher2 callback = new CallbackDispatcher2(new HomeSupportAction(this, 3), 17);
        Observable observable = new DeferredTaskAction(loginStream, callback, RxDefaults.errorConsumer, Functions.EMPTY_ACTION);
        observable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        // Required for onStrangerChatReceived to receive events; balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Uses the same state value 16 that onErrorCode requires before it shows its toast.
        if (MtcDelegate.state == 16) {
            loadProfileAvatar();
        }

        TypedObservable refreshEvents = events.B(HomeRefreshEvent.class);
        CallbackDispatcher2 callback2 = new CallbackDispatcher2(new HomeSupportAction(this, 4), 11);
        OperatorObservable refreshStream = new OperatorObservable(refreshEvents, callback2, 3);
        CallbackDispatcher2 callback3 = new CallbackDispatcher2(new HomeSupportAction(this, 0), 12);
        new DeferredTaskAction(refreshStream, callback3, RxDefaults.errorConsumer, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        TypedObservable updateEvents = events.B(HomeUpdateEvent.class);
        CallbackDispatcher2 callback4 = new CallbackDispatcher2(new HomeSupportAction(this, 1), 13);
        Observable updateStream = new OperatorObservable(updateEvents, callback4, 3);
        ScheduledObservable obs2 = updateStream.A(MainScheduler.get());
        CaseDispatcher2 dispatcher2 = new CaseDispatcher2(29);
        CallbackDispatcher2 callback5 = new CallbackDispatcher2(dispatcher2, 15);
        new DeferredTaskAction(obs2, callback5, RxDefaults.errorConsumer, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Maps the track path through NewImTracker.authFlows; a missing match (null) becomes "none",
     * and "none" becomes "launch", so an unmatched path yields "launch" under both arg_from and
     * arg_from_page.
     */
    public final Bundle buildTrackArgs() {
        String from = getTrackFromPath();
        from = (String) FlowUtils.lookup(from, NewImTracker.authFlows);
        if (from == null) {
            from = "none";
        }
        if (from.equals("none")) {
            from = "launch";
        }
        return BundleUtils2.bundleOf(new Pair("arg_from", from), new Pair("arg_from_page", from));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) slidingPaneHolder.getValue();
        // Only in two-pane mode, on rotation to portrait with more than one child back-stack
        // entry, this makes the same e() call that onBackStackChanged makes for deep stacks.
        if (slidingPaneLayout != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
                getChildFragmentManager().getBackStackEntryCount() > 1) {
            slidingPaneLayout.e();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFirstVisible = true;
        // Without saved state the flag stays true; with saved state the stored value is used, and
        // a missing key also gives false because Bundle.getBoolean defaults to false.
        if (savedInstanceState != null && !savedInstanceState.getBoolean("arg_first_visible")) {
            isFirstVisible = false;
        }
        firstVisible = isFirstVisible;
    }

    /**
     * Runs a Boolean token chain, a coroutine and an avatar load; the two Rx chains are bound to
     * DESTROY_VIEW, the coroutine is not.
     */
    public final void loadProfileAvatar() {
        Observable token = Observable.v(Boolean.TRUE);
        CaseDispatcher2 dispatcher = new CaseDispatcher2(23);
        token = token.q(new CaseFunction2(dispatcher, 16));
        // The getClass call throws on a null item; when firstLaunch is true the chain goes on with
        // TRUE at once, otherwise it waits for one StoreEvent.
        kotlin.jvm.functions.Function1<Object, Object> dispatcher2 = b -> { ((Boolean) b).getClass(); return HomeSupportFragment.firstLaunch ? io.reactivex.Observable.just(Boolean.TRUE) : EventBus2.INSTANCE.observe(StoreEvent.class).take(1L).flatMap(new CaseFunction2(new CaseDispatcher2(27), 22)); }; // CaseDispatcher2#24, un-merged here
        token = token.q(new CaseFunction2(dispatcher2, 17));
        CaseDispatcher2 dispatcher3 = new CaseDispatcher2(25);
        final Observable single = token.q(new CaseFunction2(dispatcher3, 19));
        single.C(EmptyCompletable.INSTANCE).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        BuildersKt.launch(
                CoroutineScope2.global(),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new RealmLoadSuspendLambda(2, null, 0));

        String avatarUrl = ProfileManager.getInstance().getAvatar();
        // An empty avatar value ends the method after the token chain and coroutine have already
        // started.
        if (avatarUrl.length() <= 0) {
            return;
        }

        if (!LongParser.startsWith(avatarUrl, "encrypted://", false)) {
            Observable.v(avatarUrl)
                    .w(new CaseFunction2(new HomeSupportAction(this, 2), 20))
                    .f(new GroupSyncTask(10))
                    .q(new CaseFunction2(new CaseDispatcher2(26), 21))
                    .C(EmptyCompletable.INSTANCE)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * Pushes normally when the navigator is attached and already holds a fragment of the same
     * class, or when the navigator is the top child; otherwise startWithPopTo first pops back to
     * the navigator's own class.
     */
    public final void navigateTo(SupportFragment fragment) {
        FragmentHost fragmentHost = navigator;
        if (fragmentHost == null) {
            return;
        }
        if ((((Fragment) fragmentHost).getFragmentManager() != null &&
                fragmentHost.findFragment(fragment.getClass()) != null) ||
                Intrinsics.areEqual(getTopChildFragment(), fragmentHost)) {
            fragmentHost.start(fragment, 2);
        } else {
            fragmentHost.startWithPopTo(fragment, fragmentHost.getClass(), false);
        }
    }

    /**
     * Reads a target class and optional data from args; with no class it pops the navigator back
     * to itself, and if navigator is still null the exception is caught and logged.
     */
    public final void navigateFromArguments(Bundle args) {
        try {
            Class<?> cls = (Class<?>) args.getSerializable("arg_nav_class");
            if (cls == null) {
                FragmentHost fragmentHost = navigator;
                fragmentHost.popTo(navigator.getClass(), false, null, 0);
                return;
            }

            // True only in pad builds with the w600dp home layout and one of the three moment
            // screens; those start from this fragment's own navigator rather than the child host.
            boolean multiPage = BuildFlags.padMode &&
                    ProHelper.getInstance().isHomeLayoutW600dp(requireContext()) &&
                    (cls.equals(MomentPublishSupportFragment.class) ||
                            cls.equals(MomentDetailSupportFragment.class) ||
                            cls.equals(MomentListSupportFragment.class));

            // Needs a public no-argument constructor; a failing constructor or a class that is not
            // a SupportFragment throws here and is logged by the catch.
            Object obj = cls.newInstance();
            SupportFragment fragment = (SupportFragment) obj;

            Bundle navData = args.getBundle("arg_nav_data");
            if (navData != null) {
                // The same bundle is passed through putNewBundle and also set as the new
                // fragment's arguments.
                fragment.putNewBundle(navData);
                ((Fragment) fragment).setArguments(navData);
            }

            if (multiPage) {
                Navigator.of(this).start(fragment, 2);
            } else if (cls.equals(MomentPublishSupportFragment.class)) {
                Navigator.of(navigator).start(fragment, 2);
            } else {
                FragmentHost fragmentHost = navigator;
                fragmentHost.start(fragment, 2);
            }

            // After a push into a child, fragments stacked above this one in its own stack are
            // popped so the child's new screen is shown.
            if (!multiPage && getTopFragment() != this) {
                popTo(HomeSupportFragment.class, false, null, 0);
            }
        } catch (Throwable t) {
            LogUtils.e("HomeSupportFragment", "getNavigation fail", t);
        } finally {
            // Runs even on failure, so a repeated call with the same bundle finds no class and
            // only pops the navigator to its root.
            args.remove("arg_nav_class");
            args.remove("arg_nav_data");
        }
    }

    /**
     * Shows the tip at most once: any stored value for the key, true or not, suppresses it, and
     * the key is written right after posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStrangerChatReceived(FriendListRefreshEvent event) {
        if (AppPrefs.containsKey("key_block_strangers_tip_showed")) {
            return;
        }
        UiExecutor.post(new DeferredRunnable(new BlockStrangersTip(), 3));
        AppPrefs.putBoolean("key_block_strangers_tip_showed", true);
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();

        // Runs only the first time, and only when MtcDelegate.state is not 18; in that state the
        // pending-action branch runs and firstVisible stays true for a later visibility. Each step
        // below returns after starting one screen, in order: post-login work, theme guide, icon
        // guide, VIP guide, notification guide.
        if (firstVisible && MtcDelegate.state != 18) {
            // Cleared before any step runs, so a step that fails is not retried on the next
            // visibility.
            firstVisible = false;

            AppSettingsUtil.syncNotificationSetting(requireContext());

            String from = requireArguments().getString("extra_from");
            if (Intrinsics.areEqual(from, "signup") || Intrinsics.areEqual(from, "login")) {
                LifecycleOwner owner = getViewLifecycleOwner();
                LifecycleScope scope = ActivityScopes.lifecycleScope(owner);
                // Runs in the view lifecycle scope on DefaultDispatchers.worker, and skips every
                // later guide.
                BuildersKt.launch(scope, DefaultDispatchers.worker, CoroutineStart.DEFAULT, new PostLoginSuspendLambda(2, null, 1));
                return;
            }

            ProfileManager profileManager = ProfileManager.getInstance();
            if (!profileManager.hasChosenTheme()) {
                Navigator.of(this).start(ThemeGuideFragment.newInstance("appLaunch"), 0);
                return;
            }

            boolean needShowIconGuide = DeviceChecks.supportsIconGuide();
            if (needShowIconGuide) {
                needShowIconGuide = !ProfileManager.getInstance().hasShownIconGuide();
            }
            if (needShowIconGuide) {
                FragmentStarter navigator = Navigator.of(this);
                navigator.start(AppIconGuideSupportFragment.newSensitiveFragment("appLaunch", false), 0);
                return;
            }

            needShowIconGuide = VipStatusHelper.isEnabled();
            if (needShowIconGuide) {
                needShowIconGuide = !VipStatusHelper.isGuideShown();
            }
            if (needShowIconGuide) {
                // Marked and saved before the screen opens, so it is not offered again if opening
                // fails.
                ProfileManager.getInstance().markVipGuideShown();
                ProfileManager.getInstance().save();
                Observable single = BitmapPool.open(this, "appLaunch", null, null, false, null, null, 30652);
                CaseDispatcher2 dispatcher = new CaseDispatcher2(22);
                single = single.w(new CaseFunction2(dispatcher, 18));
                single.subscribe();
                return;
            }

            if (!CameraUtils.checkFeature(requireContext())) {
                FragmentStarter navigator = Navigator.of(this);
                navigator.start(ToastStyle.create(NotificationGuideFragment.FACTORY, false, null, 7), 0);
                return;
            }
        } else {
            // Handles only the lowest set bit among 1, 2, 4 and 8 per call: a mask of 6 passes 2
            // to consume now, not 4.
            int navMask = PendingActions.pendingMask;
            if ((navMask & 1) == 1) {
                int mask = 1;
                PendingActions.consume(this, mask);
                return;
            } else if ((navMask & 2) == 2) {
                int mask = 2;
                PendingActions.consume(this, mask);
                return;
            } else if ((navMask & 4) == 4) {
                int mask = 4;
                PendingActions.consume(this, mask);
                return;
            } else if ((navMask & 8) == 8) {
                int mask = 8;
                PendingActions.consume(this, mask);
                return;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate skip the launch chain after the fragment is recreated.
        outState.putBoolean("arg_first_visible", firstVisible);
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Undoes the three registrations from onViewCreatedSupport before the base class tears
        // down the view.
        ArrayList backStackFragments = getChildFragmentManager().m;
        if (backStackFragments != null) {
            backStackFragments.remove(this);
        }
        MtcDelegate.callbacks.remove(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final String getTrackFrom() {
        return "main";
    }

    @Override
    public final void onFragmentAttached(Fragment fragment, boolean success) {}

    @Override
    public final void onFragmentDetached(Fragment fragment, boolean success) {}

    @Override
    public final void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only -1, the value of Activity.RESULT_OK, is handled.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 2:
                // Forwarded only if a ChatSupportFragment child exists; otherwise the result is
                // dropped.
                ChatSupportFragment chatSupportFragment = findChildFragment(ChatSupportFragment.class);
                if (chatSupportFragment != null) {
                    chatSupportFragment.onFragmentResult(requestCode, resultCode, data);
                }
                break;
            case 3:
                FragmentStarter navigator = Navigator.of(this);
                JTLiveLocationSupportFragment fragment = new JTLiveLocationSupportFragment();
                // Kids builds open live location with auto-share turned on; request 4 always opens
                // it without arguments.
                if (BuildFlags.kids) {
                    Boolean autoShare = Boolean.TRUE;
                    fragment.setArguments(BundleUtils2.bundleOf(new Pair("arg_kids_auto_share", autoShare)));
                }
                navigator.start(fragment, 0);
                break;
            case 4:
                Navigator.of(this).start(new JTLiveLocationSupportFragment(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onErrorCode(int code, int reserved) {
        // Reacts only to code -2 while the state is 16, and only when a top fragment exists and is
        // visible.
        if (code != -2 || MtcDelegate.state != 16) {
            return;
        }

        SupportFragment topFragment = getTopFragment();
        if (topFragment == null || !topFragment.isSupportVisible()) {
            return;
        }

        ToastHelper.show(2132017877, 2131231660);
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Returning false leaves the back press to the default handling instead of consuming it
        // here.
        return false;
    }

    @Override
    public final void onBackStackChanged() {
        SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) slidingPaneHolder.getValue();
        if (slidingPaneLayout != null) {
            FragmentManager manager = getChildFragmentManager();
            // A stack of one entry or none calls a() on the pane, a deeper stack calls e(); with
            // no pane nothing happens.
            if (manager.getBackStackEntryCount() <= 1) {
                slidingPaneLayout.a();
            } else {
                slidingPaneLayout.e();
            }
        }
    }
}
