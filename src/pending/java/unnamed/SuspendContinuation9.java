/*
 * Continuation for DeviceController.getBluetoothMacAddress: on resume it stores the result, sets
 * the sign bit of label, and calls that method again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation9 extends ContinuationImpl {

    public Object result;
    public int label;
    public final DeviceController coroutine;

    public SuspendContinuation9(DeviceController coroutine, Continuation completion) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resumed when it is passed back to
        // getBluetoothMacAddress.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.getBluetoothMacAddress(this);
    }
}
