/*
 * A single function class whose branch is chosen by caseIndex, so one type serves as every
 * callback in the splash screen's launch flow. Several cases build reactive chains from new
 * instances with other indices. Case 3 chains six ad loaders, case 13 picks between a short timer
 * and the auto-login plus ad-load path of cases 21 and 22, and cases 6 and 23 and the default
 * branch wait until the activity is active. The other cases perform one UI or tracking step each,
 * and all of them work on the shared SplashActivity's state, such as isActive, coldStart and
 * launchFrom.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.FastClickUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SplashLaunchFunction implements Function1 {
    /**
     * Indices 0 to 26 each have their own case, and any other value takes the default branch.
     */
    public final int caseIndex;
    /**
     * Every nested instance receives this same activity, so the whole chain acts on one screen.
     */
    public final SplashActivity activity;

    public SplashLaunchFunction(SplashActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        int index = this.caseIndex;
        TimeUnit tu = TimeUnit.MILLISECONDS;

        // The schedulers and the Unit result are read once, up front, for whichever case runs.
        Scheduler3 workScheduler = RxDefaults.workScheduler;
        ResultScheduler resultScheduler = RxDefaults.resultScheduler;
        Unit singletonObj = Unit.INSTANCE;

        SplashActivity splashActivity = this.activity;

        switch (index) {
            case 0: {
                // The input is the clicked view. A click that FastClickUtils reports as too quick
                // is ignored; otherwise the view stays disabled while onStartClick runs and is
                // enabled again after it returns.
                View target = (View) input;
                if (!FastClickUtils.isFastClick()) {
                    target.setEnabled(false);
                    splashActivity.onStartClick();
                    target.setEnabled(true);
                }
                return singletonObj;
            }

            case 1: {
                View root = splashActivity.getBinding().getRoot();
                // When the root already has a finished layout and none is pending, onRootLaidOut
                // runs now; otherwise it waits for the next layout pass.
                if (root.isLaidOut() && !root.isLayoutRequested()) {
                    SplashActivity.onRootLaidOut(splashActivity);
                } else {
                    // core-ktx doOnNextLayout's listener
                    root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Removing the listener first makes it fire only once, so later
                            // layouts do not repeat onRootLaidOut.
                            view.removeOnLayoutChangeListener(this);
                            SplashActivity.onRootLaidOut(splashActivity);
                        }
                    });
                }
                return singletonObj;
            }

            case 2: {
                splashActivity.finishAffinity();
                return singletonObj;
            }

            case 3: {
                // Each launch ad loader falls back to the next one on error
                RxObservable chain1 = ResourceLoader.load(splashActivity, splashActivity.launchFrom, false);
                // The loaders run in this order: ResourceLoader first, then cases 11, 12, 14, 15
                // and 16, each wrapped by CaseFunction codes 14 to 18 and appended through
                // OperatorObservable mode 1. Case 13 is not part of this chain.
                SplashLaunchFunction e3 = new SplashLaunchFunction(splashActivity, 11);
                CaseFunction op1 = new CaseFunction(14, e3);
                OperatorObservable chain2 = new OperatorObservable(chain1, op1, 1);

                SplashLaunchFunction e4 = new SplashLaunchFunction(splashActivity, 12);
                CaseFunction op2 = new CaseFunction(15, e4);
                OperatorObservable chain3 = new OperatorObservable(chain2, op2, 1);

                SplashLaunchFunction e5 = new SplashLaunchFunction(splashActivity, 14);
                CaseFunction op3 = new CaseFunction(16, e5);
                OperatorObservable chain4 = new OperatorObservable(chain3, op3, 1);

                SplashLaunchFunction e6 = new SplashLaunchFunction(splashActivity, 15);
                CaseFunction op4 = new CaseFunction(17, e6);
                OperatorObservable chain5 = new OperatorObservable(chain4, op4, 1);

                SplashLaunchFunction e7 = new SplashLaunchFunction(splashActivity, 16);
                CaseFunction op5 = new CaseFunction(18, e7);
                return new OperatorObservable(chain5, op5, 1);
            }

            case 4: {
                View adView = (View) input;
                // The input is a loaded ad view, which is placed in the binding's adContainer.
                splashActivity.getBinding().adContainer.addView(adView);
                return singletonObj;
            }

            case 5: {
                // The input flag picks the chain. If it is true, the chain waits for the first
                // AppEvent and then shows the countdown text through case 19. If it is false, it
                // runs a countdown whose length comes from launchAdShowTimeout.
                boolean continueFlag = (Boolean) input;
                ChainSource chainResult;

                if (continueFlag) {
                    RxObservable events = EventBus2.instance.observe(AppEvent.class);
                    SwitchFunction cf = new SwitchFunction(4);
                    Observable3 mapped = events.map(new CaseFunction(21, cf)).take(1L);
                    SplashLaunchFunction cf3 = new SplashLaunchFunction(splashActivity, 19);
                    CaptureConfig cf4 = new CaptureConfig(cf3, 2);
                    chainResult = new ReactiveSourceSubscription(mapped, cf4, resultScheduler, 2);
                } else {
                    // Seconds left until the launch ad may be skipped
                    AtomicInteger product = new AtomicInteger((int) (ConfigReader.getLongOr(4000L, "launchAdShowTimeout") / 1000L));
                    RxObservable base = RxObservable.just(product);

                    SwitchFunction cf1 = new SwitchFunction(5);
                    RxObservable step2 = base.map(new CaseFunction(22, cf1));

                    SwitchFunction cf2 = new SwitchFunction(6);
                    RxObservable step3 = step2.flatMap(new CaseFunction(23, cf2));

                    SplashLaunchFunction cf3 = new SplashLaunchFunction(splashActivity, 20);
                    CaptureConfig cf4 = new CaptureConfig(cf3, 3);
                    // Case 20, wrapped in this step, throws when the activity is not active.
                    RxObservable step4 = new DeferredTaskAction(step3, cf4, workScheduler, resultScheduler);

                    Scheduler2 ioScheduler = IoSchedulerHolder.scheduler;
                    ObservedSource observeResult = step4.observeOn(SchedulerHolder.getScheduler());

                    SplashLaunchFunction fn2 = new SplashLaunchFunction(splashActivity, 17);
                    CaptureConfig productFn = new CaptureConfig(fn2, 0);
                    // Case 17 receives each emitted millisecond value and updates the countdown
                    // label.
                    DeferredTaskAction deferredAction = new DeferredTaskAction(observeResult, productFn, workScheduler, resultScheduler);

                    SingleCombiner sc = new SingleCombiner(deferredAction, 3);
                    // Each value reaching this lambda lowers the shared seconds counter, the same
                    // AtomicInteger created above, by one.
                    Function1<Object, Object> lambdaDisp = obj -> {
                        Long l = (Long) obj;
                        boolean launched = SplashActivity.launched;
                        product.decrementAndGet();
                        return Unit.INSTANCE;
                    };
                    CaptureConfig propagator = new CaptureConfig(lambdaDisp, 1);
                    DeferredTaskAction finalTask = new DeferredTaskAction(sc, propagator, workScheduler, resultScheduler);

                    SplashLaunchFunction finalFn = new SplashLaunchFunction(splashActivity, 18);
                    CaseFunction finalCase = new CaseFunction(20, finalFn);

                    // Case 18 receives an observable from this operator and flat-maps each of its
                    // items through case 23.
                    chainResult = new OperatorObservable(finalTask, finalCase, 5);
                }

                return chainResult;
            }

            case 6: {
                // Emits TRUE at once when the activity is active; otherwise it emits after the
                // first ResumeEvent and takes only that one.
                return splashActivity.isActive
                        ? RxObservable.just(Boolean.TRUE)
                        : EventBus2.instance.observe(ResumeEvent.class).take(1L);
            }

            case 7: {
                Throwable error = (Throwable) input;
                RxObservable used;

                // Only an AdLoadException with code -131 completes the stream, running the
                // SplashRunnable action on completion; every other error is replaced by a single
                // -1L.
                if (error instanceof AdLoadException && ((AdLoadException) error).code == -131) {
                    SplashRunnable action = new SplashRunnable(splashActivity, 1);
                    used = CompletedObservable.INSTANCE.doOnComplete(action);
                } else {
                    used = RxObservable.just(-1L);
                }
                return used;
            }

            case 8: {
                JusHelper.getInstance().handleNotificationPushIntentIfNeed(splashActivity.getIntent());
                return singletonObj;
            }

            case 9: {
                splashActivity.onSkipClick();
                return singletonObj;
            }

            case 10: {
                // Returns a Boolean instead of Unit: true only for a VIP user who is on a cold
                // start or whose Helpers.currentLength() is above zero.
                return VipStatusHelper.isVip() && (splashActivity.coldStart || Helpers.currentLength() > 0);
            }

            case 11: {
                return ResourceFallbackLoader.load(splashActivity, splashActivity.launchFrom, false);
            }

            case 12: {
                return TagLoader.load(splashActivity, splashActivity.launchFrom, false);
            }

            case 13: {
                RxObservable finalChain13;

                // On a cold start where any of the six loaders reports a true state, the flow
                // waits 500 ms and maps the tick; otherwise it runs case 21 and then case 22.
                if (splashActivity.coldStart && ((Boolean) ResourceLoader.state().getValue()
                        || (Boolean) ResourceFallbackLoader.state().getValue()
                        || (Boolean) TagLoader.state().getValue()
                        || (Boolean) ProfileLoader.state().getValue()
                        || (Boolean) AdapterLoader.state().getValue()
                        || (Boolean) ThemeLoader.state().getValue())) {
                    Scheduler2 ioScheduler = IoSchedulerHolder.scheduler;
                    RxObservable timer = RxObservable.timer(500L, tu, SchedulerHolder.getScheduler());
                    SwitchFunction mapFn = new SwitchFunction(9);
                    finalChain13 = timer.map(new CaseFunction(25, mapFn));
                } else {
                    RxObservable start = RxObservable.just(Boolean.TRUE);
                    SplashLaunchFunction mapFn = new SplashLaunchFunction(splashActivity, 21);
                    RxObservable used = start.flatMap(new CaseFunction(26, mapFn));
                    SplashLaunchFunction flatFn = new SplashLaunchFunction(splashActivity, 22);
                    finalChain13 = used.flatMap(new CaseFunction(28, flatFn));
                }
                return finalChain13;
            }

            case 14: {
                return ProfileLoader.load(splashActivity, splashActivity.launchFrom, false);
            }

            case 15: {
                return AdapterLoader.load(splashActivity, splashActivity.launchFrom, false);
            }

            case 16: {
                return ThemeLoader.load(splashActivity, splashActivity.launchFrom, false);
            }

            case 17: {
                Long millis = (Long) input;
                // Millis are truncated to whole seconds, so 999 gives 0 and leaves the label
                // untouched, while 3500 gives 3.
                int sec = (int) (millis / 1000L);

                if (sec > 0) {
                    splashActivity.getBinding().countdownText
                            .setText(String.format("",
                            Arrays.copyOf(new Object[]{splashActivity.getString(2132017349), Integer.valueOf(sec)}, 2)));
                    View countdownText = splashActivity.getBinding().countdownText;
                    countdownText.setVisibility(View.VISIBLE);
                }
                return singletonObj;
            }

            case 18: {
                RxObservable errors = (RxObservable) input;
                // Each item of the input observable is flat-mapped through a case 23 instance,
                // which emits once the activity is active.
                SplashLaunchFunction e18 = new SplashLaunchFunction(splashActivity, 23);
                // MappingFunction3#0, un-merged here.
                return errors.flatMap(acc -> (StreamSource) e18.invoke(acc));
            }

            case 19: {
                View countdownText = splashActivity.getBinding().countdownText;
                countdownText.setVisibility(View.VISIBLE);
                return singletonObj;
            }

            case 20: {
                if (!splashActivity.isActive) {
                    // Throwing here turns a paused splash into an error in the countdown chain
                    // that runs this case.
                    throw ErrorFactory2.create("Splash is not active, pause");
                }
                return singletonObj;
            }

            case 21: {
                String autoLogin = AppPrefs.getAutoLogin();
                RxObservable next;

                // The static ImageTarget.loading flag is set before the deferred task is built, so
                // only the first call with an empty auto-login value starts AdStartTask. Later
                // calls, and any call with an auto-login value, just emit TRUE.
                if (autoLogin.length() == 0 && !ImageTarget.loading) {
                    ImageTarget.loading = true;
                    AdStartTask task1 = new AdStartTask(splashActivity, 2);
                    next = new DeferredSingle(task1, 6);
                } else {
                    next = RxObservable.just(Boolean.TRUE);
                }
                return next;
            }

            case 22: {
                Context applicationContext = splashActivity.getApplicationContext();
                String from = splashActivity.launchFrom;
                // The load timeout defaults to 5000 ms and limits the wait for the first result
                // below.
                long timeout = ConfigReader.getLongOr(5000L, "launchAdLoadTimeout");
                OnlineConfig onlineConfig = ConfigReader.config;

                // A value of "0" counts as no id
                String tier1 = ((DebugLogger) onlineConfig).getString("ad_launch_tier1");
                if (TextUtils.isEmpty(tier1)) {
                    tier1 = "";
                }
                boolean tier1Disabled = "0".equals(tier1);
                String empty = "";
                boolean hasTierId;
                // hasTierId becomes true at the first of the five keys, checked as tier1, tier2,
                // highecpm, mediumecpm and allprices, whose value is non-empty and not "0". For
                // example, tier1 "0" and tier2 "abc" stops at tier2 with true.
                if ((tier1Disabled ? "" : tier1).length() <= 0) {
                    String tier2 = ((DebugLogger) onlineConfig).getString("ad_launch_tier2");
                    if (TextUtils.isEmpty(tier2)) {
                        tier2 = "";
                    }
                    if (("0".equals(tier2) ? "" : tier2).length() <= 0) {
                        String highEcpm = ((DebugLogger) onlineConfig).getString("ad_launch_highecpm");
                        if (TextUtils.isEmpty(highEcpm)) {
                            highEcpm = "";
                        }
                        if (("0".equals(highEcpm) ? "" : highEcpm).length() <= 0) {
                            String mediumEcpm = ((DebugLogger) onlineConfig).getString("ad_launch_mediumecpm");
                            if (TextUtils.isEmpty(mediumEcpm)) {
                                mediumEcpm = "";
                            }
                            if (("0".equals(mediumEcpm) ? "" : mediumEcpm).length() <= 0) {
                                String allPrices = ((DebugLogger) onlineConfig).getString("ad_launch_allprices");
                                if (TextUtils.isEmpty(allPrices)) {
                                    allPrices = "";
                                }
                                if (("0".equals(allPrices) ? "" : allPrices).length() <= 0) {
                                    hasTierId = false;
                                } else {
                                    hasTierId = true;
                                }
                            } else {
                                hasTierId = true;
                            }
                        } else {
                            hasTierId = true;
                        }
                    } else {
                        hasTierId = true;
                    }
                } else {
                    hasTierId = true;
                }

                String tp = ((DebugLogger) onlineConfig).getString("ad_launch_tp");
                if (TextUtils.isEmpty(tp)) {
                    tp = "";
                }
                boolean hasTpId;
                // The tp key follows the same rule on its own, so null, empty or "0" yields false.
                if ((!"0".equals(tp) ? tp : empty).length() > 0) {
                    hasTpId = true;
                } else {
                    hasTpId = false;
                }

                RxObservable loadResult;
                if (!hasTierId && !hasTpId) {
                    // With no usable id in either group, the chain fails at once with
                    // AdLoadException and no loader runs.
                    loadResult = RxObservable.error(new AdLoadException("no any valid launch tier id"));
                } else {
                    // One hex digit per launch ad source
                    AtomicInteger pendingMask = new AtomicInteger(0);
                    // Six additions of powers of sixteen give 0x111111, a one in each of the six
                    // lowest hex digits.
                    pendingMask.addAndGet(1048576);
                    pendingMask.addAndGet(65536);
                    pendingMask.addAndGet(4096);
                    pendingMask.addAndGet(256);
                    pendingMask.addAndGet(16);
                    pendingMask.addAndGet(1);
                    AtomicInteger finishedMask = new AtomicInteger(0);

                    // The tier loader (AdLoadFunction mode 0) and the tp loader (mode 8) each
                    // receive their own flag, and their results are merged into one stream.
                    RxObservable tierSource = RxObservable.just(hasTierId);
                    AdLoadFunction tierLoader = new AdLoadFunction(applicationContext, from, 0);
                    RxObservable tierResult = tierSource.flatMap(new AdFunctionAdapter(8, tierLoader));
                    RxObservable tpSource = RxObservable.just(hasTpId);
                    AdLoadFunction tpLoader = new AdLoadFunction(applicationContext, from, 8);
                    RxObservable merged = RxObservable.merge(tierResult, tpSource.flatMap(new AdFunctionAdapter(19, tpLoader)));

                    // Both TierCounter instances share pendingMask and finishedMask in swapped
                    // order, so the per-item count and the finish check see the same state.
                    TierCounter nextCounter = new TierCounter(pendingMask, finishedMask, 2);
                    AdCallbackAdapter onNext = new AdCallbackAdapter(nextCounter, 15);
                    DeferredTaskAction counted = new DeferredTaskAction(merged, onNext, workScheduler, resultScheduler);
                    TierCounter finishCounter = new TierCounter(finishedMask, pendingMask, 3);
                    AdCallbackAdapter finishCheck = new AdCallbackAdapter(finishCounter, 16);
                    RxObservable filtered = new ConditionalObservable(counted, finishCheck, 3);

                    AdResultMapper resultMapper = new AdResultMapper(29);
                    // Only the first mapped result is kept, and the wait for it is limited to
                    // timeout milliseconds; after observeOn, AdErrorFallback built on finishedMask
                    // wraps the result.
                    RxObservable first = filtered.map(new AdFunctionAdapter(0, resultMapper))
                            .firstElement().toObservable().timeout(timeout, tu);
                    Scheduler2 ioScheduler = IoSchedulerHolder.scheduler;
                    ObservedSource observed = first.observeOn(SchedulerHolder.getScheduler());
                    AdErrorFallback fallback = new AdErrorFallback(finishedMask, 1);
                    loadResult = new OperatorObservable(observed, fallback, 1);
                }

                // Cases 24, 25 and 26 add tracking: 24 logs the load start, 25 calls
                // AdTrackerReporter.start, and 26 reports each error as timeout or fail.
                SplashLaunchFunction subscribeFn = new SplashLaunchFunction(splashActivity, 24);
                CaptureConfig onSubscribe = new CaptureConfig(subscribeFn, 4);
                ReactiveSourceSubscription subscribed = new ReactiveSourceSubscription(loadResult, onSubscribe, resultScheduler, 2);
                SplashLaunchFunction loadedFn = new SplashLaunchFunction(splashActivity, 25);
                CaptureConfig onLoaded = new CaptureConfig(loadedFn, 5);
                RxObservable tracked = new DeferredTaskAction(subscribed, onLoaded, workScheduler, resultScheduler);
                SplashLaunchFunction failedFn = new SplashLaunchFunction(splashActivity, 26);
                return tracked.doOnError(new CaptureConfig(failedFn, 6));
            }

            case 23: {
                RxObservable play;

                // Uses the same wait-until-active pattern as case 6, mapping the ResumeEvent
                // through SwitchFunction 11.
                if (splashActivity.isActive) {
                    play = RxObservable.just(Boolean.TRUE);
                } else {
                    RxObservable resume = EventBus2.instance.observe(ResumeEvent.class).take(1L);
                    SwitchFunction cf1 = new SwitchFunction(11);
                    play = resume.map(new MappingFunction3(cf1, 1));
                }
                return play;
            }

            case 24: {
                String[] params = new String[2];
                params[0] = "from";
                // params[1] is assigned inside the argument list, so it already holds launchFrom
                // when AdTracker.track reads the array as the pair "from" and launchFrom.
                AlertShower.log(3, "launchAdLoad: from=", params[1] = splashActivity.launchFrom, "JTAdTracker");
                AdTracker.track("launchAdLoad", params);
                return singletonObj;
            }

            case 25: {
                AdTrackerReporter.start(splashActivity.launchFrom);
                return singletonObj;
            }

            case 26: {
                // Only a TimeoutException counts as a timeout; every other error, including
                // AdLoadException, is reported as a fail.
                boolean b = (Throwable) input instanceof TimeoutException;
                String s0 = splashActivity.launchFrom;
                if (b) {
                    AdTrackerReporter.report("timeout", s0);
                } else {
                    AdTrackerReporter.report("fail", s0);
                }
                return singletonObj;
            }

            default: {
                RxObservable waitActive;

                // Any index not matched above also waits for the activity to be active, mapping
                // the ResumeEvent through SwitchFunction 3.
                if (splashActivity.isActive) {
                    waitActive = RxObservable.just(Boolean.TRUE);
                } else {
                    RxObservable resume = EventBus2.instance.observe(ResumeEvent.class).take(1L);
                    SwitchFunction cf1 = new SwitchFunction(3);
                    waitActive = resume.map(new CaseFunction(13, cf1));
                }
                return waitActive;
            }
        }
    }
}
