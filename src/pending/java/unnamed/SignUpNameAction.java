/*
 * Implements one Function1 callback for the sign-up name screen, where the task value picks the
 * behaviour and every branch acts on the same fragment. A click (any task other than 0, 1 or 2)
 * starts an RxJava chain that asks for available ids for the typed name, passes the result through
 * several mapping steps and scheduler hops, and builds two more instances of this class. The task
 * 1 instance locks the input while the request is pending, and the task 0 instance receives the
 * resulting id string and navigates with it. Task 2 re-checks the name whenever the text changes.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import android.os.SystemClock;
import android.view.View;

import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.Lazy;

/**
 * One callback type for the sign-up name screen; task picks navigation, loading state, input
 * validation or the next click.
 */
public final class SignUpNameAction implements Function1 {

    /**
     * 0 navigates, 1 shows loading, 2 validates, and any other value handles the Next click.
     */
    public final int task;
    /**
     * Each branch reaches views through this fragment's binding, so the fragment's view must exist
     * when invoke runs.
     */
    public final SignUpSetNameNavFragment fragment;

    /**
     * The fragment comes first and the task second, unlike the field order.
     */
    public SignUpNameAction(SignUpSetNameNavFragment setNameNavFragment, int i2) {
        this.task = i2;
        this.fragment = setNameNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.task;
        Unit unit = Unit.INSTANCE;
        SignUpSetNameNavFragment fragment = this.fragment;
        switch (i2) {
            case 0: {
                String str = (String) obj;
                KProperty[] propertyArray = SignUpSetNameNavFragment.bindingProperties;
                // An empty suggested id goes to the plain name screen; otherwise the id is passed
                // as an argument to the backup-id screen.
                if (str.length() > 0) {
                    // The suggested id travels in a Bundle under the key arg_cyvabex_id.
                    fragment.navigate(R.id.action_setNameNavFragment_to_signUpBackUpIdNavFragment, BundleUtils2.toBundle(new Pair("arg_cyvabex_id", str)));
                } else {
                    fragment.navigate(R.id.action_setNameNavFragment_to_signUpNameNavFragment, null);
                }
                return unit;
            }

            case 1: {
                Disposable disposable = (Disposable) obj;
                KProperty[] propertyArray = SignUpSetNameNavFragment.bindingProperties;
                // Runs on subscribe: records the start time and locks the input and button while
                // the request is pending.
                SignUpAnalytics.lastTraceTime = SystemClock.elapsedRealtime();
                fragment.getBinding28().nameInput.setEnabled(false);
                fragment.getBinding28().nextButton.startLoading();
                return unit;
            }

            case 2: {
                CharSequence str4 = (CharSequence) obj;
                KProperty[] propertyArray = SignUpSetNameNavFragment.bindingProperties;
                // The check reads the fragment's current text through getNameText, not the
                // CharSequence passed in.
                String nameText = fragment.getNameText();
                Lazy lazyVar = fragment.sharedViewModel;
                // Failing either check, format or blocked name, is enough to show the hint and
                // disable Next.
                if (((NameValidator) lazyVar.getValue()).isInvalidFormat(nameText) || ((NameValidator) lazyVar.getValue()).isBlockedName(nameText)) {
                    View view = fragment.getBinding28().errorHint;
                    // 0 is View.VISIBLE; 4 is INVISIBLE, which keeps the hint's space in the
                    // layout.
                    view.setVisibility(0);
                    fragment.getBinding28().nextButton.setEnabled(false);
                } else {
                    View view2 = fragment.getBinding28().errorHint;
                    view2.setVisibility(4);
                    // Enabled only for valid non-empty text.
                    fragment.getBinding28().nextButton.setEnabled(!(nameText.length() <= 0));
                }
                return unit;
            }

            default: {
                View view = (View) obj;
                KProperty[] propertyArray = SignUpSetNameNavFragment.bindingProperties;
                // The keyboard is hidden before the request is built, so it closes even if the
                // request later fails.
                InputUtils.hideKeyboard(fragment.getContext());
                LogUtils.printLog(3, "JTSignUpLogin", "signUpNameClick");
                EventTracker.logEvent("newSignupName");
                SignUpViewModel signUpViewModel = (SignUpViewModel) fragment.viewModel.getValue();
                String nameText2 = fragment.getNameText();
                // The typed name is recorded under the label nickName before the lookup starts.
                signUpViewModel.tracker.record(nameText2, "nickName");

                // The timeout is read from config, with 5 as the default, and counted in seconds.
                // If no result arrives in time, the Single fails instead of emitting.
                Single get = ApiRequests
                        .getAvailableIds(fragment.getNameText())
                        .timeout(
                                ConfigReader.getLong(5L, "getAvailableCyvaBexIdsTimeout"),
                                TimeUnit.SECONDS
                        );
                LinkedHashMap disposablesByKey = IdSuggestionCache.disposablesByKey;
                Single map = get.map(new GroupSyncTask(10));
                FlowStepFunction createApiFunction = new FlowStepFunction(12);
                DeferredTaskAction buildClientRequestFunction = map
                        .flatMap(new CallbackRouter(createApiFunction, 25));
                FlowStepFunction createTargetActorsFunction = new FlowStepFunction(13);
                CallbackRouter targetActorsRouter = new CallbackRouter(
                        createTargetActorsFunction, 26);
                // Each DeferredTaskAction gets its upstream, a callback router, and the io and
                // main-thread schedulers, in that order.
                DeferredTaskAction switchMap = new DeferredTaskAction(
                        buildClientRequestFunction,
                        targetActorsRouter,
                        Schedulers.io,
                        Schedulers.mainThread
                );
                FlowStepFunction sendEditAck = new FlowStepFunction(11);
                Single switchMap4 =
                        switchMap.switchMap(new ChainFunction(sendEditAck, 25));
                // An empty result turns into "", which case 0 sends to the plain name screen.
                Single initializeTimelines = switchMap4.defaultIfEmpty("");
                Single sendProjectToServerFunction = initializeTimelines
                        .map(new GroupSyncTask(7));
                // A task 0 instance of this same class handles the final string, so a click and
                // its outcome share one callback type.
                SignUpNameAction subscribeOnErrorFunction =
                        new SignUpNameAction(fragment, 0);
                CallbackRouter doOnSubscribeFunction = new CallbackRouter(
                        subscribeOnErrorFunction, 21);
                DeferredTaskAction createClientRequestFunction =
                        new DeferredTaskAction(
                                sendProjectToServerFunction,
                                doOnSubscribeFunction,
                                Schedulers.io,
                                Schedulers.mainThread
                        );
                // The task 1 instance is adapted to an RxJava Consumer so LifecycleHookSingle can
                // call invoke with the value it is given.
                SignUpNameAction getTotalHashFunction =
                        new SignUpNameAction(fragment, 1);
                // R8's CallbackRouter#22 at its site: the action takes each value.
                io.reactivex.functions.Consumer<Object> bindUntilEventFunction =
                        getTotalHashFunction::invoke;
                // Nothing runs until subscribe is called. bindUntilEvent with DESTROY_VIEW ends
                // the chain when the view is destroyed, so later callbacks do not touch a binding
                // that no longer exists.
                new LifecycleHookSingle(
                        createClientRequestFunction,
                        bindUntilEventFunction,
                        Schedulers.mainThread,
                        2
                )
                        .map(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW))
                        .subscribe();
                return unit;
            }
        }
    }
}
