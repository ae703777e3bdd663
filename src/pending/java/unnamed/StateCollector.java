package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

/**
 * Flow collector whose index picks one of two behaviours for the owning manager. Index 0 takes
 * Booleans, stores whether pods are loaded, and on true awaits a connection check. On false, while
 * syncing, it clears the syncing flag and posts an event. Any other index takes byte arrays and
 * reads a syncing flag from messages whose first byte is 28. A StateEvent carrying the pod count
 * is passed to podsState.l only when the flag changes.
 */
public final class StateCollector implements FlowCollector {
    public final KidsTalkiePodsManager owner;
    public final int index;

    public StateCollector(KidsTalkiePodsManager kidsTalkiePodsManager, int i) {
        this.index = i;
        this.owner = kidsTalkiePodsManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.index;
        // Unit is returned unless the awaited call actually suspends.
        Object result = Unit.INSTANCE;
        boolean syncing = false;
        KidsTalkiePodsManager kidsTalkiePodsManager = this.owner;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                kidsTalkiePodsManager.podsLoaded = booleanValue;
                if (booleanValue) {
                    // Only the suspension marker is passed up. A non-suspending result of the
                    // connection check is discarded.
                    Object state = TalkiePodsController.TYPE_3.isBluetoothConnected(continuation);
                    if (state == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = state;
                    }
                } else if (kidsTalkiePodsManager.syncing) {
                    kidsTalkiePodsManager.syncing = false;
                    kidsTalkiePodsManager.podsState.l(new StateEvent(kidsTalkiePodsManager.podCount, false));
                }
                break;
            default:
                byte[] bytes = (byte[]) obj;
                // Forces a null check on the array before indexing.
                bytes.getClass();
                if (ByteArrays.first(bytes) == 28) {
                    // Index 3 is read, so a matching message needs at least four bytes. Any value
                    // other than 1 means not syncing.
                    if (bytes[3] == 1) {
                        syncing = true;
                    }
                    // An event is posted only when the flag actually changes, so repeated
                    // identical messages are ignored.
                    if (kidsTalkiePodsManager.syncing != syncing) {
                        kidsTalkiePodsManager.syncing = syncing;
                        kidsTalkiePodsManager.podsState.l(new StateEvent(kidsTalkiePodsManager.podCount, syncing));
                    }
                }
                break;
        }
        return result;
    }
}
