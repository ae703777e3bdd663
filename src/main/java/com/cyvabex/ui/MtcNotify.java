package com.cyvabex.ui;

import android.content.Context;
import android.util.SparseArray;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;

import unnamed.ImMessageHandler;
import unnamed.JsonHelper;

/**
 * The engine's notify entry: MtcDelegate.initCallbacks names this class and its notified method to
 * the engine (Mtc_CliSetJavaNotify). A request to the engine is made with a cookie from
 * addCallback; the notifications that answer it come back with that cookie and go to the callback
 * registered under it, which removes itself once it has its answer.
 */
public class MtcNotify {

    public interface Callback {
        void onNotify(String name, int cookie, String info);
    }

    private static final SparseArray<Callback> sCallbacks = new SparseArray<>();

    /** Cookies start at 1: 0 is the cookie of a notification that answers no request. */
    private static int sNextCookie = 1;

    public static synchronized int addCallback(Callback callback) {
        int cookie = sNextCookie++;
        sCallbacks.put(cookie, callback);
        return cookie;
    }

    public static synchronized void removeCallback(long cookie) {
        sCallbacks.remove((int) cookie);
    }

    private static synchronized Callback getCallback(int cookie) {
        return sCallbacks.get(cookie);
    }

    /** Called by the engine for each notification; always returns 0. */
    public static int notified(String name, int cookie, String info) {
        Callback callback = cookie > 0 ? getCallback(cookie) : null;
        if (callback != null) {
            callback.onNotify(name, cookie, info == null ? "" : info);
        }
        if (name != null && name.startsWith("MtcCall")) {
            onCallNotify(JApplication.instance, name, info == null ? "" : info);
        } else if (name != null && name.startsWith("MtcIm")) {
            ImMessageHandler.onImNotify(name, info == null ? "" : info);
        }
        if ("MtcBuddyApplyReceivedNotification".equals(name)) {
            // As the other version's dispatcher hands it on: the request to the IM side's handler.
            ImBuddyApplyInfo apply = JsonHelper.fromJsonClass(info, ImBuddyApplyInfo.class);
            if (apply != null) {
                ImMessageHandler.handleBuddyApply(apply);
            }
        }
        if ("MtcBuddyApplyCompletedNotification".equals(name)) {
            ImBuddyApplyCompletedInfo completed = JsonHelper.fromJsonClass(info, ImBuddyApplyCompletedInfo.class);
            if (completed != null) {
                ImMessageHandler.handleBuddyApplyCompleted(completed);
            }
        }
        ConfManager.getInstance().onMtcNotify(name, cookie, info == null ? "" : info);
        return 0;
    }

    /**
     * Body lost; written from its sites (CallManager.onMtcCall*Notify(Context, String), one for each
     * 1:1 call notification, called by name with the notification's JSON, as the other version's
     * notify dispatcher switches on the same names).
     */
    private static void onCallNotify(Context context, String name, String info) {
        CallManager manager = CallManager.getInstance();
        switch (name) {
            case "MtcCallIncomingNotification":
                manager.onMtcCallIncomingNotify(context, info);
                break;
            case "MtcCallOutgoingNotification":
                manager.onMtcCallOutgoingNotify(context, info);
                break;
            case "MtcCallTryingNotification":
                manager.onMtcCallTryingNotify(context, info);
                break;
            case "MtcCallAlertedNotification":
                manager.onMtcCallAlertedNotify(context, info);
                break;
            case "MtcCallConnectingNotification":
                manager.onMtcCallConnectingNotify(context, info);
                break;
            case "MtcCallTalkingNotification":
                manager.onMtcCallTalkingNotify(context, info);
                break;
            case "MtcCallTermedNotification":
                manager.onMtcCallTermedNotify(context, info);
                break;
            case "MtcCallStreamDataReceivedNotification":
                manager.onMtcCallStreamDataReceivedNotify(context, info);
                break;
            case "MtcCallStreamFileReceivedNotification":
                manager.onMtcCallStreamFileReceivedNotify(context, info);
                break;
            case "MtcCallNetworkStatusChangedNotification":
                manager.onMtcCallNetworkStatusChangedNotify(context, info);
                break;
            case "MtcCallInfoReceivedNotification":
                manager.onMtcCallInfoReceivedNotify(context, info);
                break;
            case "MtcCallVideoReceiveStatusChangedNotification":
                manager.onMtcCallVideoReceiveStatusChangedNotify(context, info);
                break;
            default:
                break;
        }
    }
}
