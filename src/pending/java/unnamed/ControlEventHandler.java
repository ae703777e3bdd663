/*
 * Maps events from a control fragment to UI work. Each instance is built with a kind code, and
 * invoke dispatches on it: to handle a control action, to check one of two mutually exclusive
 * radio options, or to show or hide a hint text. Most control actions first dismiss a progress
 * dialog found by its class name in the child fragment manager. They then show a child fragment,
 * pop, show a toast, or put the response data into a bundle returned as a fragment result. That
 * result may wait on a confirmation dialog whose answer arrives later through a deferred task.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

/**
 * One handler type for several fragment events; kind chooses the branch and fixes what p0 must be.
 */
public final class ControlEventHandler implements Function1 {
    /**
     * Fixed at construction and read on every call, so one instance always takes the same branch
     * of invoke.
     */
    public final int kind;
    /**
     * The fragment whose views, child fragment manager and result channel every branch acts on.
     */
    public final ControlFragment fragment;

    /**
     * The int argument becomes kind, so the caller picks the branch here: 0, 1, 2 or any other
     * value.
     */
    public ControlEventHandler(ControlFragment controlFragment, int i) {
        this.kind = i;
        this.fragment = controlFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Shared return value for every handled case; unmatched action or text types return null
        // instead.
        Unit unit = Unit.INSTANCE;
        ControlFragment fragment = this.fragment;
        // kind 0 handles control actions, 1 and 2 toggle the two radio options, any other value
        // handles text events.
        switch (this.kind) {
            case 0:
                ControlAction controlAction = (ControlAction) p0;
                if (controlAction instanceof ActionRetry) {
                    // Retry passes 6, the fragment and null to the helper and, unlike the other
                    // action branches, leaves the progress dialog alone.
                    MultiRoleHelper2.showInChildFragment(6, fragment, null);
                } else if (controlAction instanceof ActionPop) {
                    // The progress dialog is dismissed first; an IllegalStateException from the
                    // fragment manager is ignored so the branch still goes on.
                    try {
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        // The tag is the dialog class's full name. The instanceof check skips both
                        // a null lookup result and a fragment of another type under that tag.
                        Fragment progressFragment = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                        if (progressFragment instanceof ProgressDialogFragment) {
                            ((ProgressDialogFragment) progressFragment).dismissProgress();
                        }
                    } catch (IllegalStateException e) {
                    }
                    // Runs after the dismissal attempt even when the lookup threw.
                    fragment.pop();
                } else if (controlAction instanceof ActionResult) {
                    try {
                        FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                        Fragment progressFragment2 = childFragmentManager2.findFragmentByTag(ProgressDialogFragment.class.getName());
                        if (progressFragment2 instanceof ProgressDialogFragment) {
                            ((ProgressDialogFragment) progressFragment2).dismissProgress();
                        }
                    } catch (IllegalStateException e2) {
                    }
                    ActionResult actionResult = (ActionResult) controlAction;
                    ApplyModeResultData applyModeResultData = actionResult.data;
                    JTKidsTalkiePodsControlResponseData jTKidsTalkiePodsControlResponseData = applyModeResultData.responseData;
                    // The bundle is built before the confirmation check, so the dialog callback
                    // and the direct path deliver the same data.
                    Bundle bundle = BundleUtils2.bundleOf(new Pair("key_result_response_data", jTKidsTalkiePodsControlResponseData));
                    // When confirmation is needed, a non-cancelable dialog is shown and the result
                    // is delivered only from its callback; otherwise the result is set at once and
                    // the fragment pops.
                    if (applyModeResultData.needsBoostModeConfirmation) {
                        AlertBuilder alertBuilder = new AlertBuilder(fragment);
                        // Dialog texts come from string resources; only a positive button text is
                        // set.
                        alertBuilder.title = fragment.getString(2132018383);
                        alertBuilder.message = fragment.getString(2132018384);
                        alertBuilder.positiveButtonText = fragment.getString(2132017927);
                        alertBuilder.cancelable = false;
                        // The builder is turned into a stream for the dialog's outcome, which the
                        // deferred task below consumes.
                        SingleCreate dialogResult = AbstractKey.convertToStream(alertBuilder);
                        // The fragment and bundle are captured as Object values and cast back
                        // inside the callback.
                        final Object confirmFragment = fragment;
                        final Object resultBundle = bundle;
                        Function1 actionLambda = new Function1() {
                            @Override
                            public Object invoke(Object argument) {
                                NavigableFragment fragment = (ConfirmResultFragment) confirmFragment;
                                Bundle bundle = (Bundle) resultBundle;
                                // The dialog's Boolean answer is read, but nothing below depends
                                // on it, so any delivered answer leads to the same result and pop.
                                Boolean value = (Boolean) argument;
                                PropertyRef[] properties = ConfirmResultFragment.delegatedProperties;
                                // -1 is passed as the result code alongside the bundle before the fragment is
                                // popped.
                                fragment.setFragmentResult(-1, bundle);
                                fragment.pop();
                                return Unit.INSTANCE;
                            }
                        };
                        // Wraps the callback so the deferred task can hand the dialog outcome to
                        // it.
                        ResultHandler resultHandler = new ResultHandler(actionLambda, 17);
                        // Combines the dialog stream, the result handler and two handlers from
                        // Schedulers into one task, which is started on the next line.
                        DeferredTaskAction deferredTaskAction = new DeferredTaskAction(dialogResult, resultHandler, Schedulers.defaultHandler, Schedulers.fallbackHandler);
                        deferredTaskAction.start();
                    } else {
                        // Result code -1, with the response data stored under
                        // "key_result_response_data".
                        fragment.setFragmentResult(-1, bundle);
                        fragment.pop();
                    }
                } else {
                    // An action of an unlisted type is logged and null is returned instead of
                    // Unit.
                    if (!(controlAction instanceof ActionUnknown)) {
                        Logger4.noWhenBranchMatched();
                        return null;
                    }
                    try {
                        FragmentManager childFragmentManager3 = fragment.getChildFragmentManager();
                        Fragment progressFragment3 = childFragmentManager3.findFragmentByTag(ProgressDialogFragment.class.getName());
                        if (progressFragment3 instanceof ProgressDialogFragment) {
                            ((ProgressDialogFragment) progressFragment3).dismissProgress();
                        }
                    } catch (IllegalStateException e3) {
                    }
                    // Unknown actions end with a toast from a string resource, shown after the
                    // progress dialog is dismissed.
                    ToastHelper.show(2132017876);
                }
                return unit;
            // Both radios are set explicitly, so only the first option ends up checked whatever
            // their earlier state.
            case 1:
                ((RadioButton) fragment.getBinding().firstOption.radio).setChecked(true);
                ((RadioButton) fragment.getBinding().secondOption.radio).setChecked(false);
                return unit;
            // Mirror of case 1: the second option is checked and the first cleared.
            case 2:
                ((RadioButton) fragment.getBinding().secondOption.radio).setChecked(true);
                ((RadioButton) fragment.getBinding().firstOption.radio).setChecked(false);
                return unit;
            default:
                // Every kind other than 0, 1 and 2 lands here, so p0 must be a TextEvent or this
                // cast throws ClassCastException.
                TextEvent textEvent = (TextEvent) p0;
                if (textEvent instanceof ShowTextEvent) {
                    // The event's value is formatted into a string resource before the hint is
                    // made visible.
                    fragment.getBinding().hintText.setText(fragment.getString(2132018334, ((ShowTextEvent) textEvent).value));
                    View view = fragment.getBinding().hintText;
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                } else {
                    if (!(textEvent instanceof HideTextEvent)) {
                        Logger4.noWhenBranchMatched();
                        return null;
                    }
                    View view2 = fragment.getBinding().hintText;
                    // 8 is View.GONE.
                    view2.setVisibility(8);
                }
                return unit;
        }
    }
}
