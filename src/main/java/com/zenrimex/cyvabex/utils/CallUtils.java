/*
 * Builds call status text and sends diagnostic feedback about failed or stuck calls. getMessage
 * maps a CallItem's incoming flag and numeric call state to a localized string.
 * feedbackErrorCallTerm logs termination results in two format groups through LogUtils.feedback,
 * then separately reports a call that has stayed connecting for more than three seconds.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcUtil;

import java.util.Locale;

public class CallUtils {

    /**
     * The detail flag only changes the incoming-state text. An empty string is returned when no
     * branch matches, for example state 4, or an incoming call that is not in the incoming state
     * with state 2.
     */
    public static String getMessage(Context context, CallItem callItem, boolean detail) {
        String summary = "";
        if (callItem.isIncomingState()) {
            if (detail) {
                if (callItem.isVideoCall()) {
                    summary = context.getString(R.string.Video_incoming);
                } else {
                    summary = context.getString(R.string.Voice_incoming);
                }
            } else {
                summary = context.getString(R.string.Incoming);
            }
        } else if (!callItem.isIncomingCall() && callItem.getCallState() <= 2) {
            summary = context.getString(R.string.Calling);
        } else if (callItem.getCallState() == 3) {
            summary = context.getString(R.string.Ringing);
        } else if (callItem.getCallState() == 5) {
            summary = context.getString(R.string.Answering);
        } else if (callItem.getCallState() == 6) {
            summary = context.getString(R.string.Connecting);
        } else if (callItem.getCallState() == 7) {
            summary = context.getString(R.string.Talking);
        }
        return summary;
    }

    public static String getDeviceInfo() {
        // The three values are joined with no separator.
        return Build.BRAND + Build.MODEL + Build.VERSION.RELEASE;
    }

    public static void feedbackErrorCallTerm(CallItem callItem, int result) {
        // A call id of -1 skips all feedback, including the connecting check below.
        if (callItem.getCallId() == -1) return;
        switch (result) {
            case -9:
            case -8:
            case -3:
            case -2:
            case -1:
            case 1200:
            case 1202:
            case 1204:
            case 1207:
            case 1300:
            case 1400:
            case 1218:
            case 1212:
            case 1213:
            case 1214:
            case 1220:
            case 1221:
            case 1223:
            case 1224:
            case 1225:
            case 1227:
                // Talking time is in whole seconds and is 0 when no base time was set. For
                // example, a base of 10000 ms and a current time of 75500 ms give 65.
                long talkingTime = (callItem.getBaseTime() == 0) ? 0 : (SystemClock.elapsedRealtime() - callItem.getBaseTime()) / 1000;
                LogUtils.feedback(String.format(Locale.US, "call_error:%d %d %s %s<%s> poor_connection:%d talking_time:%d",
                        result, callItem.getCallId(), MtcUtil.Mtc_GetLastError(),
                        callItem.getServerFriend().getUid(), callItem.getServerCallId(), callItem.getPoorConnectionShowCount(), talkingTime
                ), "call_error");
                break;
            // These two codes use a shorter format that omits the call id, the poor-connection
            // count and the talking time.
            case 1217:
            case 1226:
                LogUtils.feedback(String.format(Locale.US, "call_error_update:%d %s %s<%s>",
                        result, MtcUtil.Mtc_GetLastError(), callItem.getServerFriend().getUid(), callItem.getServerCallId()
                ), "call_error_update");
                break;
            default:
                break;
        }

        // This check runs for every result code, including those that fall into the default
        // branch.
        if (callItem.getCallState() == 6 &&
                callItem.getConnectingTimestamp() > 0) {
            // Elapsed milliseconds are cast to int. For example, a timestamp of 50000 and a
            // current time of 54200 give 4200, which passes the 3000 threshold.
            int reconnectTime = (int) (SystemClock.elapsedRealtime() - callItem.getConnectingTimestamp());
            if (reconnectTime > 3000) {
                String country = JTProfileManager.getInstance().getCountryCode();
                String confMedia = MtcCallExt.Mtc_CallMediaState(callItem.getCallId());
                String info = country + " " + confMedia;
                // The server call id comes from MtcCallExt rather than from the CallItem, and the
                // final field is always 2.
                LogUtils.feedback(String.format(Locale.US, "call_always_connecting:%s %s<%s> %d reconnecting%d",
                        info, callItem.getServerFriend().getUid(), MtcCallExt.Mtc_CallGetServerCallId(callItem.getCallId()), reconnectTime, 2
                ), "call_always_connecting");
            }
        }
    }
}
