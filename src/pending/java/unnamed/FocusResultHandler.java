/*
 * A Function1 whose behaviour depends on mode, with three untyped slots and a boolean filled by
 * each constructor. Mode 0 turns a deferred 3A result into a focus-metering result or forwards its
 * failure. Mode 1 starts a call for a person from a fragment. Mode 2 builds a confirmation dialog
 * for a sensitive call record and returns an observable chain around it. Any other mode records a
 * camera error code and may end an async trace section.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Trace;
import android.util.Log;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.JTSensitivityMessageHolder$Companion$onButtonClick$1$3$2;
import com.zenrimex.cyvabex.model.Person;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class FocusResultHandler implements Function1 {
    /**
     * Fixed per instance; the typed constructors set 0 and 1, and any value other than 0, 1 or 2
     * takes the trace-ending branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public FocusResultHandler(CaptureController captureController, DeferredValue deferredValue, FocusController focusController, boolean flag) {
        this.mode = 0;

        this.first = captureController;
        this.second = deferredValue;
        this.third = focusController;
        this.flag = flag;
    }

    /**
     * The objects in first, second and third must match the casts of the chosen mode, or invoke
     * throws ClassCastException.
     */
    public FocusResultHandler(int mode, Object first, Object second, Object third, boolean flag) {
        this.mode = mode;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    public FocusResultHandler(androidx.fragment.app.m fragment, Person person, boolean flag, String source) {
        this.mode = 1;
        this.first = fragment;
        this.second = person;
        this.flag = flag;
        this.third = source;
    }

    @Override
    public final Object invoke(Object t) {
        Unit unit = Unit.INSTANCE;
        Integer afState = null;
        // Starts true; only a status-0 result with flag set that passes the auto-focus check keeps
        // it true.
        boolean focusReached = true;

        switch (mode) {
            case 0: {
                CaptureController captureController = (CaptureController) this.first;
                DeferredValue deferredValue = (DeferredValue) this.second;
                FocusController focusController = (FocusController) this.third;
                // A non-null argument is the deferred's failure and is forwarded to the
                // controller; null means the deferred completed, and its value is read.
                Throwable it = (Throwable) t;
                if (it != null) {
                    if (Logging.isWarnEnabled()) {
                        Log.w("", "propagateToFocusMeteringResultDeferred: completed exceptionally!", it);
                    }

                    captureController.completeExceptionally(it);
                } else {
                    Result3A result3a = (Result3A) deferredValue.getCompleted();
                    if (Logging.isDebugEnabled("")) {
                        Log.d("", "propagateToFocusMeteringResultDeferred: result3A = " + result3a);
                    }

                    // Status 4 fails the controller with "Camera is not active.", status 2 and any
                    // status other than 0 complete it as not reached, and status 0 evaluates
                    // focus.
                    if (result3a.status == 4) {
                        CameraUtils.reportError("Camera is not active.", captureController);
                    } else if (result3a.status == 2) {
                        captureController.complete(new MeteringResult(false));
                    } else {
                        FrameMetadata metadata = result3a.metadata;
                        MeteringResult meteringResult;
                        if (result3a.status == 0) {
                            if (metadata != null) {
                                CaptureResult.Key<Integer> key = CaptureResult.CONTROL_AF_STATE;
                                // The AF state is read only when frame metadata exists; without
                                // metadata afState stays null.
                                afState = metadata.captureResult.get(key);
                            }

                            // Focus counts as not reached when auto-focus was requested and the AF state is missing or not locked.
                            if (this.flag) {
                                List meteringAreas = focusController.meteringAreas;
                                // Worked cases with AfMode(1) in the areas: metadata with AF state
                                // 4 gives reached, with AF state 2 gives not reached, with no
                                // AF-state entry gives reached, and no metadata gives not reached.
                                // A null list, or one without AfMode(1), gives reached.
                                if ((meteringAreas == null ? false : meteringAreas.contains(new AfMode(1)))
                                        && (metadata == null || afState != null && afState.intValue() != 4)) {
                                    focusReached = false;
                                }
                            } else {
                                // With flag false a status-0 result is always reported as not
                                // reached.
                                focusReached = false;
                            }

                            meteringResult = new MeteringResult(focusReached);
                        } else {
                            meteringResult = new MeteringResult(false);
                        }

                        captureController.complete(meteringResult);
                    }
                }

                return unit;
            }
            case 1: {
                androidx.fragment.app.m fragment = (androidx.fragment.app.m) first;
                Person person = (Person) second;
                String source = (String) third;
                PermissionResult permission = (PermissionResult) t;
                Context context = fragment.requireContext();
                context.getClass();
                // The stored person, flag and source go to CallUtils.startCall with the fragment's
                // context, which getClass() above checks for null.
                CallUtils.startCall(context, person, this.flag, source);

                return unit;
            }
            case 2: {
                androidx.fragment.app.m fragment = (androidx.fragment.app.m) first;
                CallLogDetail detail = (CallLogDetail) second;
                CallLog callLog = (CallLog) third;

                AlertBuilder builder = new AlertBuilder(fragment);
                String text;
                // There are three dialog variants: video calls, other outgoing calls and other
                // incoming calls. In each one, flag picks between two sets of string resources.
                if (Intrinsics.areEqual(detail.realmGet$type(), "VideoCall")) {
                    text = fragment.getString(this.flag ? 2132017235 : 2132017419);
                    builder.title = text;
                    // For video calls the name shown is the receiver when the call was outgoing
                    // and the sender otherwise; getClass() then fails fast on a null name.
                    if (SensitivityChecks.isOutgoing(detail)) {
                        text = detail.getReceiverName();
                    } else {
                        text = detail.getSenderName();
                    }

                    text.getClass();
                    builder.message = fragment.getString(this.flag ? 2132017234 : 2132017418, text);
                } else if (SensitivityChecks.isOutgoing(detail)) {
                    text = fragment.getString(this.flag ? 2132017237 : 2132017421);
                    builder.title = text;
                    int messageId = this.flag ? 2132017236 : 2132017420;
                    Context context = fragment.requireContext();
                    context.getClass();
                    // The non-video variants use SensitivityChecks.getDisplayName, which needs a
                    // context, instead of the raw sender or receiver name.
                    text = SensitivityChecks.getDisplayName(detail, context);
                    builder.message = fragment.getString(messageId, text);
                } else {
                    text = fragment.getString(this.flag ? 2132017984 : 2132017985);
                    builder.title = text;
                    int messageId = this.flag ? 2132017982 : 2132017983;
                    Context context = fragment.requireContext();
                    context.getClass();
                    text = SensitivityChecks.getDisplayName(detail, context);
                    builder.message = fragment.getString(messageId, text);
                }

                // Only the positive button text depends on flag; the negative text is always the
                // same resource.
                builder.positiveText = fragment.getString(this.flag ? 2132017230 : 2132017966);
                builder.negativeText = fragment.getString(2132017311);
                JTSensitivityMessageHolder$Companion$onButtonClick$1$3$2 buttonListener = new JTSensitivityMessageHolder$Companion$onButtonClick$1$3$2(callLog, this.flag);
                builder.buttonListener = buttonListener;
                // The chain is built inside out: the dialog's result stream, an action run with
                // detail and flag, a handler built on a selector, a parent-control report for
                // callLog, and an error mapper bound to the fragment. No subscribe call is made
                // here; the built chain is returned to the caller.
                RxSingle single = AbstractKey.filterWhen(AbstractKey.convertToStream(builder), Boolean.FALSE);
                ActionFunction3 action = new ActionFunction3(6, detail, this.flag);
                InsetsListener onConfirmed = new InsetsListener(action, 1);
                DeferredTaskAction confirmed = new DeferredTaskAction(single, onConfirmed, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                SelectorFunction selector = new SelectorFunction(6);
                CallLogHandler handler = new CallLogHandler(21, selector);
                ObservableCallable filtered = new ObservableCallable(confirmed, handler, 3);
                ParentControlReportFunction report = new ParentControlReportFunction(callLog, this.flag, 0);
                InsetsListener onReported = new InsetsListener(report, 2);
                DeferredTaskAction reported = new DeferredTaskAction(filtered, onReported, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                FragmentAction fragmentAction = new FragmentAction(fragment, 11);
                ErrorMapper errorMapper = new ErrorMapper(0, fragmentAction);

                return new ObservableOperator(reported, errorMapper, 1);
            }
            default: {
                CameraSessionState sessionState = (CameraSessionState) this.first;
                String sectionName = (String) this.second;
                TraceRequest request = (TraceRequest) this.third;
                Throwable error = (Throwable) t;
                if (error instanceof CameraErrorException) {
                    int errorCode = ((CameraErrorException) error).errorCode;
                    // compareAndSet from -256 keeps only the first camera error. For example, a
                    // first error 3 stores 3, and a later error 5 then fails the compare and is
                    // dropped.
                    sessionState.errorCode.compareAndSet(-256, errorCode);
                }

                // The section ends only when flag is set and a name exists. The cookie is the
                // request key's hash, so it must equal the cookie the section was begun with.
                if (this.flag && sectionName != null) {
                    PlatformHelper platformHelper = request.config.platformHelper;
                    int cookie = request.key.hashCode();
                    platformHelper.getClass();
                    if (Build.VERSION.SDK_INT >= 29) {
                        // API 29 and later end the section through CompatApi without reflection.
                        CompatApi.endAsyncSection(cookie, TraceSections.toSectionName(sectionName));
                    } else {
                        // Older platforms expose asyncTraceEnd only through reflection.
                        String traceName = TraceSections.toSectionName(sectionName);
                        try {
                            // The reflected Method is looked up once and cached in a static field;
                            // any lookup or invoke failure is logged, not rethrown.
                            if (TraceSections.asyncTraceEndMethod == null) {
                                Class traceClass = Trace.class;
                                String methodName = "asyncTraceEnd";
                                Class[] parameterTypes = new Class[]{Long.TYPE, String.class, Integer.TYPE};
                                TraceSections.asyncTraceEndMethod = traceClass.getMethod(methodName, parameterTypes);
                            }

                            Method endMethod = TraceSections.asyncTraceEndMethod;
                            if (endMethod != null) {
                                // Arguments follow the reflected signature (long tag, String name,
                                // int cookie), with the cookie autoboxed.
                                Object[] arguments = new Object[]{Long.valueOf(TraceSections.traceTag), traceName, cookie};
                                endMethod.invoke((Object) null, arguments);
                            } else {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                        } catch (Exception e) {
                            TraceSections.logReflectionError("asyncTraceEnd", e);
                        }
                    }
                }

                return unit;
            }
        }
    }
}
