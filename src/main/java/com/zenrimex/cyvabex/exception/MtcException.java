/*
 * Runtime exception that carries an integer reason code, -199 when none is given, and an optional
 * JSON string attached through the chainable setJson. Static helpers turn any Throwable into a
 * "code:…, msg:…" text and map selected codes to short tracker labels.
 */
package com.zenrimex.cyvabex.exception;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class MtcException extends RuntimeException {

    public final int reason;
    public String json;

    public String getJson() {
        return json;
    }

    public MtcException setJson(String json) {
        this.json = json;
        return this;
    }

    public MtcException() {
        this(-199);
    }

    public MtcException(String message) {
        this(-199, message);
    }

    /**
     * Only the cause's message is kept; the cause is not attached to this exception, and the
     * reason falls back to -199.
     */
    public MtcException(Throwable cause) {
        this(cause.getMessage());
    }

    public MtcException(int reason) {
        this(reason, null);
    }

    public MtcException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    /**
     * An MtcException with reason -102 and message "x" gives "code:-102, msg:x"; any other
     * throwable gives only "msg:x", and a null message prints as "msg:null".
     */
    public static String getErrorMsg(Throwable t) {
        String errorCode = "";
        String errorMsg = "msg:" + t.getMessage();
        if (t instanceof MtcException) {
            errorCode = "code:" + ((MtcException) (t)).getReason() + ", ";
        }
        return errorCode + errorMsg;
    }

    public static String getMtcTrackerError(int errorCode, String msg) {
        switch (errorCode) {
            case -126:
                return "reasonNot1";
            case -103:
                return "failNotification";
            case -102:
                return "invokeFail";
            case -127:
                return "fakeUser";
            case -128:
                return "notSupport";
            case -117:
                return "json";
            case -137:
                return "paramError";
            // A code not listed above returns msg when it is non-empty, otherwise "unknown".
            default:
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
                return "unknown";
        }
    }
}
