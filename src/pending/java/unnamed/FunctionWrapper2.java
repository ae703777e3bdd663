/*
 * Turns a two-argument call into one of three actions picked by caseId. Case 0 gives the receiver
 * a listener at an integer index. The other cases launch a drag handler in the receiver's
 * coroutine scope. Every branch returns Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class FunctionWrapper2 extends FunctionReferenceBase implements Combiner {

    /**
     * Set once per instance; any value other than 0 or 1 falls to the default branch, which passes
     * mode 1.
     */
    public final int caseId;

    public FunctionWrapper2(int arity, Object receiver, Class owner, String name, String signature, int flags, int caseId) {
        // The base constructor takes flags second and receiver fourth, so its argument order
        // differs from this parameter list.
        super(arity, flags, owner, receiver, name, signature);
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        // caseId chooses the bound function; cases 1 and default differ only in the mode handed to
        // DragDeltaHandler (2 or 1).
        switch (caseId) {
            case 0: {
                UsageEvent uae = (UsageEvent) p1;
                // p2 must be a Number; its int value is the slot index, so 3L gives index 3.
                int index = ((Number) p2).intValue();

                ((ResettableListener) this.receiver).setListener(index, uae);
                return unit;
            }
            case 1: {
                // p1 must be a DragOffset; its long value goes on unchanged as the drag delta.
                long dragDelta = ((DragOffset) p1).value;
                Continuation continuation = (Continuation) p2;

                final Sequencer me1 = ((Sequencer) this.receiver);
                final long diffInPixelAsDragEvent = dragDelta;
                // The drag is handled in a launched coroutine, so this returns unit at once
                // without suspending.
                BuildersKt.launch(me1.scopeOwner.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DragDeltaHandler(me1, diffInPixelAsDragEvent, null, 2));
                return unit;
            }
            default: {
                long dragDelta = ((DragOffset) p1).value;
                Continuation continuation = (Continuation) p2;

                final Sequencer me = ((Sequencer) this.receiver);
                final long diffInPixelAsDragEvent = dragDelta;
                BuildersKt.launch(me.scopeOwner.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DragDeltaHandler(me, diffInPixelAsDragEvent, null, 1));
                return unit;
            }
        }
    }
}
