/*
 * Adapts a CancellationSignal to a one-argument Kotlin function. Calling it with a Throwable
 * cancels the held signal and returns Unit, for any caseIndex.
 */
package unnamed;

import android.os.CancellationSignal;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelListener implements Function1 {
    public final int caseIndex;
    public final CancellationSignal signal;

    public CancelListener(CancellationSignal signal, int caseIndex) {
        this.caseIndex = caseIndex;
        this.signal = signal;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: {
                Throwable cause = (Throwable) obj;
                // The Throwable is cast but not used. The call only triggers cancellation of the
                // shared signal.
                signal.cancel();
                return unit;
            }
            default: {
                Throwable cause = (Throwable) obj;
                signal.cancel();
                return unit;
            }
        }
    }
}
