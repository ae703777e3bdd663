/*
 * Runs one of two closely related actions, picked by which constructor built the object. Both
 * dismiss the session runner, then build a DeferredTaskAction and subscribe it. That action takes
 * a source tagged "im" for the host and a CallLogAction over the host and call log. Variant 0
 * first finishes the host's message action listener when one is set, and variant 1 skips that
 * step. invoke always returns Unit.INSTANCE.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class ImConnectAction implements Invokable {
    public final int variant;
    public final SessionRunner session;
    public final AdapterCallback host;
    public final CallLog callLog;

    /**
     * Argument order chooses the variant: callback first gives variant 0, and session runner first
     * gives variant 1.
     */
    public ImConnectAction(AdapterCallback adapterCallback, SessionRunner sessionRunner, CallLog callLog) {
        this.variant = 0;
        this.host = adapterCallback;
        this.session = sessionRunner;
        this.callLog = callLog;
    }

    public ImConnectAction(SessionRunner sessionRunner, AdapterCallback adapterCallback, CallLog callLog) {
        this.variant = 1;
        this.session = sessionRunner;
        this.host = adapterCallback;
        this.callLog = callLog;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unitObject = Unit.INSTANCE;
        ActionHolder defaultAction = Functions.EMPTY_ACTION;
        OnSubscribeConsumer defaultConsumer = Functions.emptyConsumer();
        CallLog callLog = this.callLog;
        AdapterCallback adapterCallback = this.host;
        SessionRunner sessionRunner = this.session;
        switch (i) {
            case 0: {
                // The listener may be null, and then only the dismiss step runs before the task is
                // scheduled.
                SelectionController selectionController = adapterCallback.messageActionListener;
                if (selectionController != null) {
                    selectionController.finish();
                }
                sessionRunner.dismiss();
                EmojiPickerDialogFragment.Companion.getClass();
                TaggedSource source = LogTags.sourceFor(adapterCallback, "im");
                CallLogAction callLogAction = new CallLogAction(adapterCallback, callLog);
                FunctionWrapper wrapper = new FunctionWrapper(14, callLogAction);
                // Both extra arguments are the library's no-op consumer and no-op action, and the
                // result of subscribe is not kept.
                new DeferredTaskAction(source, wrapper, defaultConsumer, defaultAction).subscribe();
                return unitObject;
            }
            default: {
                sessionRunner.dismiss();
                MultiRoleHelper multiRoleHelper = AdapterCallback.chatGuard;
                EmojiPickerDialogFragment.Companion.getClass();
                TaggedSource source = LogTags.sourceFor(adapterCallback, "im");
                CallLogAction callLogAction = new CallLogAction(adapterCallback, callLog);
                FunctionWrapper wrapper = new FunctionWrapper(14, callLogAction);
                new DeferredTaskAction(source, wrapper, defaultConsumer, defaultAction).subscribe();
                return unitObject;
            }
        }
    }
}
