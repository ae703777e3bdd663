/*
 * Generic response envelope made of an integer result code, a reason string and a typed data
 * payload, with the known result codes kept as constants that subclasses add to.
 */
package zalroren.model;

public class BaseResponse<T> {

    /**
     * Only this value means success. The failure codes are listed out of numeric order, so compare
     * against the named constants rather than against ranges.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL_PARAMETER_ERROR_1000 = 1000;
    public static final int RESULT_FAIL_PARAMETER_ERROR_1001 = 1001;
    public static final int RESULT_FAIL_PARAMETER_ERROR_1035 = 1035;
    public static final int RESULT_FAIL_UNKNOWN_PACKAGE_NAME = 4015;
    public static final int RESULT_FAIL_UNREGISTERED = 4017;
    public static final int RESULT_FAIL_RUN_OUT_OF_TIME = 5000;
    public static final int RESULT_FAIL_SERVICE_NOT_BEEN_ACTIVATED = 5001;
    public static final int RESULT_FAIL_TO_PHONE_BANNED  = 5003;
    public static final int RESULT_FAIL_SELF_NOT_BIND_PHONE  = 5005;
    public static final int RESULT_FAIL_MONTH_LIMIT = 3002;

    public static final int RESULT_FAIL_COUNTRY_NOT_SUPPORTED = 5002;

    public static final int RESULT_FAIL_HOUR_LIMIT = 3003;
    public static final int RESULT_FAIL_NOT_VIP = 3004;
    public static final int RESULT_FAIL_VIP_EXPIRED = 3005;
    public static final int RESULT_FAIL_NOT_FRIEND_OF_PEER = 5004;
    public static final int RESULT_FAIL_PEER_NOT_BIND_PHONE  = 5008;

    public static final int RESULT_FAIL_OUT_CALL_SERVICE_UNAVAILABLE  = 5006;
    public static final int RESULT_FAIL_NOT_MY_FRIEND  = 5007;

    /**
     * There are no setters, so these fields keep their defaults unless they are filled from
     * outside. A result of 0 matches none of the constants, not even RESULT_OK.
     */
    private int result;
    private String reason;
    private T data;

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }

    /**
     * Prints the fields without a class name, and each subclass wraps this output in its own name
     * and braces.
     */
    @Override
    public String toString() {
        return "result=" + result +
                ", reason='" + reason + '\'' +
                ", data=" + data;
    }
}
