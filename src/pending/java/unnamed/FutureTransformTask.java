/*
 * Base for a task that runs after an input future finishes and applies a function to its result.
 * run copies the input's outcome: cancellation cancels this task, a failure becomes this task's
 * exception, and a success goes through applyFunction, with the returned value handed to onResult.
 * afterDone passes cancellation back to the input and drops both references.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An adapter to apply a function to a input {@code Future}'s result.
 */

public abstract class FutureTransformTask extends TrustedFutureBase implements Runnable {

    public static final int DEFAULT_MODE;

    public qu6 inputFuture;
    public Object function;

    static {
        DEFAULT_MODE = 0;
    }


    public FutureTransformTask(qu6 inputFuture, Object function) {
        inputFuture.getClass();
        this.inputFuture = inputFuture;
        this.function = function;
    }

    public abstract Object applyFunction(Object function, Object input);

    public abstract void onResult(Object result);

    @Override
    public final void afterDone() {
        Future future = this.inputFuture;
        // Cancellation of this task is forwarded to the input, with the same interrupt flag.
        if ((future != null) & (this.value instanceof CancelledState)) {
            future.cancel(this.wasInterrupted());
        }
        this.inputFuture = null;
        this.function = null;
    }

    @Override
    public final String pendingToString() {
        qu6 future = this.inputFuture;
        Object obj = this.function;
        String prefix = super.pendingToString();
        String str = "";
        if (future != null) {
            str = "inputFuture=[" + future + "], ";
        }
        if (obj != null) {
            return str + "function=[" + obj + "]";
        } else if (prefix != null) {
            return str.concat(prefix);
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        qu6 future = this.inputFuture;
        Object input = future;
        Object obj = this.function;
        // Returns early if this task is already cancelled or an earlier run cleared the fields;
        // clearing inputFuture next makes any second run stop here.
        if (this.value instanceof CancelledState | input == null | obj == null) {
            return;
        }
        this.inputFuture = null;
        // A cancelled input is handed to setFuture instead of being read.
        if (future.isCancelled()) {
            setFuture(future);
            return;
        }
        try {
            if (!future.isDone()) {
                throw new IllegalStateException(wef.a("Future was expected to be done: %s", input));
            }
            boolean z = false;
            // get is retried after an interrupt so that the result of the already finished input
            // is still read; the interrupt flag is restored afterwards on both success and
            // failure.
            while (true) {
                try {
                    input = future.get();
                } catch (InterruptedException unused) {
                    z = true;
                    continue;
                } catch (Throwable th) {
                    if (z) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
                if (z) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
        } catch (CancellationException unused2) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (Exception e2) {
            setException(e2);
            return;
        } catch (Error e3) {
            setException(e3);
            return;
        }
        Object result;
        // Any throwable from applyFunction becomes this task's exception, and an
        // InterruptedException also re-sets the thread's interrupt flag. function is cleared on
        // both paths, before the early return or before onResult.
        try {
            result = applyFunction(obj, input);
        } catch (Throwable th2) {
            try {
                if (th2 instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                setException(th2);
            } finally {
                this.function = null;
            }
            return;
        }
        this.function = null;
        onResult(result);
    }
}
