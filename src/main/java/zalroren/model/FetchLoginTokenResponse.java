/*
 * Login-token response with no data payload (Void). It adds login-specific result codes, none of
 * which clashes with a code in BaseResponse.
 */
package zalroren.model;

public class FetchLoginTokenResponse extends BaseResponse<Void> {
    public static final int RESULT_USER_AUTHENTICATION_FAIL = 7;
    public static final int RESULT_PASSWORD_ERROR  = 9;
    public static final int RESULT_INVALID_DEVICE  = 10;
    public static final int RESULT_INVALID_USER  = 11;
    public static final int RESULT_TOO_MANY_FAILED  = 13;

    @Override
    public String toString() {
        return "FetchLoginTokenResponse{" +
                super.toString() +
                "}";
    }
}
