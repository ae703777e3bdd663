/*
 * Runs one of several callbacks for a ConfCallingDialogFragment, with type choosing the behaviour
 * in invoke. Types 3 and above only close the dialog. Type 4 shows a confirmation alert and
 * subscribes to a chain that reuses this class with types 0, 1 and 2 as its steps, each holding
 * the same fragment. Those steps run in order: request audio or video permissions, run the busy
 * check on the conference id, then stop the talkie, join the conference and close the dialog. Any
 * step that reads confQuery throws when it has not been set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * One callback type for several fragment actions; type selects the behaviour. Types 0 to 2 are
 * steps of the join chain built in case 4.
 */
public final class ConfFragmentAction implements Function1 {
    public final int type;
    public final ConfCallingDialogFragment fragment;

    /**
     * The type is fixed at construction; one instance always performs the same action.
     */
    public ConfFragmentAction(ConfCallingDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Unit unitObject = Unit.INSTANCE;
        ConfCallingDialogFragment confCallingDialogFragment = this.fragment;
        // Values 0, 1, 2, 3 and 4 have their own cases; any other value behaves like 3 and closes
        // the dialog.
        switch (type) {
            case 0: {
                ((Boolean) obj).booleanValue();
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                ConfQuery confQuery = confCallingDialogFragment.confQuery;
                // isVideo selects the video or the audio permission request, and the request's
                // result is returned as the next value in the chain.
                if (confQuery != null) {
                    return confQuery.isVideo ? CallMenuHelper.INSTANCE.requestVideoPermissions(confCallingDialogFragment) : CallMenuHelper.INSTANCE.requestAudioPermissions(confCallingDialogFragment);
                }
                // Every branch that reads confQuery throws if it has not been set yet.
                Intrinsics.throwUninitializedPropertyAccessException("confQuery");
                throw null;
            }
            case 1: {
                JtPermission jtPermission = (JtPermission) obj;
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                // Throws a NullPointerException if no permission value was passed in.
                jtPermission.getClass();
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the busy check needs an attached fragment.
                Context contextRequireContext = confCallingDialogFragment.requireContext();
                contextRequireContext.getClass();
                ConfQuery confQuery = confCallingDialogFragment.confQuery;
                if (confQuery != null) {
                    // Returns true only when the busy check does not block joining, letting the
                    // chain continue.
                    return Boolean.valueOf(!CallUtils.handleBusyState(contextRequireContext, confQuery.confId));
                }
                Intrinsics.throwUninitializedPropertyAccessException("confQuery");
                throw null;
            }
            case 2: {
                JtPermission jtPermission = (JtPermission) obj;
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                // The talkie is stopped before joining so both do not run at once, and the dialog
                // closes only after joinConf.
                TalkieHelper.stopTalkie(false);
                ConfManager confManager = CallStats.confManager;
                ConfQuery confQuery = confCallingDialogFragment.confQuery;
                if (confQuery == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confQuery");
                    throw null;
                }
                // Joins with the same confQuery the alert and the busy check read.
                confManager.joinConf(confQuery);
                confCallingDialogFragment.closeDialog();
                return unitObject;
            }
            case 3: {
                View it = (View) obj;
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                confCallingDialogFragment.closeDialog();
                return unitObject;
            }
            case 4: {
                View it = (View) obj;
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                AlertBuilder alertBuilder = new AlertBuilder(confCallingDialogFragment);
                ConfQuery confQuery = confCallingDialogFragment.confQuery;
                if (confQuery == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confQuery");
                    throw null;
                }
                // The title resource depends on isVideo; the message and button text do not.
                alertBuilder.title = confCallingDialogFragment.getString(confQuery.isVideo ? 2132017657 : 2132017656);
                alertBuilder.message = confCallingDialogFragment.getString(2132017651);
                alertBuilder.positiveText = confCallingDialogFragment.getString(2132017311);
                // Chain order: confirm the dialog, filter the result, request permissions, map the
                // result, run the busy check, then join. Each step runs only if the earlier one
                // passed.
                Single source = AbstractKey.convertToStream(alertBuilder);
                DialogResultCheck resultCheck = new DialogResultCheck(0);
                // The dialog result passes through resultCheck before the permission step.
                FunctionAdapter resultFilter = new FunctionAdapter(5, resultCheck);
                Single obserbaleStared = new ObservableCallable(source, resultFilter, 3);
                ConfFragmentAction block = new ConfFragmentAction(confCallingDialogFragment, 0);
                // flatMap lets the permission request produce its own Single, which the chain
                // waits on before going on.
                Single upstream = obserbaleStared.flatMap(new MapAdapter(19, block));
                ValueSupplier supplier = new ValueSupplier(29);
                SupplierAdapter streamToList = new SupplierAdapter(supplier, 29);
                Single downStream = new ObservableCallable(upstream, streamToList, 3);
                ConfFragmentAction block2 = new ConfFragmentAction(confCallingDialogFragment, 1);
                // The busy-check result decides whether the join step below runs.
                FunctionAdapter busyCheck = new FunctionAdapter(0, block2);
                Single stream = new ObservableCallable(downStream, busyCheck, 3);
                ConfFragmentAction block3 = new ConfFragmentAction(confCallingDialogFragment, 2);
                FunctionAdapter joinAction = new FunctionAdapter(1, block3);
                // The subscription is not kept, so closing the fragment does not cancel the chain.
                new DeferredTaskAction(stream, joinAction, Schedulers.errorHandler, Schedulers.emptyAction).subscribe();
                return unitObject;
            }
            default: {
                View it = (View) obj;
                MultiTypeHelper multiTypeHelper = ConfCallingDialogFragment.bindingDelegateFactory;
                confCallingDialogFragment.closeDialog();
                return unitObject;
            }
        }
    }
}
