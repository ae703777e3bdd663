/*
 * Runs one of four fragment actions, chosen by the kind given at construction. Kind 0 builds a
 * live location controller, and kind 1 reports whether the fragment's context is wide screen. Kind
 * 2 sizes the sliding panel, stores that height in panelHeight and wires up Rx subscriptions bound
 * to the fragment's DESTROY_VIEW event. Any other kind removes the focused view and reapplies the
 * stored panelHeight, so it relies on kind 2 having run first.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;

/**
 * One Invokable that holds several fragment actions; kind picks which one invoke runs.
 */
public final class LocationSharingFunction implements Invokable {
    /**
     * Selects the branch in invoke; any value other than 0, 1 and 2 falls to the default branch.
     */
    public final int kind;

    public final JTLiveLocationSupportFragment fragment;

    public LocationSharingFunction(JTLiveLocationSupportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        JTLiveLocationSupportFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    LiveLocationCompanion companion = JTLiveLocationSupportFragment.Companion;
                    // When the flag is set a disabled controller is returned in place of the live
                    // one.
                    if (FeatureFlags.liveLocationSharingEnabled) {
                        return new DisabledLiveLocationController();
                    }
                    // With the flag off, the controller gets the fragment's context and a kind-1
                    // LiveLocationAction on the same fragment as its callback.
                    return new LiveLocationController(Objects.requireNonNull(fragment.requireContext()), new LiveLocationAction(fragment, 1));
                }
            case 1:
                {
                    LiveLocationCompanion companion = JTLiveLocationSupportFragment.Companion;
                    Context requireContext = fragment.requireContext();
                    // Calling getClass on a null reference throws NullPointerException, so this
                    // line and the one on the panel below act as null checks before use.
                    requireContext.getClass();
                    // The boolean result is boxed to satisfy the Object return type.
                    return ThemeUtils.isWideScreen(requireContext);
                }
            case 2:
                {
                    LiveLocationCompanion companion = JTLiveLocationSupportFragment.Companion;
                    ActionHolder observeScheduler = RxDefaults.MAIN;
                    // These two schedulers are passed as the last two arguments to each
                    // SilentObserver built below.
                    OnSubscribeConsumer subscribeScheduler = RxDefaults.IO;
                    // Panel height is the lower of the fab and avatar bottoms plus 8dp rounded,
                    // e.g. 8.5 px to 9 px at density 1.0625.
                    fragment.applyPanelHeight(
                            fragment.panelHeight = Math.max(fragment.getBinding().fab.getBottom(), fragment.getBinding().selfAvatar.getBottom()) + (int) (8.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f)
                    );
                    // The height set above uses Math.max, so it takes the larger bottom. For
                    // example, bottoms of 120 and 96 px at density 1.0625 give 120 + 9 = 129 px,
                    // which stays in panelHeight for the default branch.
                    final SlidingUpPanelLayout slidingPanel = fragment.getBinding().slidingPanel;
                    slidingPanel.getClass();
                    // Before the first layout the view bounds are not final, so the setup is
                    // deferred to a layout change listener.
                    if (!slidingPanel.isLaidOut() || slidingPanel.isLayoutRequested()) {
                        // In this path the listener registration and the stored sharing-data
                        // stream in the else block do not run during this call.
                        slidingPanel.addOnLayoutChangeListener(new DeferredLayoutListener(5, slidingPanel, fragment));
                    } else {
                        // Only with the flag off is the fragment added to the panel's listener set
                        // and the fab layout adjusted.
                        if (!FeatureFlags.liveLocationSharingEnabled) {
                            // The listener set is shared with the panel, so it is added under its
                            // lock.
                            synchronized (slidingPanel.D) {
                                slidingPanel.D.add(fragment);
                            }
                            fragment.adjustFabLayout();
                        }
                        // The stored sharing data is read from the profile JSON and parsed through
                        // PurchaseConfig.PARSER inside flatMap.
                        FlatMapStream flatMap = RxStream.just(fragment.profile.json.optString("liveLocationSharingData"))
                                .flatMap(new FunctionAdapter(PurchaseConfig.PARSER, 7));
                        RxStream shared = new SilentObserver(flatMap, new DispatchWrapper(new LiveLocationLambda(fragment, 0), 17), subscribeScheduler, observeScheduler)
                                .map(new FunctionAdapter(new LiveLocationLambda(fragment, 4), 7));
                        // Stored sharing data and the first live location event are merged, and
                        // both are dropped at view destruction.
                        RxStream.merge(shared, EventBus2.eventsOf(LiveLocationEvent.class).take(1L).map(new FunctionAdapter(PurchaseConfig.MAPPER, 7))
                                        .map(new FunctionAdapter(new LiveLocationLambda(fragment, 8), 7)))
                                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    }
                    // Location update events are observed on the SchedulerHolder scheduler and
                    // handed to a kind-7 LiveLocationAction. This and the later subscriptions are
                    // set up whether or not the panel was already laid out.
                    RxStream updates = EventBus2.INSTANCE.observeEvent(LiveLocationUpdateEvent.class);
                    WorkerScheduler ioScheduler = BackgroundSchedulers.INSTANCE;
                    new SilentObserver(updates.observeOn(SchedulerHolder.getScheduler()), new LocationCallbackAdapter(new LiveLocationAction(fragment, 7), 21), subscribeScheduler, observeScheduler)
                            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    AppCompatImageView selfAvatar = fragment.getBinding().selfAvatar;
                    selfAvatar.getClass();
                    // Clicks on the avatar are debounced by 500 ms so a quick second tap does not
                    // run the action twice.
                    RxStream clicks = new ViewClicks(selfAvatar, 15).flatMap(new DialogResultMapper(selfAvatar, 23)).debounce(500L, TimeUnit.MILLISECONDS)
                            .map(new LocationFunctionAdapter(new LiveLocationAction(fragment, 8), 3));
                    // Each debounced click result passes through a ClickResultFunction callback
                    // and then a kind-9 LiveLocationAction.
                    new TransformedStream(clicks, new LocationCallbackAdapter(new ClickResultFunction(0), 22), 3)
                            .map(new LocationFunctionAdapter(new LiveLocationAction(fragment, 9), 4))
                            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    // The guide stream's Boolean is mapped through a kind-5 action, and its
                    // callback goes to a kind-6 action.
                    RxStream<Boolean> guide = ProHelper.getInstance().showLiveLocationGuide(fragment);
                    new SilentObserver(guide.map(new LocationFunctionAdapter(new LiveLocationAction(fragment, 5), 2)), new LocationCallbackAdapter(new LiveLocationAction(fragment, 6), 20), subscribeScheduler, observeScheduler)
                            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    return Unit.INSTANCE;
                }
            // Clears the focused view and puts back the saved panel height, so case 2 must have
            // set panelHeight first.
            default:
                {
                    LiveLocationCompanion companion = JTLiveLocationSupportFragment.Companion;
                    // The focus view must be removed before the field is cleared below, or there
                    // would be no reference left to remove it by.
                    fragment.getBinding().contentContainer.removeView(fragment.focusView);
                    fragment.applyPanelHeight(fragment.panelHeight);
                    // Clearing the presenter's current item together with focusView leaves the
                    // fragment with no focused entry.
                    fragment.getPresenter().setCurrent(null);
                    fragment.focusView = null;
                    // With the flag set, the toolbar is rebuilt with a title, a navigation icon
                    // and a menu item with id 2. The view background is recolored only outside
                    // portrait.
                    if (FeatureFlags.liveLocationSharingEnabled) {
                        Toolbar toolbar = fragment.getBinding().toolbar;
                        toolbar.setTitle(2132017746);
                        toolbar.setNavigationIcon(LifecycleCheck.resolveIcon(fragment, 2130969821));
                        toolbar.getMenu().add(0, 2, 0, 2132017768).setIcon(LifecycleCheck.resolveIcon(fragment, 2130969863)).setShowAsAction(2);
                        if (!LifecycleCheck.isPortrait(fragment)) {
                            fragment.requireView().setBackgroundColor(LifecycleCheck.resolveColor(fragment, 2130968603));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
