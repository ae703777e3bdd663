/*
 * Continuation for a suspending updateStatus call on SensorStatusCollector, keeping a flag, the
 * last result and the step label; resuming calls updateStatus again.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeState2 extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final SensorStatusCollector owner;

    public ResumeState2(SensorStatusCollector sensorStatusCollector, Continuation continuation2) {
        super(continuation2);
        this.owner = sensorStatusCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes false and this continuation itself; the flag field is left untouched here.
        return this.owner.updateStatus(false, this);
    }
}
