/*
 * Stand-in for MobTech's SMS SDK (cn.smssdk), which is not served and whose SMS service can't be
 * reached from here: requesting or checking a code tells the registered handlers that the
 * operation failed, with the SDK's error form (a Throwable whose message is JSON with a status).
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public final class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    /**
     * Handlers run at once on the calling thread, before this returns; the real SDK answers later,
     * after a network call.
     */
    private static void fail(int event) {
        List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<>(handlers);
        }
        Throwable error = new Throwable("{\"status\":-1,\"detail\":\"MobTech SMS service not reachable\"}");
        for (EventHandler handler : current) {
            handler.afterEvent(event, RESULT_ERROR, error);
        }
    }
}
