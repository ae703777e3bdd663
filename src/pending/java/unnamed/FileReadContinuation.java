/*
 * Carries state for a suspending file read, keeping the receiver, an open stream, the last result
 * and a step label across resumption.
 */
package unnamed;

import java.io.FileInputStream;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FileReadContinuation extends ContinuationImpl {
    public RuntimeDisposable receiver;
    public FileInputStream inputStream;
    public Object result;
    public int label;
    public final RuntimeDisposable stateMachine;

    public FileReadContinuation(RuntimeDisposable completion, Continuation $completion) {
        super($completion);
        this.stateMachine = completion;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and keeps its low bits, then passes this object back to
        // resume.
        this.label |= 0x80000000;
        return this.stateMachine.resume(this);
    }
}
