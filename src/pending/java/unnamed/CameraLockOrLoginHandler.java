/*
 * Function object whose kind field selects one of four behaviours, with report and isRandom
 * serving as flags in each. Kind 0 takes frame metadata and returns whether the auto-focus,
 * auto-exposure and auto-white-balance states in its CaptureResult all meet a 3A lock condition,
 * logging each result. Kind 1 takes a Throwable and shows one of three toast strings chosen by the
 * two flags. Kind 2 and every other kind record a sign-up login failure or success to the logger
 * and analytics, only when report is true, and return Unit.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.util.Log;

import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CameraLockOrLoginHandler implements Function1 {
    /**
     * 0, 1 and 2 pick their own branches; any other value falls to the success branch.
     */
    public final int kind;
    /**
     * In kind 0 it decides whether AWB is enforced; in kind 1 it feeds the toast choice; in the
     * other kinds it gates logging and tracking.
     */
    public final boolean report;
    /**
     * In kind 0 it makes every non-zero AF mode be judged by afStates; elsewhere it feeds the
     * toast choice or is only logged and tracked.
     */
    public final boolean isRandom;

    public CameraLockOrLoginHandler(final int kind, final boolean report, final boolean isRandom) {
        this.kind = kind;
        this.report = report;
        this.isRandom = isRandom;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        boolean met = false;
        final Unit unit = Unit.INSTANCE;
        final boolean isRandom = this.isRandom;
        final boolean report = this.report;
        switch (kind) {
            case 0: {
                final FrameMetadata frameMetadata = (FrameMetadata)o;
                final CaptureResult captureResult = frameMetadata.captureResult;
                // A missing AF mode fails the AF condition outright, whatever the flags.
                final Integer afMode = captureResult.get(CaptureResult.CONTROL_AF_MODE);
                boolean meetsAf;
                if (afMode != null) {
                    final int intValue = afMode.intValue();
                    final List allModes = AfMode.allModes;
                    // AF mode 0 passes without reading the AF state.
                    if (intValue != 0) {
                        if (isRandom) {
                            // With isRandom set, the AF state must be in afStates, and a null
                            // state counts as met.
                            final Object afState = captureResult.get(CaptureResult.CONTROL_AF_STATE);
                            if (afState != null) {
                                meetsAf = ((Collection)Lock3AStates.afStates).contains(afState);
                            }
                            else {
                                meetsAf = true;
                            }
                        }
                        else if (intValue == 3 || intValue == 4) {
                            // Without isRandom, only modes 3 and 4 are checked, against
                            // afContinuousStates; e.g. mode 1 passes at once, while mode 4 with a
                            // state outside that set fails.
                            meetsAf = IterableUtils.contains((Iterable)Lock3AStates.afContinuousStates, captureResult.get(CaptureResult.CONTROL_AF_STATE));
                        }
                        else {
                            meetsAf = true;
                        }
                    }
                    else {
                        meetsAf = true;
                    }
                }
                else {
                    meetsAf = false;
                }
                // AE follows the same shape as AF: a missing mode fails, mode 0 passes, and any
                // other mode needs a state in aeStates.
                final Integer aeMode = captureResult.get(CaptureResult.CONTROL_AE_MODE);
                boolean meetsAe;
                if (aeMode != null) {
                    final int intValue2 = aeMode.intValue();
                    final List values = AeMode.values;
                    if (intValue2 != 0) {
                        final Object aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE);
                        // An absent AE state counts as met
                        meetsAe = aeState == null || ((Collection)Lock3AStates.aeStates).contains(aeState);
                    }
                    else {
                        meetsAe = true;
                    }
                }
                else {
                    meetsAe = false;
                }
                final Integer awbMode = captureResult.get(CaptureResult.CONTROL_AWB_MODE);
                // A missing AWB mode reads as 0, so the value is usable when report is false.
                final int intValue3 = (awbMode != null) ? awbMode.intValue() : 0;
                final List awbValues = AwbMode.values;
                boolean meetsAwb;
                // AWB is enforced only when report is true: then a missing mode fails and a
                // non-zero mode needs a state in awbStates, with a null state passing. With report
                // false the condition is always met.
                if (report && awbMode == null) {
                    meetsAwb = false;
                }
                else if (report && intValue3 != 0) {
                    final Object awbState = captureResult.get(CaptureResult.CONTROL_AWB_STATE);
                    if (awbState != null) {
                        meetsAwb = ((Collection)Lock3AStates.awbStates).contains(awbState);
                    }
                    else {
                        meetsAwb = true;
                    }
                }
                else {
                    meetsAwb = true;
                }
                // Logged at debug level for every frame evaluated, before the combined result is
                // formed.
                Log.d("CXCP", "lock3AForCapture state " + FrameNumber.format(captureResult.getFrameNumber()) + ": meetsAeCondition = " + meetsAe + ", meetsAfCondition = " + meetsAf + ", meetsAwbCondition = " + meetsAwb);
                // All three must hold; e.g. AE true, AF true and AWB false returns false.
                if (meetsAe && meetsAf && meetsAwb) {
                    met = true;
                }
                return met;
            }
            case 1: {
                final Throwable t2 = (Throwable)o;
                int i;
                // With report false the first string is shown whatever isRandom is; with report
                // true, isRandom chooses between the other two.
                if (!report) {
                    i = 2132019352;
                }
                else if (isRandom) {
                    i = 2132017443;
                }
                else {
                    i = 2132017733;
                }
                ToastHelper.show(i);
                return unit;
            }
            case 2: {
                final Throwable t = (Throwable)o;
                final PropertyRef[] properties = PasswordNavFragment.bindingProperties;
                // The failure is logged and sent to both tracking calls, together with the
                // Throwable, only when report is true.
                if (report) {
                    AppLogger.printLog(3, "JTSignUpLogin", "signUpLoginFail: isRandom=" + isRandom);
                    SignUpAnalytics.trackSignUpResultWithType(isRandom, "loginFail", t);
                    SignUpAnalytics.trackSignUpResult("loginFail", t);
                }
                return unit;
            }
            default: {
                // Expects a Boolean but never reads it; report again gates the log and the three
                // tracking calls, which get a null error.
                final Boolean success = (Boolean)o;
                final PropertyRef[] properties = PasswordNavFragment.bindingProperties;
                if (report) {
                    AppLogger.printLog(3, "JTSignUpLogin", "signUpOk: isRandom=" + isRandom);
                    SignUpAnalytics.trackSignUpResultWithType(isRandom, "ok", null);
                    EventTracker.track("newSignUpResultOk");
                    SignUpAnalytics.trackSignUpResult("ok", null);
                }
                return unit;
            }
        }
    }
}
