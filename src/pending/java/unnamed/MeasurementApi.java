/*
 * Turns the callback-based MeasurementManager calls into suspend-style calls. Each static helper
 * wraps the caller's continuation, intercepted and made cancellable, and hands it to the manager
 * through a ContinuationReceiver on a DirectExecutor. It then returns the result of getResult. The
 * instance methods pass this to the matching helper.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public abstract class MeasurementApi {
    public final MeasurementManager mMeasurementManager;

    public MeasurementApi(MeasurementManager measurementManager) {
        // getClass dereferences the argument, so a null manager fails here with a
        // NullPointerException.
        measurementManager.getClass();
        this.mMeasurementManager = measurementManager;
    }

    public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
        return fetchApiStatus(this, continuation);
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        return registerSourceSuspend(this, uri, inputEvent, continuation);
    }

    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        return registerTriggerSuspend(this, uri, continuation);
    }

    public static Object fetchApiStatus(MeasurementApi measurementApi, Continuation<? super Integer> continuation) {
        SafeContinuation continuation2 = new SafeContinuation(1, ContinuationIntercepted.intercepted(continuation));
        continuation2.initCancellability();
        measurementApi.mMeasurementManager.getMeasurementApiStatus(new DirectExecutor(4), new ContinuationReceiver(continuation2));
        // getResult gives either the suspension marker, while the receiver has not yet resumed, or
        // the delivered status; this method returns that value unchanged.
        Object result = continuation2.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public static Object registerSourceSuspend(MeasurementApi measurementApi, Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        SafeContinuation continuation2 = new SafeContinuation(1, ContinuationIntercepted.intercepted(continuation));
        // Cancellability is set up before the manager is called, so the request is already tied to
        // the caller when the receiver fires.
        continuation2.initCancellability();
        measurementApi.mMeasurementManager.registerSource(uri, inputEvent, new DirectExecutor(4), new ContinuationReceiver(continuation2));
        Object result = continuation2.getResult();
        // A completed call yields Unit.INSTANCE; the suspended marker passes through so the
        // caller suspends.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static Object registerTriggerSuspend(MeasurementApi measurementApi, Uri uri, Continuation<? super Unit> continuation) {
        SafeContinuation continuation2 = new SafeContinuation(1, ContinuationIntercepted.intercepted(continuation));
        continuation2.initCancellability();
        measurementApi.mMeasurementManager.registerTrigger(uri, new DirectExecutor(4), new ContinuationReceiver(continuation2));
        Object result = continuation2.getResult();
        // As in registerSourceSuspend, a call that has already finished becomes Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
