/*
 * Runs eight unrelated suspend bodies through one two-argument coroutine type: blocking until a
 * launched task finishes, writing a string preference, comparing two flow states, setting a splash
 * animation, updating a camera focus mode, pushing AE, AF and AWB settings to a camera request
 * queue, adding a contact item to a selection, and starting an ad load. invoke calls create to get
 * a fresh instance bound to the new receiver and continuation, then runs that instance's
 * invokeSuspend at once with Unit. The camera kinds share a session's lock, mode fields and
 * listener list with other code, so every read or write of those fields here happens inside that
 * lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * One coroutine class serving eight unrelated jobs chosen by kind; first and second hold that
 * job's two captured values, and create must rebuild with the same kind.
 */
public final class CameraSettingsCoroutine extends SuspendLambda implements Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend; 0 to 6 have their own cases and any
     * other value falls to the ad-loading branch, which create rebuilds as 7.
     */
    public final int kind;
    /**
     * Not final because kinds 0 to 2 are built without it and create assigns the receiver
     * afterwards.
     */
    public Object first;
    public final Object second;

    /**
     * Used by kinds 4 and 5, which take the continuation before their two values.
     */
    public CameraSettingsCoroutine(Continuation continuation, Object obj, Object obj2, int i) {
        // Arity 2 matches the two-argument Function2 this class implements.
        super(2, continuation);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Body of kind 5. With first as the camera session and second as a cursor whose id names the
     * request, it reads the session's modes, resolves AE, AF and AWB against the device
     * capabilities and submits them on the request queue. Failures go to the session's fail method
     * instead of being thrown, and the method returns Unit on every path.
     */
    private final Object applyCameraSettings(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CameraSession camera = (CameraSession) this.first;
        long j = ((BufferCursor) this.second).id;
        Integer one = 1;
        Integer four = 4;
        // A null queue means no active request pipeline; the error goes to fail and nothing is
        // submitted.
        BatchQueryDelegate query = camera.requestQueue;
        if (query == null) {
            camera.fail(new CameraException("Camera is not active."));
        } else {
            int q;
            synchronized (camera.lock) {
                // The request id is compared under the lock so a settings pass started for an
                // older cursor does nothing once a newer request replaced it.
                q = j == camera.requestId ? 1 : 0;
            }
            if (q != 0) {
                int i;
                int i2;
                boolean z;
                Integer num;
                Integer num2;
                // All five mode fields are read in one locked block so the request is built from
                // one consistent snapshot.
                synchronized (camera.lock) {
                    i = camera.flashMode;
                    i2 = camera.focusMode;
                    z = camera.torchEnabled;
                    num = camera.aeModeOverride;
                    num2 = camera.afModeOverride;
                }
                // The AE mode is derived from flash mode, torch flag and the optional AE override
                // together.
                int intValue = camera.computeAeMode(i, z, num);
                // An explicit AF override wins; otherwise focus mode 3 maps to AF mode 3 and every
                // other focus mode to 4.
                int intValue2 = num2 != null ? num2.intValue() : i2 != 1 && i2 == 3 ? 3 : 4;
                CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                // The AE mode is passed through the device capabilities so only a mode the camera
                // reports is sent.
                Integer e = CameraModeSupport.resolveAeMode(camera.device.capabilities, intValue);
                Pair argPair = new Pair(key, e);
                CaptureRequest.Key<Integer> key2 = CaptureRequest.CONTROL_AF_MODE;
                CameraCapabilities capabilities = camera.device.capabilities;
                // getClass() works as a null check: null capabilities throw NullPointerException
                // before any mode list is read.
                capabilities.getClass();
                Integer afMode;
                // AF falls back in order: the wanted mode, then 4, then 1, then 0 when none of
                // those is listed.
                if (CameraModeSupport.supportedAfModes(capabilities).contains(intValue2)) {
                    afMode = intValue2;
                } else if (CameraModeSupport.supportedAfModes(capabilities).contains(four)) {
                    afMode = four;
                } else {
                    afMode = CameraModeSupport.supportedAfModes(capabilities).contains(one) ? 1 : 0;
                }
                Pair argPair2 = new Pair(key2, afMode);
                CaptureRequest.Key<Integer> key3 = CaptureRequest.CONTROL_AWB_MODE;
                CameraCapabilities capabilities2 = camera.device.capabilities;
                capabilities2.getClass();
                Integer awbMode;
                // AWB is 1 when the device lists mode 1, else 0; both tests check the same value.
                if (CameraModeSupport.supportedAwbModes(capabilities2).contains(one) || CameraModeSupport.supportedAwbModes(capabilities2).contains(one)) {
                    awbMode = 1;
                } else {
                    awbMode = 0;
                }
                // AE, AF and AWB are submitted together as one parameter map.
                Map parameters = Lists.mapOf(argPair, argPair2, new Pair(key3, awbMode));
                try {
                    // If submission throws, the catch sends the error to fail and no completion
                    // callback is registered, so listeners hear nothing about that request.
                    CancellableJob job = query.submitParameters(parameters, SubmitMode.DEFAULT, SubmitPriority.NORMAL);
                    List list;
                    // Listeners are copied under the lock so the completion callback iterates a
                    // snapshot that later registrations cannot change.
                    synchronized (camera.lock) {
                        list = CollectionUtils.toList(camera.listeners);
                    }
                    // The completion callback receives the listener snapshot and the session, and
                    // runs when the submitted job finishes.
                    job.invokeOnCompletion(new DispatchingCallback3(6, list, camera));
                } catch (Exception e2) {
                    camera.fail(e2);
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    CameraSettingsCoroutine coroutine = new CameraSettingsCoroutine((Function2) this.second, continuation, 0);
                    coroutine.first = obj;
                    return coroutine;
                }
            case 1:
                {
                    CameraSettingsCoroutine coroutine = new CameraSettingsCoroutine((String) this.second, continuation, 1);
                    coroutine.first = obj;
                    return coroutine;
                }
            case 2:
                {
                    CameraSettingsCoroutine coroutine = new CameraSettingsCoroutine((FlowState) this.second, continuation, 2);
                    coroutine.first = obj;
                    return coroutine;
                }
            case 3:
                return new CameraSettingsCoroutine((AlertDialogBuilder) this.first, (SplashActivity) this.second, continuation, 3);
            case 4:
                return new CameraSettingsCoroutine(continuation, (Set) this.first, (CameraSession) this.second, 4);
            case 5:
                return new CameraSettingsCoroutine(continuation, (CameraSession) this.first, (BufferCursor) this.second, 5);
            case 6:
                return new CameraSettingsCoroutine((ContactSelection) this.first, (DetailedException) this.second, continuation, 6);
            default:
                return new CameraSettingsCoroutine((AdView) this.first, (AdLoadRequest) this.second, continuation, 7);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unitObject = Unit.INSTANCE;
        switch (i) {
            case 0:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                    Object obj3 = unitObject;
                    // Kinds 0 and 2 return the body's result; every other kind discards it and
                    // returns Unit.
                    return coroutine.invokeSuspend(obj3);
                }
            case 1:
                {
                    // Kind 1's receiver is a mutable preferences object rather than a coroutine
                    // scope.
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((MutablePreferences) obj, (Continuation) obj2);
                    Object obj4 = unitObject;
                    coroutine.invokeSuspend(obj4);
                    return obj4;
                }
            case 2:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((FlowState) obj, (Continuation) obj2);
                    Object obj5 = unitObject;
                    return coroutine.invokeSuspend(obj5);
                }
            case 3:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                    Object obj6 = unitObject;
                    coroutine.invokeSuspend(obj6);
                    return obj6;
                }
            case 4:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                    Object obj7 = unitObject;
                    coroutine.invokeSuspend(obj7);
                    return obj7;
                }
            case 5:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                    Object obj8 = unitObject;
                    coroutine.invokeSuspend(obj8);
                    return obj8;
                }
            case 6:
                {
                    CameraSettingsCoroutine coroutine = (CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                    Object obj9 = unitObject;
                    coroutine.invokeSuspend(obj9);
                    return obj9;
                }
            default:
                ((CameraSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
                return unitObject;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only kind 4 uses this flag, to record whether the focus mode changed.
        boolean z = true;
        int i = this.kind;
        switch (i) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Kind 0: first is the caller's scope, and its context must hold an element
                    // under this key, which is then used as the dispatcher.
                    CoroutineContext coroutineContext = ((CoroutineScope) this.first).getCoroutineContext();
                    ContextElement element = (ContextElement) coroutineContext.get(PollParentalHelper.arrangementOne);
                    // A missing element throws NullPointerException here rather than at the
                    // launch.
                    element.getClass();
                    CoroutineContext3 coroutineDispatcher = (CoroutineContext3) element;
                    // The controller records when the launched task completes and what it
                    // produced; the captured block in second is handed to that task with it.
                    final CaptureController sensorCallback = new CaptureController();
                    // The task starts undispatched, so it runs on this thread until its first
                    // suspension.
                    BuildersKt.launch(GlobalScopeHolder.INSTANCE, coroutineDispatcher, CoroutineStart.UNDISPATCHED, new CoroutineTask(sensorCallback, (Function2) this.second, null, 13));
                    Object value;
                    // Block on the dispatcher until the launched task completes, retrying when interrupted.
                    while (!sensorCallback.isCompleted()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // The value awaited here is returned straight away as kind 0's result,
                            // and invoke passes it back to its caller.
                            value = BuildersKt.runBlocking(coroutineDispatcher, new AwaitCompletionTask(sensorCallback, null, 3));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return value;
                    }
                    // Reached only when the controller was already complete before any blocking
                    // wait.
                    value = sensorCallback.getCompletedValue();
                    return value;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    MutablePreferences mutablePreferences = (MutablePreferences) this.first;
                    // Kind 1 stores the captured string under a fixed preference key; the getClass
                    // calls throw if the preferences object or the key is null.
                    PreferenceKey preferenceKey = ContextProvider.PREFERENCE_KEY;
                    String str = (String) this.second;
                    mutablePreferences.getClass();
                    preferenceKey.getClass();
                    mutablePreferences.setPreference(preferenceKey, str);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ResultKt.throwOnFailure(result);
                    // Example: the same non-empty, non-final instance passed as both values gives
                    // true; two distinct instances give false even if they compare equal.
                    FlowState flowState = (FlowState) this.first;
                    FlowState flowState2 = (FlowState) this.second;
                    // True only when both states are the same instance and the second is neither
                    // empty nor final.
                    return Boolean.valueOf(!(flowState2 instanceof FlowEmptyState) && !(flowState2 instanceof FlowFinalState) && flowState == flowState2);
                }
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 3: first is the animation composition and second the splash activity
                    // whose binding holds the animation view.
                    AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) this.first;
                    // A null composition leaves the splash animation untouched.
                    if (alertDialogBuilder != null) {
                        ((SplashActivity) this.second).getBinding().animationView.setComposition(alertDialogBuilder);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ResultKt.throwOnFailure(result);
                    // An empty set changes nothing and skips building a selection.
                    boolean isEmpty = ((Set) this.first).isEmpty();
                    Integer num = null;
                    if (isEmpty) {
                        return Unit.INSTANCE;
                    }
                    ContactSelection selection = new ContactSelection((Collection) ((Set) this.first), true);
                    SessionHolder sessionHolder;
                    // The focus mode comes from the selection's session only when its state is
                    // active and its focus info carries a mode; otherwise it stays null and
                    // becomes 1. Example: an active session with mode 3 gives 3, an inactive one
                    // gives 1.
                    if (((SelectionState) selection.state.getValue()).isActive()) {
                        sessionHolder = (SessionHolder) selection.session.getValue();
                    } else {
                        sessionHolder = null;
                    }
                    if (sessionHolder != null) {
                        FocusInfo focusInfo = sessionHolder.focus;
                        if (focusInfo != null) {
                            Integer mode = focusInfo.mode;
                            // A focus mode of -1 counts as unset, so the fallback mode 1 is used.
                            if (mode == -1) {
                                mode = null;
                            }
                            if (mode != null) {
                                num = mode;
                            }
                        }
                    }
                    if (num != null) {
                        num = num;
                    } else {
                        num = 1;
                    }
                    Integer intValue = num;
                    // Comparing and writing focusMode under the session lock keeps it consistent
                    // with the locked snapshot the settings pass reads.
                    synchronized (((CameraSession) this.second).lock) {
                        CameraSession camera = (CameraSession) this.second;
                        // z stays true only when the mode really changed, so settings are
                        // reapplied once and outside the lock.
                        if (camera.focusMode == intValue) {
                            z = false;
                        } else {
                            camera.focusMode = intValue;
                        }
                    }
                    if (z) {
                        CameraSession camera = (CameraSession) this.second;
                        camera.applySettings();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                return applyCameraSettings(result);
            case 6:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 6 adds the item held in the exception's detail field to the captured
                    // selection; a null detail throws at getClass.
                    ContactSelection selection = (ContactSelection) this.first;
                    ContactItem item = ((DetailedException) this.second).detail;
                    item.getClass();
                    selection.add(item);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    // Default kind: first is the ad view and second the load request.
                    AdView adView = (AdView) this.first;
                    Context context = adView.getContext();
                    Activity activity = null;
                    // The ad view gets an activity only when its context is one; otherwise null is
                    // passed.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    adView.b((AdLoadRequest) this.second, activity);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Used by kinds 0 to 2, whose first is set afterwards in create.
     */
    public CameraSettingsCoroutine(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.second = obj;
    }

    /**
     * Used by kinds 3, 6 and 7, which take both values before the continuation.
     */
    public CameraSettingsCoroutine(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
