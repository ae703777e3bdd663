/*
 * Defines the common envelope of server replies: an int result code, a reason string and a typed
 * data payload, plus the known result codes. Subclasses bind T to their payload class and mostly
 * wrap this toString in their own name.
 */
package com.zenrimex.cyvabex.http.model;

@SuppressWarnings("MemberVisibilityCanBePrivate")
public class BaseResponse<T> {

    /**
     * Only 1 means success; every other constant here is a failure code, grouped by leading digit.
     * For example, 3002 to 3005 cover the month limit, hour limit and VIP-status failures.
     */
    public static final int RESULT_OK = 1;

    public static final int RESULT_FAIL_PARAMETER_ERROR_1000 = 1000;
    public static final int RESULT_FAIL_PARAMETER_ERROR_1001 = 1001;
    public static final int RESULT_FAIL_PARAMETER_ERROR_1035 = 1035;
    public static final int RESULT_FAIL_THE_PAYMENT_IS_PENDING = 1034;
    public static final int RESULT_FAIL_ORDER_NOT_BELONG_TO_THIS_USER = 1016;
    public static final int RESULT_FAIL_CAN_NOT_GET_GOOGLE_RECEIPT = 2025;
    public static final int RESULT_FAIL_UNREGISTERED = 4017;
    public static final int RESULT_FAIL_UNKNOWN_PACKAGE_NAME = 4015;
    public static final int RESULT_FAIL_VIRTUAL_NUMBER = 4026;
    public static final int RESULT_FAIL_MONTH_LIMIT = 3002;
    public static final int RESULT_FAIL_HOUR_LIMIT = 3003;
    public static final int RESULT_FAIL_NOT_VIP = 3004;
    public static final int RESULT_FAIL_VIP_EXPIRED = 3005;
    public static final int RESULT_FAIL_SELF_NOT_BIND_PHONE = 5005;
    public static final int RESULT_FAIL_NOT_FRIEND_OF_PEER = 5004;
    public static final int RESULT_FAIL_PEER_NOT_BIND_PHONE = 5008;
    public static final int RESULT_FAIL_NOT_MY_FRIEND = 5007;
    public static final int RESULT_FAIL_TO_PHONE_BANNED = 5003;
    public static final int RESULT_FAIL_COUNTRY_NOT_SUPPORTED = 5002;
    public static final int RESULT_FAIL_SERVICE_NOT_BEEN_ACTIVATED = 5001;
    public static final int RESULT_FAIL_RUN_OUT_OF_TIME = 5000;
    public static final int RESULT_FAIL_OUT_CALL_SERVICE_UNAVAILABLE = 5006;
    public static final int RESULT_FAIL_REACH_FREE_TIME_LIMIT = 5013;
    public static final int RESULT_FAIL_NOT_PARENT_CHILD_RELATIONSHIP = 5014;
    public static final int RESULT_FAIL_NOT_ELIGIBLE_TO_GET = 5012;

    /**
     * There are no setters, so these keep Java defaults (0, null) unless filled from outside this
     * class; a result of 0 matches no constant here.
     */
    private int result;
    private String reason;
    private T data;

    public T getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        // The output has no class name or braces, so subclasses can embed it. For example, result
        // 1, reason "ok" and data null give result=1, reason='ok', data=null.
        return "result=" + result +
                ", reason='" + reason + '\'' +
                ", data=" + data;
    }
}
