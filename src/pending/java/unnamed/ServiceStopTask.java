/*
 * Runs one cleanup step for a context and a string, chosen by kind. Kinds 0 and 2 release audio
 * focus if it is held, clearing the shared AudioRouteManager state, then cancel a notification
 * tagged with the string, and they differ only in the notification id. Kind 1 queues an
 * AdTrackingTask on the analytics client, and any other kind stops JTConfForegroundService.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;

public final class ServiceStopTask implements Runnable {
    public final int kind;
    public final String otherNumber;
    public final Context otherObject;

    /**
     * This constructor fixes kind at 3, which has no case and so runs the default branch that
     * stops the conference service.
     */
    public ServiceStopTask(Context context, String str) {
        kind = 3;
        otherNumber = str;
        otherObject = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = otherObject;
        String otherNumber = this.otherNumber;
        switch (kind) {
            case 0:
                if (AudioRouteManager.hasFocus) {
                    AudioManager manager = SystemServices.audioManager(context);
                    // The request is read before the static fields are cleared; if hasFocus were
                    // true while focusRequest was null, getClass would throw before any cleanup.
                    FocusRequest request = AudioRouteManager.focusRequest;
                    request.getClass();
                    AudioFocusHelper.abandonFocus(manager, request);
                    AudioRouteManager.focusRequest = null;
                    AudioRouteManager.hasFocus = false;
                }
                // The string is used as the notification tag and 190726 as its id, so only the
                // notification with both is cancelled.
                new NotificationCanceller(context).cancel(190726, otherNumber);
                return;
            case 1:
                MeasurementClient client = FirebaseAnalytics.getInstance(context).a;
                client.getClass();
                // The AdTrackingTask is queued on the client, not run on this thread.
                client.enqueue(new AdTrackingTask(client, otherNumber, 0));
                return;
            case 2:
                if (AudioRouteManager.hasFocus) {
                    AudioManager manager2 = SystemServices.audioManager(context);
                    FocusRequest request2 = AudioRouteManager.focusRequest;
                    request2.getClass();
                    AudioFocusHelper.abandonFocus(manager2, request2);
                    AudioRouteManager.focusRequest = null;
                    AudioRouteManager.hasFocus = false;
                }
                new NotificationCanceller(context).cancel(190735, otherNumber);
                return;
            default:
                String str = JTConfForegroundService.confNumber;
                CommonUtils.log(3, "stopService confNumber:", otherNumber, "JTConfForegroundService");
                ServiceHelper.stopService(context, JTConfForegroundService.class);
                return;
        }
    }

    public ServiceStopTask(Context context, String str, int kind) {
        this.kind = kind;
        otherObject = context;
        otherNumber = str;
    }
}
