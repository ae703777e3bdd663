/*
 * Reacts to events and checks for a CallActivity, with the action chosen by the kind fixed at
 * construction. accept drives the owner's presenter, layout and lifecycle, reports call analytics,
 * and handles the permission result; test filters events by the activity's readiness or doodle
 * state.
 */
package unnamed;

import android.content.Intent;

import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.util.HashMap;
import io.reactivex.functions.Consumer;

public final class ActionHandler implements Handler2, Consumer, ObjectConsumer, ObjectPredicate, ConditionCheck {
    public final int kind;
    public final CallActivity owner;

    public ActionHandler(CallActivity callActivity, int kind) {
        this.kind = kind;
        this.owner = callActivity;
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        CallActivity callActivity = this.owner;
        // Kinds with no case here, such as 0, 1, 5 and 8, fall to the default branch, which casts
        // the input to Boolean and opens the camera.
        switch (kind) {
            case 2:
                Boolean bool = (Boolean) obj;
                callActivity.callPresenter.sendDoodleState();
                callActivity.videoLayoutController.update(true);
                return;
            case 3:
                callActivity.applyCallState(((CallEvent) obj).state);
                return;
            case 4:
                CallEvent callEvent = (CallEvent) obj;
                callActivity.updateVoiceBackground(callActivity.callPresenter.isAutoAnswer());
                return;
            case 6:
                Boolean bool1 = (Boolean) obj;
                CallPresenter presenter = callActivity.callPresenter;
                CallStateReporter.INSTANCE.report(presenter.callSession.call, -10, "self");
                return;
            case 7:
                JtPermission jtPermission = (JtPermission) obj;
                // Once permission is granted the call is flagged, and the foreground service
                // starts only on a first grant on API level 30 or higher; a denial instead posts
                // ToggleState 14 with enabled false to the ToastQueue.
                if (jtPermission.granted) {
                    callActivity.callPresenter.callSession.call.setPermissionGranted(true);
                    if (!jtPermission.grantedBefore) {
                        HashMap serviceMap = ServiceHelper.serviceMap;
                        if (SdkVersion.isAtLeast(30)) {
                            JTCallForegroundService.startCallService(callActivity, callActivity.callPresenter.callSession.call);
                        }
                    }
                    return;
                }
                ToastQueue toastQueue = ToastQueue.getInstance();
                ToggleState toggleState = new ToggleState(14);
                toggleState.enabled = false;
                toastQueue.post(toggleState);
                return;
            case 9:
                Boolean bool3 = (Boolean) obj;
                callActivity.finish();
                return;
            case 10:
                Boolean bool4 = (Boolean) obj;
                // true reports "ok" and false reports "cancel"; a null Boolean throws on unboxing.
                CallAnalytics.reportCallTimeLimitAlertResult(callActivity.callPresenter.callSession.call, !bool4.booleanValue() ? "cancel" : "ok");
                return;
            case 11:
                Boolean bool5 = (Boolean) obj;
                callActivity.finish();
                return;
            default:
                Boolean bool6 = (Boolean) obj;
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                try {
                    // Request code 3 identifies this capture when the result comes back to the
                    // activity; if no activity can take the intent, the exception is caught and a
                    // toast is shown instead.
                    callActivity.startActivityForResult(intent, 3);
                    return;
                } catch (Exception unused) {
                    // string resource: cannot take photo
                    ToastHelper.show(2132017894);
                    return;
                }
        }
    }

    @Override
    public boolean test(Object obj) {
        int kind = this.kind;
        CallActivity callActivity = this.owner;
        switch (kind) {
            case 0:
                ViewEvent viewEvent = (ViewEvent) obj;
                return callActivity.isReady();
            default:
                // This is true only when the input is true, the presenter is auto-answering, the
                // doodle layout exists and its toggle button is selected; any other case is false.
                if (((Boolean) obj).booleanValue() && callActivity.callPresenter.isAutoAnswer()) {
                    DoodleLayout doodleLayout = callActivity.doodleLayout;
                    return (doodleLayout == null || !doodleLayout.toggleButton.isSelected()) ? false : true;
                }
                return false;
        }
    }
}
