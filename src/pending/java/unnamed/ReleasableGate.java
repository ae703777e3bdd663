/*
 * Pairs a FrameData gate with one of two targets chosen by the constructor: an ObjectFactory in
 * mode 0 or a TaskState in mode 1. tryRelease acts only when gate.trySet() returns true, then
 * calls release(null) on the factory or counts the task state down. isGateOpen reads the gate the
 * same way in both modes.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ReleasableGate {
    public final int mode;
    public final Object target;
    public final FrameData gate;

    public ReleasableGate(ObjectFactory objectFactory) {
        this.mode = 0;
        this.target = objectFactory;
        this.gate = ArrayPoolFactory.create(false);
    }

    public final boolean isGateOpen() {
        switch (this.mode) {
            case 0:
                return this.gate.get();
            default:
                return this.gate.get();
        }
    }

    public final boolean tryRelease() {
        switch (this.mode) {
            case 0:
                if (this.gate.trySet()) {
                    ((ObjectFactory) this.target).release(null);
                    return true;
                }
                return false;
            default:
                if (this.gate.trySet()) {
                    TaskState taskState = (TaskState) this.target;
                    synchronized (taskState.lock) {
                        // The decrement and check run under taskState.lock, so concurrent releases
                        // see one count; e.g. starting from 2, the first release leaves 1 and the
                        // second reaches 0.
                        int i = taskState.count - 1;
                        taskState.count = i;
                        // At zero, SuspendTask2 is launched in the task scope and its job stored,
                        // unless closed is set.
                        if (i == 0 && !taskState.closed) {
                            taskState.job = BuildersKt.launch((TaskScope) taskState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask2(taskState, null, 24));
                        }
                    }
                    return true;
                }
                return false;
        }
    }

    /**
     * Mode 1 constructor; both constructors start the gate from ArrayPoolFactory.create(false).
     */
    public ReleasableGate(TaskState taskState) {
        this.mode = 1;
        this.target = taskState;
        this.gate = ArrayPoolFactory.create(false);
    }
}
